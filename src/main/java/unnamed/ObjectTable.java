/*
 * Keeps integer options in one map. Chars share the int key space, so bindChar('A', v) and
 * bindKey(65, v) write the same entry.
 */
package unnamed;

/**
 * The table that each widget input extension (ObjectBuffers) creates with it.
 */
public class ObjectTable {

	/**
	 * Option values by key; a character key is stored under its char code.
	 */
	final java.util.HashMap<Integer, Integer> options = new java.util.HashMap<Integer, Integer>();

	ObjectTable() {
	}

	/**
	 * The option stored for key, or -1 when there is none.
	 */
	int lookupOption(int key, int guard) {
		Integer value = this.options.get(key);
		// A stored -1 reads the same as no entry.
		return value == null ? -1 : value.intValue();
	}

	/**
	 * The option stored for a character, as lookupOption with its char code.
	 */
	int findOption(char key, int guard) {
		// Widens the char to its code, so 'A' looks up key 65.
		return this.lookupOption(key, guard);
	}

	/**
	 * Stores value as the option for key (script opcode 1148).
	 */
	void bindKey(int key, int value, int guard) {
		// A second bind for the same key replaces the first.
		this.options.put(key, value);
	}

	/**
	 * Stores value as the option for a character, under its char code (script opcode 1149).
	 */
	void bindChar(char key, int value, byte guard) {
		this.options.put((int) key, value);
	}
}
