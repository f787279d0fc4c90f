// Stand-in for the host API's RSWorldMapScaleHandler (implemented by WorldMapScaler): declares only what this client overrides or calls through it.
package net.runelite.rs.api;

public interface RSWorldMapScaleHandler
{
}
