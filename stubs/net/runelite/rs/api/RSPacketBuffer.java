// Stand-in for the host API's RSPacketBuffer (implemented by Buffer2): declares only what this client overrides or calls through it.
package net.runelite.rs.api;

public interface RSPacketBuffer
{
}
