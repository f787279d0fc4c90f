package unnamed;

/**
 * The client's start-up configuration: storeId picks which of the environment's disk caches it
 * opens (0 the default one). The start-up that makes instance is not in this tree.
 */
public class Config {
	static Config instance;
	int storeId;

	Config() {
	}
}
