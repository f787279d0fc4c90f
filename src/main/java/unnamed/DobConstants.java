/*
 * Holds flag and size constants and a DOB error message, scans every LayoutSize value once when
 * the class loads, and answers a single client opcode.
 */
package unnamed;

public class DobConstants {

	public final static int BIT_MASK = 31;
	final static int BYTE_BITS = 8;
	public final static int BLOCK_SIZE = 64;
	public final static int MAX_CODE = 1011;
	final static int NIBBLE_SIZE = 4;
	final static int SHIFT_BITS = 8;
	public final static String DOB_ERROR_MESSAGE = "There was a problem updating your DOB.";

	static {
		// Both maxima start at 0, so only a scaled width or height above 0 replaces them; each
		// entry's raw field is multiplied by a constant before the comparison.
		int maxWidth = 0;
		int maxHeight = 0;
		LayoutSize[] entries = LayoutSize.values();
		for (int i = 0; i < entries.length; i++) {
			LayoutSize entry = entries[i];
			if (684695629 * entry.width > maxWidth)
				maxWidth = entry.width * 684695629;
			if (-153254801 * entry.height > maxHeight)
				maxHeight = -153254801 * entry.height;
		}
	}

	DobConstants() throws Throwable {
		throw new Error();
	}

	/**
	 * Returns 1 after setting client.settingsFlag when the opcode is 5630, and returns 2 for every
	 * other opcode without touching any state.
	 */
	static int runClientOp(int opcode, Script args, boolean fromClientScript, int guard) {
		try {
			if (5630 == opcode) {
				client.settingsFlag = -176811490;
				return 1;
			} else
				return 2;
		} catch (RuntimeException wrappedException) {
			throw ExceptionWrapper.wrap(wrappedException, "oy.bp(" + ')');
		}
	}

}
