/*
 * Holds one static array of cache entries; the constructor throws.
 */
package unnamed;

/**
 * The world list's location flags, free worlds' from 0 and members worlds' from 8, loaded on first
 * use.
 */
public class FlagSprites {
	static CacheEntry2[] flags;

	FlagSprites() throws Throwable {
		throw new Error();
	}
}
