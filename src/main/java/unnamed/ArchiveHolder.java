package unnamed;

/**
 * Holds the config archive handed over at start-up (Archive2.setArchiveHolder).
 */
public final class ArchiveHolder {

	static Archive archive;

	ArchiveHolder() throws Throwable {
		throw new Error();
	}
}
