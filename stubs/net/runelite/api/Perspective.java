// Stand-in for the host API's Perspective: projects scene positions onto the canvas and the minimap.
package net.runelite.api;

import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.Shape;

import net.runelite.api.coords.LocalPoint;

public final class Perspective
{
	/**
	 * Sine and cosine of 2048ths of a turn, scaled by 65536.
	 */
	private static final int[] SINE = new int[2048];
	private static final int[] COSINE = new int[2048];

	/**
	 * Local units to a tile, tiles to a scene side, and the nearest depth that is drawn.
	 */
	private static final int TILE_SIZE = 128;
	private static final int SCENE_SIZE = 104;
	private static final int NEAR_DEPTH = 50;

	static
	{
		for (int i = 0; i < 2048; i++)
		{
			SINE[i] = (int) (65536.0D * Math.sin(i * (2.0D * Math.PI / 2048.0D)));
			COSINE[i] = (int) (65536.0D * Math.cos(i * (2.0D * Math.PI / 2048.0D)));
		}
	}

	private Perspective()
	{
	}

	/**
	 * Ground height under a local position, interpolated between the four corners of its tile.
	 * Below plane 3 a tile flagged 2 on plane 1 takes its height from the plane above. Outside
	 * the scene the height is 0.
	 */
	public static int getTileHeight(Client client, LocalPoint point, int plane)
	{
		return tileHeight(client, point.getX(), point.getY(), plane);
	}

	/**
	 * Canvas outline of the model standing on the ground at local (x, y) with height z.
	 */
	public static Shape getClickbox(Client client, Model model, int orientation, int x, int y, int z)
	{
		if (model == null)
		{
			return null;
		}
		return model.getConvexHull(x, y, orientation, z);
	}

	/**
	 * Canvas point of a local position zOffset units above the ground, or null when it is
	 * outside the scene or behind the camera.
	 */
	public static Point localToCanvas(Client client, LocalPoint point, int plane, int zOffset)
	{
		int x = point.getX();
		int y = point.getY();
		if (!inScene(x, y))
		{
			return null;
		}
		return project(client, x, y, tileHeight(client, x, y, plane) - zOffset);
	}

	/**
	 * Canvas outline of the sizeX by sizeY tiles centred on a local position, or null when a
	 * corner cannot be projected.
	 */
	public static Polygon getCanvasTileAreaPoly(Client client, LocalPoint point, int sizeX, int sizeY, int plane, int zOffset)
	{
		int halfX = sizeX * TILE_SIZE / 2;
		int halfY = sizeY * TILE_SIZE / 2;
		int[][] corners = {
			{point.getX() - halfX, point.getY() - halfY},
			{point.getX() + halfX, point.getY() - halfY},
			{point.getX() + halfX, point.getY() + halfY},
			{point.getX() - halfX, point.getY() + halfY},
		};
		Polygon poly = new Polygon();
		for (int[] corner : corners)
		{
			// A corner on the scene's far edge is measured one unit inside, on the last tile.
			int cx = Math.min(corner[0], SCENE_SIZE * TILE_SIZE - 1);
			int cy = Math.min(corner[1], SCENE_SIZE * TILE_SIZE - 1);
			if (!inScene(cx, cy))
			{
				return null;
			}
			Point p = project(client, corner[0], corner[1], tileHeight(client, cx, cy, plane) - zOffset);
			if (p == null)
			{
				return null;
			}
			poly.addPoint(p.getX(), p.getY());
		}
		return poly;
	}

	/**
	 * Where text drawn with the graphics' font is centred over a local position, or null.
	 */
	public static Point getCanvasTextLocation(Client client, Graphics2D graphics, LocalPoint point, String text, int zOffset)
	{
		if (text == null)
		{
			return null;
		}
		Point p = localToCanvas(client, point, client.getPlane(), zOffset);
		if (p == null)
		{
			return null;
		}
		FontMetrics metrics = graphics.getFontMetrics();
		return new Point(p.getX() - metrics.stringWidth(text) / 2, p.getY());
	}

	/**
	 * Minimap point of a local position: 4 pixels to a tile around the player, turned with the
	 * camera yaw. Null while there is no player.
	 */
	public static Point localToMinimap(Client client, LocalPoint point)
	{
		LocalPoint center = client.getLocalPlayerLocation();
		if (center == null)
		{
			return null;
		}
		// No distance limit here: any point gets a minimap position, whereas RuneLite's returns
		// null beyond a set distance from the player.
		int dx = (point.getX() - center.getX()) / 32;
		int dy = (point.getY() - center.getY()) / 32;
		int yaw = client.getCameraYaw() & 2047;
		int sin = SINE[yaw];
		int cos = COSINE[yaw];
		int rx = dy * sin + dx * cos >> 16;
		int ry = dy * cos - dx * sin >> 16;
		Point mid = client.getMinimapCenter();
		return new Point(mid.getX() + rx, mid.getY() - ry);
	}

	private static boolean inScene(int x, int y)
	{
		return x >= 0 && y >= 0 && x < SCENE_SIZE * TILE_SIZE && y < SCENE_SIZE * TILE_SIZE;
	}

	private static int tileHeight(Client client, int x, int y, int plane)
	{
		int sceneX = x >> 7;
		int sceneY = y >> 7;
		if (sceneX < 0 || sceneY < 0 || sceneX >= SCENE_SIZE || sceneY >= SCENE_SIZE)
		{
			return 0;
		}
		if (plane < 3 && (client.getTileSettings()[1][sceneX][sceneY] & 2) == 2)
		{
			plane++;
		}
		int[][] heights = client.getTileHeights()[plane];
		int fx = x & 127;
		int fy = y & 127;
		int south = (128 - fx) * heights[sceneX][sceneY] + fx * heights[sceneX + 1][sceneY] >> 7;
		int north = fx * heights[sceneX + 1][sceneY + 1] + (128 - fx) * heights[sceneX][sceneY + 1] >> 7;
		return (128 - fy) * south + fy * north >> 7;
	}

	/**
	 * Turns the camera-relative position by the yaw, then by the pitch, and divides by the
	 * depth. Null when the point is nearer than NEAR_DEPTH.
	 */
	private static Point project(Client client, int x, int y, int z)
	{
		x -= client.getCameraX();
		y -= client.getCameraY();
		z -= client.getCameraZ();
		int yaw = client.getCameraYaw() & 2047;
		int pitch = client.getCameraPitch() & 2047;
		int turnedX = y * SINE[yaw] + x * COSINE[yaw] >> 16;
		int turnedY = y * COSINE[yaw] - x * SINE[yaw] >> 16;
		int height = z * COSINE[pitch] - turnedY * SINE[pitch] >> 16;
		int depth = z * SINE[pitch] + turnedY * COSINE[pitch] >> 16;
		if (depth < NEAR_DEPTH)
		{
			return null;
		}
		int canvasX = client.getViewportXOffset() + client.getViewportWidth() / 2 + turnedX * client.getScale() / depth;
		int canvasY = client.getViewportYOffset() + client.getViewportHeight() / 2 + height * client.getScale() / depth;
		return new Point(canvasX, canvasY);
	}
}
