/*
 * Orders UserEntry objects by their name entries only when both entries are on
 * client.currentWorld, and leaves every other pair to compareChained. compare and compareEntriesA
 * to C feed compareTiles, each with a stage value other than the one it rejects. compareTilesByX,
 * ByY and ByZ repeat the same test without a stage argument. The reverse flag, fixed at
 * construction, chooses which name entry calls compareLookupKeys, and a static helper empties
 * VarcIntDefinition.cache.
 */
package unnamed;

import net.runelite.rs.api.RSUserComparator9;

public class TileComparator extends ComparatorChain implements RSUserComparator9 {

    static final int BASE_RANK = 6;

    final boolean reverse;

    public TileComparator(boolean reverse) {
        this.reverse = reverse;
    }

    /**
     * Gives the same outcome as compareTiles for the same inputs, minus the stage guard;
     * compareTilesByY and compareTilesByZ are copies of it.
     */
    int compareTilesByX(UserEntry first, UserEntry second) {
        if (first.world * 580704417 == client.currentWorld * 2015442527 && 2015442527 * client.currentWorld == 580704417 * second.world)
            return this.reverse ? first.getNameEntryOrNull((byte) 80).compareLookupKeys(second.getNameEntryOrNull((byte) 80), -277647627) : second.getNameEntryOrNull((byte) 80).compareLookupKeys(first.getNameEntryOrNull((byte) 80), -334820443);
        return this.compareChained(first, second, -1935870217);
    }

    @Override
    public int compare(Object arg0, Object arg1) {
		try {
			return this.compareTiles((UserEntry) arg0, (UserEntry) arg1, -1683934789);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, (String) ("et.compare(" + ')'));
		}
	}

    /**
     * Empties VarcIntDefinition.cache in place. The cache object itself stays.
     */
    public static void clearCache(int stage) {
		try {
			VarcIntDefinition.cache.clear();
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, (String) ("et.af(" + ')'));
		}
	}

    public int compareEntriesB(Object arg0, Object arg1) {
        return this.compareTiles((UserEntry) arg0, (UserEntry) arg1, -1947883564);
    }

    public int compareEntriesC(Object arg0, Object arg1) {
        return this.compareTiles((UserEntry) arg0, (UserEntry) arg1, 1175211296);
    }

    int compareTilesByZ(UserEntry first, UserEntry second) {
        if (first.world * 580704417 == client.currentWorld * 2015442527 && 2015442527 * client.currentWorld == 580704417 * second.world)
            return this.reverse ? first.getNameEntryOrNull((byte) 80).compareLookupKeys(second.getNameEntryOrNull((byte) 80), -1714431941) : second.getNameEntryOrNull((byte) 80).compareLookupKeys(first.getNameEntryOrNull((byte) 80), -537469861);
        return this.compareChained(first, second, -1997337816);
    }

    int compareTilesByY(UserEntry first, UserEntry second) {
        if (first.world * 580704417 == client.currentWorld * 2015442527 && 2015442527 * client.currentWorld == 580704417 * second.world)
            return this.reverse ? first.getNameEntryOrNull((byte) 80).compareLookupKeys(second.getNameEntryOrNull((byte) 80), -1860825700) : second.getNameEntryOrNull((byte) 80).compareLookupKeys(first.getNameEntryOrNull((byte) 80), -109013089);
        return this.compareChained(first, second, -1489833818);
    }

    public int compareEntriesA(Object arg0, Object arg1) {
        return this.compareTiles((UserEntry) arg0, (UserEntry) arg1, -2061653904);
    }

    /**
     * The test needs both worlds equal to the current world. A pair where just one matches gets no
     * special order and goes to compareChained, like a pair where none match. A stage of exactly
     * -837868125 throws IllegalStateException on the matching path.
     */
    int compareTiles(UserEntry first, UserEntry second, int stage) {
		try {
			if (first.world * 580704417 == client.currentWorld * 2015442527 && 2015442527 * client.currentWorld == 580704417 * second.world) {
				if (stage == -837868125) {
					throw new IllegalStateException();
				}
				int result;
				// Reversing swaps the receiver and the argument of compareLookupKeys, so the same
				// two names yield results of opposite sign.
				if (this.reverse) {
					if (stage == -837868125) {
						throw new IllegalStateException();
					}
					result = first.getNameEntryOrNull((byte) 80).compareLookupKeys(second.getNameEntryOrNull((byte) 80), -860768912);
				} else
					result = second.getNameEntryOrNull((byte) 80).compareLookupKeys(first.getNameEntryOrNull((byte) 80), -1003601166);
				return result;
			}
			return this.compareChained(first, second, -2111190522);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, (String) ("et.ak(" + ')'));
		}
	}

}
