/*
 * Gives the window mode code from client.resizable alone; the class is never instantiated.
 */
package unnamed;

/**
 * The window mode sent in the window status packet: 1 for the fixed 765x503 frame, 2 when the
 * client is resizable.
 */
public class WindowMode {

	WindowMode() throws Throwable {
		throw new Error();
	}

	static int current(int guard) {
		return client.resizable ? 2 : 1;
	}
}
