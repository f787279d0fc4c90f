package unnamed;

import java.awt.Rectangle;
import java.util.HashMap;

/**
 * A 3D model: its vertex positions and face textures, the height found by calculateBounds (stored
 * encoded) and the bounding boxes of its parts. The static buffers hold the view and screen
 * position of each vertex after the last projection.
 */
public class ModelBuffer extends Renderable {
	static int[] vertexScreenX = new int[6500];
	static int[] vertexScreenY = new int[6500];
	static int[] vertexScreenZ = new int[6500];
	static int[] vertexViewX = new int[6500];
	static int[] vertexViewY = new int[6500];
	static int[] vertexViewZ = new int[6500];
	int[] verticesX;
	int[] verticesY;
	int[] verticesZ;
	short[] faceTextures;
	int height;
	HashMap boxes = new HashMap();

	@Override
	ModelBuffer getModelBuffer() {
		return this;
	}

	/**
	 * Sets height to the highest point above the model's origin; y grows downwards.
	 */
	void calculateBounds() {
		int top = 0;
		if (null != this.verticesY) {
			for (int vertex = 0; vertex < this.verticesY.length; vertex++) {
				if (-this.verticesY[vertex] > top) {
					top = -this.verticesY[vertex];
				}
			}
		}
		this.height = top * -1778408941;
	}

	int getHeight() {
		return this.height * 2009823259;
	}

	/**
	 * Projects every vertex into the screen buffers: turned by yaw, then pitch and roll, moved by
	 * (x, y, z) and divided by depth around the rasterizer centre.
	 */
	void render(int orientation, int yaw, int roll, int pitch, int x, int y, int z) {
		this.renderZoomed(orientation, yaw, roll, pitch, x, y, z, Projection.getZoom());
	}

	void renderZoomed(int orientation, int yaw, int roll, int pitch, int x, int y, int z, int zoom) {
		if (null == this.verticesX) {
			return;
		}
		int minX = Integer.MAX_VALUE;
		int minY = Integer.MAX_VALUE;
		int maxX = Integer.MIN_VALUE;
		int maxY = Integer.MIN_VALUE;
		for (int vertex = 0; vertex < this.verticesX.length && vertex < vertexScreenX.length; vertex++) {
			int vx = this.verticesX[vertex];
			int vy = this.verticesY[vertex];
			int vz = this.verticesZ[vertex];
			int turned = (orientation + yaw) & 2047;
			if (turned != 0) {
				int sin = SineCosineTables.SIN[turned];
				int cos = SineCosineTables.COS[turned];
				int rotated = vz * sin + vx * cos >> 16;
				vz = vz * cos - vx * sin >> 16;
				vx = rotated;
			}
			if (roll != 0) {
				int sin = SineCosineTables.SIN[roll & 2047];
				int cos = SineCosineTables.COS[roll & 2047];
				int rotated = vy * sin + vx * cos >> 16;
				vy = vy * cos - vx * sin >> 16;
				vx = rotated;
			}
			if (pitch != 0) {
				int sin = SineCosineTables.SIN[pitch & 2047];
				int cos = SineCosineTables.COS[pitch & 2047];
				int rotated = vy * cos - vz * sin >> 16;
				vz = vy * sin + vz * cos >> 16;
				vy = rotated;
			}
			vx += x;
			vy += y;
			vz += z;
			vertexViewX[vertex] = vx;
			vertexViewY[vertex] = vy;
			vertexViewZ[vertex] = vz;
			int depth = vz | 0x1;
			vertexScreenX[vertex] = Projection.getCenterX() + vx * zoom / depth;
			vertexScreenY[vertex] = Projection.getCenterY() + vy * zoom / depth;
			vertexScreenZ[vertex] = depth;
			minX = Math.min(minX, vertexScreenX[vertex]);
			minY = Math.min(minY, vertexScreenY[vertex]);
			maxX = Math.max(maxX, vertexScreenX[vertex]);
			maxY = Math.max(maxY, vertexScreenY[vertex]);
		}
		this.cachedBounds = minX > maxX ? null : new Rectangle(minX, minY, maxX - minX, maxY - minY);
	}

	/**
	 * Projects the model placed at world (x, y, z) through the view transform.
	 */
	@Override
	void draw(int orientation, Matrix4 transform, int x, int y, int z, long tag) {
		if (null == this.verticesX) {
			return;
		}
		float[] view = new float[3];
		transform.transformPoint(x, y, z, view, -182912809);
		this.renderZoomed(orientation, 0, 0, 0, (int) view[0], (int) view[1], (int) view[2], Projection.getZoom());
	}
}
