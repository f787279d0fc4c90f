/*
 * Two fixed instances, ZERO and ONE, keep their value multiplied by a constant in ordinal. Two
 * static helpers hand work to other classes, and both rethrow any RuntimeException through
 * ExceptionWrapper.wrap with a short tag.
 */
package unnamed;

import java.util.Iterator;

public class ClientState2 {

	static int counter;
	static Iterator pendingIterator;
	final int ordinal;
	public static final int SLOT_COUNT = 4;
	static final ClientState2 ZERO = new ClientState2(0);
	static final ClientState2 ONE = new ClientState2(1);

	static void refreshDisplay(byte guard) {
		try {
			ParamDefinition.updateLoginIndex(24, 817704655);
			WorldMapSection.setConfigStrings(ChatConstants.textA, ChatConstants.textB, ChatConstants.textC, -356406384);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "lg.an(" + ')');
		}
	}

	public static int getKnownValue(int slotIndex, int guard) {
		try {
			// slotIndex must lie inside packedEntries; otherwise the index exception is wrapped
			// and rethrown.
			return ViewportClipper.unpackHash(ViewportClipper.packedEntries[slotIndex]);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "lg.at(" + ')');
		}
	}

	ClientState2(int value) {
		this.ordinal = -2063157497 * value;
	}
}
