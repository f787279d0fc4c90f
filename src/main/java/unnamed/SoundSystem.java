/*
 * Holds two PCM mixer slots and, as a Runnable, gives each non-null slot a runIfNotLowCpu call per
 * run; tickChannels, updateChannels and refreshChannels do the same when called directly. Errors
 * from a pass go to ErrorLogger.report instead of being thrown. The class also carries separate
 * static helpers: clearing two shared caches, setting the current scene and sampling an
 * interpolated height from a Scene.
 */
package unnamed;

import net.runelite.rs.api.RSSoundSystem;

public class SoundSystem implements Runnable, RSSoundSystem {

	static final int CHANNEL_LIMIT = 8;
	/**
	 * The array reference is volatile; the loops read only indices 0 and 1, matching the
	 * constructor's length of 2.
	 */
	volatile PcmMixer[] channels;
	static short[] pcmBuffer;

	public static void clearCache(int dummy) {
		try {
			UnitSelection.selectedEntities.clear();
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "bm.aa(" + ')');
		}
	}

	@Override
	public void run() {
		try {
			try {
				// The catch sits outside the loop, so an exception from slot 0 skips slot 1 for
				// that pass.
				for (int i = 0; i < 2; ++i) {
					PcmMixer channel = channels[i];
					if (null != channel)
						channel.runIfNotLowCpu(-1372508670);
				}
			} catch (Exception e) {
				ErrorLogger.report(null, e, -1220230511);
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "bm.run(" + ')');
		}
	}

	SoundSystem() {
		channels = new PcmMixer[2];
	}

	public void tickChannels() {
		try {
			for (int i = 0; i < 2; i++) {
				PcmMixer channel = channels[i];
				if (null != channel)
					channel.runIfNotLowCpu(-1411331135);
			}
		} catch (Exception e) {
			ErrorLogger.report(null, e, -678300820);
		}
	}

	public void updateChannels() {
		try {
			for (int i = 0; i < 2; i++) {
				PcmMixer channel = channels[i];
				if (null != channel)
					channel.runIfNotLowCpu(-2068574472);
			}
		} catch (Exception e) {
			ErrorLogger.report(null, e, -1871779110);
		}
	}

	/**
	 * Leaves SceneLocLoader.currentTileSet alone when it already holds this same instance.
	 */
	static void setScene(SoundScene scene, int dummy) {
		try {
			if (SceneLocLoader.currentTileSet == scene)
				return;
			SceneLocLoader.currentTileSet = scene;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "bm.px(" + ')');
		}
	}

	public static void flushSoundCache(int dummy) {
		try {
			ConfigConstants.cache.clear();
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "bm.ak(" + ')');
		}
	}

	/**
	 * x and y are in 1/128 tile units: the tile is coordinate >> 7 and the fraction coordinate &
	 * 127. Coordinates outside tileSettings, including negative ones, return 0.
	 */
	static final int sampleInterpolated(Scene scene, int x, int y, int plane, byte check) {
		try {
			int tileX = x >> 7;
			int tileY = y >> 7;
			if (tileX >= 0) {
				if (check >= 6) // Opaque predicate
					throw new IllegalStateException();
				if (tileY >= 0) {
					if (check >= 6) // Opaque predicate
						throw new IllegalStateException();
					if (tileX < scene.tileSettings[0].length) {
						if (tileY < scene.tileSettings[0][0].length) {
							// Below plane 3, a tile whose level-1 setting has bit 2 set is sampled
							// one plane higher.
							if (plane < 3) {
								if (check >= 6) // Opaque predicate
									throw new IllegalStateException();
								if ((scene.tileSettings[1][tileX][tileY] & 2) == 2) {
									if (check >= 6) // Opaque predicate
										throw new IllegalStateException();
									++plane;
								}
							}
							// Example: x fraction 64, y fraction 0, corner heights 100 and 200
							// along x give (64 * 100 + 64 * 200) >> 7 = 150, and with y 0 the
							// result is 150.
							x &= 127;
							y &= 127;
							// Bilinear interpolation of the four corner heights
							return (128 - y) * ((128 - x) * scene.tileHeights[plane][tileX][tileY] + x * scene.tileHeights[plane][1 + tileX][tileY] >> 7) + y * (x * scene.tileHeights[plane][tileX + 1][tileY + 1] + (128 - x) * scene.tileHeights[plane][tileX][tileY + 1] >> 7) >> 7;
						}
						if (check >= 6) // Opaque predicate
							throw new IllegalStateException();
					}
				}
			}
			return 0;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "bm.kp(" + ')');
		}
	}

	/**
	 * Same pass as tickChannels, with its own constants.
	 */
	public void refreshChannels() {
		try {
			for (int i = 0; i < 2; i++) {
				PcmMixer channel = channels[i];
				if (null != channel)
					channel.runIfNotLowCpu(1473562365);
			}
		} catch (Exception e) {
			ErrorLogger.report(null, e, 640441117);
		}
	}
}
