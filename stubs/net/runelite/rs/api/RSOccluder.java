// Stand-in for the host API's RSOccluder (implemented by OccluderData): declares only what this client overrides or calls through it.
package net.runelite.rs.api;

public interface RSOccluder
{
}
