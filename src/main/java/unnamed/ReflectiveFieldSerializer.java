/*
 * Holds only a static cache built with size 64; never instantiated.
 */
package unnamed;

/**
 * Holds the cache that ValueHolder.clearAll empties.
 */
public class ReflectiveFieldSerializer {
	static DualNodeLruCache cache = new DualNodeLruCache(64);

	ReflectiveFieldSerializer() throws Throwable {
		throw new Error();
	}
}
