/*
 * compare reads each entry's stamp the same way and orders the two with Long.compare, so equal
 * stamps compare as 0 and no subtraction can overflow.
 */
package unnamed;

import java.util.Comparator;

/**
 * Orders an ObjectCache2's entries by the time they were last touched (their stamp), oldest
 * first, for its expiry queue. Also holds the clan stage the client resets on logout, and the
 * instance the attack priority asks about names.
 */
public class ClanState implements Comparator {
	static int clanStage;
	static ClanState instance = new ClanState(null);

	ClanState(ObjectCache2 cache) {
	}

	@Override
	public int compare(Object first, Object second) {
		return Long.compare(((SortableEntry) first).stamp * -1954274935841283343L, ((SortableEntry) second).stamp * -1954274935841283343L);
	}

	/**
	 * Whether name is one of the names the attack priority favours; this tree keeps none.
	 */
	boolean contains(Username name, byte guard) {
		return false;
	}
}
