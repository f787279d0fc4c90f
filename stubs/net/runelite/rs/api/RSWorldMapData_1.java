// Stand-in for the host API's RSWorldMapData_1 (implemented by WorldMapRegion): declares only what this client overrides or calls through it.
package net.runelite.rs.api;

public interface RSWorldMapData_1
{
}
