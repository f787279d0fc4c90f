// Stand-in for the host API's PlayerSpawned event: a player came into a scene.
package net.runelite.api.events;

public class PlayerSpawned
{
	private final Object player;

	public PlayerSpawned(Object player)
	{
		this.player = player;
	}

	public Object getPlayer()
	{
		return player;
	}
}
