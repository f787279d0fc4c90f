package unnamed;

import java.util.Comparator;
import java.util.HashSet;

/**
 * Orders an ObjectCache2's entries by the time they were last touched (their stamp), oldest
 * first, for its expiry queue. Also holds the clan stage the client resets on logout, and the
 * shared set of names (instance) the attack priority is decided by.
 */
public class ClanState implements Comparator {
	static int clanStage;
	static ClanState instance = new ClanState(null);
	final ObjectCache2 cache;
	final HashSet names = new HashSet();

	ClanState(ObjectCache2 cache) {
		this.cache = cache;
	}

	@Override
	public int compare(Object first, Object second) {
		return Long.compare(((SortableEntry) first).stamp * -1954274935841283343L, ((SortableEntry) second).stamp * -1954274935841283343L);
	}

	/**
	 * Whether name is one of the names held.
	 */
	boolean contains(Username name, byte guard) {
		return this.names.contains(name);
	}
}
