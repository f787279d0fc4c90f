// Stand-in for the host API's WorldArea, a rectangle of world tiles on one plane.
package net.runelite.api.coords;

public final class WorldArea
{
	private final int x;
	private final int y;
	private final int width;
	private final int height;
	private final int plane;

	public WorldArea(int x, int y, int width, int height, int plane)
	{
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		this.plane = plane;
	}

	/**
	 * The square of side 2 * radius + 1 centred on the point: radius 0 is the point's own tile.
	 */
	public static WorldArea createAreaAround(WorldPoint center, int radius)
	{
		return new WorldArea(center.getX() - radius, center.getY() - radius, 2 * radius + 1, 2 * radius + 1, center.getPlane());
	}

	public int getX()
	{
		return x;
	}

	public int getY()
	{
		return y;
	}

	public int getWidth()
	{
		return width;
	}

	public int getHeight()
	{
		return height;
	}

	public int getPlane()
	{
		return plane;
	}
}
