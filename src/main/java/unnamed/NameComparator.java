/*
 * Orders UserEntry objects by their name entries when both entries have a nonzero world product,
 * and hands every other pair to compareChained from ComparatorChain. The reverse flag, fixed at
 * construction, picks which side's name entry calls compareLookupKeys, which flips the order.
 * compare and compareEntriesA to C all route into compareEntries with the one stage value it
 * accepts, while compareByName, compareByTitle and compareByLabel repeat the same decision without
 * a stage argument. Three static helpers sit alongside: one nulls a group of static tables held by
 * other classes, one swaps client.state, and one hashes two ints to a value from 0 to 255.
 */
package unnamed;

import net.runelite.rs.api.RSUserComparator6;

public class NameComparator extends ComparatorChain implements RSUserComparator6 {

	static final int LIMIT = 50;

	static final int STEP = 1;

	static final int BOUND = 91;

	public static final int HALF_RANGE = 128;

	static int cursor;

	final boolean reverse;

    public int compareEntriesA(Object arg0, Object arg1) {
        return this.compareEntries((UserEntry) arg0, (UserEntry) arg1, -563542583);
    }

    /**
     * A pair where only one entry has a zero world product still goes to compareChained, so the
     * name comparison runs only when both are nonzero. A stage other than -563542583 throws
     * IllegalStateException, but only on the path where the first world is nonzero.
     */
    int compareEntries(UserEntry first, UserEntry second, int stage) {
		try {
			if (0 != 580704417 * first.world) {
				if (stage != -563542583) {
					throw new IllegalStateException();
				}
				if (0 != 580704417 * second.world) {
					if (stage != -563542583) {
						throw new IllegalStateException();
					}
					int result;
					// With reverse set, the first entry's name entry is the receiver; without it
					// the roles swap, so the result for the same pair changes sign.
					if (this.reverse) {
						if (stage != -563542583) {
							throw new IllegalStateException();
						}
						result = first.getNameEntryOrNull((byte) 80).compareLookupKeys(second.getNameEntryOrNull((byte) 80), -259535872);
					} else {
						result = second.getNameEntryOrNull((byte) 80).compareLookupKeys(first.getNameEntryOrNull((byte) 80), -74308823);
					}
					return result;
				}
			}
			return this.compareChained(first, second, -1468054852);
		} catch (RuntimeException e) {
			// RuntimeExceptions leave through ExceptionWrapper.wrap with a fixed label rather than
			// unchanged.
			throw ExceptionWrapper.wrap(e, (String) ("eq.ak(" + ')'));
		}
	}

	@Override
	public int compare(Object arg0, Object arg1) {
		try {
			return this.compareEntries((UserEntry) arg0, (UserEntry) arg1, -563542583);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, (String) ("eq.compare(" + ')'));
		}
	}

    public int compareEntriesB(Object arg0, Object arg1) {
        return this.compareEntries((UserEntry) arg0, (UserEntry) arg1, -563542583);
    }

	/**
	 * Nulls each listed static reference. The stage argument is not read, and nothing here
	 * allocates replacements.
	 */
	static void clearAllCaches(int stage) {
		try {
			ArrayUtils.tiles = null;
			SceneLocLoader.overlayIds = null;
			TileRenderer.overlays = null;
			TileOverlays.shapes = null;
			LandscapeData.occlusionFlags = null;
			TileShadows.shadows = null;
			AppState.tileLighting = null;
			ParamDefinition.cacheKeys = null;
			ClientHelper.menuIndices = null;
			SceneLocLoader.rowOffsets = null;
			AccumAlpha.sums = null;
			SceneLocLoader.columnCount = null;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, (String) ("eq.al(" + ')'));
		}
	}

    public int compareEntriesC(Object arg0, Object arg1) {
        return this.compareEntries((UserEntry) arg0, (UserEntry) arg1, -563542583);
    }

	int compareByName(UserEntry first, UserEntry second) {
		if (0 == 580704417 * first.world || 0 == 580704417 * second.world)
			return this.compareChained(first, second, -1124471855);
		return this.reverse ? first.getNameEntryOrNull((byte) 80).compareLookupKeys(second.getNameEntryOrNull((byte) 80), -886060235) : second.getNameEntryOrNull((byte) 80).compareLookupKeys(first.getNameEntryOrNull((byte) 80), -340208290);
	}

	public NameComparator(boolean reverse) {
		this.reverse = reverse;
	}

	int compareByTitle(UserEntry first, UserEntry second) {
		if (0 == 580704417 * first.world || 0 == 580704417 * second.world)
			return this.compareChained(first, second, -1506827052);
		return this.reverse ? first.getNameEntryOrNull((byte) 80).compareLookupKeys(second.getNameEntryOrNull((byte) 80), -865078492) : second.getNameEntryOrNull((byte) 80).compareLookupKeys(first.getNameEntryOrNull((byte) 80), -1610479289);
	}

	/**
	 * Writes source into client.state only when it differs from the current state; when it is
	 * already current, both stage branches return without any change.
	 */
	static void setActiveSource(ScriptFlags source, int stage) {
		try {
			if (client.state == source) {
				if (stage >= 1619567265)
					return;
				return;
			}
			client.state = source;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, (String) ("eq.hs(" + ')'));
		}
	}

	/**
	 * Integer noise hash: it mixes offset and base, scales the result with fixed constants, masks
	 * it to 31 bits and keeps bits 19 to 26, so the result is always 0 to 255. For base 0 and
	 * offset 0, hash is 0 and the sum is 1376312589; shifting right by 19 gives 2625, and 2625 &
	 * 0xff is 65.
	 */
	static final int hashSeed(int base, int offset, int stage) {
		try {
			int mixed = 57 * offset + base;
			int hash = mixed << 13 ^ mixed;
			return ((15731 * (hash * hash) + 789221) * hash + 1376312589 & 0x7fffffff) >> 19 & 0xff;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, (String) ("eq.ay(" + ')'));
		}
	}

	int compareByLabel(UserEntry first, UserEntry second) {
		if (0 == first.world * 580704417 || 0 == 580704417 * second.world)
			return this.compareChained(first, second, -2005408898);
		return this.reverse ? first.getNameEntryOrNull((byte) 80).compareLookupKeys(second.getNameEntryOrNull((byte) 80), -2004530620) : second.getNameEntryOrNull((byte) 80).compareLookupKeys(first.getNameEntryOrNull((byte) 80), -610167809);
	}

}
