/*
 * Holds a group id stored as the argument times a fixed constant; ONE and THREE are shared
 * instances.
 */
package unnamed;

import net.runelite.rs.api.RSDefaultsGroup;

public class CacheGroupKey implements RSDefaultsGroup {
	final int groupId;

	static final CacheGroupKey ONE = new CacheGroupKey(1);

	static final CacheGroupKey THREE = new CacheGroupKey(3);

	CacheGroupKey(int id) {
		this.groupId = id * -1728937967;
	}
}
