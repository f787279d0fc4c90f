/*
 * One static helper that clears a widget's key binding slot; the class itself cannot be
 * instantiated, since its constructor throws.
 */
package unnamed;

public final class WidgetOpReset {

	WidgetOpReset() throws Throwable {
		throw new Error();
	}

	/**
	 * Clears key binding slot index of widget: its key codes and modifiers (through
	 * NoiseSource2.setDataFiles, which also rechecks hasKeyBindings) and its two delays. A widget
	 * with no bindings is left as it is.
	 */
	static void resetOp(Actor3 widget, int index, int guard) {
		// The delay arrays are written whenever keyCodes exists, so index must lie inside them as
		// well.
		if (widget.keyCodes != null) {
			NoiseSource2.setDataFiles(widget, index, null, null, -1795281107);
			widget.keyRepeatDelays[index] = 0;
			widget.keyInitialDelays[index] = 0;
		}
	}
}
