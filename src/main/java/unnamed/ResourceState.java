package unnamed;

/**
 * Static holder of the world list request that ConfigLoader.loadConfig polls (null when none is
 * open), and of the time the last map load completed.
 */
public class ResourceState {
	static UrlRequest request;
	static long completedAt;

	ResourceState() throws Throwable {
		throw new Error();
	}

	/**
	 * Notes the time a map load finished, once its completion has been sent.
	 */
	static void markComplete(int guard) {
		completedAt = System.currentTimeMillis();
	}
}
