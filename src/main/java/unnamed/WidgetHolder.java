/*
 * Static holder of one sprite array; its constructor throws, so the class is never instantiated.
 */
package unnamed;

/**
 * The map scene sprites the loading steps fetch; the first one's palette is shifted at random.
 */
public class WidgetHolder {
	static CacheEntry2[] spriteArray;

	WidgetHolder() throws Throwable {
		throw new Error();
	}
}
