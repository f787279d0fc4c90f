// Stand-in for the host API's NpcDespawned event: an npc left a scene.
package net.runelite.api.events;

public class NpcDespawned
{
	private final Object npc;

	public NpcDespawned(Object npc)
	{
		this.npc = npc;
	}

	public Object getNpc()
	{
		return npc;
	}
}
