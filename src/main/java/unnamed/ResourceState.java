/*
 * Holds one static request, null until set, and a completion hook that does nothing; never
 * instantiated.
 */
package unnamed;

/**
 * Static holder of the world list request that ConfigLoader.loadConfig polls (null when none is
 * open).
 */
public class ResourceState {
	static UrlRequest request;

	ResourceState() throws Throwable {
		throw new Error();
	}

	/**
	 * Told when a map load's completion has been sent; nothing here keeps the time.
	 */
	static void markComplete(int guard) {
	}
}
