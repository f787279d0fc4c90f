/*
 * Holds one static sprite array. The class is never instantiated.
 */
package unnamed;

/**
 * A sprite set the loading steps fetch from the layout's ids.
 */
public class TextHolder {
	static Sprite[] textA;

	TextHolder() throws Throwable {
		throw new Error();
	}
}
