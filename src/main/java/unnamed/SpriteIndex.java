/*
 * Keeps the sprite archive in one static field; constructing the class throws an Error.
 */
package unnamed;

/**
 * The sprite archive, opened by the first loading step; the title screen, the world list and the
 * loading steps take their sprites from it.
 */
public class SpriteIndex {
	static Archive2 messageQueue;

	SpriteIndex() throws Throwable {
		throw new Error();
	}
}
