/*
 * Holds one static start-up flag; the constructor always throws.
 */
package unnamed;

/**
 * The low-memory start-up flag: when set, start-up skips the game archives and goes straight to
 * the login screen.
 */
public class BitUtil {
	static boolean lowMemory;

	BitUtil() throws Throwable {
		throw new Error();
	}
}
