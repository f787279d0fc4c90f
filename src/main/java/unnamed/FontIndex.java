/*
 * Static holder only; the constructor always throws, so none is made.
 */
package unnamed;

/**
 * The font metrics archive.
 */
public class FontIndex {
	static Archive2 textHandles;

	FontIndex() throws Throwable {
		throw new Error();
	}
}
