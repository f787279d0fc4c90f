/*
 * Holds one shared static array; the class itself is never built, since its constructor throws.
 */
package unnamed;

/**
 * The per-row chroma sums of the underlay colour blend while a scene's tiles are built.
 */
public class AccumAlpha {
	static int[] sums;

	AccumAlpha() throws Throwable {
		throw new Error();
	}
}
