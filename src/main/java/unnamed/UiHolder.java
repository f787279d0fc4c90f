/*
 * Static flag for the loading screen, starting true. The class is never instantiated.
 */
package unnamed;

/**
 * Whether the start-up loading screen is up; cleared once the last loading step is done.
 */
public class UiHolder {
	static boolean active = true;

	UiHolder() throws Throwable {
		throw new Error();
	}
}
