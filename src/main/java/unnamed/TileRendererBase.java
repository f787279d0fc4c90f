/*
 * Abstract scene renderer. Subclasses implement the tile, model and layer hooks, and the concrete
 * methods here turn points already projected into view space into screen output. drawTile divides
 * a tile's four corners by depth and splits the quad into two triangles, which fillTriangle fills
 * row by row. drawModel reduces the static projected-vertex buffers on ModelBuffer to a bounding
 * rectangle, so its result means something only right after that same model's vertices were
 * projected.
 */
package unnamed;

/**
 * The drawing side of a scene renderer: the subclass projects tile corners and model vertices into
 * view space, and these methods put them on screen through the 2D drawing target.
 */
public abstract class TileRendererBase {
	/**
	 * Corners nearer than this depth are behind the camera, and their tile is not drawn.
	 */
	static final int NEAR_DEPTH = 50;

	abstract void renderFlat(Renderable renderable, int orientation, int x, int y, int z, long tag);

	abstract void renderShape(SceneBuilder scene, SceneBuilder.Tile tile, int plane, int tileX, int tileZ);

	abstract void renderTile(SceneBuilder scene, SceneBuilder.Tile tile, int plane, int tileX, int tileZ, byte check);

	abstract void projectVertices(SceneBuilder scene, ModelBuffer model, int tileX, int tileZ, byte check);

	abstract void renderTileWire(SceneBuilder scene, SceneBuilder.Tile tile, int plane, int tileX, int tileZ);

	abstract void renderLayerAlpha(Renderable renderable, int orientation, int x, int y, int z, long tag);

	abstract void renderLayerBeta(Renderable renderable, int orientation, int x, int y, int z, long tag);

	abstract void projectModel(SceneBuilder scene, ModelBuffer model, int tileX, int tileZ);

	abstract void renderTileShade(SceneBuilder scene, SceneBuilder.Tile tile, int plane, int tileX, int tileZ);

	abstract void renderLayerGamma(Renderable renderable, int orientation, int x, int y, int z, long tag);

	abstract void renderTileOverlay(SceneBuilder scene, SceneBuilder.Tile tile, int plane, int tileX, int tileZ);

	/**
	 * Draws a tile from its four corners in view space (south-west, south-east, north-east,
	 * north-west) as two triangles in its colour: the overlay's where it has one, else the
	 * underlay's. Nothing is drawn when a corner lies behind the camera.
	 */
	void drawTile(SceneBuilder scene, SceneBuilder.Tile tile, int tileX, int tileZ, int swX, int seX, int neX, int nwX, int swY, int seY, int neY, int nwY, int swZ, int seZ, int neZ, int nwZ, int guard) {
		// The whole tile is dropped when any corner is too near. This also keeps every depth used
		// in the divisions below at 50 or more, so none of them divides by zero or a negative.
		if (null == tile || swZ < NEAR_DEPTH || seZ < NEAR_DEPTH || neZ < NEAR_DEPTH || nwZ < NEAR_DEPTH) {
			return;
		}
		// An overlay colour of 0 counts as no overlay, so such a tile takes the underlay colour.
		int color = tile.overlayRgb != 0 ? tile.overlayRgb : tile.underlayRgb;
		int zoom = Projection.getZoom();
		int centerX = Projection.getCenterX();
		int centerY = Projection.getCenterY();
		// Divides by depth to get screen positions. For example, zoom 512, x 200 and depth 1000
		// give 102 pixels right of centre; integer division truncates toward zero.
		int sx = centerX + swX * zoom / swZ;
		int sy = centerY + swY * zoom / swZ;
		int ex = centerX + seX * zoom / seZ;
		int ey = centerY + seY * zoom / seZ;
		int nx = centerX + neX * zoom / neZ;
		int ny = centerY + neY * zoom / neZ;
		int wx = centerX + nwX * zoom / nwZ;
		int wy = centerY + nwY * zoom / nwZ;
		// The quad is split along the south-west to north-east diagonal into (sw, se, ne) and (sw,
		// ne, nw).
		fillTriangle(sx, sy, ex, ey, nx, ny, color);
		fillTriangle(sx, sy, nx, ny, wx, wy, color);
	}

	/**
	 * Keeps the screen bounds of a model whose vertices were just projected into the vertex
	 * buffers, for picking.
	 */
	void drawModel(SceneBuilder scene, ModelBuffer model, int tileX, int tileZ, byte check) {
		int minX = Integer.MAX_VALUE;
		int minY = Integer.MAX_VALUE;
		int maxX = Integer.MIN_VALUE;
		int maxY = Integer.MIN_VALUE;
		// Reads the static screen buffers at the same indices as this model's vertices, so they
		// must hold this model's projection.
		for (int vertex = 0; vertex < model.verticesX.length; vertex++) {
			minX = Math.min(minX, ModelBuffer.vertexScreenX[vertex]);
			minY = Math.min(minY, ModelBuffer.vertexScreenY[vertex]);
			maxX = Math.max(maxX, ModelBuffer.vertexScreenX[vertex]);
			maxY = Math.max(maxY, ModelBuffer.vertexScreenY[vertex]);
		}
		// minX > maxX only when the model has no vertices, and then the bounds are null. Width and
		// height are max minus min, so a single vertex gives a 0 by 0 rectangle.
		model.cachedBounds = minX > maxX ? null : new java.awt.Rectangle(minX, minY, maxX - minX, maxY - minY);
	}

	/**
	 * Fills a screen triangle in one colour, row by row, within the drawing target's clip. The
	 * points are given from the clip's corner, as RasterClip keeps the projection's centre.
	 */
	static void fillTriangle(int x0, int y0, int x1, int y1, int x2, int y2, int color) {
		x0 += Rasterizer.clipLeft;
		x1 += Rasterizer.clipLeft;
		x2 += Rasterizer.clipLeft;
		y0 += Rasterizer.clipTop;
		y1 += Rasterizer.clipTop;
		y2 += Rasterizer.clipTop;
		// Only rows inside both the triangle and the clip are scanned. clipBottom is exclusive,
		// hence the - 1.
		int top = Math.max(Math.min(y0, Math.min(y1, y2)), Rasterizer.clipTop);
		int bottom = Math.min(Math.max(y0, Math.max(y1, y2)), Rasterizer.clipBottom - 1);
		for (int y = top; y <= bottom; y++) {
			int left = Integer.MAX_VALUE;
			int right = Integer.MIN_VALUE;
			int[][] edges = {{x0, y0, x1, y1}, {x1, y1, x2, y2}, {x2, y2, x0, y0}};
			for (int[] edge : edges) {
				int ay = edge[1];
				int by = edge[3];
				// Horizontal edges are skipped. The other two edges still give the row's ends, and
				// the skip avoids a division by zero below.
				if (ay == by || y < Math.min(ay, by) || y > Math.max(ay, by)) {
					continue;
				}
				// Interpolates linearly along the edge: edge (0,0)-(10,10) at row 4 gives x 4.
				// Integer division truncates, so an end may land a pixel inward.
				int x = edge[0] + (edge[2] - edge[0]) * (y - ay) / (by - ay);
				left = Math.min(left, x);
				right = Math.max(right, x);
			}
			// A span of right - left + 1 pixels is filled, so both end columns are inclusive. A
			// row that no edge reaches is left alone.
			if (left <= right) {
				Rasterizer.fillRectangle(left, y, right - left + 1, 1, color);
			}
		}
	}
}
