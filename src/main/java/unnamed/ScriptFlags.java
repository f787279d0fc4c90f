/*
 * Declares eighteen stateless instances, one per named stage, and holds two static helpers.
 * drawRotatedSprite places a sprite at an offset rotated by the camera yaw within an area.
 * flushCallbacks updates the active players, refreshes the ScriptStore entries and flushes the
 * current channel.
 */
package unnamed;

public class ScriptFlags {

	static final ScriptFlags REQUEST_AUDIO_ARCHIVES = new ScriptFlags();
	static final ScriptFlags AWAIT_AUDIO_ARCHIVES = new ScriptFlags();
	static final ScriptFlags INIT_AUDIO = new ScriptFlags();
	static final ScriptFlags LOAD_FONTS = new ScriptFlags();
	static final ScriptFlags VERIFY_FILES = new ScriptFlags();
	static final ScriptFlags ENTER_LOGIN = new ScriptFlags();
	static final ScriptFlags REQUEST_GAME_ARCHIVES = new ScriptFlags();
	static final ScriptFlags AWAIT_GAME_ARCHIVES = new ScriptFlags();
	static final ScriptFlags INIT_SCENE = new ScriptFlags();
	static final ScriptFlags LOAD_DEFINITIONS = new ScriptFlags();
	static final ScriptFlags LOAD_SPRITES = new ScriptFlags();
	static final ScriptFlags INIT_TEXTURES = new ScriptFlags();
	static final ScriptFlags LOAD_TEXTURES = new ScriptFlags();
	static final ScriptFlags INIT_MOUSE_RECORDER = new ScriptFlags();
	static final ScriptFlags LOAD_HUFFMAN = new ScriptFlags();
	static final ScriptFlags AWAIT_REMAINING_ARCHIVES = new ScriptFlags();
	static final ScriptFlags LOAD_WORLD_MAP = new ScriptFlags();
	static final ScriptFlags COMPLETE = new ScriptFlags();
	static final int BASE_VALUE = 7;

	ScriptFlags() {
	}

	/**
	 * Draws nothing when the sprite is null or the offset's squared length is above 6400 (beyond
	 * 80). The offset is rotated by the camera yaw, an 11-bit index into the fixed-point sine and
	 * cosine tables, with the products shifted right by 16. Above 2500 (beyond 50) the sprite is
	 * drawn clipped to the area's row starts and widths. Closer in, it is drawn with transparency,
	 * centred on the area's middle. check must be 206054039, or the far branches throw.
	 */
	static final void drawRotatedSprite(int x, int y, int deltaX, int deltaY, Sprite sprite, Entity area,
										int check) {
		try {
			if (sprite == null) {
				return;
			}

			int angle = client.cameraYaw * 171319421 & 0x7ff;
			int distanceSq = deltaX * deltaX + deltaY * deltaY;
			if (distanceSq > 6400) {
				if (check != 206054039) {
					throw new IllegalStateException();
				}

				return;
			}

			int sin = SineCosineTables.SIN[angle];
			int cos = SineCosineTables.COS[angle];
			int rotatedX = sin * deltaY + deltaX * cos >> 16;
			int rotatedY = deltaY * cos - sin * deltaX >> 16;
			if (distanceSq > 2500) {
				if (check != 206054039) {
					throw new IllegalStateException();
				}

				sprite.drawClipped(
						rotatedX + -771143131 * area.width / 2 - sprite.width / 2,
						1324622685 * area.height / 2 - rotatedY - sprite.height / 2, x, y,
						area.width * -771143131, area.height * 1324622685, area.starts, area.widths);
			} else {
				sprite.drawTransparent(
						rotatedX + (area.width * -771143131 / 2 + x) - sprite.width / 2,
						y + 1324622685 * area.height / 2 - rotatedY - sprite.height / 2);
			}
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "dn.oz(" + ')');
		}
	}

	/**
	 * Updates each active player through the index list, refreshes every entry in
	 * ScriptStore.entries, then flushes ChannelState.current if there is one. A check of 1 or more
	 * throws, and only in that last step.
	 */
	static final void flushCallbacks(byte check) {
		try {
			for (int i = 0; i < 205673623 * Engine.scene.playerList.activeCount; ++i) {
				Engine.scene.players[Engine.scene.playerList.activeIndices[i]].update(-525924363);
			}

			for (CacheEntry patch : (Iterable<CacheEntry>) ScriptStore.entries) {
				patch.refresh(-1219243855);
			}

			if (null != ChannelState.current) {
				if (check >= 1) {
					throw new IllegalStateException();
				}

				ChannelState.current.flushPending((byte) 0);
			}
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "dn.ox(" + ')');
		}
	}
}
