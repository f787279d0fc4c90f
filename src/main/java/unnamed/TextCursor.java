/*
 * Holds the caret string in a constant. The class is never instantiated, since its constructor
 * always throws.
 */
package unnamed;

/**
 * The caret drawn after the text of the focused login field.
 */
public class TextCursor {
	static final String symbol = "|";

	TextCursor() throws Throwable {
		throw new Error();
	}
}
