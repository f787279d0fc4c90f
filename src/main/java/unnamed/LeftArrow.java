/*
 * Holds one static sprite; the constructor always throws.
 */
package unnamed;

/**
 * The world list's page-left arrow, loaded on first use.
 */
public class LeftArrow {
	static CacheEntry2 sprite;

	LeftArrow() throws Throwable {
		throw new Error();
	}
}
