/*
 * Provides a static hook answering whether an animation sent for a tile found a scene location;
 * the constructor throws, so the class is never instantiated.
 */
package unnamed;

/**
 * Static holder for a location animation sent for a tile.
 */
public class FloorInstance {

	FloorInstance() throws Throwable {
		throw new Error();
	}

	/**
	 * Reports whether a location already in the scene took the animation. The scene keeps no
	 * animated location yet, so none does, and the caller hands the animation to the tile's pending
	 * spawn instead.
	 */
	static boolean updateAnimation(int plane, int x, int y, int type, int rotation, int layer, int animationId, int guard) {
		return false;
	}
}
