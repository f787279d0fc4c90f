/*
 * Only the archive reference, which is not set in this class; there are no instances.
 */
package unnamed;

/**
 * The config archive: the definition groups the loading steps bind their loaders to.
 */
public class Configs {
	static Archive2 configArchive;

	Configs() throws Throwable {
		throw new Error();
	}
}
