// Stand-in for the host API's PlayerDespawned event: a player left a scene.
package net.runelite.api.events;

public class PlayerDespawned
{
	private final Object player;

	public PlayerDespawned(Object player)
	{
		this.player = player;
	}

	public Object getPlayer()
	{
		return player;
	}
}
