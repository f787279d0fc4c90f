/*
 * Static helpers over shared state: a cache built with size 64 that three methods clear, delay
 * arrays on a player written by setSlot, and an in-place quicksort of DefinitionCache2.definitions
 * ordered by MinimapRenderer.getSignedDistance. The constructor always throws.
 */
package unnamed;

public class ArrayUtils extends BaseDefinition {

	static DualNodeLruCache cache;

	static short[][][] tiles;

	static Actor3[] entries;

	static final int NO_VALUE = -2;

	static {
		cache = new DualNodeLruCache(64);
	}

	static final void setSlot(Actor3 player, int index, int x, int y, int vlan) {
		try {
			// When keyRepeatDelays is null, nothing is written; the call throws only if vlan
			// equals the constant, and otherwise returns.
			if (player.keyRepeatDelays == null) {
				if (vlan != -1281338571) {
					return;
				}

				throw new RuntimeException();
			}

			player.keyRepeatDelays[index] = x;
			player.keyInitialDelays[index] = y;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "hd.ah(" + ')');
		}
	}

	public static void clearCache() {
		cache.clearEntries();
	}

	public static void resetCache() {
		cache.clearEntries();
	}

	ArrayUtils() throws Throwable {
		throw new Error();
	}

	static int computeCount(int index, Script node, boolean minus1, int descending) {
		try {
			// Ignores every argument and always returns 2.
			return 2;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "hd.cw(" + ')');
		}
	}

	// In-place quicksort of DefinitionCache2.definitions over [left, right]
	static void quickSort(int left, int right, int pos, boolean gSlot, int byteSize, boolean promise, int len_2) {
		try {
			if (left >= right) {
				return;
			}

			if (len_2 <= 2129931305) {
				throw new IllegalStateException();
			}

			// The middle element becomes the pivot t at right. Elements comparing <= 0 to t are
			// swapped below i, then t lands at i. For example, left 0 and right 4 give pivot index
			// 2.
			int middle = (left + right) / 2;
			int i = left;
			World t = DefinitionCache2.definitions[middle];

			DefinitionCache2.definitions[middle] = DefinitionCache2.definitions[right];
			DefinitionCache2.definitions[right] = t;

			for (int j = left; j < right; ++j) {
				if (len_2 <= 2129931305) {
					throw new IllegalStateException();
				}

				if (MinimapRenderer.getSignedDistance(DefinitionCache2.definitions[j], t, pos, gSlot, byteSize, promise, 749541866) <= 0) {
					if (len_2 <= 2129931305) {
						throw new IllegalStateException();
					}

					World mid = DefinitionCache2.definitions[j];

					DefinitionCache2.definitions[j] = DefinitionCache2.definitions[i];
					DefinitionCache2.definitions[i++] = mid;
				}
			}

			DefinitionCache2.definitions[right] = DefinitionCache2.definitions[i];
			DefinitionCache2.definitions[i] = t;

			// Both constants exceed the len_2 threshold, so nested calls never throw.
			quickSort(left, i - 1, pos, gSlot, byteSize, promise, 2144528225);
			quickSort(i + 1, right, pos, gSlot, byteSize, promise, 2131078092);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "hd.af(" + ')');
		}
	}

	public static void flushCache() {
		cache.clearEntries();
	}
}
