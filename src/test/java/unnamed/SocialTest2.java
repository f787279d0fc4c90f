/*
 * Runs the full client logged in as erin. Setup starts the server, loads to the title, logs in,
 * and waits for game state 30 and a named local player. Tests press and type at screen
 * coordinates, cycle with runUntil until a widget, player or offer field changes, and read widgets
 * as group << 16 | child through GameContext.actorStore. Every test shares the one session, and
 * openPanel waits until interface parent 4 holds the group a tab opened.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.runelite.api.GrandExchangeOfferState;

/**
 * Chat, friends and Grand Exchange offers in the running client against the stand-in server.
 */
class SocialTest2 {
	@TempDir
	static File cacheDir;

	@BeforeAll
	static void logInToTheGame() throws Exception {
		ClientHarness.startServerAndLoadToTitle(cacheDir, "erin:pw");
		ClientHarness.logIn("erin", "pw");
		// The name must be set too, because the chat test compares the sender against it.
		ClientHarness.runUntil(() -> 30 == -1485751769 * client.gameState && null != AppState.localPlayer && null != AppState.localPlayer.playerName);
	}

	/**
	 * A line typed into the chat input and sent with Enter goes out through the huffman codec,
	 * comes back in player info over the player's head and into the chat box, and times out.
	 */
	@Test
	void aChatLineComesBackOverTheHeadAndIntoTheChatBox() throws Exception {
		// The press focuses the chat input before typing.
		ClientHarness.press(200, 486, 1);
		ClientHarness.type("hello there\n");

		// Typed in lower case, the line comes back with a capital first letter.
		ClientHarness.runUntil(() -> "Hello there".equals(AppState.localPlayer.chatText));
		// The newest chat message sits at loadCount - 1.
		CacheEntry message = ScriptStore.getNode(ScriptStore.loadCount - 1);
		assertEquals("Hello there", message.desc);
		assertEquals("erin", message.name);
		// Sending empties the focused input field.
		assertEquals("", client.inputFocus.getFocused((byte) 0).getTextField((byte) 0).text.getString(0));
		ClientHarness.runUntil(() -> null == AppState.localPlayer.chatText);
	}

	/**
	 * A name typed into the friends panel's field and sent with Enter goes to the server, which
	 * sends the friend list record back; the panel's first row then shows the friend, offline.
	 * The row's option removes the friend again.
	 */
	@Test
	void aFriendAddedInThePanelIsListedThereAndRemovedByItsOption() throws Exception {
		openPanel(543, 1);
		ClientHarness.press(633, 187, 1);
		ClientHarness.type("frank\n");
		// Group 1, children 3 and 4, are the first row's square and name.
		Actor3 square = GameContext.actorStore.getWidget(1 << 16 | 3, (byte) 0);
		Actor3 name = GameContext.actorStore.getWidget(1 << 16 | 4, (byte) 0);
		ClientHarness.runUntil(() -> "frank".equals(name.text));
		// color is kept scaled; this value marks the friend offline.
		assertEquals(0xc00000, -261620449 * square.color);
		assertTrue(CompareCondition.sharedState.isFriendListed(new Username("frank"), false, 0));
		assertEquals("", client.inputFocus.getFocused((byte) 0).getTextField((byte) 0).text.getString(0));
		// A press on the row's option.
		ClientHarness.press(637, 216, 1);
		ClientHarness.runUntil(() -> "".equals(name.text));
		assertFalse(CompareCondition.sharedState.isFriendListed(new Username("frank"), false, 0));
	}

	/**
	 * Each of the Grand Exchange panel's order buttons lists the offers again by its comparator:
	 * age (the completed one came last), item name, unit price, total quantity, world (all on
	 * one, so slot order). Its item search shows the items whose names hold the text typed: "s"
	 * finds Coins and Logs, and the third result square stays empty.
	 */
	@Test
	void theOfferPanelListsTheOffersInEachOrder() throws Exception {
		// Slot 0 must complete first, so ordering by age lists it last.
		ClientHarness.runUntil(() -> GrandExchangeOfferState.BOUGHT == client.grandExchangeOffers[0].getState());
		openPanel(621, 3);
		String[][] orders = {{"Bronze axe", "Logs", "Coins"}, {"Bronze axe", "Coins", "Logs"}, {"Logs", "Coins", "Bronze axe"},
			{"Logs", "Bronze axe", "Coins"}, {"Coins", "Bronze axe", "Logs"}};
		for (int order = 0; order < orders.length; order++) {
			// Order buttons sit 45 pixels apart from x 549. Rows are read from children 12, 14 and
			// 16.
			ClientHarness.press(549 + 45 * order, 183, 1);
			for (int row = 0; row < 3; row++) {
				assertEquals(orders[order][row], GameContext.actorStore.getWidget(3 << 16 | 12 + 2 * row, (byte) 0).text);
			}
		}

		// The press focuses the search field, then "s" and Enter run the search.
		ClientHarness.press(633, 405, 1);
		ClientHarness.type("s\n");
		Actor3 first = GameContext.actorStore.getWidget(3 << 16 | 8, (byte) 0);
		// The wait ends when the first result square takes its colour; then the second square and
		// the empty third are checked.
		ClientHarness.runUntil(() -> 0x2080c0 == -261620449 * first.color);
		assertEquals(0xe080c0, -261620449 * GameContext.actorStore.getWidget(3 << 16 | 9, (byte) 0).color);
		assertEquals(0x307040, -261620449 * GameContext.actorStore.getWidget(3 << 16 | 10, (byte) 0).color);
	}

	/**
	 * The account's offers come at login into their slots, read field by field; the first
	 * completes while the player is on.
	 */
	@Test
	void theOffersAreReadIntoTheirSlotsAndOneCompletes() throws Exception {
		// Slot 2 is the last one filled at login.
		ClientHarness.runUntil(() -> null != client.grandExchangeOffers[2]);
		GrandExchangeOffer selling = client.grandExchangeOffers[1];
		assertEquals(GrandExchangeOfferState.SELLING, selling.getState());
		assertEquals(1, selling.getItemId());
		assertEquals(250, selling.getPrice());
		assertEquals(5, selling.getTotalQuantity());
		// 2 sold of 5 at 250 each means 500 spent.
		assertEquals(2, selling.getQuantitySold());
		assertEquals(500, selling.getSpent());
		assertEquals(GrandExchangeOfferState.BOUGHT, client.grandExchangeOffers[2].getState());
		ClientHarness.runUntil(() -> GrandExchangeOfferState.BOUGHT == client.grandExchangeOffers[0].getState());
		assertEquals(1000, client.grandExchangeOffers[0].getSpent());
	}

	/**
	 * A click on the tab at x opens its panel, interface group.
	 */
	static void openPanel(int x, int group) throws InterruptedException {
		ClientHarness.press(x, 480, 1);
		// widgetId is read through its factor and must equal group.
		ClientHarness.runUntil(() -> null != client.interfaceParents.get(4) && group == 1734803163 * ((InterfaceParent) client.interfaceParents.get(4)).widgetId);
	}
}
