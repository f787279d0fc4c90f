// Stand-in for the host API's RSDemotingHashTable (implemented by SpriteCache): declares only what this client overrides or calls through it.
package net.runelite.rs.api;

public interface RSDemotingHashTable
{
}
