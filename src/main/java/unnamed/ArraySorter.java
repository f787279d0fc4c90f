/*
 * Orders worlds in place with a recursive quicksort. Each comparison goes through compare, which
 * asks MinimapRenderer.getSignedDistance about one column at a time and stops at the first nonzero
 * result. The constructor always throws.
 */
package unnamed;

/**
 * Sorts worlds by several columns: a tie on columns[0] falls to columns[1], and so on. A
 * direction of 1 sorts that column descending.
 */
public class ArraySorter {

	ArraySorter() throws Throwable {
		throw new Error();
	}

	/**
	 * In-place quicksort of worlds[low..high]. The middle element is the pivot.
	 */
	static void sort(World[] worlds, int low, int high, int[] columns, int[] directions, int guard) {
		if (low >= high) {
			return;
		}

		// The pivot is swapped to high so the loop can scan low..high-1, and i marks the end of
		// the part that sorts at or below the pivot.
		int middle = (low + high) / 2;
		World pivot = worlds[middle];
		worlds[middle] = worlds[high];
		worlds[high] = pivot;
		int i = low;

		for (int j = low; j < high; ++j) {
			if (compare(worlds[j], pivot, columns, directions) <= 0) {
				World swap = worlds[j];
				worlds[j] = worlds[i];
				worlds[i++] = swap;
			}
		}

		// The pivot moves to slot i, its final place, and each side is then sorted without it.
		worlds[high] = worlds[i];
		worlds[i] = pivot;
		sort(worlds, low, i - 1, columns, directions, guard);
		sort(worlds, i + 1, high, columns, directions, guard);
	}

	static int compare(World first, World second, int[] columns, int[] directions) {
		for (int i = 0; i < columns.length; ++i) {
			// directions[i] is read for every column, so directions must be at least as long as
			// columns.
			int result = MinimapRenderer.getSignedDistance(first, second, columns[i], directions[i] == 1, -1, false, 0);
			if (result != 0) {
				return result;
			}
		}

		return 0;
	}
}
