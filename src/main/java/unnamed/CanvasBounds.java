/*
 * Holds one static field; the constructor always throws, so the class is never instantiated.
 */
package unnamed;

/**
 * The canvas height (read as 46472907 * canvasHeight); the width is client.canvasWidth.
 */
public class CanvasBounds {
	static int canvasHeight;

	CanvasBounds() throws Throwable {
		throw new Error();
	}
}
