/*
 * Holds one world list entry along with the static state of the whole list: its length, the next
 * index handed out and the sort order. Each property is one bit of the decoded properties field,
 * and every isX method tests its own bit through hasProperty. playerCountChanged hands this world
 * to a host's callbacks when a client instance exists.
 */
package unnamed;

/**
 * One world of the world list: its number, property flags, host and activity, location and
 * player count. Int fields are stored encoded. The list itself is DefinitionCache2.definitions,
 * count worlds long (read as 2131264189 * count), kept sorted by sortColumns and sortDirections
 * (column 0 world, 1 players, 2 location, 3 type; direction 1 descending).
 */
public class World {
	// property flags, one bit a world kind
	static final int MEMBERS = 1;
	static final int BETA = 2;
	static final int DEADMAN = 4;
	static final int PVP = 8;
	static final int HIGH_RISK = 16;
	static final int SEASONAL = 32;
	static final int TOTAL_LEVEL = 64;
	static final int SPEEDRUN = 128;
	static int count;
	// the next world LayerInfoFactory.create hands out
	static int cacheIndex;
	static int[] sortColumns = new int[]{0, 1, 2, 3};
	static int[] sortDirections = new int[]{0, 0, 0, 0};
	// read as 1955345391 * id, -169166189 * properties, -157204183 * location and 1068316549 *
	// population (-1 offline)
	int id;
	int properties;
	int location;
	int population;
	int model;
	int texture;
	// the position in the list as loaded
	int index;
	String host;
	String activity;
	String prefix;

	World() {
	}

	/**
	 * Hands the host the world whose player count was just read.
	 */
	void playerCountChanged(int index) {
		if (NamedEntry.clientRef != null) {
			((net.runelite.rs.api.RSClient) NamedEntry.clientRef).getCallbacks().post(this);
		}
	}

	boolean hasProperty(int flag) {
		// properties is decoded before the AND. For example, a decoded value of 9 has both MEMBERS
		// and PVP set.
		return (-169166189 * this.properties & flag) != 0;
	}

	/**
	 * Each isX test is independent, so a world can report several kinds at once.
	 */
	boolean isMembers(byte guard) {
		return this.hasProperty(MEMBERS);
	}

	boolean isBetaWorld(int guard) {
		return this.hasProperty(BETA);
	}

	boolean isDeadmanWorld(byte guard) {
		return this.hasProperty(DEADMAN);
	}

	boolean isPvpWorld(int guard) {
		return this.hasProperty(PVP);
	}

	boolean isHighRiskWorld(byte guard) {
		return this.hasProperty(HIGH_RISK);
	}

	boolean isSeasonalWorld(int guard) {
		return this.hasProperty(SEASONAL);
	}

	boolean isTotalLevelWorld(int guard) {
		return this.hasProperty(TOTAL_LEVEL);
	}

	boolean isSpeedrunWorld(byte guard) {
		return this.hasProperty(SPEEDRUN);
	}
}
