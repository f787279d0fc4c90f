package unnamed;

public class SoundEffectQueue {

	public static final int FLAG_2048 = 2048;

	public static final int FLAG_16384 = 16384;

	public static final int FLAG_128 = 128;

	public static final int FLAG_2 = 2;

	public static final int FLAG_64 = 64;

	public static final int FLAG_16 = 16;

	public static final int FLAG_4A = 4;

	public static final int FLAG_4B = 4;

	public static final int FLAG_32 = 32;

	public static final int FLAG_8192 = 8192;

	/**
	 * Queues only when the session state is non-zero and loops is non-zero. Once 50 effects are
	 * queued, further ones are dropped. After that check passes, guard must equal the checked
	 * value or the call throws.
	 */
	static void queueSoundEffect(int soundId, int loops, int location, int guard) {
		try {
			if (LoginSession.preferences.getFlag((short) -8174) != 0 && 0 != loops) {
				if (guard != -1999950484)
					throw new IllegalStateException();

				if (client.soundEffectCount * -669537727 < 50) {
					if (guard != -1999950484)
						throw new IllegalStateException();

					// The slot is the stored count times a constant, so the count update and every
					// slot index must change together.
					client.soundEffectIds[-669537727 * client.soundEffectCount] = soundId;
					client.soundEffectLoops[-669537727 * client.soundEffectCount] = loops;
					client.soundEffectLocations[client.soundEffectCount * -669537727] = location;
					client.soundEffects[-669537727 * client.soundEffectCount] = null;
					client.soundEffectDelays[-669537727 * client.soundEffectCount] = 0;
					client.soundEffectVolumes[client.soundEffectCount * -669537727] = 0;
					client.soundEffectCount -= 1900190271;
					client.queuedSoundEffectCountChanged(-1);
				}
			}

		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "rv.ix(" + ')');
		}
	}

	/**
	 * The queued sound effects each cycle (client.soundEffect*): a delay counts down a cycle at a
	 * time; then the effect is loaded from the sound effects archive, waiting while its group
	 * loads, and played loops times at the sound effect volume, or, with a location (scene x <<
	 * 16, y << 8, the radius in the low five bits), at the area sound volume, which falls to
	 * nothing radius + 1 tiles from it; a volume field, where set, scales that out of 255. An
	 * effect leaves the queue once played, or when the archive has no such effect.
	 */
	static void playQueued() {
		int count = -669537727 * client.soundEffectCount;
		int kept = 0;
		for (int i = 0; i < count; ++i) {
			int id = client.soundEffectIds[i];
			if (client.soundEffectDelays[i] > 0) {
				--client.soundEffectDelays[i];
			} else if (null != client.soundEffects[i] || null != (client.soundEffects[i] = SoundEffect.loadSound(TextCodec.archive, id, 0))) {
				int location = client.soundEffectLocations[i];
				int volume = LoginSession.preferences.getFlag((short) 0);
				if (0 != location) {
					int range = (location & 31) + 1;
					int distance = Math.max(Math.abs((location >> 16 & 255) - AppState.localPlayer.tileX[0]), Math.abs((location >> 8 & 255) - AppState.localPlayer.tileY[0]));
					volume = LoginSession.preferences.getAreaSoundVolume(0) * Math.max(0, range - distance) / range;
				}

				if (client.soundEffectVolumes[i] > 0) {
					volume = volume * client.soundEffectVolumes[i] / 255;
				}

				if (volume > 0) {
					play(client.soundEffects[i], volume, client.soundEffectLoops[i] - 1);
				}

				continue;
			} else if (!TextCodec.archive.isValidFile(id, 0)) {
				continue;
			}

			client.soundEffectIds[kept] = id;
			client.soundEffectLoops[kept] = client.soundEffectLoops[i];
			client.soundEffectLocations[kept] = client.soundEffectLocations[i];
			client.soundEffectDelays[kept] = client.soundEffectDelays[i];
			client.soundEffectVolumes[kept] = client.soundEffectVolumes[i];
			client.soundEffects[kept++] = client.soundEffects[i];
		}

		client.soundEffectCount = kept * -1900190271;
	}

	/**
	 * Plays effect through the sound player, centred, at volume (0 to 127), looping loops times
	 * more (-1 for ever); the stream ends and leaves the player by itself.
	 */
	static AudioSample play(SoundEffect effect, int volume, int loops) {
		RawSound sound = effect.toRawSound().resampleLoop(HealthBarQueue.textureCache);
		AudioSample stream = AudioSample.create(sound, (sound.sampleRate << 8) / (786316707 * AudioSettings.outputRate), volume << 8, 8192);
		stream.setLoopCount(loops);
		MapRefresh.soundPlayer.queueSubStream(stream);
		return stream;
	}

	/**
	 * Static-only holder; construction always throws.
	 */
	SoundEffectQueue() throws Throwable {
		throw new Error();
	}
}
