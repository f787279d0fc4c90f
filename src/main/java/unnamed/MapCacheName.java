/*
 * Three named constants for world map archive entries, compared as instances, plus a static
 * members flag shared with the item caches.
 */
package unnamed;

/**
 * The names of the world map's groups and files in its archive: BASE and OPTIONAL are groups
 * holding one file per map, ENTRY the file each map's own group holds. Also kept here: the
 * members flag of the world the item caches were filled for.
 */
public class MapCacheName {
	static boolean membersFlag;
	static final MapCacheName BASE = new MapCacheName("base");
	static final MapCacheName OPTIONAL = new MapCacheName("optional");
	static final MapCacheName ENTRY = new MapCacheName("entry");
	final String name;

	/**
	 * The constants are the only instances, so the constructor just keeps the name.
	 */
	MapCacheName(String name) {
		this.name = name;
	}
}
