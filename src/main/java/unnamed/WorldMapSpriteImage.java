/*
 * Holds a 64×64 map sprite as a flat int array, with three pixel getters that all read index x +
 * y*64.
 */
package unnamed;

import net.runelite.rs.api.RSWorldMapSprite;

public final class WorldMapSpriteImage implements RSWorldMapSprite {

	public static AbstractRaster spriteCache;

	final int[] pixels;

	static final int PIXEL_COUNT = 4096;

	static final int BIT_SHIFT = 11;

	WorldMapSpriteImage(int[] pixels) {
		this.pixels = pixels;
	}

	/**
	 * For example, (3,2) reads index 131; an x of 64 or more spills into the next row.
	 */
	final int getPixelWide(int x, int y) {
		return this.pixels[x + (y << 6)];
	}

	final int getPixelChecked(int x, int y, int guard) {
		try {
			return this.pixels[x + (y << 6)];
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "lu.ak(" + ')');
		}
	}

	// Pixels are stored in rows of 64.
	final int getPixel(int x, int y) {
		return this.pixels[x + (y << 6)];
	}

	/**
	 * Allocates 4096 zeroed pixels, one full 64×64 tile.
	 */
	WorldMapSpriteImage() {
		this.pixels = new int[PIXEL_COUNT];
	}

}
