/*
 * Keeps a 64-entry cache that both static methods clear; the constructor throws, so the class is
 * never instantiated.
 */
package unnamed;

public class DefinitionCacheUtil extends BaseDefinition {

	static final int SIZE_LIMIT = 6;

	static DualNodeLruCache cache = new DualNodeLruCache(64);

	public static void clearCache() {
		cache.clearEntries();
	}

	DefinitionCacheUtil() throws Throwable {
		throw new Error();
	}

	public static void resetCache() {
		cache.clearEntries();
	}
}
