package unnamed;

/**
 * Static holder of the pixel staging that a sprite load fills beside SpriteLoader's arrays: one
 * byte array of palette indices for each staged sprite.
 */
public class CacheIndex {
	static byte[][] pixelData;

	CacheIndex() throws Throwable {
		throw new Error();
	}
}
