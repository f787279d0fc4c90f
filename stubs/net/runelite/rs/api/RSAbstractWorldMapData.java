// Stand-in for the host API's RSAbstractWorldMapData (implemented by WorldMapDataBase): declares only what this client overrides or calls through it.
package net.runelite.rs.api;

public interface RSAbstractWorldMapData
{
}
