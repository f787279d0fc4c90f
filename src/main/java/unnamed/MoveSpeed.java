/*
 * Static helpers, never instantiated. finishUpdate walks the scene's graphics list once and
 * unlinks each graphic whose plane differs from the scene's. isWallType is a plain range test.
 * computeDistance returns a compare-style sign for two worlds on the column chosen.
 */
package unnamed;

/**
 * Scene and world list helpers: the end of a scene's per-frame update, the wall test for
 * location types, the comparison of two worlds by a world list column, and a sprite group loaded
 * at start-up.
 */
public class MoveSpeed {
	static Sprite[] mapsC;

	MoveSpeed() throws Throwable {
		throw new Error();
	}

	/**
	 * Ends a scene's update after its actors and projectiles: graphics on another plane than the
	 * scene's current one cannot be shown and are dropped.
	 */
	static void finishUpdate(Scene scene, byte guard) {
		int plane = scene.plane * 1305902891;
		for (ListUtil graphic = (ListUtil) scene.graphicsObjects.first(); null != graphic; graphic = (ListUtil) scene.graphicsObjects.next()) {
			if (graphic.plane != plane) {
				graphic.unlink();
			}
		}
	}

	/**
	 * Location types 0 to 3 are the ones placed as walls.
	 */
	static boolean isWallType(int type, int guard) {
		// Negative types and types of 4 or more give false; for example, 2 gives true and 4 gives
		// false.
		return type >= 0 && type <= 3;
	}

	/**
	 * Compares two worlds by a world list column: 1 players, 2 location, 3 type (members worlds
	 * after free ones), anything else the world number. The caller applies the direction.
	 */
	static int computeDistance(World first, World second, int column, boolean descending, int guard) {
		// descending is not read. Equal values in the chosen column give 0, so ties are left to
		// the caller's sort.
		if (column == 1) {
			return Integer.compare(first.population * 1068316549, second.population * 1068316549);
		} else if (column == 2) {
			return Integer.compare(first.location * -157204183, second.location * -157204183);
		} else if (column == 3) {
			return Boolean.compare(first.isMembers((byte) 67), second.isMembers((byte) 67));
		} else {
			return Integer.compare(first.id * 1955345391, second.id * 1955345391);
		}
	}
}
