/*
 * Static holder of two fields; the constructor always throws an Error, so it is never
 * instantiated.
 */
package unnamed;

/**
 * The orbit camera's height (stored encoded, 926924483 * graphicsMode) and the marker sprite
 * loaded at start-up, drawn turned with the camera over the minimap (ActorMover.drawSprite).
 */
public class Graphics {
	static int graphicsMode;
	static Sprite spriteB;

	Graphics() throws Throwable {
		throw new Error();
	}
}
