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
}
