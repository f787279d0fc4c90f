/*
 * Builds the base-64 character table once in the static initializer and handles one group of
 * script opcodes. executeOp picks the local or remote state, reads the field the opcode names,
 * pushes it onto ScriptVars.intStack and returns whether the opcode was handled.
 */
package unnamed;

/**
 * The 64 characters of base 64 (A-Z, a-z, 0-9, '+' and '/'), and the handler for script ops 1500
 * to 1505, which push the position, size, flag and parent of the active or dot widget.
 */
public class Base64Alphabet {

	static final char[] alphabet = new char[64];

	static {
		// Slots 0..25 hold A-Z and 26..51 hold a-z, so slot 27 is 'b'.
		for (int i = 0; i < 26; ++i) {
			alphabet[i] = (char) ('A' + i);
			alphabet[i + 26] = (char) ('a' + i);
		}

		for (int i = 0; i < 10; ++i) {
			// Slots 52..61 hold '0'..'9'.
			alphabet[i + 52] = (char) ('0' + i);
		}

		alphabet[62] = '+';
		alphabet[63] = '/';
	}

	Base64Alphabet() throws Throwable {
		throw new Error();
	}

	/**
	 * Pushes one value and returns 1 for opcodes 1500 to 1505, as TextCodec.executeIntOp does for
	 * 2500 to 2505 on a popped widget id; any other opcode returns 2.
	 */
	static int executeOp(int opcode, Script script, boolean active, int guard) {
		// The chosen entry is read without a null check, so it must be set before these opcodes
		// run.
		Actor3 widget = active ? ClientState.localEntry : TlsSocket.remoteEntry;
		int value;
		if (opcode == 1500) {
			value = -206303103 * widget.x;
		} else if (opcode == 1501) {
			value = 1861166551 * widget.y;
		} else if (opcode == 1502) {
			value = -1967565413 * widget.width;
		} else if (opcode == 1503) {
			value = widget.height * -73929865;
		} else if (opcode == 1504) {
			value = widget.flagged ? 1 : 0;
		} else if (opcode == 1505) {
			value = widget.parentId * -1299073355;
		} else {
			return 2;
		}

		// This is the push: the stored stack size is bumped, and value goes into the new top slot.
		ScriptVars.intStack[(StackPointer.intStackSize += 310369199) * -1194566833 - 1] = value;
		return 1;
	}
}
