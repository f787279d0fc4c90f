/*
 * Sleep helpers that swallow InterruptedException, so an interrupt ends the pause early and its
 * flag is cleared.
 */
package unnamed;

public class ThreadUtils {

	static String pendingText;
	static final int TWENTY_FOUR = 24;
	static final int TWENTY_NINE = 29;
	static final int ONE_FLAG = 1;
	static final int TWO_FLAG = 2;
	public static final int THREE_FLAG = 3;

	/**
	 * Values of zero or less do nothing; a multiple of ten such as 20 becomes a 19 ms sleep and
	 * then a 1 ms sleep, and any other value is one sleep.
	 */
	public static final void sleepTicks(long millis) {
		if (millis > 0L) {
			// Multiples of ten are split into two pauses
			if (millis % 10L == 0L) {
				sleepMillis(millis - 1L);
				sleepMillis(1L);
			} else {
				sleepMillis(millis);
			}
		}

	}

	ThreadUtils() throws Throwable {
		throw new Error();
	}

	static final void sleepMillis(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
		}

	}

	static final void sleepQuietly(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
		}

	}

	static final void sleepSafe(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
		}

	}

	static final void sleepAgain(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
		}

	}
}
