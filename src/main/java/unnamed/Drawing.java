/*
 * Gathers static helpers that draw through Rasterizer's fill call and buffers, or hand a drawn
 * scene to the host's callback; nothing here keeps state of its own.
 */
package unnamed;

import java.util.Arrays;

import net.runelite.rs.api.RSClient;

/**
 * Drawing steps on the 2D drawing target (Rasterizer) that go beyond its own calls: clearing it
 * for a frame, filling a mask shape, and the host's scene overlay.
 */
public class Drawing {
	Drawing() throws Throwable {
		throw new Error();
	}

	/**
	 * Fills the shape of a mask at x, y in one colour: row r covers widths[r] pixels from
	 * x + starts[r].
	 */
	static void drawMask(int x, int y, int color, int[] widths, int[] starts) {
		for (int row = 0; row < widths.length; ++row) {
			// One fill a pixel high per row; starts {2, 0} and widths {3, 7} at (10, 5) fill x 12
			// to 14 on row 5 and x 10 to 16 on row 6.
			Rasterizer.fillRectangle(x + starts[row], y + row, widths[row], 1, color);
		}
	}

	/**
	 * Clears the clip area to black, so a frame drawn into it starts from nothing.
	 */
	static void beginFrame() {
		// Width and height come from the clip edges, so a clip from 4 to 10 clears 6 columns.
		Rasterizer.fillRectangle(Rasterizer.clipLeft, Rasterizer.clipTop, Rasterizer.clipRight - Rasterizer.clipLeft, Rasterizer.clipBottom - Rasterizer.clipTop, 0);
	}

	/**
	 * Clears the whole drawing target: every pixel to black and the depth buffer, where there is
	 * one, to 0.
	 */
	static void resetBuffers() {
		Arrays.fill(Rasterizer.pixels, 0);
		// Cleared only when a depth buffer was allocated, so a target without one needs no check
		// elsewhere.
		if (null != Rasterizer.depthBuffer) {
			Arrays.fill(Rasterizer.depthBuffer, 0.0F);
		}
	}

	/**
	 * Lets the host draw over the scene just drawn.
	 */
	static void drawOverlay() {
		((RSClient) NamedEntry.clientRef).getCallbacks().drawScene();
	}
}
