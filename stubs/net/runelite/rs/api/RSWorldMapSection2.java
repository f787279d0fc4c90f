// Stand-in for the host API's RSWorldMapSection2 (implemented by WorldMapSection): declares only what this client overrides or calls through it.
package net.runelite.rs.api;

public interface RSWorldMapSection2
{
}
