// Stand-in for the host API's RSPendingSpawn (implemented by PendingSpawn): declares only what this client overrides or calls through it.
package net.runelite.rs.api;

public interface RSPendingSpawn
{
}
