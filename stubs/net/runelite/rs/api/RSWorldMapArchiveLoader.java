// Stand-in for the host API's RSWorldMapArchiveLoader (implemented by MapLandData): declares only what this client overrides or calls through it.
package net.runelite.rs.api;

public interface RSWorldMapArchiveLoader
{
}
