/*
 * Keeps one static string, empty at start, which getText returns unchanged.
 */
package unnamed;

/**
 * The email typed on the account recovery page.
 */
public class RecoveryInput {
	static String text = "";

	RecoveryInput() throws Throwable {
		throw new Error();
	}

	static String getText(int guard) {
		return text;
	}
}
