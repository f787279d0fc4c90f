/*
 * Moves one int entry to a new index and shifts the entries between to close the gap. The
 * constructor always throws, so the class is used only through its static method.
 */
package unnamed;

/**
 * Reorders the entries of the scripts' int arrays.
 */
public class ArrayOps {

	/**
	 * Moves the entry at from to index to within the first length entries; the entries between
	 * shift by one to close the gap. For example, [a, b, c, d] with from 0 and to 2 gives
	 * [b, c, a, d].
	 */
	static void rearrange(int[] values, int length, int from, int to) {
		// Both indices must lie within the first length entries, not merely within the array.
		if (from < 0 || from >= length || to < 0 || to >= length) {
			throw new ArrayIndexOutOfBoundsException();
		}

		int moved = values[from];
		if (from < to) {
			// Moving forward shifts entries from+1..to down one; for [a, b, c, d] with from 0 and
			// to 2, b and c go to slots 0 and 1, then a lands in slot 2.
			System.arraycopy(values, from + 1, values, from, to - from);
		} else if (from > to) {
			// Moving back shifts entries to..from-1 up one, which opens slot to.
			System.arraycopy(values, to, values, to + 1, from - to);
		}

		values[to] = moved;
	}

	ArrayOps() throws Throwable {
		throw new Error();
	}
}
