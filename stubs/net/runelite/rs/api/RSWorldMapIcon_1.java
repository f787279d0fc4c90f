// Stand-in for the host API's RSWorldMapIcon_1 (implemented by WorldMapIcon): declares only what this client overrides or calls through it.
package net.runelite.rs.api;

public interface RSWorldMapIcon_1
{
}
