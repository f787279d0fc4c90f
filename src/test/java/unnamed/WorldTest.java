/*
 * Builds a small region in memory before every test and checks what the client makes of it: the
 * collision flags its locations set, routes found over those flags, and the flags after a location
 * changes. Three location definitions are put straight into LocationDef.cache. The location file
 * is encoded here in the client's format by locations() and smart(). The static shadow and
 * occlusion arrays are replaced each time and each test gets a new Scene, so no test sees
 * another's changes.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class WorldTest {

	/**
	 * Ids for the three definitions loc() caches: a one-tile wall, a 3 by 1 object, and a one-tile
	 * object with clip type 1.
	 */
	static final int WALL = 7001;
	static final int BLOCK = 7002;
	static final int MAT = 7003;

	Scene scene;

	/** Caches a location definition as loadSequence would after decoding it. */
	static void loc(int id, int sizeX, int sizeY, int clipType) {
		LocationDef def = new LocationDef();
		def.sizeX = sizeX * 2070618869;
		def.sizeY = sizeY * 1816128999;
		def.clipType = clipType * 1409583953;
		// an animated model, so the scene keeps a renderable (and the location's tag) for it
		def.modelId = 5 * 1492317713;
		// Keyed by id, so any later lookup of this id in the cache gets this definition.
		LocationDef.cache.putNode(def, id);
	}

	/**
	 * Values under 128 take one byte. Larger ones take two bytes, value + 32768 with the high byte
	 * first, so the first byte's top bit marks the long form. For example, 200 gives 32968 =
	 * 0x80C8, written as 0x80 then 0xC8. Values from 32768 up do not fit.
	 */
	static void smart(ByteArrayOutputStream out, int value) {
		if (value < 128) {
			out.write(value);
		} else {
			out.write(value + 32768 >> 8);
			out.write(value + 32768);
		}
	}

	/** A region's location file: rows of {id, plane, x, y, shape, rotation}, sorted by id and position. */
	static byte[] locations(int[]... rows) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Ids are written as differences from the previous id, starting from -1. The first id,
		// 7001, is therefore written as 7002, and no difference is 0, the value that ends the
		// list.
		int id = -1;
		int packed = 0;
		for (int[] row : rows) {
			if (row[0] != id) {
				if (id != -1) {
					out.write(0);
				}
				smart(out, row[0] - id);
				id = row[0];
				packed = 0;
			}
			// Plane goes in bits 12 and up, x in bits 6 to 11 and y in bits 0 to 5, so x and y
			// must be below 64. For example, plane 0, x 12, y 17 gives 785, written as 786 for the
			// first row of an id.
			int position = row[1] << 12 | row[2] << 6 | row[3];
			// The +1 keeps a difference from being 0, the value that ends an id's positions; rows
			// must be sorted, or the difference goes negative.
			smart(out, position - packed + 1);
			packed = position;
			// Shape goes in the high bits and rotation in the low two: shape 10 with rotation 1 is
			// 41.
			out.write(row[4] << 2 | row[5]);
		}
		// The first 0 ends the last id's positions; the second ends the id list.
		out.write(0);
		out.write(0);
		return out.toByteArray();
	}

	/** Loads the terrain of region (0, 0) and then its locations, as the region loader does. */
	@BeforeEach
	void loadRegion() {
		// Fresh static tables, so every test starts from the same state.
		TileShadows.shadows = new byte[4][105][105];
		LandscapeData.occlusionFlags = new int[4][105][105];
		loc(WALL, 1, 1, 2);
		loc(BLOCK, 3, 1, 2);
		loc(MAT, 1, 1, 1);
		scene = new Scene(-1, 104, 104, 0);
		// every tile of the terrain file is the end opcode alone
		PixelSource.drawTexture(scene, new byte[4 * 64 * 64 * 2], 0, 0, 0, 0, -193301539);
		// Flag 2 on plane 1 at (40, 40): the plane 1 BLOCK placed here has its collision put in
		// plane 0's map, which the test checks at (42, 40).
		scene.tileSettings[1][40][40] = 2;
		int[][] rows = new int[12][];
		for (int i = 0; i < 9; ++i) {
			// a wall along the west edge of x 12, from y 17 to 25
			rows[i] = new int[] {WALL, 0, 12, 17 + i, 0, 0};
		}
		// Rotation 1 turns the 3 by 1 object so it covers x 20, y 20 to 22.
		rows[9] = new int[] {BLOCK, 0, 20, 20, 10, 1};
		rows[10] = new int[] {BLOCK, 1, 40, 40, 10, 0};
		// Shape 22 with clip type 1; the test expects only flag 0x40000 on this tile.
		rows[11] = new int[] {MAT, 0, 30, 30, 22, 0};
		ShapeType.decodeLandscape(scene, locations(rows), 0, 0, -106912157);
	}

	@Test
	void regionLocationsMarkTheCollisionMap() {
		int[][] flags = scene.collisionMaps[0].flags;
		assertEquals(0, flags[5][5]);
		// The wall's own tile and its western neighbour carry matching flags for the edge they
		// share.
		assertEquals(0x80 | 0x10000, flags[12][20]);
		assertEquals(0x8 | 0x1000, flags[11][20]);
		// a 3 by 1 object turned a quarter covers three tiles up from its corner
		assertArrayEquals(new int[] {0, 0x20100, 0x20100, 0x20100, 0}, Arrays.copyOfRange(flags[20], 19, 24));
		assertEquals(0, flags[21][20]);
		assertEquals(0x40000, flags[30][30]);
		// on a bridge tile the plane 1 object blocks the plane below
		assertEquals(0x20100, flags[42][40]);
		assertEquals(0, scene.collisionMaps[1].flags[40][40]);
		// the map's edge and unloaded tiles stay blocked
		assertEquals(0xFFFFFF, flags[0][30]);
		// The region spans x 0 to 63, so x 70 was never loaded.
		assertEquals(0x40000000, flags[70][30]);
	}

	/**
	 * Only endX and startY carry the target tile here; startX and endY get fixed values.
	 */
	static RouteStrategy target(int x, int y) {
		RouteStrategy strategy = new RouteStrategy();
		strategy.endX = x * 936413459;
		strategy.startY = y * 945051177;
		strategy.startX = -593570261;
		strategy.endY = -1530960463;
		return strategy;
	}

	/** Routes a size by size walker: the waypoint count, then the waypoints as x, y pairs. */
	String walk(int fromX, int fromY, int size, int toX, int toY, boolean nearest) {
		PathFinder finder = new PathFinder();
		finder.initStatesChecked(0);
		int[] xs = new int[25];
		int[] ys = new int[25];
		// Returns the waypoint count: 0 when already on the target, -1 when nothing is reachable.
		// The arrays hold up to 25 waypoints.
		int count = finder.findPath(fromX, fromY, size, target(toX, toY), scene.collisionMaps[0], nearest, xs, ys, 0);
		StringBuilder route = new StringBuilder().append(count);
		for (int i = 0; i < count; ++i) {
			route.append(" ").append(xs[i]).append(",").append(ys[i]);
		}
		return route.toString();
	}

	@Test
	void walkRoutesAroundWalls() {
		// nine steps: south, round the wall's end at y 16, then north-east to the target
		assertEquals("5 10,17 11,16 12,16 12,18 14,20", walk(10, 20, 1, 14, 20, false));
		assertEquals("1 10,26", walk(10, 20, 1, 10, 26, false));
		// a bigger walker clears the wall's end with its whole body
		assertEquals("5 7,19 11,15 12,15 12,19 13,20", walk(7, 20, 2, 13, 20, false));
		// A walker of size s covers y to y + s - 1, and that must stay south of the wall's end at
		// y 17. Size 1 therefore passes at y 16, size 2 at y 15 and size 3 at y 14, as the routes
		// show.
		assertEquals("5 7,17 10,14 12,14 12,19 13,20", walk(7, 20, 3, 13, 20, false));
	}

	@Test
	void unreachableTargetsFailOrEndOnTheNearestTile() {
		// the target tile lies under the 3 by 1 object
		assertEquals("-1", walk(10, 20, 1, 20, 21, false));
		// With nearest set, the route ends at (19, 21), beside the object's west side and level
		// with the target.
		assertEquals("4 10,17 11,16 14,16 19,21", walk(10, 20, 1, 20, 21, true));
		// nothing reachable near a target beyond the search table
		assertEquals("-1", walk(10, 20, 1, 70, 20, true));
		// Start and target are the same tile, so there are no waypoints.
		assertEquals("0", walk(10, 20, 1, 10, 20, false));
	}

	@Test
	void changingALocationMovesItsCollision() {
		int guard = 1075729854;
		// the quarter-turned object is replaced by the same object unturned
		WorldComparator.handleTileObject(scene, 0, 2, 20, 20, BLOCK, 0, 10, -1, guard);
		int[][] flags = scene.collisionMaps[0].flags;
		assertEquals(0x20100, flags[20][20]);
		assertEquals(0x20100, flags[22][20]);
		assertEquals(0, flags[23][20]);
		assertEquals(0, flags[20][21]);
		// a wall taken away frees both sides of its edge
		WorldComparator.handleTileObject(scene, 0, 0, 12, 20, -1, 0, 0, -1, guard);
		assertEquals(0, flags[12][20]);
		assertEquals(0, flags[11][20]);
		// Only the removed wall's tile changes; the wall on the next tile north keeps its flags.
		assertEquals(0x80 | 0x10000, flags[12][21]);
	}
}
