/*
 * Resizes the clip area of Projection.renderer and re-centres it; the constructor always throws.
 */
package unnamed;

/**
 * Fits the 3D projection to a new viewport size.
 */
public class BitReader {
	BitReader() throws Throwable {
		throw new Error();
	}

	/**
	 * Called when the game viewport changes size: the projection takes the new width and height
	 * and puts its centre in the middle of them.
	 */
	static void applyViewport(int width, int height, byte guard) {
		Projection.renderer.clipWidth = width;
		Projection.renderer.clipHeight = height;
		Projection.renderer.centerClipRect();
	}
}
