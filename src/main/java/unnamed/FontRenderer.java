/*
 * Static holder only: the constructor throws, so the class is never instantiated.
 */
package unnamed;

/**
 * Holds the font the widget drawer writes its overlays with (fps and memory lines, tooltips).
 */
public final class FontRenderer {

	static Model2 instance;

	FontRenderer() throws Throwable {
		throw new Error();
	}
}
