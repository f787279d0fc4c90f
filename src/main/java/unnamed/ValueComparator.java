/*
 * Orders UserEntry objects by sortKey when both have a nonzero world product, and passes other
 * pairs to compareChained. compare and compareEntriesA to C call compareValues with stage values,
 * none of which is the one it rejects. compareScores, compareRanks, compareLevels, compareTotals
 * and compareAverages compute the same thing without a stage argument. The reverse flag from the
 * constructor selects ascending or descending order, and setCurrentName is a separate static
 * helper that stores an ActionEntry lookup in ConfigTable.currentEntry.
 */
package unnamed;

import net.runelite.rs.api.RSUserComparator7;

public class ValueComparator extends ComparatorChain implements RSUserComparator7 {

	static final int ONE = 1;

	static int countA;

	static int countB;

	final boolean reverse;

	static int countC;

	// cleared with the camera's step and speed values once the camera is at its target
	// (Interpolation.resetClientState)
	static int sortDirection;

	// how many item search results (SoundSystem.pcmBuffer) scripts have read; read as
	// -1566429995 * pcmPosition
	static int pcmPosition;

	static final int FOUR = 4;

	/**
	 * Gives the same result as compareValues for the same pair, without the stage guard.
	 */
	int compareScores(UserEntry first, UserEntry second) {
		if (0 == 580704417 * first.world || 580704417 * second.world == 0)
			return this.compareChained(first, second, -1320748208);
		return this.reverse ? 1407439113 * first.sortKey - second.sortKey * 1407439113 : second.sortKey * 1407439113 - first.sortKey * 1407439113;
	}

	public int compareEntriesC(Object arg0, Object arg1) {
        return this.compareValues((UserEntry) arg0, (UserEntry) arg1, 1378567919);
    }

	/**
	 * The stage argument is not read; whatever the lookup returns for s replaces
	 * ConfigTable.currentEntry.
	 */
	static void setCurrentName(String s, byte stage) {
		try {
			ConfigTable.currentEntry = ActionEntry.lookup(s, -1927900868);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, (String) ("ew.ar(" + ')'));
		}
	}

    public int compareEntriesB(Object arg0, Object arg1) {
        return this.compareValues((UserEntry) arg0, (UserEntry) arg1, -64272772);
    }

    public int compareEntriesA(Object arg0, Object arg1) {
        return this.compareValues((UserEntry) arg0, (UserEntry) arg1, 215632774);
    }

    public ValueComparator(boolean reverse) {
        this.reverse = reverse;
    }

    int compareRanks(UserEntry first, UserEntry second) {
        if (0 == first.world * 580704417 || 580704417 * second.world == 0)
            return this.compareChained(first, second, -1285469642);
        return this.reverse ? 1407439113 * first.sortKey - second.sortKey * 1407439113 : second.sortKey * 1407439113 - first.sortKey * 1407439113;
    }

    int compareLevels(UserEntry first, UserEntry second) {
        if (0 == first.world * 580704417 || 580704417 * second.world == 0)
            return this.compareChained(first, second, -1539550878);
        return this.reverse ? 1407439113 * first.sortKey - second.sortKey * 1407439113 : second.sortKey * 1407439113 - first.sortKey * 1407439113;
    }

    @Override
    public int compare(Object arg0, Object arg1) {
		try {
			return this.compareValues((UserEntry) arg0, (UserEntry) arg1, -1564815998);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, (String) ("ew.compare(" + ')'));
		}
	}

    int compareTotals(UserEntry first, UserEntry second) {
        if (0 == first.world * 580704417 || 580704417 * second.world == 0)
            return this.compareChained(first, second, -1083905221);
        return this.reverse ? 1407439113 * first.sortKey - second.sortKey * 1407439113 : second.sortKey * 1407439113 - first.sortKey * 1407439113;
    }

    int compareAverages(UserEntry first, UserEntry second) {
        if (0 == first.world * 580704417 || 580704417 * second.world == 0)
            return this.compareChained(first, second, -1007773744);
        return this.reverse ? 1407439113 * first.sortKey - second.sortKey * 1407439113 : second.sortKey * 1407439113 - first.sortKey * 1407439113;
    }

    /**
     * Both sortKeys are scaled by the same multiplier and subtracted. Non-reversed, a pair whose
     * scaled keys are 10 and 3 gives 3 - 10 = -7, so the larger key sorts first and the order is
     * descending. Reversed, the same pair gives 7 and the order is ascending. A stage of
     * -988123481 throws IllegalStateException on this path.
     */
    int compareValues(UserEntry first, UserEntry second, int stage) {
		try {
			// A zero world product on either entry sends the pair to compareChained, even when the
			// other entry's product is nonzero.
			if (0 != first.world * 580704417 && 580704417 * second.world != 0) {
				if (stage == -988123481) {
					throw new IllegalStateException();
				}
				int result;
				if (this.reverse) {
					if (stage == -988123481) {
						throw new IllegalStateException();
					}
					result = 1407439113 * first.sortKey - second.sortKey * 1407439113;
				} else
					result = second.sortKey * 1407439113 - first.sortKey * 1407439113;
				return result;
			}
			return this.compareChained(first, second, -1593797421);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, (String) ("ew.ak(" + ')'));
		}
	}

}
