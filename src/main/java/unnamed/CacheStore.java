/*
 * Keeps a list of device ids and an encoded slot number; getDeviceId looks one up by slot without
 * throwing on bad input.
 */
package unnamed;

/**
 * The device ids kept in the client's file store; deviceSlot (stored encoded) picks the one in
 * use.
 */
public class CacheStore {
	String[] deviceIds;
	int deviceSlot;

	CacheStore(String[] deviceIds, int deviceSlot) {
		this.deviceIds = deviceIds;
		this.deviceSlot = deviceSlot * 1187340929;
	}

	/**
	 * The device id in the slot, or "" when there is none.
	 */
	String getDeviceId(int slot, int guard) {
		// A null array, an out-of-range slot or an empty slot all return "", and the guard is not
		// read.
		if (null == this.deviceIds || slot < 0 || slot >= this.deviceIds.length || null == this.deviceIds[slot]) {
			return "";
		}

		return this.deviceIds[slot];
	}
}
