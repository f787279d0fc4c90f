// Stand-in for the host API's RSWorldMapEvent (implemented by WorldMapEvent): declares only what this client overrides or calls through it.
package net.runelite.rs.api;

public interface RSWorldMapEvent
{
}
