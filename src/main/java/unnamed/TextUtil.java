/*
 * Groups static text helpers with a 64-entry cache that two methods clear; the constructor throws,
 * so only the statics are used.
 */
package unnamed;

public class TextUtil extends BaseDefinition {

	public static final int FLAG_READ = 1;

	static final int FLAG_WRITE = 2;

	static DualNodeLruCache cache = new DualNodeLruCache(64);

	static CacheEntry2 config;

	static int counter;

	public static final int MODE_LIMIT = 100;

	static final int FLAG_DEFAULT = 1;

	public static final int MODE_EXTRA = 102;

	public static boolean isDecimal(CharSequence cs, int base) {
		try {
			// Parsing always uses radix 10, whatever base is passed.
			return OfferPriceComparator.isParsableInRadix(cs, 10, true, -1874922848);
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "hp.al(" + ')');
		}
	}

	TextUtil() throws Throwable {
		throw new Error();
	}

	public static void clearCache() {
		cache.clearEntries();
	}

	public static void resetCache() {
		cache.clearEntries();
	}

	/**
	 * count copies of c, as a masked password field shows its text; "" for a count of 0.
	 */
	static String repeat(char c, int count, int guard) {
		// A negative count throws NegativeArraySizeException at allocation; for example ('*', 3)
		// gives "***".
		char[] chars = new char[count];
		java.util.Arrays.fill(chars, c);
		return new String(chars);
	}
}
