package unnamed;

/**
 * The marker drawn turned with the camera over the minimap.
 */
public class Sprites {
	static Sprite marker;

	Sprites() throws Throwable {
		throw new Error();
	}
}
