/*
 * Defines three fixed alignment constants, each storing a slot and a value multiplied by a
 * constant and read back through accessors that multiply again. The four static array methods each
 * return a fresh array in LEFT, CENTER, RIGHT order. refreshWidget loads a widget group before
 * passing its widgets on to node processing.
 */
package unnamed;

import net.runelite.rs.api.RSHorizontalAlignment;

public class Alignment implements Keyed, RSHorizontalAlignment {

	static final Alignment CENTER;

	public final int slot;

	static final Alignment LEFT;

	final int value;

	static final Alignment RIGHT;

	static {
		LEFT = new Alignment(0, 1);
		RIGHT = new Alignment(2, 0);
		CENTER = new Alignment(1, 2);
	}

	Alignment(int slot, int value) {
		this.slot = 1870456735 * slot;
		this.value = value * 996615251;
	}

	@Override
	public int getValueAt(int slot) {
		try {
			// The slot argument is ignored, so the result always equals getValue.
			return 91144155 * this.value;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "hc.ak(" + ')');
		}
	}

	@Override
	public int getValue() {
		return this.value * 91144155;
	}

	@Override
	public int getAltValue() {
		return this.value * 237459798;
	}

	static Alignment[] values() {
		return new Alignment[] { LEFT, CENTER, RIGHT };
	}

	static Alignment[] copyValues() {
		return new Alignment[] { LEFT, CENTER, RIGHT };
	}

	static Alignment[] cloneValues() {
		return new Alignment[] { LEFT, CENTER, RIGHT };
	}

	static Alignment[] listValues() {
		return new Alignment[] { LEFT, CENTER, RIGHT };
	}

	static final void refreshWidget(int hook, int replaceCanUntrusted, int abs_b, int bcounterFallback, int aCount, int xSize, int ySize, int gameScriptCanBePerformed) {
		try {
			// Returns early when loadWidgetGroup reports failure, so processNodes only receives
			// groups that loaded.
			if (!GameContext.actorStore.loadWidgetGroup(hook, (byte) 39)) {
				return;
			}

			NodeBase.processNodes(GameContext.actorStore.widgets[hook], -1, replaceCanUntrusted, abs_b, bcounterFallback, aCount, xSize, ySize, (byte) 1);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "hc.nm(" + ')');
		}
	}
}
