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
		return value == null ? -1 : value.intValue();
	}

	/**
	 * The option stored for a character, as lookupOption with its char code.
	 */
	int findOption(char key, int guard) {
		return this.lookupOption(key, guard);
	}
}
