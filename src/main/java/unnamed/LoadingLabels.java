/*
 * Holds two string constants; the constructor always throws.
 */
package unnamed;

/**
 * The brackets around the percentage in the loading message.
 */
public class LoadingLabels {
	static final String labelMiddle = " (";
	static final String labelEnd = ")";

	LoadingLabels() throws Throwable {
		throw new Error();
	}
}
