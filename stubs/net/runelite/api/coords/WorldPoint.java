// Stand-in for the host API's WorldPoint, a tile of the world map: x, y and plane.
package net.runelite.api.coords;

import net.runelite.api.Client;

/**
 * Compares by identity in this stub, unlike RuneLite's WorldPoint, which equals any point with the
 * same x, y and plane.
 */
public final class WorldPoint
{
	private final int x;
	private final int y;
	private final int plane;

	public WorldPoint(int x, int y, int plane)
	{
		this.x = x;
		this.y = y;
		this.plane = plane;
	}

	/**
	 * The world tile of a scene tile: the scene's base tile plus the scene offset.
	 */
	public static WorldPoint fromScene(Client client, int sceneX, int sceneY, int plane)
	{
		return new WorldPoint(client.getBaseX() + sceneX, client.getBaseY() + sceneY, plane);
	}

	/**
	 * The world tile that holds a local position (128 local units to a tile).
	 */
	public static WorldPoint fromLocal(Client client, int localX, int localY, int plane)
	{
		return fromScene(client, localX >>> 7, localY >>> 7, plane);
	}

	public int getX()
	{
		return x;
	}

	public int getY()
	{
		return y;
	}

	public int getPlane()
	{
		return plane;
	}
}
