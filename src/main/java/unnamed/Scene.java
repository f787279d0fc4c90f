package unnamed;

import net.runelite.api.WorldView;

/**
 * One loaded scene, the main one or that of a moving entity: its size and base tile, the current
 * plane, the tile heights and settings of each plane, their collision maps and the tile grid the
 * locations go into. Int fields are stored encoded.
 */
public class Scene implements WorldView {
	int tagPrefix;
	int plane;
	int sizeX;
	int sizeY;
	int baseX;
	int baseY;
	int[][][] tileHeights;
	byte[][][] tileSettings;
	CollisionMap[] collisionMaps;
	SceneBuilder sceneGraph;
	int config;

	/**
	 * A scene of four planes of sizeX by sizeY tiles. Heights have one more entry per side, for
	 * the far corners of the last tiles.
	 */
	Scene(int id, int sizeX, int sizeY, int config) {
		this.tagPrefix = id * 2081713413;
		this.sizeX = sizeX * 1251232757;
		this.sizeY = sizeY * -299042555;
		this.config = config;
		this.tileHeights = new int[4][sizeX + 1][sizeY + 1];
		this.tileSettings = new byte[4][sizeX][sizeY];
		this.collisionMaps = new CollisionMap[4];
		for (int plane = 0; plane < 4; plane++) {
			this.collisionMaps[plane] = new CollisionMap(sizeX, sizeY);
		}
		this.sceneGraph = new SceneBuilder(4, sizeX, sizeY, this.tileHeights);
	}
}
