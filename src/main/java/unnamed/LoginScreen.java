package unnamed;

/**
 * The title and login screen's state: its layout, sprites, input fields, the screen shown
 * (screenState) and its message lines, the loading bar, and the world select list. Int fields are
 * stored encoded.
 */
public class LoginScreen {
	// left edge of the 765-wide title area (read as -684644281 * xPadding) and of the login box
	// (read as -1270478887 * loginBoxX)
	static int xPadding;
	static int loginBoxX;
	static boolean titleLoaded;
	static boolean showButtons;
	static boolean worldSelectOpen;
	// the right half of the title background, the login box, its button and the title flames' runes
	static Sprite backgroundRight;
	static CacheEntry2 loginBox;
	static CacheEntry2 buttonSprite;
	static CacheEntry2 radioButtons4;
	static CacheEntry2[] runes;
	// the loading bar: percent (read as -1403308569 * loadingPercent) and the text under it
	static int loadingPercent;
	static String loadingText = "";
	// the screen shown (read as -79033559 * screenState), its title line and three message lines
	static int screenState;
	static String response0 = "";
	static String response1 = "";
	static String response2 = "";
	static String response3 = "";
	static String username = "";
	static String password = "";
	// the focused field: 0 username, 1 password (read as -355769989 * currentField)
	static int currentField;
	static boolean rememberUsernameHovered;
	static boolean hideUsernameHovered;
	// which link text the login screen shows (read as 1661503897 * linkMode)
	static int linkMode;
	static boolean trustDevice;
	// the date of birth entry: eight digit fields and the focused one (read as -1312520673 *
	// dateFieldIndex)
	static String[] dateFields = new String[8];
	static int dateFieldIndex;
	static String connectingMessage = "";
	// why the account cannot log in, on screen 14 (read as 13511489 * messageReason)
	static int messageReason;
	// the world select list: hovered world (read as -1791818179 * hoveredWorldIndex, -1 for none),
	// the column page shown (-651306129 * worldSelectPage) and the pages past the first screen
	// (-801470097 * worldSelectPagesCount)
	static int hoveredWorldIndex = 438877931;
	static int worldSelectPage;
	static int worldSelectPagesCount;

	LoginScreen() throws Throwable {
		throw new Error();
	}
}
