package unnamed;

/**
 * An entry of config group 13, cached by id. The id is stored encoded (-880763715 * id); the entry
 * keeps its encoded data as read, since nothing in this client reads its fields.
 */
public class RecordDefinition extends BaseDefinition {
	static DualNodeLruCache cache = new DualNodeLruCache(64);

	int id;
	byte[] data;

	RecordDefinition() {
	}

	/**
	 * Keeps the rest of the buffer as this entry's data.
	 */
	void decode(Buffer buffer, byte unused) {
		int start = 88109315 * buffer.position;
		this.data = new byte[buffer.data.length - start];
		System.arraycopy(buffer.data, start, this.data, 0, this.data.length);
		buffer.position = buffer.data.length * 1515618731;
	}
}
