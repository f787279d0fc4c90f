// Stand-in for the host API's NpcChanged event: an npc is about to show as another npc type.
package net.runelite.api.events;

public class NpcChanged
{
	private final Object npc;
	private final Object old;

	public NpcChanged(Object npc, Object old)
	{
		this.npc = npc;
		this.old = old;
	}

	public Object getNpc()
	{
		return npc;
	}

	public Object getOld()
	{
		return old;
	}
}
