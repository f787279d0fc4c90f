// Stand-in for the host API's NpcSpawned event: an npc came into a scene.
package net.runelite.api.events;

public class NpcSpawned
{
	private final Object npc;

	public NpcSpawned(Object npc)
	{
		this.npc = npc;
	}

	public Object getNpc()
	{
		return npc;
	}
}
