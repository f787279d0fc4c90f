/*
 * Logs one account into the running client once for the whole class, then drives the game frame
 * with ClientHarness's mouse and keyboard helpers. After each input the test waits on client
 * fields with runUntil. All tests share the one logged-in client, and the menu test closes the
 * panel it opened.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The game frame's interfaces in the running client: the right-click menu and the option it
 * sends, the panel the server opens for it, and typing into the chat input line.
 */
class InterfaceTest {
	@TempDir
	static File cacheDir;

	@BeforeAll
	static void logInToTheGame() throws Exception {
		// The account string pairs the name and password that logIn uses below.
		ClientHarness.startServerAndLoadToTitle(cacheDir, "dave:pw");
		ClientHarness.logIn("dave", "pw");
		// Waits for state 30 and a local player, both of which the tests below need.
		ClientHarness.runUntil(() -> 30 == -1485751769 * client.gameState && null != AppState.localPlayer);
	}

	/**
	 * A right click on the Grand Exchange tab opens the menu with its option; choosing it sends
	 * the option, and the server opens the tab's panel (interface 3) in the panel layer; choosing
	 * it again closes it.
	 */
	@Test
	void theMenusChoiceSendsTheOptionThatOpensThePanel() throws Exception {
		// Button 2 is a right click on the tab, which opens the menu instead of acting.
		ClientHarness.press(621, 480, 2);
		assertTrue(client.menuOpen);
		// The entry at count - 1, the newest added, has to be the tab's option.
		assertEquals("Grand Exchange", client.names[1214762271 * client.menuOptionsCount - 1]);

		// Clicks 4 pixels in from the menu's left edge and 2 below its top row offset, inside the
		// first option.
		ClientHarness.press(Menus.current.x + 4, Menus.current.y + Menus.TOP + 2, 1);
		assertTrue(!client.menuOpen);
		// The panel is keyed by 4 in interfaceParents, and widgetId 3 is the panel's interface.
		ClientHarness.runUntil(() -> null != client.interfaceParents.get(4));
		assertEquals(3, 1734803163 * ((InterfaceParent) client.interfaceParents.get(4)).widgetId);

		// A left click on the tab sends the option again, and the panel's entry goes away.
		ClientHarness.press(621, 480, 1);
		ClientHarness.runUntil(() -> null == client.interfaceParents.get(4));
	}

	/**
	 * A click on the chat box's button runs its client script (from the cache), which sets the
	 * button's text.
	 */
	@Test
	void aClickRunsTheComponentsScript() throws Exception {
		// Widget 14 is file 14 of group 0.
		Actor3 button = GameContext.actorStore.getWidget(14, (byte) 0);
		ClientHarness.runUntil(() -> 10 < -1456841351 * client.cycle);
		assertEquals("Click here", button.text);
		ClientHarness.press(310, 350, 1);
		// The text changes only when the component's script runs on a later cycle, hence the wait.
		ClientHarness.runUntil(() -> "Clicked".equals(button.text));
	}

	/**
	 * A click on the chat input line gives it the keyboard; the characters typed then go into
	 * its text field, a backspace taking the last one back.
	 */
	@Test
	void aTypedLineReachesTheChatInput() throws Exception {
		ClientHarness.press(200, 486, 1);
		Actor3 input = client.inputFocus.getFocused((byte) 0);
		// Type 12 is the text-entry component that got the focus from the click.
		assertEquals(12, -1541050645 * input.type);
		// \b is a backspace: "hellp" loses its p and then gets an o, leaving "hello".
		ClientHarness.type("hellp\bo");

		ClientHarness.runUntil(() -> "hello".equals(input.getTextField((byte) 0).text.getString(0)));
	}
}
