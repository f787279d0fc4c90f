package unnamed;

import java.util.ArrayList;

/**
 * The tile grid of one scene: per plane and tile the floor paint, the wall, the wall decoration,
 * the floor decoration and the objects placed there, plus the occluders. Tags are the packed
 * location keys of KitDefinition.packKey; a tile without the element answers 0.
 */
public class SceneBuilder {
	int planes;
	int sizeX;
	int sizeY;
	int[][][] tileHeights;
	int cycle;
	final Tile[][][] tiles;
	final ArrayList[] occluders;

	/**
	 * Everything one tile holds. The paint fields keep the arguments of addTile.
	 */
	static final class Tile {
		final int plane;
		final int x;
		final int y;
		int renderPlane;
		Tile below;
		int shape;
		int rotation;
		int texture;
		int[] heights;
		int[] underlayColours;
		int[] overlayColours;
		int underlayRgb;
		int overlayRgb;
		int shade;
		Renderable wallA;
		Renderable wallB;
		int wallOrientationA;
		int wallOrientationB;
		long wallTag;
		int wallFlags;
		int wallHeight;
		Renderable decorationA;
		Renderable decorationB;
		int decorationOrientationA;
		int decorationOrientationB;
		int decorationOffsetX;
		int decorationOffsetY;
		long decorationTag;
		int decorationFlags;
		int decorationHeight;
		GroundDecoration floorDecoration;
		final ArrayList objects = new ArrayList();

		Tile(int plane, int x, int y) {
			this.plane = plane;
			this.x = x;
			this.y = y;
			this.renderPlane = plane;
		}
	}

	/**
	 * One object spread over a rectangle of tiles.
	 */
	static final class SceneObject {
		int plane;
		int height;
		int startX;
		int startY;
		int endX;
		int endY;
		Renderable renderable;
		int orientation;
		long tag;
		int flags;
	}

	SceneBuilder(int planes, int sizeX, int sizeY, int[][][] tileHeights) {
		this.planes = planes;
		this.sizeX = sizeX;
		this.sizeY = sizeY;
		this.tileHeights = tileHeights;
		this.tiles = new Tile[planes][sizeX][sizeY];
		this.occluders = new ArrayList[planes];
		for (int plane = 0; plane < planes; plane++) {
			this.occluders[plane] = new ArrayList();
		}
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
			tile = this.tiles[plane][x][y] = new Tile(plane, x, y);
		}
		return tile;
	}

	/**
	 * Stores the floor paint of a tile: its shape and rotation (0 for a plain tile), the texture
	 * (-1 for none), the four corner heights and colours, and the two minimap colours.
	 */
	void addTile(int plane, int x, int y, int shape, int rotation, int texture, int heightSw, int heightSe, int heightNe, int heightNw, int underlaySw, int underlaySe, int underlayNe, int underlayNw, int overlaySw, int overlaySe, int overlayNe, int overlayNw, int underlayRgb, int overlayRgb) {
		Tile tile = this.tile(plane, x, y);
		if (null == tile) {
			return;
		}
		tile.shape = shape;
		tile.rotation = rotation;
		tile.texture = texture;
		tile.heights = new int[]{heightSw, heightSe, heightNe, heightNw};
		tile.underlayColours = new int[]{underlaySw, underlaySe, underlayNe, underlayNw};
		tile.overlayColours = new int[]{overlaySw, overlaySe, overlayNe, overlayNw};
		tile.underlayRgb = underlayRgb;
		tile.overlayRgb = overlayRgb;
	}

	/**
	 * Sets the lowest plane from which the tile is drawn.
	 */
	void setRenderPlane(int plane, int x, int y, int renderPlane) {
		Tile tile = this.tile(plane, x, y);
		if (null != tile) {
			tile.renderPlane = renderPlane;
		}
	}

	/**
	 * Shades the stored paint of every tile by the light direction: a tile facing away from the
	 * light gets a darker shade.
	 */
	void applyLighting(int lightX, int lightY, int lightZ) {
		int length = (int) Math.sqrt((double) (lightX * lightX + lightY * lightY + lightZ * lightZ));
		if (length == 0) {
			return;
		}
		for (int plane = 0; plane < this.planes; plane++) {
			for (int x = 0; x < this.sizeX; x++) {
				for (int y = 0; y < this.sizeY; y++) {
					Tile tile = this.tiles[plane][x][y];
					if (null != tile && null != tile.heights) {
						int slopeX = tile.heights[1] - tile.heights[0];
						int slopeY = tile.heights[3] - tile.heights[0];
						tile.shade = (slopeX * lightX + slopeY * lightZ) * 32 / (length * 128);
					}
				}
			}
		}
	}

	/**
	 * Moves the column of tiles at (x, y) one plane down: plane 1 becomes the bridge over plane
	 * 0, whose tile is kept as the one drawn below it.
	 */
	void linkBelow(int x, int y) {
		Tile ground = this.tiles[0][x][y];
		for (int plane = 0; plane < this.planes - 1; plane++) {
			Tile above = this.tiles[plane + 1][x][y];
			this.tiles[plane][x][y] = above;
			if (null != above) {
				above.renderPlane = Math.max(0, above.renderPlane - 1);
			}
		}
		this.tiles[this.planes - 1][x][y] = null;
		if (null == this.tiles[0][x][y]) {
			this.tiles[0][x][y] = new Tile(0, x, y);
		}
		this.tiles[0][x][y].below = ground;
	}

	/**
	 * Adds an occluder of the given type (1 a wall along y, 2 along x, 4 a floor) covering the
	 * given world box on a level.
	 */
	void addOccluder(int level, int type, int minX, int maxX, int minZ, int maxZ, int minY, int maxY) {
		OccluderData occluder = new OccluderData();
		occluder.level = level;
		occluder.type = type;
		occluder.minX = minX;
		occluder.maxX = maxX;
		occluder.minZ = minZ;
		occluder.maxZ = maxZ;
		occluder.minY = minY;
		occluder.maxY = maxY;
		if (level >= 0 && level < this.planes) {
			this.occluders[level].add(occluder);
		}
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
		decoration.x = (x * 128 + 64) * -1595282005;
		decoration.y = (y * 128 + 64) * -415028023;
		decoration.z = height * -759958305;
		decoration.hash = tag * -4242895012403003065L;
		decoration.config = flags * -927804375;
		decoration.groundObjectPlane = plane;
		tile.floorDecoration = decoration;
	}

	/**
	 * Places a wall made of up to two renderables with their orientation bits.
	 */
	void addWall(int plane, int x, int y, int height, Renderable first, Renderable second, int orientationA, int orientationB, long tag, int flags) {
		Tile tile = this.tile(plane, x, y);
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
			tile.decorationOffsetX = tile.decorationOffsetX * offset / 16;
			tile.decorationOffsetY = tile.decorationOffsetY * offset / 16;
		}
	}

	/**
	 * Places an object over sizeX by sizeY tiles from (x, y). Returns false, placing nothing, when
	 * the rectangle leaves the grid or a tile already holds the most objects a tile can take.
	 */
	boolean addGameObject(int plane, int x, int y, int height, int sizeX, int sizeY, Renderable renderable, int orientation, long tag, int flags) {
		if (null == renderable) {
			return true;
		}
		int endX = x + sizeX - 1;
		int endY = y + sizeY - 1;
		if (x < 0 || y < 0 || endX >= this.sizeX || endY >= this.sizeY || plane < 0 || plane >= this.planes) {
			return false;
		}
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
				this.tile(plane, tileX, tileY).objects.add(object);
			}
		}
		return true;
	}

	long getBoundaryTag(int plane, int x, int y) {
		Tile tile = this.tile(plane, x, y);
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
		if (tile.wallTag == tag && (null != tile.wallA || null != tile.wallB)) {
			return tile.wallFlags & 0xff;
		}
		if (tile.decorationTag == tag && null != tile.decorationA) {
			return tile.decorationFlags & 0xff;
		}
		if (null != tile.floorDecoration && tile.floorDecoration.hash * 3445693261772232823L == tag) {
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
}
