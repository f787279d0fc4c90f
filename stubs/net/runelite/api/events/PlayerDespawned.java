// Stand-in for the host API's PlayerDespawned event: a player left a scene.
package net.runelite.api.events;

public class PlayerDespawned
{
	/**
	 * Drops the player in this stub, unlike RuneLite, whose event keeps it for getPlayer.
	 */
	public PlayerDespawned(Object player)
	{
	}
}
