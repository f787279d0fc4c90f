/*
 * Holds a model ready to draw and renders it in software. Each render path turns and places every
 * vertex, project stores the vertex's view and screen position in shared static buffers, and
 * fillProjected records the screen bounds and fills the faces from those buffers. The buffers are
 * static and sized 6500, so only the first 6500 vertices are projected and faces that reach past
 * them are skipped. A render must fill the buffers before fillFaces reads them, and the next
 * model's render overwrites them.
 */
package unnamed;

import java.awt.Rectangle;
import java.util.Arrays;
import java.util.HashMap;

/**
 * A 3D model: its vertex positions, faces (three vertex indices and an HSL colour each) and face
 * textures, the height found by calculateBounds (stored encoded) and the bounding boxes of its
 * parts. The static buffers hold the view and screen position of each vertex after the last
 * projection.
 */
public class ModelBuffer extends Renderable {
	/**
	 * Indexed by vertex, shared by every model, and valid only until the next projection.
	 */
	static int[] vertexScreenX = new int[6500];
	static int[] vertexScreenY = new int[6500];
	static int[] vertexScreenZ = new int[6500];
	static int[] vertexViewX = new int[6500];
	static int[] vertexViewY = new int[6500];
	static int[] vertexViewZ = new int[6500];
	int[] verticesX;
	int[] verticesY;
	int[] verticesZ;
	int[] faceA;
	int[] faceB;
	int[] faceC;
	short[] faceColors;
	short[] faceTextures;
	/**
	 * Kept multiplied by -1778408941 and read back through getHeight.
	 */
	int height;
	HashMap boxes = new HashMap();

	/**
	 * The drawable model of the data, flat shaded: its vertices and faces as they stand.
	 */
	ModelBuffer(ModelData data) {
		// Positions and colours are cloned so this model can change them apart from the data; face
		// indices and textures stay shared with it.
		this.verticesX = data.verticesX.clone();
		this.verticesY = data.verticesY.clone();
		this.verticesZ = data.verticesZ.clone();
		this.faceA = data.faceA;
		this.faceB = data.faceB;
		this.faceC = data.faceC;
		this.faceColors = data.faceColors.clone();
		this.faceTextures = data.faceTextures;
		this.calculateBounds();
	}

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
				// y grows downwards, so the highest point has the most negative y; a model lying
				// wholly at y >= 0 gets height 0.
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
	 * Projects every vertex into the screen buffers: turned by yaw, then roll, moved by (x, y, z),
	 * turned by pitch about the eye (the callers give the offset of a model zoom away at that
	 * pitch, which the turn brings before the eye) and divided by depth around the rasterizer
	 * centre.
	 */
	void render(int orientation, int yaw, int roll, int pitch, int x, int y, int z) {
		this.renderZoomed(orientation, yaw, roll, pitch, x, y, z, Projection.getZoom());
	}

	void renderZoomed(int orientation, int yaw, int roll, int pitch, int x, int y, int z, int zoom) {
		if (null == this.verticesX) {
			return;
		}
		// Vertices beyond the 6500 buffer entries are not projected.
		int count = Math.min(this.verticesX.length, vertexScreenX.length);
		for (int vertex = 0; vertex < count; vertex++) {
			int vx = this.verticesX[vertex];
			int vy = this.verticesY[vertex];
			int vz = this.verticesZ[vertex];
			// Angles are in 2048ths of a turn and wrap through & 2047; orientation 1800 plus yaw
			// 500 is 2300, which wraps to 252.
			int turned = (orientation + yaw) & 2047;
			// A zero angle skips the rotation, which would change nothing.
			if (turned != 0) {
				int sin = SineCosineTables.SIN[turned];
				int cos = SineCosineTables.COS[turned];
				// The shift by 16 brings the product of a coordinate and a table value back to
				// model units.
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
			// The move comes after yaw and roll but before pitch, so pitch turns the model about
			// the eye and not about its own origin.
			vx += x;
			vy += y;
			vz += z;
			if (pitch != 0) {
				int sin = SineCosineTables.SIN[pitch & 2047];
				int cos = SineCosineTables.COS[pitch & 2047];
				int rotated = vy * cos - vz * sin >> 16;
				vz = vy * sin + vz * cos >> 16;
				vy = rotated;
			}
			project(vertex, vx, vy, vz, zoom);
		}
		this.fillProjected(count);
	}

	/**
	 * Keeps a vertex's view position and puts its screen position and depth in the buffers.
	 */
	static void project(int vertex, int vx, int vy, int vz, int zoom) {
		vertexViewX[vertex] = vx;
		vertexViewY[vertex] = vy;
		vertexViewZ[vertex] = vz;
		// Setting the low bit makes depth odd and so never zero, so the division can't fail; vz 0
		// becomes 1, and vz 100 becomes 101.
		int depth = vz | 0x1;
		vertexScreenX[vertex] = Projection.getCenterX() + vx * zoom / depth;
		vertexScreenY[vertex] = Projection.getCenterY() + vy * zoom / depth;
		// Screen z keeps this adjusted depth, which fillFaces tests against the near limit and
		// sorts by.
		vertexScreenZ[vertex] = depth;
	}

	/**
	 * Keeps the screen bounds of the first count vertices just projected and fills the faces.
	 */
	void fillProjected(int count) {
		int minX = Integer.MAX_VALUE;
		int minY = Integer.MAX_VALUE;
		int maxX = Integer.MIN_VALUE;
		int maxY = Integer.MIN_VALUE;
		for (int vertex = 0; vertex < count; vertex++) {
			minX = Math.min(minX, vertexScreenX[vertex]);
			minY = Math.min(minY, vertexScreenY[vertex]);
			maxX = Math.max(maxX, vertexScreenX[vertex]);
			maxY = Math.max(maxY, vertexScreenY[vertex]);
		}
		// With no vertices the minimum stays above the maximum, so the bounds become null.
		this.cachedBounds = minX > maxX ? null : new Rectangle(minX, minY, maxX - minX, maxY - minY);
		this.fillFaces();
	}

	/**
	 * Fills the faces just projected into the vertex buffers, each in its colour through the
	 * palette: far faces first, faces behind the camera and faces turned away skipped.
	 */
	void fillFaces() {
		int faces = this.faceA.length;
		long[] order = new long[faces];
		int count = 0;
		for (int face = 0; face < faces; face++) {
			int a = this.faceA[face];
			int b = this.faceB[face];
			int c = this.faceC[face];
			// A face that uses a vertex past the buffers has no projection and is skipped.
			if (Math.max(a, Math.max(b, c)) >= vertexScreenX.length) {
				continue;
			}
			int near = TileRendererBase.NEAR_DEPTH;
			// A face with any vertex nearer than NEAR_DEPTH, including one behind the camera, is
			// dropped whole and is not clipped.
			if (vertexScreenZ[a] < near || vertexScreenZ[b] < near || vertexScreenZ[c] < near) {
				continue;
			}
			// Twice the signed screen area, computed in long so it cannot overflow; zero or below
			// means the face is edge-on or turned away.
			long turn = (long) (vertexScreenX[b] - vertexScreenX[a]) * (vertexScreenY[c] - vertexScreenY[a])
					- (long) (vertexScreenY[b] - vertexScreenY[a]) * (vertexScreenX[c] - vertexScreenX[a]);
			if (turn <= 0) {
				continue;
			}
			long depth = vertexScreenZ[a] + vertexScreenZ[b] + vertexScreenZ[c];
			// The sort key puts the negated depth sum in the high bits and the face index in the
			// low 32, so ascending order draws the largest depth first, and equal depths go by
			// index.
			order[count++] = -depth << 32 | face;
		}
		Arrays.sort(order, 0, count);
		for (int i = 0; i < count; i++) {
			int face = (int) order[i];
			int a = this.faceA[face];
			int b = this.faceB[face];
			int c = this.faceC[face];
			// & 0xffff reads the colour as unsigned, so stored colours above 32767 index 32768 and
			// up instead of going negative.
			int color = Projection.colorPalette[this.faceColors[face] & 0xffff];
			TileRendererBase.fillTriangle(vertexScreenX[a], vertexScreenY[a], vertexScreenX[b], vertexScreenY[b],
					vertexScreenX[c], vertexScreenY[c], color);
		}
	}

	/**
	 * Projects the model turned by orientation and placed at world (x, y, z) through the view
	 * transform, each vertex taken to the camera's coordinates, and fills its faces.
	 */
	@Override
	void draw(int orientation, Matrix4 transform, int x, int y, int z, long tag) {
		if (null == this.verticesX) {
			return;
		}
		float[] view = new float[3];
		int sin = SineCosineTables.SIN[orientation & 2047];
		int cos = SineCosineTables.COS[orientation & 2047];
		int count = Math.min(this.verticesX.length, vertexScreenX.length);
		for (int vertex = 0; vertex < count; vertex++) {
			int vx = this.verticesX[vertex];
			int vz = this.verticesZ[vertex];
			// Each vertex is turned by orientation about the y axis and offset by (x, y, z) before
			// transformPoint takes it into camera space.
			transform.transformPoint(x + (vz * sin + vx * cos >> 16), y + this.verticesY[vertex], z + (vz * cos - vx * sin >> 16), view, -182912809);
			// The camera coordinates are truncated to ints before the perspective division.
			project(vertex, (int) view[0], (int) view[1], (int) view[2], Projection.getZoom());
		}
		this.fillProjected(count);
	}
}
