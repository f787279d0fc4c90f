/*
 * Picks the top plane to draw from the camera's tile and the scene's tile settings.
 */
package unnamed;

/**
 * The plane the orbit camera draws up to.
 */
public class CameraPlanes {
	CameraPlanes() throws Throwable {
		throw new Error();
	}

	/**
	 * Every plane (3), or only up to the current plane when the orbit camera is over a tile
	 * under a roof (flag 0x4) on the current plane.
	 */
	static int computePlane(byte guard) {
		Scene scene = Engine.scene;
		int plane = scene.plane * 1305902891;
		// The tile coordinates are the decoded TileOrientation.counter and ViewState.viewMode
		// shifted down by 7 bits, that is divided by 128.
		int tileX = TileOrientation.counter * 1480863765 >> 7;
		int tileY = ViewState.viewMode * 1294966735 >> 7;
		byte[][] settings = scene.tileSettings[plane];
		// The bounds check makes a tile off the map fall back to 3.
		if (tileX >= 0 && tileY >= 0 && tileX < settings.length && tileY < settings[tileX].length && (settings[tileX][tileY] & 0x4) != 0) {
			return plane;
		}

		return 3;
	}
}
