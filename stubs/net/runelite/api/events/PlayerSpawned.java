// Stand-in for the host API's PlayerSpawned event: a player came into a scene.
package net.runelite.api.events;

public class PlayerSpawned
{
	/**
	 * Drops the player in this stub, unlike RuneLite, whose event keeps it for getPlayer.
	 */
	public PlayerSpawned(Object player)
	{
	}
}
