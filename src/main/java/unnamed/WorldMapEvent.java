/*
 * Holds a map event's id and two tile positions. Two static helpers sit alongside it: one hands
 * out an OutboundPacket from a shared pool, and the other places a SceneObject that moves between
 * two tiles onto the shared scene cache.
 */
package unnamed;

import net.runelite.rs.api.RSWorldMapEvent;

public class WorldMapEvent implements RSWorldMapEvent {
	
	static final int MAX_ICONS = 7680;

	public int id;

	public TilePosition fromCoord;

	public TilePosition toCoord;

	/**
	 * With an empty pool, returns a fresh packet, or throws if tag is 1024. Otherwise it steps the
	 * shared pooled count back and returns the slot it then points to, so the most recently pooled
	 * packet comes out first.
	 */
	public static OutboundPacket acquirePooled(short tag) {
		try {
			if (OutboundPacket.pooledCount * 1720291611 == 0) {
				if (tag == 1024) {
					throw new IllegalStateException();
				} else {
					return new OutboundPacket();
				}
			} else {
				return OutboundPacket.pool[(OutboundPacket.pooledCount -= 2002608403) * 1720291611];
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "lw.ak(" + ')');
		}
	}

	public WorldMapEvent(int id, TilePosition fromCoord, TilePosition toCoord) {
		// The id is stored scaled by a constant, so the raw field does not equal the constructor
		// argument.
		this.id = id * -481029655;
		this.fromCoord = fromCoord;
		this.toCoord = toCoord;
	}


	/**
	 * Each tile index becomes 128 local units plus 64; for example, tileX 3 gives 448. The start
	 * height is the terrain sample at the start point minus heightOffset, and the end height is
	 * the sample at the end point minus heightOffset2. Both cycle-based values add the scaled
	 * client.cycle, so they are relative to the current frame.
	 */
	static void addIconToMap(int plane, int tileX, int tileY, int endTileX, int endTileY, int colour, int kind, int heightOffset, int heightOffset2, int baseHeight, int heightStep, int width, int depth, int alpha, int extra) {
		try {
			// Tile coordinates converted to local units at the tile centre.
			int startX = 64 + 128 * tileX;
			int startY = 64 + 128 * tileY;
			int endX = 64 + endTileX * 128;
			int endY = 64 + 128 * endTileY;
			SceneObject sceneObject = new SceneObject(kind, plane, startX, startY, SoundSystem.sampleInterpolated(CameraMode.sharedCache, startX, startY, plane, (byte)-35) - heightOffset, baseHeight + client.cycle * -1456841351, -1456841351 * client.cycle + heightStep, width, depth, alpha, colour, heightOffset2);
			sceneObject.moveTo(endX, endY, SoundSystem.sampleInterpolated(CameraMode.sharedCache, endX, endY, plane, (byte)-98) - heightOffset2, baseHeight + -1456841351 * client.cycle, 1751376551);
			CameraMode.sharedCache.objects.add(sceneObject);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "lw.ki(" + ')');
		}
	}

}
