// Stand-in for the host API's NpcChanged event: an npc is about to show as another npc type.
package net.runelite.api.events;

public class NpcChanged
{
	/**
	 * Drops both arguments in this stub, unlike RuneLite, whose event keeps the npc and its old
	 * type.
	 */
	public NpcChanged(Object npc, Object old)
	{
	}
}
