package unnamed;

/**
 * Unused: its one flag is LoginScreen.worldSelectOpen.
 */
public class BufferedFile {
	BufferedFile() throws Throwable {
		throw new Error();
	}
}
