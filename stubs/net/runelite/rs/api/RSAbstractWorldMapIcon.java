// Stand-in for the host API's RSAbstractWorldMapIcon (implemented by WorldMapIcon3): declares only what this client overrides or calls through it.
package net.runelite.rs.api;

import net.runelite.api.coords.WorldPoint;

public interface RSAbstractWorldMapIcon
{
	WorldPoint getCoordinate();

	RSCoord getRSCoordinate();

	int getType();
}
