/*
 * A plain holder: one static instance and a storeId field that the empty constructor leaves at 0.
 */
package unnamed;

/**
 * The client's start-up configuration: storeId picks which of the environment's disk caches it
 * opens (0 the default one). client's start-up makes instance; nothing sets storeId, so the
 * default cache opens.
 */
public class Config {
	static Config instance;
	int storeId;

	Config() {
	}
}
