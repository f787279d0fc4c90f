package unnamed;

/**
 * Static holder of the world list request that ConfigLoader.loadConfig polls; null when none is
 * open.
 */
public class ResourceState {
	static UrlRequest request;

	ResourceState() throws Throwable {
		throw new Error();
	}
}
