/*
 * Holds named integer mode constants and a shared sprite array; the constructor throws an Error,
 * so the class cannot be instantiated.
 */
package unnamed;

public final class ClientConstants {

	public static final int MODE_SIX = 6;

	public static final int MODE_THREE = 3;

	public static final int MODE_FOUR = 4;

	public static final int MODE_TEN = 10;

	public static final int MODE_THIRTEEN = 13;

	public static final int MODE_ONE = 1;

	@Deprecated
	public static final int MODE_FIFTEEN = 15;

	static final int MODE_TWENTY_EIGHT = 28;

	static Sprite[] sprites;

	ClientConstants() throws Throwable {
		throw new Error();
	}

}
