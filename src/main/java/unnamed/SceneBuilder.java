/*
 * Keeps a Tile per plane and position, made on demand, which the add methods fill and the remove
 * methods empty. It also keeps two per-frame lists: entities, the placed scenes of moving
 * entities, and movers, the queued actors. draw builds a view matrix from the camera and hands it
 * to drawWith. For each plane from level up to the limit, drawWith paints the floors, then sorts
 * tile contents and actors by depth and draws them far to near. It then recurses into each placed
 * scene through a matrix from placed. clearEntities must run between frames, or the frame lists
 * keep growing.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The tile grid of one scene: per plane and tile the floor paint, the wall, the wall decoration,
 * the floor decoration and the objects placed there. Tags are the packed location keys of
 * KitDefinition.packKey; a tile without the element answers 0.
 */
public class SceneBuilder {
	int planes;
	int sizeX;
	int sizeY;
	/**
	 * The corner heights drawWith reads for depth; indexed [plane][x][y] and not copied.
	 */
	int[][][] tileHeights;
	int cycle;
	/**
	 * Null until tile() makes one or linkBelow moves one; reset nulls them all.
	 */
	final Tile[][][] tiles;
	// the scenes of moving entities drawn in this one this frame
	final ArrayList entities = new ArrayList();
	// the actors queued for this frame (queueMove), and the lowest plane drawn (setLevel)
	final ArrayList movers = new ArrayList();
	int level;
	// the plane the scene's own view is on (MovementEntity.pushWorldState): placed in another
	// scene, it is drawn up to that plane
	int syncedValue;

	/**
	 * Everything one tile holds that is drawn or asked for; painted once addTile has given it its
	 * floor colours.
	 */
	static final class Tile {
		/**
		 * Set only by addTile, so a tile made by another add method gets no floor drawn.
		 */
		boolean painted;
		int underlayRgb;
		int overlayRgb;
		Renderable wallA;
		Renderable wallB;
		int wallOrientationA;
		int wallOrientationB;
		/**
		 * Left in place by removeBoundary; the getters look at wallA and wallB, not the tag, to
		 * tell whether a wall is there.
		 */
		long wallTag;
		int wallFlags;
		int wallHeight;
		Renderable decorationA;
		Renderable decorationB;
		int decorationOrientationA;
		int decorationOrientationB;
		int decorationOffsetX;
		int decorationOffsetY;
		/**
		 * Likewise kept on removal; only decorationA decides whether a decoration is present.
		 */
		long decorationTag;
		int decorationFlags;
		int decorationHeight;
		GroundDecoration floorDecoration;
		int floorDecorationHeight;
		// the item pile shown on the tile (addGroundItemPile): the top item first, up to two others
		// after it, at pileHeight under pileTag; null for none
		GroundItem[] pile;
		int pileHeight;
		long pileTag;
		/**
		 * A multi-tile object sits in the list of every tile it covers; addGameObject refuses a
		 * tile already holding five.
		 */
		final ArrayList objects = new ArrayList();
	}

	/**
	 * One object spread over a rectangle of tiles.
	 */
	static final class SceneObject {
		/**
		 * Serves both placed objects, which use the rectangle and flags, and queued actors, which
		 * use fineX and fineY; each leaves the other's fields at their defaults.
		 */
		int plane;
		int height;
		int startX;
		int startY;
		int endX;
		/**
		 * endX and endY are inclusive.
		 */
		int endY;
		Renderable renderable;
		int orientation;
		long tag;
		int flags;
		// where a queued actor stands, in fine units
		int fineX;
		int fineY;
	}

	/**
	 * The scene of a moving entity, placed in this one at fine (x, y), height above the ground,
	 * turned by heading.
	 */
	static final class Entity {
		/**
		 * drawWith skips an entity whose plane is above its maxPlane.
		 */
		int plane;
		int x;
		int y;
		int height;
		SceneBuilder graph;
		int heading;
	}

	SceneBuilder(int planes, int sizeX, int sizeY, int[][][] tileHeights) {
		this.planes = planes;
		this.sizeX = sizeX;
		this.sizeY = sizeY;
		this.tileHeights = tileHeights;
		// All tiles start null.
		this.tiles = new Tile[planes][sizeX][sizeY];
	}

	/**
	 * The tile at the given place, created on first use; null outside the grid.
	 */
	Tile tile(int plane, int x, int y) {
		if (plane < 0 || plane >= this.planes || x < 0 || x >= this.sizeX || y < 0 || y >= this.sizeY) {
			return null;
		}
		Tile tile = this.tiles[plane][x][y];
		if (null == tile) {
			// Stored, so later asks for the same place return the same instance.
			tile = this.tiles[plane][x][y] = new Tile();
		}
		return tile;
	}

	/**
	 * Paints a tile in its two minimap colours over the scene's corner heights; the tile's shape,
	 * texture and corner colours are not drawn here.
	 */
	void addTile(int plane, int x, int y, int shape, int rotation, int texture, int heightSw, int heightSe, int heightNe, int heightNw, int underlaySw, int underlaySe, int underlayNe, int underlayNw, int overlaySw, int overlaySe, int overlayNe, int overlayNw, int underlayRgb, int overlayRgb) {
		// Only the two colours are kept from all these arguments.
		Tile tile = this.tile(plane, x, y);
		if (null == tile) {
			return;
		}
		tile.painted = true;
		tile.underlayRgb = underlayRgb;
		tile.overlayRgb = overlayRgb;
	}

	/**
	 * Planes are drawn from the lowest one up (setLevel), so a tile's own render plane is not kept.
	 */
	void setRenderPlane(int plane, int x, int y, int renderPlane) {
	}

	/**
	 * The paint is drawn unshaded, so the light direction is not used.
	 */
	void applyLighting(int lightX, int lightY, int lightZ) {
	}

	/**
	 * Moves the column of tiles at (x, y) one plane down: plane 1 becomes the bridge over plane
	 * 0, whose own tile is dropped.
	 */
	void linkBelow(int x, int y) {
		// With four planes, 1 moves to 0, 2 to 1 and 3 to 2, and the top is emptied; the moved
		// objects keep their own plane fields. x and y are not range-checked here, unlike in
		// tile().
		for (int plane = 0; plane < this.planes - 1; plane++) {
			this.tiles[plane][x][y] = this.tiles[plane + 1][x][y];
		}
		this.tiles[this.planes - 1][x][y] = null;
	}

	/**
	 * Everything is drawn, so occluders are not kept.
	 */
	void addOccluder(int level, int type, int minX, int maxX, int minZ, int maxZ, int minY, int maxY) {
	}

	/**
	 * Places a floor decoration at its tile's centre.
	 */
	void addGroundDecoration(int plane, int x, int y, int height, Renderable renderable, long tag, int flags) {
		Tile tile = this.tile(plane, x, y);
		if (null == renderable || null == tile) {
			return;
		}
		GroundDecoration decoration = new GroundDecoration();
		decoration.renderable = renderable;
		// Fine units, 128 per tile, at the centre: tile (3, 5) gives (448, 704), stored encoded
		// like the tag and flags below.
		decoration.x = (x * 128 + 64) * -1595282005;
		decoration.y = (y * 128 + 64) * -415028023;
		decoration.z = height * -759958305;
		// The getters multiply the hash by their own constant before comparing it with a tag or
		// returning it as one.
		decoration.hash = tag * -4242895012403003065L;
		decoration.config = flags * -927804375;
		decoration.groundObjectPlane = plane;
		tile.floorDecoration = decoration;
		// Kept on the tile too, since drawWith takes the height from here.
		tile.floorDecorationHeight = height;
	}

	/**
	 * Shows a pile of items on a tile at the given height: the top item and up to two others with
	 * other ids (null where there are fewer).
	 */
	void addGroundItemPile(int plane, int x, int y, int height, GroundItem top, long tag, GroundItem second, GroundItem third) {
		Tile tile = this.tile(plane, x, y);
		if (null == tile) {
			return;
		}
		// A new pile replaces the old one whole; null second or third entries are skipped when
		// drawn.
		tile.pile = new GroundItem[] { top, second, third };
		tile.pileHeight = height;
		tile.pileTag = tag;
	}

	/**
	 * Takes the item pile off a tile.
	 */
	void removeGroundItemPile(int plane, int x, int y) {
		Tile tile = this.tile(plane, x, y);
		if (null != tile) {
			tile.pile = null;
		}
	}

	/**
	 * Places a wall made of up to two renderables with their orientation bits.
	 */
	void addWall(int plane, int x, int y, int height, Renderable first, Renderable second, int orientationA, int orientationB, long tag, int flags) {
		Tile tile = this.tile(plane, x, y);
		// With both parts null nothing changes, so an existing wall stays.
		if ((null == first && null == second) || null == tile) {
			return;
		}
		tile.wallA = first;
		tile.wallB = second;
		tile.wallOrientationA = orientationA;
		tile.wallOrientationB = orientationB;
		tile.wallTag = tag;
		tile.wallFlags = flags;
		tile.wallHeight = height;
	}

	/**
	 * Places a wall decoration, offset from the tile centre by (offsetX, offsetY).
	 */
	void addWallDecoration(int plane, int x, int y, int height, Renderable first, Renderable second, int orientationA, int orientationB, int offsetX, int offsetY, long tag, int flags) {
		Tile tile = this.tile(plane, x, y);
		// The first part is required; a second part alone is ignored.
		if (null == first || null == tile) {
			return;
		}
		tile.decorationA = first;
		tile.decorationB = second;
		tile.decorationOrientationA = orientationA;
		tile.decorationOrientationB = orientationB;
		tile.decorationOffsetX = offsetX;
		tile.decorationOffsetY = offsetY;
		tile.decorationTag = tag;
		tile.decorationFlags = flags;
		tile.decorationHeight = height;
	}

	/**
	 * Moves the wall decoration of a tile by a new offset, scaled the same way as at placement.
	 */
	void setWallDecorationOffset(int plane, int x, int y, int offset) {
		Tile tile = this.tile(plane, x, y);
		if (null != tile && null != tile.decorationA) {
			// offset is in sixteenths: 16 keeps the offset and 8 halves it, so 24 becomes 12.
			// Division truncates toward zero, and repeated calls compound.
			tile.decorationOffsetX = tile.decorationOffsetX * offset / 16;
			tile.decorationOffsetY = tile.decorationOffsetY * offset / 16;
		}
	}

	/**
	 * Places an object over sizeX by sizeY tiles from (x, y). Returns false, placing nothing, when
	 * the rectangle leaves the grid or a tile already holds the most objects a tile can take.
	 */
	boolean addGameObject(int plane, int x, int y, int height, int sizeX, int sizeY, Renderable renderable, int orientation, long tag, int flags) {
		// A null renderable counts as success with nothing placed.
		if (null == renderable) {
			return true;
		}
		int endX = x + sizeX - 1;
		int endY = y + sizeY - 1;
		// A 2 by 2 object at (10, 10) ends at (11, 11).
		if (x < 0 || y < 0 || endX >= this.sizeX || endY >= this.sizeY || plane < 0 || plane >= this.planes) {
			return false;
		}
		// Every tile is checked before any changes, so a refusal leaves the grid as it was; a tile
		// not yet made holds nothing and passes.
		for (int tileX = x; tileX <= endX; tileX++) {
			for (int tileY = y; tileY <= endY; tileY++) {
				Tile tile = this.tiles[plane][tileX][tileY];
				if (null != tile && tile.objects.size() >= 5) {
					return false;
				}
			}
		}
		SceneObject object = new SceneObject();
		object.plane = plane;
		object.height = height;
		object.startX = x;
		object.startY = y;
		object.endX = endX;
		object.endY = endY;
		object.renderable = renderable;
		object.orientation = orientation;
		object.tag = tag;
		object.flags = flags;
		for (int tileX = x; tileX <= endX; tileX++) {
			for (int tileY = y; tileY <= endY; tileY++) {
				// The bounds were checked above, so tile() never returns null here; it creates any
				// missing tiles.
				this.tile(plane, tileX, tileY).objects.add(object);
			}
		}
		return true;
	}

	long getBoundaryTag(int plane, int x, int y) {
		Tile tile = this.tile(plane, x, y);
		// 0 when neither wall part is present, even if an old tag remains.
		return null == tile || (null == tile.wallA && null == tile.wallB) ? 0L : tile.wallTag;
	}

	long getBoundaryDecorationTag(int plane, int x, int y) {
		Tile tile = this.tile(plane, x, y);
		return null == tile || null == tile.decorationA ? 0L : tile.decorationTag;
	}

	long getFloorDecorationTag(int plane, int x, int y) {
		Tile tile = this.tile(plane, x, y);
		return null == tile || null == tile.floorDecoration ? 0L : tile.floorDecoration.hash * 3445693261772232823L;
	}

	/**
	 * The tag of the first location object whose footprint starts on this tile.
	 */
	long getObjectTag(int plane, int x, int y) {
		Tile tile = this.tile(plane, x, y);
		if (null != tile) {
			for (int index = 0; index < tile.objects.size(); index++) {
				SceneObject object = (SceneObject) tile.objects.get(index);
				// Only an object whose tag unpacks to 2 through ViewportClipper.unpackPlane
				// counts, and only on its starting tile, so asking a covered tile of a larger
				// object gives 0.
				if (object.startX == x && object.startY == y && ViewportClipper.unpackPlane(object.tag) == 2) {
					return object.tag;
				}
			}
		}
		return 0L;
	}

	/**
	 * The flags stored with the element of this tile that has the given tag, or -1 when none has.
	 */
	int getObjectFlags(int plane, int x, int y, long tag) {
		Tile tile = this.tile(plane, x, y);
		if (null == tile) {
			return -1;
		}
		// Checks run in the order wall, wall decoration, floor decoration, then objects in list
		// order; the first match wins and only its low 8 bits are returned.
		if (tile.wallTag == tag && (null != tile.wallA || null != tile.wallB)) {
			return tile.wallFlags & 0xff;
		}
		if (tile.decorationTag == tag && null != tile.decorationA) {
			return tile.decorationFlags & 0xff;
		}
		if (null != tile.floorDecoration && tile.floorDecoration.hash * 3445693261772232823L == tag) {
			// config is decoded before the mask.
			return tile.floorDecoration.config * -1918367719 & 0xff;
		}
		for (int index = 0; index < tile.objects.size(); index++) {
			SceneObject object = (SceneObject) tile.objects.get(index);
			if (object.tag == tag) {
				return object.flags & 0xff;
			}
		}
		return -1;
	}

	void removeBoundary(int plane, int x, int y) {
		Tile tile = this.tile(plane, x, y);
		if (null != tile) {
			// Only the renderables are cleared; tags, orientations and flags remain but are no
			// longer reported.
			tile.wallA = null;
			tile.wallB = null;
		}
	}

	void removeBoundaryDecoration(int plane, int x, int y) {
		Tile tile = this.tile(plane, x, y);
		if (null != tile) {
			tile.decorationA = null;
			tile.decorationB = null;
		}
	}

	void removeFloorDecoration(int plane, int x, int y) {
		Tile tile = this.tile(plane, x, y);
		if (null != tile) {
			tile.floorDecoration = null;
		}
	}

	/**
	 * Removes the location object that starts on this tile from every tile it covers.
	 */
	void removeObject(int plane, int x, int y) {
		Tile tile = this.tile(plane, x, y);
		if (null == tile) {
			return;
		}
		for (int index = 0; index < tile.objects.size(); index++) {
			SceneObject object = (SceneObject) tile.objects.get(index);
			// Same filter as getObjectTag; only the first match is removed, from each tile of its
			// rectangle.
			if (object.startX == x && object.startY == y && ViewportClipper.unpackPlane(object.tag) == 2) {
				for (int tileX = object.startX; tileX <= object.endX; tileX++) {
					for (int tileY = object.startY; tileY <= object.endY; tileY++) {
						this.tiles[plane][tileX][tileY].objects.remove(object);
					}
				}
				return;
			}
		}
	}
	/**
	 * Places the scene of a moving entity in this one for the current frame.
	 */
	void addEntity(int plane, int x, int y, int height, int size, SceneBuilder graph, int heading, long tag, boolean flag) {
		// size, tag and flag are not kept.
		Entity entity = new Entity();
		entity.plane = plane;
		entity.x = x;
		entity.y = y;
		entity.height = height;
		entity.graph = graph;
		entity.heading = heading;
		// Entries accumulate until clearEntities runs; each is drawn at most once per draw call.
		this.entities.add(entity);
	}

	/**
	 * Drops the entities placed for the last frame.
	 */
	void clearEntities() {
		this.entities.clear();
		this.movers.clear();
	}

	/**
	 * Empties the grid before a new area is built: every tile and queued entity goes, and the
	 * lowest plane drawn is 0 again.
	 */
	void reset() {
		for (int plane = 0; plane < this.planes; plane++) {
			for (int x = 0; x < this.sizeX; x++) {
				// Tiles are nulled rather than emptied, so tile() makes fresh ones on next use.
				Arrays.fill(this.tiles[plane][x], null);
			}
		}
		this.clearEntities();
		this.level = 0;
	}

	/**
	 * Sets the lowest plane drawn; the planes below it are left out.
	 */
	void setLevel(int level) {
		this.level = level;
	}

	/**
	 * Queues an actor (or a projectile) for this frame at fine (x, y), height high, over the
	 * tiles within radius of that point. One on the move also covers the tile ahead of it in its
	 * facing (orientation, 2048 units a turn, 0 facing south and 512 west), which it may already
	 * overlap.
	 */
	boolean queueMove(int plane, int x, int y, int height, int radius, Object actor, int orientation, long tag, boolean moving) {
		// The box is in fine units and becomes tiles through >> 7 below: x 640 with radius 64
		// gives tiles 4 to 5.
		int minX = x - radius;
		int minY = y - radius;
		int maxX = x + radius;
		int maxY = y + radius;
		if (moving) {
			int facing = orientation & 0x7ff;
			// 640 to 1408 (around 1024) stretches north, 1152 to 1920 east, above 1664 or below
			// 384 south, and 128 to 896 west. The ranges overlap, so 1280 stretches both north and
			// east.
			if (facing > 640 && facing < 1408) {
				maxY += 128;
			}
			if (facing > 1152 && facing < 1920) {
				maxX += 128;
			}
			if (facing > 1664 || facing < 384) {
				minY -= 128;
			}
			if (facing > 128 && facing < 896) {
				minX -= 128;
			}
		}
		// >> 7 floors, so a negative fine coordinate becomes a negative tile, which queueMoveFull
		// clips to 0.
		return this.queueMoveFull(plane, x, y, height, radius, actor, orientation, tag, minX >> 7, minY >> 7, maxX >> 7, maxY >> 7);
	}

	/**
	 * Queues an actor for this frame over the tiles from (startX, startY) to (endX, endY),
	 * clipped to the grid. What is drawn is the actor's model (Actor2.getModel); an actor without
	 * one only takes its tiles. Returns false, queueing nothing, when no tile of the rectangle lies
	 * in the grid.
	 */
	boolean queueMoveFull(int plane, int x, int y, int height, int radius, Object actor, int orientation, long tag, int startX, int startY, int endX, int endY) {
		if (null == actor || plane < 0 || plane >= this.planes) {
			return false;
		}
		SceneObject object = new SceneObject();
		object.plane = plane;
		object.height = height;
		// Clipped, not refused: a box from tile -2 to 1 keeps tiles 0 to 1.
		object.startX = Math.max(0, startX);
		object.startY = Math.max(0, startY);
		object.endX = Math.min(this.sizeX - 1, endX);
		object.endY = Math.min(this.sizeY - 1, endY);
		if (object.startX > object.endX || object.startY > object.endY) {
			return false;
		}
		// The model is taken once, here; an actor without one is kept in movers, but drawWith
		// never sorts or draws it.
		object.renderable = actor instanceof Actor2 ? ((Actor2) actor).getModel(0) : null;
		object.orientation = orientation;
		object.tag = tag;
		object.fineX = x;
		object.fineY = y;
		// Actors are not put on tiles; drawWith reaches them only through this list, filtered by
		// plane.
		this.movers.add(object);
		return true;
	}

	/**
	 * Draws planes 0 to maxPlane as seen from the camera at fine (cameraX, cameraZ), cameraY
	 * high (y grows downwards), turned by yaw and tilted by pitch (2048 units a turn): each
	 * plane's floor, then what stands on its tiles and its actors, then the placed entity scenes.
	 */
	void draw(int cameraX, int cameraY, int cameraZ, int pitch, int yaw, int maxPlane) {
		// 2048 units make a turn, so 512 is a quarter turn, π/2.
		double yawAngle = (yaw & 0x7ff) * Math.PI / 1024.0D;
		double pitchAngle = (pitch & 0x7ff) * Math.PI / 1024.0D;
		float sinYaw = (float) Math.sin(yawAngle);
		float cosYaw = (float) Math.cos(yawAngle);
		float sinPitch = (float) Math.sin(pitchAngle);
		float cosPitch = (float) Math.cos(pitchAngle);
		Matrix4 view = new Matrix4();
		float[] v = view.values;
		// Yaw about the vertical axis is applied first, then pitch about the camera's x axis.
		v[0] = cosYaw;
		v[4] = 0.0F;
		v[8] = sinYaw;
		v[1] = sinYaw * sinPitch;
		v[5] = cosPitch;
		v[9] = -cosYaw * sinPitch;
		v[2] = -sinYaw * cosPitch;
		v[6] = sinPitch;
		v[10] = cosYaw * cosPitch;
		// Minus the rotated camera position, so the camera itself maps to the origin.
		v[12] = -(v[0] * cameraX + v[4] * cameraY + v[8] * cameraZ);
		v[13] = -(v[1] * cameraX + v[5] * cameraY + v[9] * cameraZ);
		v[14] = -(v[2] * cameraX + v[6] * cameraY + v[10] * cameraZ);
		this.drawWith(view, maxPlane);
	}

	/**
	 * Draws through the given view transform, which takes this scene's fine coordinates to the
	 * camera's.
	 */
	void drawWith(Matrix4 view, int maxPlane) {
		TileRenderer renderer = new TileRenderer(view);
		float[] point = new float[3];
		// Tiles get sort ids 0 to tileCount - 1 (x * sizeY + y) and actors get tileCount plus
		// their movers index, so one id tells them apart.
		int tileCount = this.sizeX * this.sizeY;
		// Starts at level, not 0, and stops at maxPlane or the last plane, whichever comes first.
		for (int plane = this.level; plane <= maxPlane && plane < this.planes; plane++) {
			// the plane's floor first; then what stands on each tile and the actors queued on the
			// plane, the farthest from the camera first, so the nearer ones cover them
			long[] order = new long[tileCount + this.movers.size()];
			int count = 0;
			for (int x = 0; x < this.sizeX; x++) {
				for (int y = 0; y < this.sizeY; y++) {
					Tile tile = this.tiles[plane][x][y];
					if (null == tile) {
						continue;
					}
					// Floors are drawn during this collection pass, before any content of the
					// plane, so content always covers floor.
					if (tile.painted) {
						renderer.renderShape(this, tile, plane, x, y);
					}
					// Depth is the view z of the tile centre at its corner height; every existing
					// tile gets an entry, even an empty one.
					view.transformPoint(x * 128 + 64, this.tileHeights[plane][x][y], y * 128 + 64, point, -182912809);
					// Negated depth fills the high 32 bits and the id the low ones, so an
					// ascending sort puts the largest z first and breaks ties by id: z 500 sorts
					// before z 300. The float z is truncated to an int.
					order[count++] = (long) -(int) point[2] << 32 | (x * this.sizeY + y);
				}
			}
			for (int index = 0; index < this.movers.size(); index++) {
				SceneObject object = (SceneObject) this.movers.get(index);
				// Only actors on this plane with a model get an entry; order was sized for all of
				// them.
				if (object.plane == plane && null != object.renderable) {
					view.transformPoint(object.fineX, object.height, object.fineY, point, -182912809);
					order[count++] = (long) -(int) point[2] << 32 | (tileCount + index);
				}
			}
			// Only the first count entries are sorted; the zeros after them are never read.
			Arrays.sort(order, 0, count);
			for (int step = 0; step < count; step++) {
				// The low 32 bits give back the id.
				int item = (int) order[step];
				if (item >= tileCount) {
					SceneObject object = (SceneObject) this.movers.get(item - tileCount);
					renderer.renderLayerGamma(object.renderable, object.orientation, object.fineX, object.height, object.fineY, object.tag);
					continue;
				}
				// Undoes x * sizeY + y: id 215 with sizeY 104 is tile (2, 7).
				int x = item / this.sizeY;
				int y = item % this.sizeY;
				// Never null, since only existing tiles were given ids.
				Tile tile = this.tiles[plane][x][y];
				int centerX = x * 128 + 64;
				int centerY = y * 128 + 64;
				if (null != tile.floorDecoration && null != tile.floorDecoration.renderable) {
					// Floor decorations and pile items are drawn with orientation 0, so they never
					// turn.
					renderer.renderFlat(tile.floorDecoration.renderable, 0, centerX, tile.floorDecorationHeight, centerY, tile.floorDecoration.hash);
				}
				if (null != tile.pile) {
					// the top item last, so it shows over the others
					for (int index = tile.pile.length - 1; index >= 0; index--) {
						if (null != tile.pile[index]) {
							renderer.renderFlat(tile.pile[index], 0, centerX, tile.pileHeight, centerY, tile.pileTag);
						}
					}
				}
				if (null != tile.wallA) {
					// Both wall parts share the wall's height and tag at the tile centre;
					// decorations add their offset to that centre.
					renderer.renderLayerAlpha(tile.wallA, tile.wallOrientationA, centerX, tile.wallHeight, centerY, tile.wallTag);
				}
				if (null != tile.wallB) {
					renderer.renderLayerAlpha(tile.wallB, tile.wallOrientationB, centerX, tile.wallHeight, centerY, tile.wallTag);
				}
				if (null != tile.decorationA) {
					renderer.renderLayerBeta(tile.decorationA, tile.decorationOrientationA, centerX + tile.decorationOffsetX, tile.decorationHeight, centerY + tile.decorationOffsetY, tile.decorationTag);
				}
				if (null != tile.decorationB) {
					renderer.renderLayerBeta(tile.decorationB, tile.decorationOrientationB, centerX + tile.decorationOffsetX, tile.decorationHeight, centerY + tile.decorationOffsetY, tile.decorationTag);
				}
				for (int index = 0; index < tile.objects.size(); index++) {
					SceneObject object = (SceneObject) tile.objects.get(index);
					// An object over several tiles is drawn once, from the tile it starts on.
					if (object.startX == x && object.startY == y) {
						// Centre of the covered rectangle in fine units: tiles 10 to 11 give (10 +
						// 11 + 1) * 64 = 1408, the line between them.
						int objectX = (object.startX + object.endX + 1) * 64;
						int objectY = (object.startY + object.endY + 1) * 64;
						renderer.renderLayerGamma(object.renderable, object.orientation, objectX, object.height, objectY, object.tag);
					}
				}
			}
		}

		// Entity scenes come after every plane of this one, so they cover it whatever their depth.
		for (int index = 0; index < this.entities.size(); index++) {
			Entity entity = (Entity) this.entities.get(index);
			// Each is drawn from its own level up to the lower of this maxPlane and its own synced
			// plane.
			if (entity.plane <= maxPlane) {
				entity.graph.drawWith(placed(view, entity), Math.min(maxPlane, entity.graph.syncedValue));
			}
		}
	}

	/**
	 * The view transform for an entity's scene: its centre put at the entity's place and height,
	 * turned by its heading, then seen through view.
	 */
	static Matrix4 placed(Matrix4 view, Entity entity) {
		double angle = (entity.heading & 0x7ff) * Math.PI / 1024.0D;
		float sin = (float) Math.sin(angle);
		float cos = (float) Math.cos(angle);
		// The middle of the entity's grid in fine units: a 10 by 10 grid gives (640, 640).
		int centerX = entity.graph.sizeX * 64;
		int centerY = entity.graph.sizeY * 64;
		// local (x, y, z) goes to (x', y + height, z') with the centre moved to the entity
		Matrix4 result = new Matrix4();
		float[] local = result.values;
		local[0] = cos;
		local[8] = sin;
		local[2] = -sin;
		local[10] = cos;
		local[5] = 1.0F;
		local[15] = 1.0F;
		// The translation brings the turned centre onto the entity: local (centerX, centerY) maps
		// exactly to (entity.x, entity.y).
		local[12] = entity.x - (cos * centerX + sin * centerY);
		local[13] = entity.height;
		local[14] = entity.y - (-sin * centerX + cos * centerY);
		result.multiply(view, 0);
		return result;
	}
}
