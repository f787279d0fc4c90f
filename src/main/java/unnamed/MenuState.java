/*
 * Holds static state only, and the constructor always throws, so no instance is ever made.
 */
package unnamed;

/**
 * The camera yaw the view turns toward (stored encoded, -1619357703 * menuStage), the count of
 * menu entries (-896049715 * menuSize) and the archive cache built at start-up.
 */
public class MenuState {
	static int menuStage;
	static int menuSize;
	static ArchiveCache cacheA;

	MenuState() throws Throwable {
		throw new Error();
	}
}
