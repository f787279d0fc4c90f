/*
 * Static holder only; the throwing constructor blocks instances.
 */
package unnamed;

/**
 * Where the login page drew its first link, for clicks to test.
 */
public class PrimaryLink {
	static Rectangle bounds;

	PrimaryLink() throws Throwable {
		throw new Error();
	}
}
