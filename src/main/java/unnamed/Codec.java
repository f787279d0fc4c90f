package unnamed;

/**
 * Reads one value of a LoadType from a buffer.
 */
public interface Codec {
	Object read(Buffer buffer, byte guard);
}
