/*
 * Holds one static table, which can be replaced because it is not final; the class cannot be
 * instantiated.
 */
package unnamed;

/**
 * The colours a chat colour pattern picks from, by pattern entry. No table is known to this client
 * yet, so every pattern id is out of range and chat keeps its plain colour.
 */
public class ColorPalette {
	static int[] table = new int[0];

	ColorPalette() throws Throwable {
		throw new Error();
	}
}
