// Stand-in for the host API's RSWorldMapArea (implemented by WorldMapArea): declares only what this client overrides or calls through it.
package net.runelite.rs.api;

public interface RSWorldMapArea
{
	RSCoord coord(int x, int y);

	int getRegionLowX();

	int getRegionLowY();
}
