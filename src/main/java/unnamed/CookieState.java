/*
 * Keeps the cookie value in a static field and computes a string's written byte size; the
 * constructor throws, so nothing is instantiated.
 */
package unnamed;

/**
 * Static holder: the settings cookie value and the byte size of a string as Buffer.writeString
 * writes it.
 */
public class CookieState {
	static String value;

	CookieState() throws Throwable {
		throw new Error();
	}

	/**
	 * windows-1252 takes one byte a character, and writeString adds a zero byte after them.
	 */
	public static int encodedLength(String text, int guard) {
		// For example "abc" gives 4.
		return text.length() + 1;
	}
}
