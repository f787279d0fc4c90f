// Stand-in for the host API's RSWorldMapRectangle (implemented by WorldMapRectangle): declares only what this client overrides or calls through it.
package net.runelite.rs.api;

public interface RSWorldMapRectangle
{
}
