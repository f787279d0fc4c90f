/*
 * A fixed table of sixteen StorageConfig instances, each built once from its index, plus a routine
 * that fills part of the KeyHandler.keyCodes translation table depending on the running Java
 * vendor. MODE_0 and MODE_1 are created in their declarations and the rest in the static block.
 * Class initialization finishes all sixteen before any static method of the class can run.
 */
package unnamed;

public class StorageConfig {

	int ordinal;

	// The world list's world types, ordinal the index of the type's cell background: MODE_0 free
	// and MODE_1 members worlds, then a free and a members type each for beta (2, 3), deadman (4,
	// 5), pvp (6, 7), high risk (8, 9), seasonal (10, 11), total level (12, 13) and speedrun (14,
	// 15) worlds.
	static final StorageConfig MODE_0 = new StorageConfig(0);

	static final StorageConfig MODE_2;

	static final StorageConfig MODE_7;

	static Context current;

	static final StorageConfig MODE_5;

	static final StorageConfig MODE_6;

	static final StorageConfig MODE_8;

	static final StorageConfig MODE_11;

	static final StorageConfig MODE_9;

	static final StorageConfig MODE_10;

	static final StorageConfig MODE_3;

	static final StorageConfig MODE_12;

	static final StorageConfig MODE_13;

	static final StorageConfig MODE_14;

	static final StorageConfig MODE_15;

	static final StorageConfig MODE_4;

	static final int DEFAULT_MODE = 2;

	static final StorageConfig MODE_1 = new StorageConfig(1);

	static {
		MODE_2 = new StorageConfig(2);
		MODE_3 = new StorageConfig(3);
		MODE_4 = new StorageConfig(4);
		MODE_5 = new StorageConfig(5);
		MODE_6 = new StorageConfig(6);
		MODE_7 = new StorageConfig(7);
		MODE_8 = new StorageConfig(8);
		MODE_9 = new StorageConfig(9);
		MODE_10 = new StorageConfig(10);
		MODE_11 = new StorageConfig(11);
		MODE_12 = new StorageConfig(12);
		MODE_13 = new StorageConfig(13);
		MODE_14 = new StorageConfig(14);
		MODE_15 = new StorageConfig(15);
	}

	StorageConfig(int index) {
		// Stores the index multiplied by a fixed constant rather than the raw index.
		this.ordinal = -326111463 * index;
	}

	/**
	 * Both branches assign the same twelve target values but key them by different source key
	 * codes, so only the source side depends on the vendor. For example, target 57 comes from code
	 * 186 in the first branch and from code 59 in the second. The else branch writes index 520, so
	 * keyCodes needs at least 521 slots.
	 */
	static void initKeyTable(int stage) {
		try {
			// The test lowercases javaVendor and looks for the checked substring anywhere in it. A
			// stage other than 1602002825 throws only on this branch.
			if (TaskScheduler.javaVendor.toLowerCase().indexOf("microsoft") != -1) {
				if (stage != 1602002825) {
					throw new IllegalStateException();
				}
				KeyHandler.keyCodes[186] = 57;
				KeyHandler.keyCodes[187] = 27;
				KeyHandler.keyCodes[188] = 71;
				KeyHandler.keyCodes[189] = 26;
				KeyHandler.keyCodes[190] = 72;
				KeyHandler.keyCodes[191] = 73;
				KeyHandler.keyCodes[192] = 58;
				KeyHandler.keyCodes[219] = 42;
				KeyHandler.keyCodes[220] = 74;
				KeyHandler.keyCodes[221] = 43;
				KeyHandler.keyCodes[222] = 59;
				KeyHandler.keyCodes[223] = 28;
			} else {
				KeyHandler.keyCodes[44] = 71;
				KeyHandler.keyCodes[45] = 26;
				KeyHandler.keyCodes[46] = 72;
				KeyHandler.keyCodes[47] = 73;
				KeyHandler.keyCodes[59] = 57;
				KeyHandler.keyCodes[61] = 27;
				KeyHandler.keyCodes[91] = 42;
				KeyHandler.keyCodes[92] = 74;
				KeyHandler.keyCodes[93] = 43;
				KeyHandler.keyCodes[192] = 28;
				KeyHandler.keyCodes[222] = 58;
				KeyHandler.keyCodes[520] = 59;
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, (String) ("es.ak(" + ')'));
		}
	}

}
