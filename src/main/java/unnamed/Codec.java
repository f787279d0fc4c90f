/*
 * Values go in and out as Object, so callers cast them to the LoadType's type.
 */
package unnamed;

/**
 * Reads one value of a LoadType from a buffer, and writes one in the same form.
 */
public interface Codec {
	Object read(Buffer buffer, byte guard);

	void encode(Object value, Buffer buffer, short guard);
}
