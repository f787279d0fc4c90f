// Stand-in for the host API's RSCoord (implemented by TilePosition): declares only what this client overrides or calls through it.
package net.runelite.rs.api;

public interface RSCoord
{
	int getPlane();

	int getX();

	int getY();
}
