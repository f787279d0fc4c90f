/*
 * Groups static size and count constants, an empty string constant and a 64-entry
 * DualNodeLruCache; its constructor always throws.
 */
package unnamed;

public class ConfigConstants extends BaseDefinition {

	static DualNodeLruCache cache = new DualNodeLruCache(64);

	static final int SIZE_SHIFT = 4;

	public static final int SPLIT_COUNT = 3;

	static final int BUFFER_SIZE = 24;

	public static final String EMPTY = "";

	// Not meant to be instantiated
	ConfigConstants() throws Throwable {
		throw new Error();
	}
}
