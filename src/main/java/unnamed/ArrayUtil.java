/*
 * Holds unrelated static helpers: a linear search of Keyed arrays, a bounds-checked read from the
 * inventory cache Updater.cache, a thick line built from repeated Rasterizer.drawLine calls, and
 * drawAt. drawAt turns a world point into screen coordinates and stores them in client.textDrawX
 * and textDrawY. The constructor always throws.
 */
package unnamed;

/**
 * Look-ups by key in arrays of keyed constants, the item in an inventory slot, and two drawing
 * helpers.
 */
public class ArrayUtil {
	ArrayUtil() throws Throwable {
		throw new Error();
	}

	/**
	 * The first entry whose key is key, or null.
	 */
	static Keyed lookup(Keyed[] values, int key, int guard) {
		// Null entries are skipped, and with duplicate keys the earliest entry wins.
		for (Keyed value : values) {
			if (null != value && value.getValue() == key) {
				return value;
			}
		}

		return null;
	}

	/**
	 * The item id in a slot of an inventory; -1 when the inventory or the slot does not exist.
	 */
	static int combine(int inventoryId, int slot, byte guard) {
		// The cached object is cast to Updater; a slot outside its ids array gives -1 instead of
		// throwing.
		Updater inventory = (Updater) Updater.cache.get(inventoryId);
		if (null == inventory || slot < 0 || slot >= inventory.ids.length) {
			return -1;
		}

		return inventory.ids[slot];
	}

	/**
	 * A line thickness pixels wide from (startX, startY) to (endX, endY), drawn as that many
	 * one-pixel lines side by side across it.
	 */
	static void drawThickLine(int startX, int startY, int endX, int endY, int color, int thickness, int guard) {
		int dx = endX - startX;
		int dy = endY - startY;
		// A steep line is widened in x and a shallow one in y, so the copies lie beside the line
		// instead of along it.
		boolean steep = Math.abs(dy) > Math.abs(dx);
		// The offsets run from -(thickness / 2) to thickness - thickness / 2 - 1, exactly
		// thickness lines: thickness 4 gives -2..1, 3 gives -1..1, and 0 draws nothing.
		for (int offset = -(thickness / 2); offset < thickness - thickness / 2; ++offset) {
			if (steep) {
				Rasterizer.drawLine(startX + offset, startY, endX + offset, endY, color);
			} else {
				Rasterizer.drawLine(startX, startY + offset, endX, endY + offset, color);
			}
		}
	}

	/**
	 * Projects the point height above the ground at world (x, y) of the scene through the camera
	 * and keeps its screen position in client.textDrawX and textDrawY; both are -1 when the point
	 * is off the scene or behind the camera.
	 */
	static void drawAt(Scene scene, int x, int y, int height, byte guard) {
		// A point below 128 or above 13056 on either axis counts as off the scene.
		if (x < 128 || y < 128 || x > 13056 || y > 13056) {
			client.textDrawX = -1126597281;
			client.textDrawY = 1643695749;
			return;
		}

		int z = SoundSystem.sampleInterpolated(scene, x, y, scene.plane * 1305902891, (byte) -57) - height;
		// Subtracting the camera position makes x, y and z relative to the camera before the
		// rotation.
		x -= ChatState.cameraX * -1994887817;
		z -= TimestampMessage.sharedValue * 406002563;
		y -= OrderComparator.cameraZ * 983493133;
		// Both angles are masked to 0..2047 before they index the sine and cosine tables; the >>
		// 16 after each product removes the tables' fixed-point scale.
		int yaw = TextUtil.counter * 1143781377 & 0x7ff;
		int pitch = Actor2.cameraPitch * -2049286697 & 0x7ff;
		int sinYaw = SineCosineTables.SIN[yaw];
		int cosYaw = SineCosineTables.COS[yaw];
		int sinPitch = SineCosineTables.SIN[pitch];
		int cosPitch = SineCosineTables.COS[pitch];
		// The point turns about the vertical axis by yaw, then about the horizontal axis by pitch,
		// after which y is the depth in front of the camera.
		int turned = y * sinYaw + x * cosYaw >> 16;
		y = y * cosYaw - x * sinYaw >> 16;
		x = turned;
		turned = z * cosPitch - y * sinPitch >> 16;
		y = z * sinPitch + y * cosPitch >> 16;
		z = turned;
		// A depth under 50 counts as behind or too near the camera. Otherwise x and z are divided
		// by the depth and scaled by the zoom about the viewport centre.
		if (y >= 50) {
			client.textDrawX = (Projection.getCenterX() + x * Projection.getZoom() / y) * 1126597281;
			client.textDrawY = (Projection.getCenterY() + z * Projection.getZoom() / y) * -1643695749;
		} else {
			client.textDrawX = -1126597281;
			client.textDrawY = 1643695749;
		}
	}
}
