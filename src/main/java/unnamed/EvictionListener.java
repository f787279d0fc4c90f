/*
 * Declares the callback a cache calls with each value it drops to make room.
 */
package unnamed;

/**
 * Told by SpriteCache of each value it evicts to make room; the value may be null.
 */
public interface EvictionListener {

	void onEvict(Object value);
}
