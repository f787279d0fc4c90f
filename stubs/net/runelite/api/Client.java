// Stand-in for the host API's Client: the scene and camera state that the coordinate helpers read.
package net.runelite.api;

import net.runelite.api.coords.LocalPoint;

public interface Client
{
	/**
	 * World tile of the loaded scene's south-west corner.
	 */
	int getBaseX();

	int getBaseY();

	int getPlane();

	/**
	 * Corner heights by [plane][sceneX][sceneY].
	 */
	int[][][] getTileHeights();

	/**
	 * Tile flags by [plane][sceneX][sceneY]; bit 2 on plane 1 lifts the tile's height to the plane above.
	 */
	byte[][][] getTileSettings();

	/**
	 * Camera position in local units.
	 */
	int getCameraX();

	int getCameraY();

	int getCameraZ();

	/**
	 * Camera angles in 2048ths of a turn.
	 */
	int getCameraPitch();

	int getCameraYaw();

	/**
	 * Projection scale: canvas pixels for one local unit at depth one.
	 */
	int getScale();

	int getViewportXOffset();

	int getViewportYOffset();

	int getViewportWidth();

	int getViewportHeight();

	/**
	 * Where the minimap is centred: the local player's position.
	 */
	LocalPoint getLocalPlayerLocation();

	/**
	 * Canvas point at the minimap's centre.
	 */
	Point getMinimapCenter();
}
