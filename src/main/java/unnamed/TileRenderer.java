/*
 * Turns scene geometry into input for drawTile and drawModel, using the lighting matrix as the
 * transform. Tile methods read the four corner heights of one 128-unit tile on a plane, transform
 * each corner, and pass the twelve resulting coordinates on. Model methods transform every vertex,
 * project it to the screen with the Projection centre and zoom, then draw the model. Renderable
 * methods hand the matrix to the renderable's own draw. The normals buffer is shared scratch space
 * that every transformPoint call overwrites, so each result is copied out before the next call.
 */
package unnamed;

public class TileRenderer extends TileRendererBase
{
	static byte[][][] overlays;
	/**
	 * Set once by the constructor; every point is transformed with it and every renderable is
	 * drawn with it.
	 */
	Matrix4 lighting;
	public static final int BLOCK_SIZE = 64;
	public static int count;
	/**
	 * Output buffer for transformPoint, holding x, y, z at indexes 0, 1, 2.
	 */
	float[] normals = new float[3];

	/**
	 * Passes straight to the renderable; failures are rethrown wrapped.
	 */
	@Override
	void renderFlat(Renderable renderable, int orientation, int x, int y, int z, long tag)
	{
		try
		{
			renderable.draw(orientation, lighting, x, y, z, tag);
		}
		catch (RuntimeException e)
		{
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("jk.ak(").append(')').toString());
		}
	}

	/**
	 * Tile corners sit 128 units apart: tileX 3 and tileZ 5 span x 384 to 512 and z 640 to 768.
	 * Heights are read at tileX + 1 and tileZ + 1, so the height arrays need one more row and
	 * column than there are tiles.
	 */
	@Override
	void renderShape(SceneBuilder scene, SceneBuilder.Tile cache,
					  int plane, int tileX, int tileZ)
	{
		int x0;
		int startX = x0 = tileX << 7;
		int z0;
		int startZ = z0 = tileZ << 7;
		int x1;
		int endX = x1 = startX + 128;
		int z1;
		int endZ = z1 = startZ + 128;
		int heightSw = scene.tileHeights[plane][tileX][tileZ];
		int heightSe = scene.tileHeights[plane][tileX + 1][tileZ];
		int heightNe = scene.tileHeights[plane][tileX + 1][tileZ + 1];
		int heightNw = scene.tileHeights[plane][tileX][tileZ + 1];
		// the depth of every corner is made odd so it is never zero when dividing
		this.lighting.transformPoint(startX, heightSw, startZ, this.normals, -372006547);
		int swX = (int) this.normals[0];
		int swY = (int) this.normals[1];
		int swZ = (int) this.normals[2] | 0x1;
		this.lighting.transformPoint(endX, heightSe, z0, this.normals, -1932714998);
		int seX = (int) this.normals[0];
		int seY = (int) this.normals[1];
		int seZ = (int) this.normals[2] | 0x1;
		this.lighting.transformPoint(x1, heightNe, endZ, this.normals, -867435564);
		int neX = (int) this.normals[0];
		int neY = (int) this.normals[1];
		int neZ = (int) this.normals[2] | 0x1;
		// The north-west corner is read straight from the buffer in the drawTile arguments, so no
		// transformPoint call may come between these two statements.
		this.lighting.transformPoint(x0, heightNw, z1, this.normals, -1088750728);
		// Arguments are ordered as all x values, then all y values, then all z values, each in
		// south-west, south-east, north-east, north-west order.
		drawTile(scene, cache, tileX, tileZ, swX, seX, neX, (int) this.normals[0],
				swY, seY, neY, (int) this.normals[1], swZ, seZ, neZ,
				(int) this.normals[2] | 0x1, -865769177);
	}

	/**
	 * Same corner transform as renderShape; failures are rethrown wrapped.
	 */
	@Override
	void renderTile(SceneBuilder scene, SceneBuilder.Tile cache, int plane, int tileX, int tileZ, byte check)
	{
		try
		{
			int x0;
			int startX = x0 = tileX << 7;
			int z0;
			int startZ = z0 = tileZ << 7;
			int x1;
			int endX = x1 = startX + 128;
			int z1;
			int endZ = z1 = startZ + 128;
			int heightSw = scene.tileHeights[plane][tileX][tileZ];
			int heightSe = scene.tileHeights[plane][tileX + 1][tileZ];
			int heightNe = scene.tileHeights[plane][tileX + 1][tileZ + 1];
			int heightNw = scene.tileHeights[plane][tileX][tileZ + 1];
			this.lighting.transformPoint(startX, heightSw, startZ, this.normals, -549124523);
			int swX = (int) this.normals[0];
			int swY = (int) this.normals[1];
			int swZ = (int) this.normals[2] | 0x1;
			this.lighting.transformPoint(endX, heightSe, z0, this.normals, -675485588);
			int seX = (int) this.normals[0];
			int seY = (int) this.normals[1];
			int seZ = (int) this.normals[2] | 0x1;
			this.lighting.transformPoint(x1, heightNe, endZ, this.normals, -1079359274);
			int neX = (int) this.normals[0];
			int neY = (int) this.normals[1];
			int neZ = (int) this.normals[2] | 0x1;
			this.lighting.transformPoint(x0, heightNw, z1, this.normals, -1304141259);
			drawTile(scene, cache, tileX, tileZ, swX, seX, neX, (int) this.normals[0],
					swY, seY, neY, (int) this.normals[1], swZ, seZ, neZ,
					(int) this.normals[2] | 0x1, 746956062);
		}
		catch (RuntimeException e)
		{
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("jk.al(").append(')').toString());
		}
	}

	/**
	 * Same projection as projectModel, except that a check of 8 throws and failures are rethrown
	 * wrapped.
	 */
	@Override
	void projectVertices(SceneBuilder scene, ModelBuffer model,
						  int tileX, int tileZ, byte check)
	{
		try
		{
			int length = model.verticesX.length;
			for (int vertex = 0; vertex < length; vertex++)
			{
				if (check == 8)
				{
					throw new IllegalStateException();
				}
				int x = model.verticesX[vertex];
				int y = model.verticesY[vertex];
				int z = model.verticesZ[vertex];
				this.lighting.transformPoint(x, y, z, this.normals, -182912809);
				int viewX = (int) this.normals[0];
				int viewY = (int) this.normals[1];
				int viewZ = (int) this.normals[2];
				if (null != model.faceTextures)
				{
					if (check == 8)
					{
						throw new IllegalStateException();
					}
					ModelBuffer.vertexViewX[vertex] = viewX;
					ModelBuffer.vertexViewY[vertex] = viewY;
					ModelBuffer.vertexViewZ[vertex] = viewZ;
				}
				// An odd depth cannot be zero, so both divisions below are defined.
				int depth = viewZ | 0x1;
				ModelBuffer.vertexScreenX[vertex] = Projection.getCenterX() + (viewX
						* Projection.getZoom()) / depth;
				ModelBuffer.vertexScreenY[vertex] = Projection.getCenterY() + (viewY
						* Projection.getZoom()) / depth;
				ModelBuffer.vertexScreenZ[vertex] = ImageEntry.computeDepth(depth, (byte) 52);
			}
			drawModel(scene, model, tileX, tileZ, (byte) 65);
		}
		catch (RuntimeException e)
		{
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("jk.aj(").append(')').toString());
		}
	}

	/**
	 * Same corner transform and drawTile call as renderShape.
	 */
	@Override
	void renderTileWire(SceneBuilder scene, SceneBuilder.Tile cache,
						 int plane, int tileX, int tileZ)
	{
		int x0;
		int startX = x0 = tileX << 7;
		int z0;
		int startZ = z0 = tileZ << 7;
		int x1;
		int endX = x1 = startX + 128;
		int z1;
		int endZ = z1 = startZ + 128;
		int heightSw = scene.tileHeights[plane][tileX][tileZ];
		int heightSe = scene.tileHeights[plane][tileX + 1][tileZ];
		int heightNe = scene.tileHeights[plane][tileX + 1][tileZ + 1];
		int heightNw = scene.tileHeights[plane][tileX][tileZ + 1];
		this.lighting.transformPoint(startX, heightSw, startZ, this.normals, -970915718);
		int swX = (int) this.normals[0];
		int swY = (int) this.normals[1];
		int swZ = (int) this.normals[2] | 0x1;
		this.lighting.transformPoint(endX, heightSe, z0, this.normals, -1147656969);
		int seX = (int) this.normals[0];
		int seY = (int) this.normals[1];
		int seZ = (int) this.normals[2] | 0x1;
		this.lighting.transformPoint(x1, heightNe, endZ, this.normals, 81500010);
		int neX = (int) this.normals[0];
		int neY = (int) this.normals[1];
		int neZ = (int) this.normals[2] | 0x1;
		this.lighting.transformPoint(x0, heightNw, z1, this.normals, -1310431634);
		drawTile(scene, cache, tileX, tileZ, swX, seX, neX, (int) this.normals[0],
				swY, seY, neY, (int) this.normals[1], swZ, seZ, neZ,
				(int) this.normals[2] | 0x1, 2024003014);
	}

	/**
	 * Identical to renderLayerBeta and renderLayerGamma: the renderable draws itself with the
	 * shared matrix.
	 */
	@Override
	void renderLayerAlpha(Renderable renderable, int orientation, int x, int y,
						   int z, long tag)
	{
		renderable.draw(orientation, this.lighting, x, y, z, tag);
	}

	@Override
	void renderLayerBeta(Renderable renderable, int orientation, int x, int y,
						  int z, long tag)
	{
		renderable.draw(orientation, this.lighting, x, y, z, tag);
	}

	/**
	 * Writes the static ModelBuffer arrays, which must hold at least as many entries as this model
	 * has vertices and keep only the latest model's values, then draws. Example: viewX 100, viewZ
	 * 256 and zoom 512 give depth 257 and a screen x of the centre plus 51200 / 257 = 199.
	 */
	@Override
	void projectModel(SceneBuilder scene, ModelBuffer model, int tileX,
					   int tileZ)
	{
		int length = model.verticesX.length;
		for (int vertex = 0; vertex < length; vertex++)
		{
			int x = model.verticesX[vertex];
			int y = model.verticesY[vertex];
			int z = model.verticesZ[vertex];
			this.lighting.transformPoint(x, y, z, this.normals, -326992777);
			int viewX = (int) this.normals[0];
			int viewY = (int) this.normals[1];
			int viewZ = (int) this.normals[2];
			// View-space coordinates are stored only for textured models; otherwise these arrays
			// keep whatever an earlier model left in them.
			if (null != model.faceTextures)
			{
				ModelBuffer.vertexViewX[vertex] = viewX;
				ModelBuffer.vertexViewY[vertex] = viewY;
				ModelBuffer.vertexViewZ[vertex] = viewZ;
			}
			int depth = viewZ | 0x1;
			ModelBuffer.vertexScreenX[vertex] = Projection.getCenterX() + (viewX
					* Projection.getZoom()) / depth;
			ModelBuffer.vertexScreenY[vertex] = Projection.getCenterY() + (viewY
					* Projection.getZoom()) / depth;
			ModelBuffer.vertexScreenZ[vertex] = ImageEntry.computeDepth(depth, (byte) 69);
		}
		// Runs only after every vertex has been projected, since the draw reads the arrays filled
		// above.
		drawModel(scene, model, tileX, tileZ, (byte) 93);
	}

	/**
	 * Same corner transform and drawTile call as renderShape.
	 */
	@Override
	void renderTileShade(SceneBuilder scene, SceneBuilder.Tile cache,
						  int plane, int tileX, int tileZ)
	{
		int x0;
		int startX = x0 = tileX << 7;
		int z0;
		int startZ = z0 = tileZ << 7;
		int x1;
		int endX = x1 = startX + 128;
		int z1;
		int endZ = z1 = startZ + 128;
		int heightSw = scene.tileHeights[plane][tileX][tileZ];
		int heightSe = scene.tileHeights[plane][tileX + 1][tileZ];
		int heightNe = scene.tileHeights[plane][tileX + 1][tileZ + 1];
		int heightNw = scene.tileHeights[plane][tileX][tileZ + 1];
		this.lighting.transformPoint(startX, heightSw, startZ, this.normals, -474577185);
		int swX = (int) this.normals[0];
		int swY = (int) this.normals[1];
		int swZ = (int) this.normals[2] | 0x1;
		this.lighting.transformPoint(endX, heightSe, z0, this.normals, -2017835767);
		int seX = (int) this.normals[0];
		int seY = (int) this.normals[1];
		int seZ = (int) this.normals[2] | 0x1;
		this.lighting.transformPoint(x1, heightNe, endZ, this.normals, -1404087282);
		int neX = (int) this.normals[0];
		int neY = (int) this.normals[1];
		int neZ = (int) this.normals[2] | 0x1;
		this.lighting.transformPoint(x0, heightNw, z1, this.normals, -456643045);
		drawTile(scene, cache, tileX, tileZ, swX, seX, neX, (int) this.normals[0],
				swY, seY, neY, (int) this.normals[1], swZ, seZ, neZ,
				(int) this.normals[2] | 0x1, -688526882);
	}

	/**
	 * The matrix is kept by reference, so later changes to it affect every following transform and
	 * draw.
	 */
	TileRenderer(Matrix4 lighting)
	{
		this.lighting = lighting;
	}

	@Override
	void renderLayerGamma(Renderable renderable, int orientation, int x, int y,
						   int z, long tag)
	{
		renderable.draw(orientation, this.lighting, x, y, z, tag);
	}

	/**
	 * Same corner transform and drawTile call as renderShape.
	 */
	@Override
	void renderTileOverlay(SceneBuilder scene, SceneBuilder.Tile cache,
							int plane, int tileX, int tileZ)
	{
		int x0;
		int startX = x0 = tileX << 7;
		int z0;
		int startZ = z0 = tileZ << 7;
		int x1;
		int endX = x1 = startX + 128;
		int z1;
		int endZ = z1 = startZ + 128;
		int heightSw = scene.tileHeights[plane][tileX][tileZ];
		int heightSe = scene.tileHeights[plane][tileX + 1][tileZ];
		int heightNe = scene.tileHeights[plane][tileX + 1][tileZ + 1];
		int heightNw = scene.tileHeights[plane][tileX][tileZ + 1];
		this.lighting.transformPoint(startX, heightSw, startZ, this.normals, -418744722);
		int swX = (int) this.normals[0];
		int swY = (int) this.normals[1];
		int swZ = (int) this.normals[2] | 0x1;
		this.lighting.transformPoint(endX, heightSe, z0, this.normals, -1520200500);
		int seX = (int) this.normals[0];
		int seY = (int) this.normals[1];
		int seZ = (int) this.normals[2] | 0x1;
		this.lighting.transformPoint(x1, heightNe, endZ, this.normals, -851779370);
		int neX = (int) this.normals[0];
		int neY = (int) this.normals[1];
		int neZ = (int) this.normals[2] | 0x1;
		this.lighting.transformPoint(x0, heightNw, z1, this.normals, -1258462770);
		drawTile(scene, cache, tileX, tileZ, swX, seX, neX, (int) this.normals[0],
				swY, seY, neY, (int) this.normals[1], swZ, seZ, neZ,
				(int) this.normals[2] | 0x1, -1681585457);
	}
}
