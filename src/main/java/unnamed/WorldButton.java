/*
 * Static holder of one cache entry; its constructor throws, so no instances exist.
 */
package unnamed;

/**
 * The title screen's world switch button, loaded on the first frame that shows it.
 */
public class WorldButton {
	static CacheEntry2 texturePool;

	WorldButton() throws Throwable {
		throw new Error();
	}
}
