/*
 * Holds the shared state of the 3D side as statics: one RasterClip and the colour palette. init
 * hands the clip its texture source, resetViewport and setCenter tie it to Rasterizer's current
 * clip, and the getters read back the centre, zoom and depth limit for projection. The palette is
 * all zeros until updateBrightness has run once.
 */
package unnamed;

/**
 * Static state of the 3D rasterizer: the HSL colour palette and the clip state the scene projects
 * into (its centre, zoom, depth limit and texture source).
 */
public class Projection {
	/**
	 * RGB by packed HSL: hue in bits 10 to 15, saturation in bits 7 to 9, lightness in bits 0 to 6.
	 */
	static final int[] colorPalette = new int[65536];
	static RasterClip renderer = new RasterClip();

	Projection() throws Throwable {
		throw new Error();
	}

	static void init(TextureSource textureLoader) {
		renderer.scene = textureLoader;
	}

	/**
	 * Rebuilds the palette: each entry is the colour at the centre of its HSL cell, with every
	 * channel raised to the power brightness.
	 */
	static void updateBrightness(double brightness) {
		for (int index = 0; index < colorPalette.length; ++index) {
			// Half a cell is added so each entry takes its cell's centre: hue cells are 1/64 wide,
			// so + 1/128, and saturation cells are 1/8 wide, so + 1/16; lightness gets no offset.
			double hue = (double) (index >> 10 & 63) / 64.0D + 0.0078125D;
			double saturation = (double) (index >> 7 & 7) / 8.0D + 0.0625D;
			double lightness = (double) (index & 127) / 128.0D;
			int rgb = ColorUtils.hslToRgb(hue, saturation, lightness);
			colorPalette[index] = TextureEntry.adjustBrightness(rgb, brightness);
		}
	}

	/**
	 * Fits the clip to the current 2D clip rectangle and centres it.
	 */
	static void resetViewport() {
		// Follows Rasterizer's clip as it stands at the time of the call, so run it again after
		// that clip changes.
		renderer.clipWidth = Rasterizer.clipRight - Rasterizer.clipLeft;
		renderer.clipHeight = Rasterizer.clipBottom - Rasterizer.clipTop;
		renderer.centerClipRect();
	}

	/**
	 * Puts the projection centre at x, y of the drawing target.
	 */
	static void setCenter(int x, int y) {
		renderer.setClipRect(x, Rasterizer.clipLeft, y, Rasterizer.clipTop);
	}

	static int getCenterX() {
		return renderer.getClipMidX();
	}

	static int getCenterY() {
		return renderer.getClipMidY();
	}

	static int getZoom() {
		return renderer.zoom;
	}

	static int getDepthLimit() {
		return renderer.depthLimit;
	}

	/**
	 * Told when a scene draw starts and ends; nothing here reads the flag.
	 */
	static void setRenderFlag(boolean flag) {
	}
}
