package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.awt.event.KeyEvent;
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
		ClientHarness.runUntil(() -> 30 == -1485751769 * client.gameState && null != AppState.localPlayer && null != AppState.localPlayer.playerName);
	}

	/**
	 * A line typed into the chat input and sent with Enter goes out through the huffman codec,
	 * comes back in player info over the player's head and into the chat box, and times out.
	 */
	@Test
	void aChatLineComesBackOverTheHeadAndIntoTheChatBox() throws Exception {
		ClientHarness.press(200, 486, 1);
		for (char c : "hello there\n".toCharArray()) {
			client.keyboard.keyTyped(new KeyEvent(GameEngine.canvas, KeyEvent.KEY_TYPED, 0L, 0, KeyEvent.VK_UNDEFINED, c));
		}

		ClientHarness.runUntil(() -> "Hello there".equals(AppState.localPlayer.chatText));
		CacheEntry message = ScriptStore.getNode(ScriptStore.loadCount - 1);
		assertEquals("Hello there", message.desc);
		assertEquals("erin", message.name);
		assertEquals("", client.inputFocus.getFocused((byte) 0).getTextField((byte) 0).text.getString(0));
		ClientHarness.runUntil(() -> null == AppState.localPlayer.chatText);
	}

	/**
	 * A friend added goes to the server, which sends the friend list record back; the friend is
	 * then on the list, offline.
	 */
	@Test
	void aFriendAddedComesBackInTheFriendList() throws Exception {
		FriendSystem social = CompareCondition.sharedState;
		ClientHarness.runUntil(() -> null != social.friends);
		social.addFriend("frank");
		ClientHarness.runUntil(() -> social.isFriendListed(new Username("frank"), false, 0));
		assertFalse(social.isFriendListed(new Username("frank"), true, 0));
	}

	/**
	 * The account's offers come at login into their slots, read field by field; the first
	 * completes while the player is on.
	 */
	@Test
	void theOffersAreReadIntoTheirSlotsAndOneCompletes() throws Exception {
		ClientHarness.runUntil(() -> null != client.grandExchangeOffers[2]);
		GrandExchangeOffer selling = client.grandExchangeOffers[1];
		assertEquals(GrandExchangeOfferState.SELLING, selling.getState());
		assertEquals(1, selling.getItemId());
		assertEquals(250, selling.getPrice());
		assertEquals(5, selling.getTotalQuantity());
		assertEquals(2, selling.getQuantitySold());
		assertEquals(500, selling.getSpent());
		assertEquals(GrandExchangeOfferState.BOUGHT, client.grandExchangeOffers[2].getState());
		ClientHarness.runUntil(() -> GrandExchangeOfferState.BOUGHT == client.grandExchangeOffers[0].getState());
		assertEquals(1000, client.grandExchangeOffers[0].getSpent());
	}
}
