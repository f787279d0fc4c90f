package unnamed;

/**
 * Redraws a queued root region, and draws an effect's box.
 */
public class Renderer {

	/**
	 * Redraws one queued root region: the raster clip becomes the queued clip rectangle, kept
	 * inside the canvas, and the root widgets that overlap the region at x, y, width, height are
	 * flagged for drawing.
	 */
	static final void drawModel(int x, int y, int width, int height, int clipX, int clipY, int clipWidth, int clipHeight, int canvasWidth, int canvasHeight, byte guard) {
		Rasterizer.setClip(clipX, clipY, Math.min(clipX + clipWidth, canvasWidth), Math.min(clipY + clipHeight, canvasHeight));
		SlotTable.flagOverlapping(x, y, width, height, -473293718);
	}

	/**
	 * Draws the effect's box as seen face on: its width by height outline, centred on x, y from the
	 * origin, in colour at alpha. z and depth do not show face on.
	 */
	static final void emitEffect(int x, int y, int z, int width, int height, int depth, int colour, int alpha, int originX, int originY, byte guard) {
		Rasterizer.drawRectAlpha(originX + x - width / 2, originY + y - height / 2, width, height, colour, alpha);
	}

	Renderer() throws Throwable {
		throw new Error();
	}
}
