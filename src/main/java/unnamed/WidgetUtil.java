/*
 * A static conversion used in drawing; the constructor throws, so only the method is used.
 */
package unnamed;

/**
 * Helpers for drawing a component's own settings.
 */
public class WidgetUtil {
	WidgetUtil() throws Throwable {
		throw new Error();
	}

	/**
	 * A component's transparency in the form the text drawing takes it: 0 (opaque) to 255, the low
	 * byte as every other draw of the component reads it.
	 */
	static int toAlpha(int transparency, byte guard) {
		// The mask keeps the low 8 bits: 300 gives 44, and -1 gives 255.
		return transparency & 255;
	}
}
