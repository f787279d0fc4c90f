/*
 * One static helper that passes a position to an entry's setValue. The class cannot be
 * instantiated.
 */
package unnamed;

/**
 * Static holder of value helpers.
 */
public final class ValueUtils {

	ValueUtils() throws Throwable {
		throw new Error();
	}

	/**
	 * Stores position as the entry's value.
	 */
	static void update(IntegerNode2 entry, int position, int guard) {
		entry.setValue(position);
	}
}
