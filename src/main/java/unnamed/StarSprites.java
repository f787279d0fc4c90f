/*
 * Static holder of the star sprites; the array stays null until it is assigned.
 */
package unnamed;

/**
 * The world list's free (0) and members (1) stars, loaded on first use.
 */
public class StarSprites {
	static CacheEntry2[] stars;

	StarSprites() throws Throwable {
		throw new Error();
	}
}
