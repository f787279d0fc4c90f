/*
 * Describes a widget sprite's drawable area row by row and tests points against it; models is a
 * static table shared apart from any instance's fields.
 */
package unnamed;

/**
 * The drawable area of a widget sprite, row by row: widths[row] opaque pixels starting at
 * starts[row]. Width and height are stored encoded (-771143131 * width, 1324622685 * height).
 * models holds the map data of each region the scene is built from.
 */
public class Entity {
	static byte[][] models;

	final int width;
	final int height;
	final int[] widths;
	final int[] starts;

	Entity(int width, int height, int[] widths, int[] starts) {
		this.width = width * 395821485;
		this.height = height * 562579701;
		this.widths = widths;
		this.starts = starts;
	}

	/**
	 * Whether (x, y), counted from the area's top left corner, lies on a drawable pixel.
	 */
	boolean contains(int x, int y, byte unused) {
		// Rows above or below the area are outside.
		if (y >= 0 && y < this.widths.length) {
			int start = this.starts[y];
			// Example: starts[y] 3 and widths[y] 4 accept x from 3 to 6.
			return x >= start && x < start + this.widths[y];
		}

		return false;
	}
}
