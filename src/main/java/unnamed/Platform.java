/*
 * Holds only the static environment name; the constructor throws, so no instance is ever made.
 */
package unnamed;

/**
 * The environment the client runs in, by the name its disk cache's location record carries
 * (CacheLoader.open, CacheLocation). The start-up that sets it is not in this tree.
 */
public class Platform {
	static String home;

	Platform() throws Throwable {
		throw new Error();
	}
}
