/*
 * Implementers fill their own fields from the buffer when read is called.
 */
package unnamed;

/**
 * A value a typed slot reads from a buffer itself, built through its no-argument constructor.
 */
public interface Streamable {
	void read(Buffer buffer, int guard);
}
