/*
 * Draws a world map view. init reads the areas from the archive's BASE group, selectArea picks one
 * area on first use, regions() builds that area's MapRegion objects once its data is present, and
 * draw renders them in three passes. The mouse methods change the shared fields: renderWidget
 * changes zoom and clears the hover, renderWidgetAt sets the hovered tile, and renderFrame drags
 * the centre. draw and drawOverview read those fields. currentArea and regions are caches that
 * reset nulls, so the next draw rebuilds them.
 */
package unnamed;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Holds the private chat mode last chosen (current); instances are the world map view that
 * Point2.renderTable keeps.
 */
public class MusicPlayer {
	static PrivateChatMode current;
	// the font the view writes with, and the world map's areas by internal name; the world map's
	// archives (areas, the regions' tiles, their colours), the map scene sprites and the labels'
	// fonts; the current area's regions by region x << 8 | y, null until its data has loaded
	Model2 font;
	HashMap<String, WorldMapArea> areas;
	Archive2 mapArchive;
	Archive2 geographyArchive;
	Archive2 groundArchive;
	CacheEntry2[] mapSceneSprites;
	HashMap labelFonts;
	HashMap<Integer, MapRegion> regions;
	// the area shown (the one the local player is in when the map is first drawn), the tile at
	// the view's centre and the pixels a tile takes; a drag in progress keeps where it started on
	// screen and the centre then; hoverX, hoverY is the tile under the mouse, -1 when none
	WorldMapArea currentArea;
	int centerX;
	int centerY;
	/**
	 * Starts at 4. renderWidget keeps it within 1 to 16, and draw, renderWidgetAt and renderFrame
	 * divide by it, so it must never be 0.
	 */
	int zoom = 4;
	boolean dragging;
	int dragStartX;
	int dragStartY;
	int dragCenterX;
	int dragCenterY;
	int hoverX = -1;
	int hoverY = -1;

	MusicPlayer() {
	}

	/**
	 * Keeps the font, the archives and sprites, loads the labels' fonts and reads the map's areas,
	 * one a file of the BASE group.
	 */
	void init(Archive2 mapArchive, Archive2 geographyArchive, Archive2 groundArchive, Model2 font, HashMap fonts, CacheEntry2[] mapSceneSprites, int guard) {
		this.font = font;
		this.mapArchive = mapArchive;
		this.geographyArchive = geographyArchive;
		this.groundArchive = groundArchive;
		this.mapSceneSprites = mapSceneSprites;
		// The fonts argument is not read; the label fonts come from Context.loader instead.
		this.labelFonts = Context.loader.load(MenuState2.values((byte) 0), -411117179);
		this.areas = new HashMap<String, WorldMapArea>();
		int group = mapArchive.getGroupId(MapCacheName.BASE.name, (byte) 0);
		// Each file id of the BASE group is one area, and its bytes are that area's header.
		int[] files = mapArchive.getCachedEntry(group, 0);
		// A null file list leaves areas empty, and selectArea then never picks an area, so draw
		// shows only the black box.
		if (null != files) {
			for (int file : files) {
				byte[] data = mapArchive.getFile(group, file, 0);
				// Files whose data is null are skipped, and this method does not try them again.
				if (null != data) {
					WorldMapArea area = new WorldMapArea2();
					area.readFromBuffer(new Buffer(data), file);
					// Areas sharing an internal name replace each other, so the last file read
					// wins.
					this.areas.put(area.internalName, area);
				}
			}
		}
	}

	/**
	 * The local player's tile in world coordinates.
	 */
	static int playerTileX() {
		// The product is shifted right by 7, a floor division by 128 (1280 gives 10, -1 gives -1),
		// to get the scene tile. The scene's base then turns it into a world tile.
		return (1664267167 * AppState.localPlayer.worldX >> 7) + Engine.scene.baseX * -1010690991;
	}

	/**
	 * Same steps as playerTileX, for the y axis.
	 */
	static int playerTileY() {
		return (-2114612425 * AppState.localPlayer.worldY >> 7) + Engine.scene.baseY * -854149623;
	}

	/**
	 * Picks the area to show once: the one holding the local player, centred on the player, else
	 * any area, centred on its middle.
	 */
	void selectArea() {
		// An area, once chosen, stays until reset. With no areas nothing is chosen and currentArea
		// stays null, so every caller must test it.
		if (null != this.currentArea || null == this.areas || this.areas.isEmpty()) {
			return;
		}

		// Without a local player or a scene, no area can match, and the loop only falls through to
		// the fallback below.
		boolean player = null != AppState.localPlayer && null != Engine.scene;
		for (WorldMapArea area : this.areas.values()) {
			if (player && area.containsPoint(playerTileX(), playerTileY(), 1271677403)) {
				this.currentArea = area;
				this.centerX = playerTileX();
				this.centerY = playerTileY();
				return;
			}
		}

		// Which area comes first here depends on HashMap order, not on the order the files were
		// read in.
		this.currentArea = this.areas.values().iterator().next();
		// Regions are 64 tiles, so (min + max + 1) * 32 is the middle in tiles. For example,
		// regions 48 to 51 give (48 + 51 + 1) * 32 = 3200, the middle of tiles 3072 to 3327.
		this.centerX = (this.currentArea.getMinRegionX((byte) 0) + this.currentArea.getMaxRegionX() + 1) * 32;
		this.centerY = (this.currentArea.getMinRegionY(0) + this.currentArea.getMaxRegionYAltTwo() + 1) * 32;
	}

	/**
	 * The current area's regions, built once its data (the group named as the area) has loaded,
	 * as WorldMapArea2 reads it: a region for each owner, where the owner shows it, and for each
	 * place the chunk regions are shown in, each region with the area's icons there.
	 */
	HashMap<Integer, MapRegion> regions() {
		// Once built, the map is returned as it is. With no area chosen, whatever is cached is
		// returned, which is null after reset.
		if (null != this.regions || null == this.currentArea) {
			return this.regions;
		}

		byte[] data = this.mapArchive.readFile(this.currentArea.internalName, "", 0);
		// Null data leaves regions null, so the next call tries again. Until then draw paints only
		// the background, the player dot and the texts.
		if (null == data) {
			return null;
		}

		// The cast holds because init creates every area as a WorldMapArea2.
		WorldMapArea2 area = (WorldMapArea2) this.currentArea;
		// The header comes from the BASE group by the area's id, alongside the area's own data
		// group read above.
		byte[] header = this.mapArchive.getFile(this.mapArchive.getGroupId(MapCacheName.BASE.name, (byte) 0), area.getIdRaw(), 0);
		area.readAreaData(new Buffer(header), new Buffer(data), area.getIdRaw(), false, (short) 172);
		this.regions = new HashMap<Integer, MapRegion>();
		for (MapOwner owner : (HashSet<MapOwner>) area.firstSet) {
			MapRegion region = new MapRegion(owner.getRegionX(0), owner.getRegionY((byte) 0), 0, this.labelFonts);
			region.setOwnerAndLoad(owner, area.entries, 0);
			// Keys put region x above the low 8 bits and y in them. For example, x 50 and y 53
			// give 50 << 8 | 53 = 12853, so y must stay below 256 for keys to be unique. An owner
			// at a key already taken replaces the earlier region.
			this.regions.put(owner.getRegionX(0) << 8 | owner.getRegionY((byte) 0), region);
		}

		for (WorldMapRegion chunk : (HashSet<WorldMapRegion>) area.secondSet) {
			int key = chunk.getRegionX(0) << 8 | chunk.getRegionY((byte) 0);
			// A chunk at a key an owner region already holds is skipped, and so is any later chunk
			// with the same key.
			if (!this.regions.containsKey(key)) {
				MapRegion region = new MapRegion(chunk.getRegionX(0), chunk.getRegionY((byte) 0), 0, this.labelFonts);
				// Each new chunk region is handed the whole secondSet and the area's entries, not
				// only its own chunk.
				region.loadSubRegions(area.secondSet, area.entries, 0);
				this.regions.put(key, region);
			}
		}

		return this.regions;
	}

	/**
	 * Draws the map into the width by height box at (x, y): on black, the area's regions in view
	 * through MapRegion (each rendered once for the zoom into the region sprite cache, then drawn
	 * from it) with their icons and labels, the local player as a dot that blinks with cycle, the
	 * hovered tile and the area's name. The player's map setting is not read.
	 */
	void draw(int x, int y, int width, int height, int cycle, int setting) {
		this.selectArea();
		// The caller's clip is saved first so the last line of the method can put it back.
		int[] clip = new int[4];
		Rasterizer.saveClip(clip);
		// The new clip is the intersection of the box and the caller's clip, so drawing never
		// leaves either one.
		Rasterizer.setClip(Math.max(x, clip[0]), Math.max(y, clip[1]), Math.min(x + width, clip[2]), Math.min(y + height, clip[3]));
		Rasterizer.fillRectangle(x, y, width, height, 0);
		HashMap<Integer, MapRegion> regions = this.regions();
		if (null != regions) {
			int[] clipped = new int[4];
			Rasterizer.saveClip(clipped);
			// The raster target is saved once before the passes and put back after each pass.
			int[] pixels = Rasterizer.pixels;
			int rasterWidth = Rasterizer.width;
			int rasterHeight = Rasterizer.height;
			float[] depth = Rasterizer.depthBuffer;
			// A region is 64 tiles wide, so it takes 64 * zoom pixels on screen; at the default
			// zoom of 4 that is 256.
			int size = 64 * this.zoom;
			// Every region finishes one pass before any region starts the next: render, then draw
			// the cached sprite, then lay out icons and labels. This puts all labels above all
			// tiles.
			for (int pass = 0; pass < 3; ++pass) {
				for (MapRegion region : regions.values()) {
					// The box centre, plus the region's left edge in tiles minus centerX, times
					// zoom. Tile y grows upward but screen y grows downward, so y is subtracted,
					// and the extra 64 moves it to the region's top edge. For example, a region
					// whose left edge equals centerX starts at x + width / 2.
					int screenX = x + width / 2 + (64 * (1650592081 * region.regionX) - this.centerX) * this.zoom;
					int screenY = y + height / 2 - (64 * (-853284869 * region.regionY) + 64 - this.centerY) * this.zoom;
					// A region wholly outside the box is skipped in every pass, so it is neither
					// rendered nor drawn.
					if (screenX >= x + width || screenY >= y + height || screenX + size <= x || screenY + size <= y) {
						continue;
					}

					if (0 == pass) {
						region.renderRegionFull(this.zoom, new WorldMapScaler(this.zoom), this.mapSceneSprites, this.geographyArchive, this.groundArchive, 0);
					} else if (1 == pass) {
						// Draws the sprite that pass 0 rendered, size pixels square, with its
						// corner at the screen point.
						region.drawCached(screenX, screenY, size, 0);
					} else {
						// A fresh set is passed for each region, so nothing carries over between
						// regions in this pass.
						region.layoutObjectsC(screenX, screenY, size, new HashSet());
					}
				}

				// rendering draws into the region's sprite; the view's raster comes back after it
				Rasterizer.setTarget(pixels, rasterWidth, rasterHeight, depth);
				// Restores the clip saved before the passes, after the target is restored.
				Rasterizer.restoreClip(clipped);
			}
		}

		if (null != this.currentArea) {
			if (null != AppState.localPlayer && null != Engine.scene) {
				// The same transform as for the regions, applied to the player's tile, so the dot
				// stays on that tile at any zoom.
				int dotX = x + width / 2 + (playerTileX() - this.centerX) * this.zoom;
				int dotY = y + height / 2 - (playerTileY() - this.centerY) * this.zoom;
				// The colour alternates every 20 cycles: cycles 0 to 19 use the first colour, 20
				// to 39 the second.
				Rasterizer.fillRectangle(dotX - 1, dotY - 1, 3, 3, (cycle / 20 & 1) == 0 ? 16777215 : 16711680);
			}

			if (null != this.font) {
				this.font.drawCentered(this.currentArea.getDisplayName((byte) 0), x + width / 2, y + this.font.ascent + 4, 16776960, 0);
				// Only hoverX is tested, because every shown method sets or clears hoverX and
				// hoverY together.
				if (this.hoverX != -1) {
					this.font.drawCentered(this.hoverX + ", " + this.hoverY, x + width / 2, y + height - 4, 16777215, 0);
				}
			}
		}

		// Puts back the caller's clip saved at the start, so later drawing is not confined to the
		// box.
		Rasterizer.restoreClip(clip);
	}

	/**
	 * Draws the whole area fitted into the width by height box at (x, y), with the part the map
	 * view shows outlined.
	 */
	void drawOverview(int x, int y, int width, int height, int guard) {
		this.selectArea();
		Rasterizer.fillRectangle(x, y, width, height, 0);
		if (null == this.currentArea) {
			return;
		}

		// Bounds in tiles: the region number times 64 for the near edge, and (max + 1) * 64 for
		// the far edge of the last region.
		int minX = this.currentArea.getMinRegionX((byte) 0) * 64;
		int minY = this.currentArea.getMinRegionY(0) * 64;
		int spanX = (this.currentArea.getMaxRegionX() + 1) * 64 - minX;
		int spanY = (this.currentArea.getMaxRegionYAltTwo() + 1) * 64 - minY;
		// A span of zero or less draws nothing, and this test also keeps the divisions below from
		// dividing by zero.
		if (spanX <= 0 || spanY <= 0) {
			return;
		}

		// one square a region, the scale chosen so the whole area fits
		for (int regionX = 0; regionX < spanX / 64; ++regionX) {
			for (int regionY = 0; regionY < spanY / 64; ++regionY) {
				// A square is filled when the area contains the region's centre tile, 32 tiles in
				// from its corner.
				if (this.currentArea.containsPoint(minX + regionX * 64 + 32, minY + regionY * 64 + 32, 1271677403)) {
					// Multiplying before dividing keeps precision. With spanX 256 and width 128,
					// region 1 starts at 1 * 64 * 128 / 256 = 32 pixels.
					int left = x + regionX * 64 * width / spanX;
					// Y is flipped, so region row 0 sits at the bottom of the box.
					int top = y + height - (regionY + 1) * 64 * height / spanY;
					// Width and height are the next edge minus this one, so rounding leaves no gap
					// between squares.
					Rasterizer.fillRectangle(left, top, x + (regionX + 1) * 64 * width / spanX - left, y + height - regionY * 64 * height / spanY - top, 4017708);
				}
			}
		}

		// A 512 by 334 pixel view divided by zoom gives its size in tiles, which is then scaled
		// like the regions and kept at 1 pixel or more. For example, zoom 4, width 128 and spanX
		// 256 give 512 / 4 = 128 tiles, and 128 * 128 / 256 = 64 pixels.
		int viewWidth = Math.max(1, 512 / this.zoom * width / spanX);
		int viewHeight = Math.max(1, 334 / this.zoom * height / spanY);
		// The view's centre is placed relative to the area's minimum tile, and half the outline is
		// subtracted so the outline surrounds it.
		int viewX = x + (this.centerX - minX) * width / spanX - viewWidth / 2;
		int viewY = y + height - (this.centerY - minY) * height / spanY - viewHeight / 2;
		Rasterizer.drawRect(viewX, viewY, viewWidth, viewHeight, 16711680);
	}

	/**
	 * The map component's mouse state each cycle: the wheel over it zooms in and out (1 to 16
	 * pixels a tile), and the tile under the mouse is forgotten once the mouse leaves it.
	 */
	void renderWidget(int mouseX, int mouseY, boolean inBounds, int x, int y, int width, int height, short guard) {
		// A positive rotation lowers zoom, and the result is clamped to 1 through 16. For example,
		// zoom 4 and a rotation of 1 give 3; zoom 1 and a rotation of 1 stay at 1.
		if (inBounds && 0 != 457804249 * client.mouseWheelRotation) {
			this.zoom = Math.max(1, Math.min(16, this.zoom - 457804249 * client.mouseWheelRotation));
		}

		// The hover is cleared only here. While the mouse is inside the box, renderWidgetAt sets
		// it again.
		if (!inBounds) {
			this.hoverX = -1;
			this.hoverY = -1;
		}
	}

	/**
	 * With the mouse over the map and no menu open, takes the tile under the mouse at (mouseX,
	 * mouseY) in the width by height box at (x, y).
	 */
	void renderWidgetAt(int x, int y, int width, int height, int mouseX, int mouseY, byte guard) {
		if (null == this.currentArea) {
			return;
		}

		// Integer division truncates toward zero, so with zoom 4 a mouse 10 pixels right of centre
		// gives centerX + 2. Mouse y is subtracted because tile y grows upward.
		this.hoverX = this.centerX + (mouseX - x - width / 2) / this.zoom;
		this.hoverY = this.centerY - (mouseY - y - height / 2) / this.zoom;
	}

	/**
	 * Drags the map: a press over it (clicked) starts a drag at (mouseX, mouseY), and while the
	 * button stays down (held) the view follows the mouse; releasing ends the drag.
	 */
	void renderFrame(int mouseX, int mouseY, boolean held, boolean clicked, byte guard) {
		// A press takes priority over held and records both the start point and the centre at that
		// moment.
		if (clicked) {
			this.dragging = true;
			this.dragStartX = mouseX;
			this.dragStartY = mouseY;
			this.dragCenterX = this.centerX;
			this.dragCenterY = this.centerY;
		} else if (held && this.dragging) {
			// The centre moves opposite to the mouse on x and with it on y, since tile y grows
			// upward. For example, with zoom 4, a mouse 40 pixels right of the start gives
			// dragCenterX - 10.
			this.centerX = this.dragCenterX - (mouseX - this.dragStartX) / this.zoom;
			this.centerY = this.dragCenterY + (mouseY - this.dragStartY) / this.zoom;
		} else if (!held) {
			this.dragging = false;
		}
	}

	/**
	 * Starts the view afresh (on logout, and after a brightness change): the area is picked again
	 * round the local player at the next draw, its regions built again, and any drag or hovered
	 * tile is dropped.
	 */
	void reset(int guard) {
		// Clearing currentArea makes selectArea choose again, and clearing regions makes regions()
		// rebuild. Zoom is kept, and the centre is kept until selectArea sets a new one.
		this.currentArea = null;
		this.regions = null;
		this.dragging = false;
		this.hoverX = -1;
		this.hoverY = -1;
	}
}
