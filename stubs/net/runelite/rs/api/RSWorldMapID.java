// Stand-in for the host API's RSWorldMapID (implemented by WorldMapType): declares only what this client overrides or calls through it.
package net.runelite.rs.api;

public interface RSWorldMapID
{
}
