/*
 * Two static entry points with no state of their own: one sets the raster clip and flags the root
 * widgets under a region, the other posts a MenuOptionClicked event to the host's callbacks.
 */
package unnamed;

import net.runelite.api.events.MenuOptionClicked;
import net.runelite.rs.api.RSClient;

/**
 * Redraws a queued root region, and hands a clicked menu action to the host.
 */
public class Renderer {

	/**
	 * Redraws one queued root region: the raster clip becomes the queued clip rectangle, kept
	 * inside the canvas, and the root widgets that overlap the region at x, y, width, height are
	 * flagged for drawing.
	 */
	static final void drawModel(int x, int y, int width, int height, int clipX, int clipY, int clipWidth, int clipHeight, int canvasWidth, int canvasHeight, byte guard) {
		// Only the far edges are capped at the canvas: clipX 700 with clipWidth 200 on an 800-wide
		// canvas ends at 800, not 900; the start edges are passed as given.
		Rasterizer.setClip(clipX, clipY, Math.min(clipX + clipWidth, canvasWidth), Math.min(clipY + clipHeight, canvasHeight));
		SlotTable.flagOverlapping(x, y, width, height, -473293718);
	}

	/**
	 * Runs a menu action (PendingTileTask.spawnEffect, for the pending temporary one): the host is
	 * told which option was clicked, with its params, opcode, identifier, item, option and target
	 * text. The flags and the mouse position it was clicked at are not passed on.
	 */
	static final void emitEffect(int param0, int param1, int opcode, int identifier, int itemId, int flags, String option, String target, int x, int y, byte guard) {
		((RSClient) NamedEntry.clientRef).getCallbacks().post(new MenuOptionClicked(param0, param1, opcode, identifier, itemId, option, target));
	}

	Renderer() throws Throwable {
		throw new Error();
	}
}
