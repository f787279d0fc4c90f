/*
 * Static-only holder; its constructor throws, so it is never instantiated.
 */
package unnamed;

/**
 * Where the login page drew its second link, for clicks to test.
 */
public class SecondaryLink {
	static Rectangle bounds;

	SecondaryLink() throws Throwable {
		throw new Error();
	}
}
