/*
 * Static holder of one array; its constructor always throws an Error.
 */
package unnamed;

/**
 * The icons text can show with an image tag, from the layout's icon sprites.
 */
public class FontMetrics2 {
	static CacheEntry2[] sprites;

	FontMetrics2() throws Throwable {
		throw new Error();
	}
}
