/*
 * Changes one ground item's quantity in the shared per-tile piles, then has MapRefresh redraw that
 * tile.
 */
package unnamed;

/**
 * Static holder for the ground item count update: a tile's item changes from one quantity to
 * another.
 */
public class ObjectSpawner {

	ObjectSpawner() throws Throwable {
		throw new Error();
	}

	/**
	 * Gives the first item on the tile whose id is the low 15 bits of itemId and whose quantity is
	 * oldQuantity the new quantity, then refreshes the tile's pile. A tile without items is left
	 * alone.
	 */
	static void spawnObject(int plane, int x, int y, int itemId, int oldQuantity, int newQuantity, int guard) {
		LinkedQueue pile = CameraMode.sharedCache.groundItems[plane][x][y];
		if (pile != null) {
			for (GroundItem item = (GroundItem) pile.first(); item != null; item = (GroundItem) pile.next()) {
				// Only the low 15 bits of itemId count, so 33763 matches an item of id 995. The
				// break leaves any second match unchanged.
				if ((itemId & 32767) == item.id * -2113245633 && oldQuantity == item.quantity * 1911170797) {
					item.setQuantity(newQuantity, 251603547);
					break;
				}
			}

			// Runs even when nothing matched.
			MapRefresh.refreshTile(plane, x, y, guard);
		}
	}
}
