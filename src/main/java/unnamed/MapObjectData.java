/*
 * Holds the account's user hash and forwards a ground item change to the tile refresh.
 */
package unnamed;

/**
 * Static holder: the tile refresh after a ground item's quantity changed, and the account's user
 * hash (-1 while unknown) that URL templates fill in.
 */
public class MapObjectData {
	static long userHash = -1L;

	MapObjectData() throws Throwable {
		throw new Error();
	}

	/**
	 * The item on the tile has its new quantity already; this rebuilds the tile's pile.
	 */
	static void updateGroundItem(int plane, int x, int y, int itemId, int quantity, int guard) {
		// The whole pile on the tile is rebuilt from the scene's current items.
		MapRefresh.refreshTile(plane, x, y, guard);
	}

	/**
	 * This returns -1 until the hash has been set.
	 */
	static long getUserHash(int guard) {
		return userHash;
	}
}
