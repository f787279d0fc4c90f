/*
 * Holds worldHost; check hands on to ViewportClipper.resetState and does nothing else.
 */
package unnamed;

/**
 * The host of the world last hopped to, and the free camera's start-of-tick step.
 */
public class ClickChecker {
	static String worldHost;

	/**
	 * While the keys move the free camera, nothing stays picked under the mouse.
	 */
	static void check(int unused) {
		ViewportClipper.resetState();
	}

	ClickChecker() throws Throwable {
		throw new Error();
	}
}
