/*
 * Static-only holder of the login page's sprites and text, plus a masking helper; the constructor
 * throws.
 */
package unnamed;

/**
 * The world list's sort arrow sprites (up and down, then the pair for the sorted column), and the
 * link text the login page shows under its buttons.
 */
public class SortArrows {
	static CacheEntry2[] arrows;
	static String linkText;

	SortArrows() throws Throwable {
		throw new Error();
	}

	/**
	 * One '*' per character of text, as a password field shows it.
	 */
	static String mask(String text, int guard) {
		// Null text throws, because its length is read.
		return TextUtil.repeat('*', text.length(), guard);
	}
}
