package unnamed;

/**
 * The orbit camera's height (stored encoded, 926924483 * graphicsMode) and a sprite loaded at
 * start-up.
 */
public class Graphics {
	static int graphicsMode;
	static Sprite spriteB;

	Graphics() throws Throwable {
		throw new Error();
	}
}
