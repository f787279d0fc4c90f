// Stand-in for the host API's NpcDespawned event: an npc left a scene.
package net.runelite.api.events;

public class NpcDespawned
{
	/**
	 * Drops the npc in this stub, unlike RuneLite, whose event keeps it for getNpc.
	 */
	public NpcDespawned(Object npc)
	{
	}
}
