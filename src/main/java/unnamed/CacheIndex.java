/*
 * Holds a static byte[][] for sprite pixel staging and a key check. isActionReady scans the codes
 * that client.keyboard.pollKeys returns for the given one.
 */
package unnamed;

/**
 * Static holder of the pixel staging that a sprite load fills beside SpriteLoader's arrays: one
 * byte array of palette indices for each staged sprite; and the key-press check of a component's
 * key action.
 */
public class CacheIndex {
	static byte[][] pixelData;

	CacheIndex() throws Throwable {
		throw new Error();
	}

	/**
	 * Whether the key with the client's code was pressed in the previous cycle (a component's key
	 * action fires on the press, then repeats while the key is held).
	 */
	static boolean isActionReady(byte code, int guard) {
		int[] pressed = client.keyboard.pollKeys(0);
		for (int i = 0; i < pressed.length; ++i) {
			// Stops at the first match; an empty array gives false. The guard is not read.
			if (pressed[i] == code) {
				return true;
			}
		}

		return false;
	}
}
