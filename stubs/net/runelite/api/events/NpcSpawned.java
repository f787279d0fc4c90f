// Stand-in for the host API's NpcSpawned event: an npc came into a scene.
package net.runelite.api.events;

public class NpcSpawned
{
	/**
	 * Drops the npc in this stub, unlike RuneLite, whose event keeps it for getNpc.
	 */
	public NpcSpawned(Object npc)
	{
	}
}
