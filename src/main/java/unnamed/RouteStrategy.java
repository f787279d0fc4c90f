/*
 * Route-target helpers for an approximate route strategy, plus two static utilities. The three
 * overridden step tests share one rule: a tile is accepted only when its x equals the scaled endX
 * field and its y equals the scaled startY field. The static helpers pack a plane and tile
 * coordinates into one int, and copy one indexed entry from the client's parallel menu arrays into
 * a fresh temporary menu action.
 */
package unnamed;

import net.runelite.rs.api.RSApproximateRouteStrategy;

public class RouteStrategy extends RouteStrategy2 implements RSApproximateRouteStrategy {
	static final int PATH_LIMIT = 100;
	static final String mainFileCacheName = "main_file_cache.dat2";
	static int routeState;
	static final int MAX_ROUTE_STEPS = 200;
	static ArchiveCache routeBuffer;
	static final int STEP_LIMIT = 10;
	static final int QUEUE_LIMIT = 500;

	/**
	 * Puts the plane in bits 28 and above, x in bits 14–27 and y in the low 14 bits. For example,
	 * plane 1 at (3200, 3200) packs to 268435456 + 52428800 + 3200 = 320867456. An x or y of 16384
	 * or more overlaps the next field.
	 */
	static int packRoute(int plane, int x, int y, int guard) {
		try {
			return plane << 28 | x << 14 | y;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "cf.al(" + ')');
		}
	}

	@Override
	protected boolean canStepDiagonal(int plane, int x, int y, CollisionMap collisionMap) {
		return 938256667 * this.endX == x && -883055079 * this.startY == y;
	}

	@Override
	protected boolean canStep(int plane, int x, int y, CollisionMap collisionMap) {
		return 938256667 * this.endX == x && -883055079 * this.startY == y;
	}

	RouteStrategy() {
	}

	@Override
	protected boolean canMoveTo(int plane, int x, int y, CollisionMap collisionMap, int guard) {
		try {
			if (938256667 * this.endX == x) {
				if (guard >= 1050115327) {
					throw new IllegalStateException();
				}

				if (-883055079 * this.startY == y) {
					if (guard >= 1050115327) {
						throw new IllegalStateException();
					}

					return true;
				}
			}

			return false;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "cf.ak(" + ')');
		}
	}

	/**
	 * Replaces the shared temporary action before filling it, so the change callback runs while
	 * the new action still holds its default field values; every array is read at the same index,
	 * and an index out of range in any of them is rethrown through the wrapper.
	 */
	static void copyPlayerSnapshot(int index, int guard) {
		try {
			MenuState2.tempMenuAction = new TempMenuAction();
			client.onTempMenuActionChanged(-1);
			MenuState2.tempMenuAction.param0 = client.groups[index] * 1791931963;
			MenuState2.tempMenuAction.param1 = client.widths[index] * 666582697;
			MenuState2.tempMenuAction.opcode = client.keys[index] * -1090152071;
			MenuState2.tempMenuAction.identifier = client.ids[index] * 812900803;
			MenuState2.tempMenuAction.itemId = client.heights[index] * -1897760769;
			MenuState2.tempMenuAction.option = client.names[index];
			MenuState2.tempMenuAction.target = client.descriptions[index];
			MenuState2.tempMenuAction.flags = -1653363775 * client.extraValues[index];
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "cf.ny(" + ')');
		}
	}
}
