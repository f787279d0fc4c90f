// Stand-in for the host-side Randomizer: random values for automated input.
package net.unethicalite.api.util;

import java.awt.Rectangle;
import java.util.concurrent.ThreadLocalRandom;

import net.runelite.api.Point;

public final class Randomizer
{
	private Randomizer()
	{
	}

	/**
	 * A point picked uniformly inside the rectangle: x in [x, x + width), y in [y, y + height).
	 * An empty side gives its start coordinate.
	 */
	public static Point getRandomPointIn(Rectangle rect)
	{
		ThreadLocalRandom random = ThreadLocalRandom.current();
		int x = rect.x + (rect.width > 0 ? random.nextInt(rect.width) : 0);
		int y = rect.y + (rect.height > 0 ? random.nextInt(rect.height) : 0);
		return new Point(x, y);
	}
}
