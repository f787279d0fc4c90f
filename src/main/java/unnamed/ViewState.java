/*
 * Keeps one encoded static int; its constructor throws, so only the static field is used.
 */
package unnamed;

/**
 * The orbit camera's z position, which the view eases toward. Stored encoded (1294966735 *
 * viewMode).
 */
public class ViewState {
	static int viewMode;

	ViewState() throws Throwable {
		throw new Error();
	}
}
