/*
 * The constructor always throws, so only the static method is used; computeDepth(300) gives 300.
 */
package unnamed;

/**
 * The depth kept for a projected vertex.
 */
public class ImageEntry {
	ImageEntry() throws Throwable {
		throw new Error();
	}

	/**
	 * The screen depth of a vertex is its depth in view space.
	 */
	static int computeDepth(int depth, byte guard) {
		return depth;
	}
}
