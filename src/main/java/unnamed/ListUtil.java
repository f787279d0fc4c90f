/*
 * Holds tile graphics, of which only the plane is kept, and records which location a pending spawn
 * will replace. addSpawn looks up the tag of the location in the spawn's layer on its tile, and
 * stores that location's id, shape and orientation back into the spawn.
 */
package unnamed;

/**
 * A graphic played on a tile (a scene's graphicsObjects). Nothing in this tree draws it, so only
 * its plane is kept, for MoveSpeed.finishUpdate.
 */
public class ListUtil extends Node2 {
	int plane;

	ListUtil(int graphicId, int plane, int x, int y, int height, int delay, int cycle) {
		this.plane = plane;
	}

	/**
	 * Keeps, in the spawn's previous fields, the location its change replaces: the one of the
	 * spawn's layer (0 boundary, 1 boundary decoration, 2 object, 3 floor decoration) now on its
	 * tile, with its orientation and shape; previousId -1 when there is none.
	 */
	static void addSpawn(Scene scene, PendingSpawn spawn, int guard) {
		// The plane, the tile coordinates and the layer are read from the fields ticks, width,
		// spawnId and tileY, each through its multiplier.
		int plane = 1855293411 * spawn.ticks;
		int x = 433863545 * spawn.width;
		int y = -264142591 * spawn.spawnId;
		int layer = 1008038753 * spawn.tileY;
		SceneBuilder sceneBuilder = scene.sceneGraph;
		long tag = 0L;
		// A layer outside 0 to 3 leaves the tag at 0, which counts as no location.
		if (layer == 0) {
			tag = sceneBuilder.getBoundaryTag(plane, x, y);
		} else if (layer == 1) {
			tag = sceneBuilder.getBoundaryDecorationTag(plane, x, y);
		} else if (layer == 2) {
			tag = sceneBuilder.getObjectTag(plane, x, y);
		} else if (layer == 3) {
			tag = sceneBuilder.getFloorDecorationTag(plane, x, y);
		}

		int id = -1;
		int orientation = 0;
		int shape = 0;
		if (tag != 0L) {
			int flags = sceneBuilder.getObjectFlags(plane, x, y, tag);
			id = GameSession.unpackHigh(tag);
			// The low five flag bits are the shape and bits 6 and 7 the orientation: flags 138
			// give shape 10 and orientation 2.
			shape = flags & 31;
			orientation = flags >> 6 & 3;
		}

		spawn.previousId = id;
		spawn.previousOrientation = orientation;
		spawn.previousShape = shape;
	}
}
