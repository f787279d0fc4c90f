// Stand-in for the host API's RSUserComparator9 (implemented by TileComparator): declares only what this client overrides or calls through it.
package net.runelite.rs.api;

public interface RSUserComparator9
{
}
