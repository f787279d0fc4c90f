/*
 * Holds one shared coordinate, the x on which the text-field login screens centre their fields and
 * buttons.
 */
package unnamed;

/**
 * The x the login screens with text fields centre on (read as -2057094345 * boxCenterX), set with
 * the login box position when the title screen is laid out.
 */
public class LoginLayout {
	static int boxCenterX;

	LoginLayout() throws Throwable {
		throw new Error();
	}
}
