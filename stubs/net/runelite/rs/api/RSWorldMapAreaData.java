// Stand-in for the host API's RSWorldMapAreaData (implemented by WorldMapArea2): declares only what this client overrides or calls through it.
package net.runelite.rs.api;

public interface RSWorldMapAreaData
{
}
