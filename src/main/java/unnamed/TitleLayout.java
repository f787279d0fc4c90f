/*
 * Static holder of one width. The constructor always throws.
 */
package unnamed;

/**
 * The width of the login screen's check boxes (written as 1988649939 times the sprite's width).
 */
public class TitleLayout {
	static int width;

	TitleLayout() throws Throwable {
		throw new Error();
	}
}
