// Stand-in for the host API's LocalPoint, a position in the loaded scene in local units (128 to a tile).
package net.runelite.api.coords;

/**
 * Compares by identity in this stub, unlike RuneLite's LocalPoint, which compares by value.
 */
public final class LocalPoint
{
	private final int x;
	private final int y;

	public LocalPoint(int x, int y)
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

	/**
	 * Scene tile column: local 200 is tile 1.
	 */
	public int getSceneX()
	{
		return x >> 7;
	}

	public int getSceneY()
	{
		return y >> 7;
	}
}
