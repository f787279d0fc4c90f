// Stand-in for the host API's RSWorldMapSection0 (implemented by WorldMapSection2): declares only what this client overrides or calls through it.
package net.runelite.rs.api;

public interface RSWorldMapSection0
{
}
