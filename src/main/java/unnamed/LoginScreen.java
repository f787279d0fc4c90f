/*
 * Holds the title and login screen's shared state as static fields and handles its mouse and
 * keyboard input each cycle. processInput reads the click from LayoutState and sends every click
 * to processWorldSelect while that list is open. Otherwise it tests fixed rectangles, placed
 * relative to xPadding, loginBoxX and LoginLayout.boxCenterX, for the page in screenState. Text
 * typed on page 2 goes into username or password, and login hands off to LoginRequester. Encoded
 * fields must be read and written with the same pair of multipliers everywhere.
 */
package unnamed;

import java.util.ArrayList;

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

	/**
	 * The title screen's input of one cycle, as drawSidePanel lays it out: the world select and
	 * the world button that opens it (once the world list has come), the music icon, then the
	 * buttons, fields and checkboxes of the login box's page and the keys typed into its focused
	 * field.
	 */
	static void processInput() {
		int button = -808968321 * LayoutState.clickButton;
		int x = -1689524785 * LayoutState.clickX;
		int y = 836550005 * LayoutState.clickY;
		// While a world list request exists and loadConfig returns true, the world select opens
		// and the toggle is announced.
		if (null != ResourceState.request && ConfigLoader.loadConfig((byte) 33)) {
			worldSelectOpen = true;
			client.worldSelectionScreenToggled(-1);
		}

		// While the list is open, all input goes to it and nothing else on the title screen reacts
		// this cycle.
		if (worldSelectOpen) {
			processWorldSelect(button, x, y);
			return;
		}

		int left = -684644281 * xPadding;
		// The world button only starts a load when no request is pending. With xPadding 0 it
		// covers x 5 to 104 and y 463 to 497.
		if (1 == button && inside(x, y, left + 5, 463, 100, 35) && null == ResourceState.request) {
			ConfigLoader.loadConfig((byte) 33);
		}

		// The music icon is the 40 by 40 square at the title area's right edge; with xPadding 0
		// that is x 725 to 764.
		if (1 == button && inside(x, y, left + 765 - 40, 463, 40, 40)) {
			toggleTitleMusic();
		}

		// center is the box's left edge plus 180; the other pages' buttons are placed from it.
		int center = -1270478887 * loginBoxX + 180;
		int boxCenter = -2057094345 * LoginLayout.boxCenterX;
		int page = -79033559 * screenState;
		if (0 == page) {
			// Page 0 has a single button at center + 80, 146 wide and starting 73 to its left.
			if (1 == button && inside(x, y, center + 80 - 73, 271, 146, 40)) {
				MapSectionType.resetWorldState(false, (byte) 43);
			}
		} else if (2 == page) {
			int mouseX = 1924775019 * LayoutState.mouseX;
			int mouseY = -423215907 * LayoutState.mouseY;
			// Hover is taken from the live mouse position, so the checkboxes react without a
			// click.
			rememberUsernameHovered = inside(mouseX, mouseY, boxCenter - 117, 277, 130, 16);
			hideUsernameHovered = inside(mouseX, mouseY, boxCenter + 24, 277, 130, 16);
			if (1 == button) {
				// The username row is y 241 to 255 and the password row directly below it, y 256
				// to 270.
				if (inside(x, y, boxCenter - 110, 241, 220, 15)) {
					currentField = 0;
				} else if (inside(x, y, boxCenter - 110, 256, 220, 15)) {
					// This is the same value the tab key writes when leaving the username, which
					// selects the password field.
					currentField = -1590209101;
				} else if (rememberUsernameHovered) {
					client.usernameRemembered = !client.usernameRemembered;
				} else if (hideUsernameHovered) {
					LoginSession.preferences.usernameHidden = !LoginSession.preferences.usernameHidden;
					LoginSession.preferences.write();
				} else if (inside(x, y, boxCenter - 80 - 73, 301, 146, 40)) {
					login();
				} else if (inside(x, y, boxCenter + 80 - 73, 301, 146, 40)) {
					PendingSpawn.resetLoginFields(false, 0);
				}
			}

			// Keys are handled in order against the field focused at that moment, so a tab in the
			// middle of a batch sends the rest to the other field.
			int[] typed = client.keyboard.pollTypedKeys(0);
			for (int i = 0; i < typed.length; ++i) {
				char c = (char) typed[i];
				boolean password = 1 == -355769989 * currentField;
				String text = password ? LoginScreen.password : username;
				// Tab always switches field. Enter on the username moves to the password, and
				// Enter on the password logs in.
				if ('\t' == c || '\n' == c && !password) {
					currentField = password ? 0 : -1590209101;
				} else if ('\n' == c) {
					login();
				} else if ('\b' == c && text.length() > 0) {
					text = text.substring(0, text.length() - 1);
				} else if (c >= ' ' && c != 127) {
					text = text + c;
				}

				// The text is written back to the same field it was read from.
				if (password) {
					LoginScreen.password = text;
				} else {
					username = text;
				}
			}
		} else if (1 == button && (3 == page && inside(x, y, center - 73, 256, 146, 40) || 6 == page && inside(x, y, center - 73, 301, 146, 40)
				|| 9 == page && inside(x, y, center - 73, 291, 146, 40) || 14 == page && inside(x, y, center - 73, 306, 146, 40)
				|| 24 == page && inside(x, y, center - 73, 281, 146, 40))) {
			MapSectionType.resetWorldState(false, (byte) 43);
		}
	}

	/**
	 * The world select: a sort arrow sorts by its column, the hovered world is chosen, with the
	 * host the world list leaves out taken from the server's setting, the side arrows page, and
	 * cancel closes it.
	 */
	static void processWorldSelect(int button, int x, int y) {
		// Only left clicks act on the world select.
		if (1 != button) {
			return;
		}

		int left = -684644281 * xPadding;
		int page = -651306129 * worldSelectPage;
		// The side arrows are centred vertically on half the decoded canvas height.
		int middle = 46472907 * CanvasBounds.canvasHeight / 2;
		int[] columns = {280, 390, 500, 610};
		for (int column = 0; column < columns.length; ++column) {
			for (int direction = 0; direction < 2; ++direction) {
				// Each column has two 15-pixel arrows. For example, column 1, direction 1 spans x
				// left+405 to left+419 and y 4 to 18.
				if (inside(x, y, left + columns[column] + 15 * direction, 4, 15, 15)) {
					FrameSet.addSortedEntry(column, direction, (byte) 13);
				}
			}
		}

		// A click while a world is hovered chooses that world, ahead of close and paging.
		int hovered = -1791818179 * hoveredWorldIndex;
		if (-1 != hovered) {
			World world = DefinitionCache2.definitions[hovered];
			// The host is set on the world before its settings are applied.
			world.host = ClickChecker.worldHost;
			MapLandData.applyWorldSettings(world, 0);
			worldSelectOpen = false;
		} else if (inside(x, y, left + 708, 4, 50, 16)) {
			worldSelectOpen = false;
		} else if (null != LeftArrow.sprite && page > 0 && inside(x, y, 8, middle - LeftArrow.sprite.height / 2, LeftArrow.sprite.width, LeftArrow.sprite.height)) {
			// The page is stored back in the encoded form that the read at the top undoes.
			worldSelectPage = (page - 1) * -878582897;
		} else if (null != RightArrow.sprite && page < -801470097 * worldSelectPagesCount
				&& inside(x, y, -1021134085 * client.canvasWidth - RightArrow.sprite.width - 8, middle - RightArrow.sprite.height / 2, RightArrow.sprite.width, RightArrow.sprite.height)) {
			worldSelectPage = (page + 1) * -878582897;
		}

		// The toggle is announced once, whichever branch closed the list.
		if (!worldSelectOpen) {
			client.worldSelectionScreenToggled(-1);
		}
	}

	/**
	 * The title's music icon: turns the title music off or on, keeps the choice in the
	 * preferences, and stops the music or starts it as the title screen does.
	 */
	static void toggleTitleMusic() {
		// The flag is flipped and written first, so isTitleMusicDisabled then reports the new
		// choice.
		LoginSession.preferences.titleMusicDisabled = !LoginSession.preferences.titleMusicDisabled;
		LoginSession.preferences.write();
		if (LoginSession.preferences.isTitleMusicDisabled(0)) {
			Skills.stopMusic(0, 0, 232088591);
		} else {
			ArrayList resources = new ArrayList();
			resources.add(new ResourceRequest(ItemSpriteFactory.previousLocalPlayer, "scape main", "", 255, false));
			ScriptFrameImpl.buildListing(resources, 0, 0, 0, 100, false, (byte) -57);
		}
	}

	/**
	 * The login button: the name is checked as validateLoginName does, and an empty one keeps the
	 * message it shows; any other goes to the server.
	 */
	static void login() {
		FloatEntryComparator.validateLoginName(1722409036);
		// The length is checked after validation, so only a non-empty name starts a request.
		if (username.length() > 0) {
			LoginRequester.start();
		}
	}

	/**
	 * The rectangle is half-open: left and top are inside, right and bottom are not. For example,
	 * with left 5 and width 100, x 104 is inside and 105 is outside.
	 */
	static boolean inside(int x, int y, int left, int top, int width, int height) {
		return x >= left && y >= top && x < left + width && y < top + height;
	}
}
