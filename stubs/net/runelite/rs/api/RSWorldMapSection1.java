// Stand-in for the host API's RSWorldMapSection1 (implemented by WorldMapSectionData): declares only what this client overrides or calls through it.
package net.runelite.rs.api;

public interface RSWorldMapSection1
{
}
