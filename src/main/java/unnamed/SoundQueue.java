/*
 * Sets the login screen's focused field from whether a username is present; the class itself is
 * never instantiated.
 */
package unnamed;

/**
 * The login screen's input focus once its fields have been filled in again.
 */
public class SoundQueue {

	/**
	 * Focuses the password field when a username is filled in, and the username field otherwise.
	 */
	static void flush(byte guard) {
		// Null and empty both count as no username.
		if (null != LoginScreen.username && LoginScreen.username.length() > 0) {
			LoginScreen.currentField = -1590209101;
		} else {
			LoginScreen.currentField = 0;
		}
	}

	SoundQueue() throws Throwable {
		throw new Error();
	}
}
