/*
 * Starts the server and the client in this JVM, logs in, and reads one pixel of the rendered 3D
 * view. The pixel has to match the palette entry for the colour the server gives the player's kit.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The models the scene draws, in the running client against the stand-in server, whose players
 * wear kit 0: the grey box recoloured red (HSL 960).
 */
class SceneModelsTest {
	@TempDir
	static File cacheDir;

	/**
	 * Logged in, the player's place in the 3D view (the viewport's centre, a little above it, as
	 * the camera follows the player) shows the player's box in its colour.
	 */
	@Test
	void thePlayerStandsAsItsBoxInTheView() throws Exception {
		// Uses its own account and cache directory, since this class runs in a JVM of its own.
		ClientHarness.startServerAndLoadToTitle(cacheDir, "fay:pw");
		ClientHarness.logIn("fay", "pw");
		// The local player must also have an appearance, or there is no model to draw.
		ClientHarness.runUntil(() -> 30 == -1485751769 * client.gameState && null != AppState.localPlayer.appearance);
		// Ten more cycles and frames, so the scene is drawn with the player's appearance applied.
		for (int frame = 0; frame < 10; frame++) {
			ClientHarness.applet.doCycle();
			ClientHarness.applet.drawFrame();
		}

		// Pixel (260, 150) of the rasterizer's buffer. The top byte is masked off so only the RGB
		// is compared with the palette entry.
		assertEquals(Projection.colorPalette[960], Rasterizer.pixels[150 * Rasterizer.width + 260] & 0xffffff);
	}
}
