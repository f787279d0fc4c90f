/*
 * One static sprite array, null until assigned; the constructor throws, so the class has no
 * instances.
 */
package unnamed;

/**
 * The world list's cell backgrounds, one a world type (StorageConfig.ordinal), loaded on first use.
 */
public class WorldSelectBackground {
	static Sprite[] sprites;

	WorldSelectBackground() throws Throwable {
		throw new Error();
	}
}
