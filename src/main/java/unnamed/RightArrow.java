/*
 * One static sprite, null until set; never instantiated.
 */
package unnamed;

/**
 * The world list's page-right arrow, loaded on first use.
 */
public class RightArrow {
	static CacheEntry2 sprite;

	RightArrow() throws Throwable {
		throw new Error();
	}
}
