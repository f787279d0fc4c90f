/*
 * Holds one shared sprite array, filled by the loading steps and read from here.
 */
package unnamed;

/**
 * A sprite set the loading steps fetch from the layout's ids.
 */
public class MapHolder {
	static Sprite[] mapsA;

	MapHolder() throws Throwable {
		throw new Error();
	}
}
