/*
 * Rebuilds a location's model on every draw from its definition. Transforms are resolved to the
 * shown variant first, and the model is placed on the mean height of its footprint's corners. When
 * no model comes back, the renderable it replaced is asked instead.
 */
package unnamed;

/**
 * A location whose model is built each time it is drawn, because it animates or changes with
 * its transforms. It keeps where it stands so the model can be rebuilt on the scene's heights;
 * no animation is played here.
 */
public class LocModel extends Renderable {
	Scene scene;
	int id;
	int type;
	int orientation;
	int plane;
	int x;
	int y;
	/**
	 * The renderable this one replaced, asked for its model whenever none can be built.
	 */
	Renderable previous;

	LocModel(Scene scene, int id, int type, int orientation, int plane, int x, int y, int animationId, boolean randomStart, Renderable previous) {
		this.scene = scene;
		this.id = id;
		this.type = type;
		this.orientation = orientation;
		this.plane = plane;
		this.x = x;
		this.y = y;
		this.previous = previous;
	}

	/**
	 * Builds the model of the location as it currently shows, standing on the mean height of its
	 * footprint's corners; the renderable it replaced stands in while there is none.
	 */
	@Override
	ModelBuffer getModelBuffer() {
		LocationDef definition = HitSplatDefinition.loadSequence(this.id, -963396313);
		// resolveVariant can return null, for example when the first transform is -1; the next
		// check turns that into no model.
		if (null != definition.transforms) {
			definition = definition.resolveVariant(-1);
		}
		if (null == definition) {
			return null;
		}
		int sizeX;
		int sizeY;
		// Orientations 1 and 3 are quarter turns, so the footprint's sides swap.
		if (this.orientation == 1 || this.orientation == 3) {
			sizeX = definition.sizeY * -671951401;
			sizeY = definition.sizeX * 2084895069;
		} else {
			sizeX = definition.sizeX * 2084895069;
			sizeY = definition.sizeY * -671951401;
		}
		int[][] heights = this.scene.tileHeights[this.plane];
		// For sizeX 1 the corners are x and x + 1, for 2 both are x + 1, and for 3 they are x + 1
		// and x + 2.
		int startX = this.x + (sizeX >> 1);
		int endX = this.x + (sizeX + 1 >> 1);
		int startY = this.y + (sizeY >> 1);
		int endY = this.y + (sizeY + 1 >> 1);
		// A footprint that reaches the far edge of the height grid falls back to the corners of
		// the location's own tile.
		if (endX >= heights.length || endY >= heights[0].length) {
			startX = endX = this.x;
			startY = endY = this.y;
		}
		// The sum of the four corner heights, shifted right by 2, is their mean.
		int height = heights[startX][startY] + heights[endX][startY] + heights[startX][endY] + heights[endX][endY] >> 2;
		// A tile is 128 units and sizeX << 6 adds half the footprint, so x 10 with sizeX 2 gives
		// 1280 + 128 = 1408, the footprint's centre.
		int worldX = (this.x << 7) + (sizeX << 6);
		int worldY = (this.y << 7) + (sizeY << 6);
		Renderable built = definition.getModel(this.type, this.orientation, heights, worldX, height, worldY, -1596647401);
		// getModel returns null when no model is loaded yet, and that fails this test.
		if (built instanceof ModelBuffer) {
			return (ModelBuffer) built;
		}
		return null == this.previous ? null : this.previous.getModelBuffer();
	}
}
