/*
 * sortWithIndices partitions around a pivot and recurses on both sides. It makes every swap in
 * values and indices together, so indices[k] keeps naming where values[k] came from.
 */
package unnamed;

/**
 * Sorts strings with an index array moved in step (Script.sortStrings), and holds the shared
 * cache DataCodec.flushCache empties.
 */
public class RootFinder {
	static DualNodeLruCache cache = new DualNodeLruCache(64);

	RootFinder() throws Throwable {
		throw new Error();
	}

	/**
	 * In-place quicksort of values[low..high] in natural string order, moving indices in step.
	 * The middle element is the pivot. The guard is not read.
	 */
	static void sortWithIndices(String[] values, int[] indices, int low, int high, int guard) {
		if (low < high) {
			int mid = (low + high) / 2;
			int store = low;
			String pivot = values[mid];
			// The pivot is parked at high so the scan below never moves it.
			values[mid] = values[high];
			values[high] = pivot;
			int pivotIndex = indices[mid];
			indices[mid] = indices[high];
			indices[high] = pivotIndex;

			for (int i = low; i < high; ++i) {
				if (values[i].compareTo(pivot) < 0) {
					String value = values[i];
					values[i] = values[store];
					values[store] = value;
					int index = indices[i];
					indices[i] = indices[store];
					// store counts the values found below the pivot, each swapped into the front
					// part; values equal to the pivot stay on the right.
					indices[store++] = index;
				}
			}

			values[high] = values[store];
			// The pivot lands at store, its final place: [c, a, b] takes pivot a, finds nothing
			// below it, puts a at 0 and then sorts [b, c].
			values[store] = pivot;
			indices[high] = indices[store];
			indices[store] = pivotIndex;
			sortWithIndices(values, indices, low, store - 1, guard);
			sortWithIndices(values, indices, store + 1, high, guard);
		}
	}
}
