package unnamed;

/**
 * Static holder of the flag that ClientHelper2.resetClientState raises when a session ends.
 */
public class BufferedFile {
	static boolean worldSelectOpen;

	BufferedFile() throws Throwable {
		throw new Error();
	}
}
