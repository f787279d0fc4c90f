/*
 * Holds one shared static sprite; the constructor throws, so no instance is made.
 */
package unnamed;

/**
 * A sprite the loading steps fetch from the layout's ids.
 */
public class SpriteHolder {
	static Sprite spriteA;

	SpriteHolder() throws Throwable {
		throw new Error();
	}
}
