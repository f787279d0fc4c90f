/*
 * refreshLayout moves the three camera coordinates one step each through approach, all with the
 * same step and speed. refreshDrag sets client's clicked widget, its bounding parent and the click
 * offset. Both work only on shared static state.
 */
package unnamed;

/**
 * Moves the camera toward its target position, records the widget a drag starts on, and holds
 * the title screen's bar sprite.
 */
public class ClientRefresher {
	static CacheEntry2 titleBar;

	/**
	 * Moves the camera position one step toward x, height and z, the way CameraSmoother moves its
	 * pitch: a fixed step (ChangeColor.counter) plus a per-mille share of the distance left
	 * (InventoryState.counter), never past the target. Interpolation.resetClientState clears both
	 * once the camera has arrived.
	 */
	static final void refreshLayout(int x, int height, int z, int guard) {
		int step = ChangeColor.counter;
		int speed = InventoryState.counter;
		// Each coordinate is read, stepped and written back in its stored form; the three move
		// independently, so one can arrive before the others.
		ChatState.cameraX = -2123596729 * approach(-1994887817 * ChatState.cameraX, x, step, speed);
		TimestampMessage.sharedValue = 172575531 * approach(406002563 * TimestampMessage.sharedValue, height, step, speed);
		OrderComparator.cameraZ = -968330043 * approach(983493133 * OrderComparator.cameraZ, z, step, speed);
	}

	/**
	 * Example: current 0, target 1000, step 10, speed 100 gives 0 + 10 + 100 * 1000 / 1000 = 110.
	 * A move that would overshoot stops at target, and a value already at target comes back
	 * unchanged.
	 */
	static int approach(int current, int target, int step, int speed) {
		if (current < target) {
			// The share uses the distance before the move and integer division, so near the target
			// only the fixed step is left: at distance 5 with speed 100 the share adds 0.
			current += step + speed * (target - current) / 1000;
			if (current > target) {
				current = target;
			}
		} else if (current > target) {
			current -= step + speed * (current - target) / 1000;
			if (current < target) {
				current = target;
			}
		}

		return current;
	}

	/**
	 * A click landed on node at x, y from its origin: a node that can be dragged becomes the
	 * clicked widget, bounded by its drag parent or else its parent, and the click offset is kept
	 * for drawing it while dragged.
	 */
	static void refreshDrag(Actor3 node, int x, int y, int guard) {
		// Only a component that can be dragged (it answers a drag) takes the click as the start
		// of one; any other keeps its press for its own listeners.
		if (null == node.onDragHold && null == node.onDragEnd && null == node.onDragDrop) {
			return;
		}

		client.clickedWidget = node;
		if (node.dragParent != null) {
			client.clickedWidgetParent = node.dragParent;
		} else if (-1 != -1299073355 * node.parentId) {
			client.clickedWidgetParent = GameContext.actorStore.getWidget(-1299073355 * node.parentId, (byte) -92);
		} else {
			client.clickedWidgetParent = null;
		}

		client.dragClickX = x * 1401069347;
		client.dragClickY = y * -1540508207;
	}

	ClientRefresher() throws Throwable {
		throw new Error();
	}
}
