// Stand-in for the host API's RSIntHashTable (implemented by IntHashTable): declares only what this client overrides or calls through it.
package net.runelite.rs.api;

public interface RSIntHashTable
{
}
