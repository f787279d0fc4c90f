// Stand-in for the host API's Point, an immutable pair of int coordinates (canvas or scene).
package net.runelite.api;

/**
 * Compares by identity in this stub, unlike RuneLite's Point, which compares by value.
 */
public final class Point
{
	private final int x;
	private final int y;

	public Point(int x, int y)
	{
		this.x = x;
		this.y = y;
	}

	public int getX()
	{
		return x;
	}

	public int getY()
	{
		return y;
	}
}
