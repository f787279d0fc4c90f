/*
 * Holds a shared cache built with size 64; decode reads no bytes, so an entry carries only its id.
 */
package unnamed;

/**
 * An entry of config group 13, cached by id. The id is stored encoded (-880763715 * id); nothing
 * in this client reads the entry's fields, so its record is not decoded.
 */
public class RecordDefinition extends BaseDefinition {
	static DualNodeLruCache cache = new DualNodeLruCache(64);

	int id;

	RecordDefinition() {
	}

	void decode(Buffer buffer, byte unused) {
	}
}
