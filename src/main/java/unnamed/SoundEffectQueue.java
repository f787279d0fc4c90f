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
	 * Static-only holder; construction always throws.
	 */
	SoundEffectQueue() throws Throwable {
		throw new Error();
	}
}
