/*
 * Tests the friend and ignore lists and the Grand Exchange comparators without a running server.
 * The bare client from ScriptTest is swapped into NamedEntry.clientRef, and HostCallbacks forwards
 * every host event into events. Before each test, logIn builds a fresh FriendSystem and shares it
 * through CompareCondition.sharedState, and names the local player "Me Myself". It then gives the
 * client a new PacketWriter and loads two friends and one ignored name from records in the
 * server's format. sent() lists the packets queued since then, and lastMessage() reads the newest
 * message, where refused adds report why.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import host.HostCallbacks;
import net.runelite.api.events.FriendAdded;
import net.runelite.api.events.RemovedFriend;

class SocialTest {

	static final List<Object> events = new ArrayList<>();
	static client saved;
	FriendSystem social;

	@BeforeAll
	static void host() throws Exception {
		// The previous client is saved and put back in restore, so other test classes keep theirs.
		saved = NamedEntry.clientRef;
		NamedEntry.clientRef = ScriptTest.bareClient(new ArrayList<>());
		((HostCallbacks) NamedEntry.clientRef.getCallbacks()).subscribe(events::add);
	}

	@AfterAll
	static void restore() {
		NamedEntry.clientRef = saved;
	}

	@BeforeEach
	void logIn() throws IOException {
		social = new FriendSystem(LoginType.DEFAULT);
		CompareCondition.sharedState = social;
		AppState.localPlayer = new PlayerEntity();
		// The name checks below treat "me_myself" and "Me Myself" as one, which is why addFriend
		// and addIgnore refuse it as the player's own name.
		AppState.localPlayer.playerName = new Username("Me Myself", LoginType.DEFAULT);
		Engine.scene = new Scene(-1, 104, 104, 0);
		// A new writer for each test means sent() shows only that test's packets.
		client.packetWriter = new PacketWriter();
		// With membershipState 0 the friend list holds 200 names.
		client.membershipState = 0;
		// Alice is online on world 301; Bob New, formerly Bob Old, is offline on world 0.
		loadFriends(new Object[] {"Alice", "", 301}, new Object[] {"Bob New", "Bob Old", 0});
		// the server's ignore list: one name, previous name and a third string
		byte[] ignores = {0, 'T', 'r', 'o', 'l', 'l', 0, 0, 0};
		social.ignores.readIgnoreUpdates(new Buffer(ignores), ignores.length, -976908910);
		// Loading raises events, so clearing them makes events.get(0) the test's own first event.
		events.clear();
	}

	/** Friend records as the server sends them: {name, previous name, world}. */
	void loadFriends(Object[]... records) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		for (Object[] record : records) {
			// A flag byte of 1 marks a record that has a previous name.
			out.writeByte(record[1].equals("") ? 0 : 1);
			out.writeBytes(record[0] + "\0" + record[1] + "\0");
			out.writeShort((Integer) record[2]);
			out.writeByte(3);
			out.writeByte(0);
			// Only a record with a world above 0 carries the extra string, byte and int.
			if ((Integer) record[2] > 0) {
				out.writeBytes("\0");
				out.writeByte(0);
				out.writeInt(0);
			}
			out.writeBytes("\0");
		}
		// The whole buffer goes in with its size, so one call reads every record.
		social.insertEntry(new Buffer(bytes.toByteArray()), bytes.size(), 0);
	}

	static List<PacketType> sent() {
		List<PacketType> sent = new ArrayList<>();
		// Walks the queue oldest first without removing anything.
		for (Node2 node = client.packetWriter.queue.first(); node != null; node = client.packetWriter.queue.next()) {
			sent.add(((OutboundPacket) node).clientPacket);
		}
		return sent;
	}

	static String lastMessage() {
		return ScriptStore.getEntry(30, 0).desc;
	}

	@Test
	void serverFriendListIsFoundByCurrentAndPreviousName() throws IOException {
		assertTrue(social.checkPendingState(-341039258));
		assertEquals(2, social.friends.size(0));
		// Lookup by previous name ignores case.
		SocialEntry bob = (SocialEntry) social.friends.findByName("bob old");
		assertEquals("Bob New", bob.getNameText());
		// Upper case and a doubled space still find the same entry.
		assertSame(bob, social.friends.findByName("BOB  new"));
		assertTrue(social.isFriendOnline(new Username("alice", LoginType.DEFAULT)));
		assertFalse(social.isFriendOnline(new Username("Bob New", LoginType.DEFAULT)));
		assertNull(social.friends.findByName("Carol"));

		// a rename keeps the entry, and the old name still finds it
		loadFriends(new Object[] {"Alice Two", "Alice", 302});
		// A record whose previous name is Alice renames that entry instead of adding one, so the
		// count stays 2 and the world moves to 302.
		assertEquals(2, social.friends.size(0));
		// world is kept scaled and is read back through its factor.
		assertEquals(302, ((UserEntry) social.friends.findByName("Alice")).world * 580704417);
		assertEquals("Alice Two", ((SocialEntry) social.friends.findByName("Alice")).getNameText());
	}

	@Test
	void addingAFriendSendsTheNameOrSaysWhyNot() {
		// A valid new name queues ADD_FRIEND and raises FriendAdded at once.
		social.addFriend("Carol");
		assertEquals(List.of(PacketType.ADD_FRIEND), sent());
		assertEquals("Carol", ((FriendAdded) events.get(0)).getName());

		// The player's own name, written with an underscore and in lower case.
		social.addFriend("me_myself");
		assertEquals(TimestampMessage.CANNOT_ADD_SELF, lastMessage());
		social.addFriend("ALICE");
		// The refusal repeats the name as it was typed.
		assertEquals("ALICE is already on your friend list", lastMessage());
		social.addFriend("troll");
		assertEquals("Please remove troll from your ignore list first", lastMessage());
		social.addFriend("no/such");
		social.addFriend(null);
		// Neither the name with a slash nor null queued anything; only the first packet is there.
		assertEquals(List.of(PacketType.ADD_FRIEND), sent());

		// 200 names fill a free player's list; members have room for 400
		for (int i = social.friends.size(0); i < 200; ++i) {
			// Names are inserted directly, without packets, to reach the limit.
			social.friends.insertNode(new Username("f" + i, LoginType.DEFAULT), null, 0);
		}
		social.addFriend("Dan");
		assertEquals(ChatConstants.listNotice, lastMessage());
		// With this membershipState the same add goes through, so the limit follows membership.
		client.membershipState = 151869395;
		social.addFriend("Dan");
		assertEquals(List.of(PacketType.ADD_FRIEND, PacketType.ADD_FRIEND), sent());
	}

	@Test
	void ignoringANameSendsItOrSaysWhyNot() {
		social.addIgnore("Dave");
		assertEquals(List.of(PacketType.ADD_IGNORE), sent());
		social.addIgnore("TROLL");
		assertEquals("TROLL is already on your ignore list", lastMessage());
		social.addIgnore("Me Myself");
		assertEquals(ChatConstants.cannotIgnoreSelf, lastMessage());
		// a friend is not ignored
		social.addIgnore("alice");
		assertEquals(List.of(PacketType.ADD_IGNORE), sent());

		// At 100 names, Eve is refused with ignoreListFull.
		for (int i = social.ignores.size(0); i < 100; ++i) {
			social.ignores.insertNode(new Username("i" + i, LoginType.DEFAULT), null, 0);
		}
		social.addIgnore("Eve");
		assertEquals(ChatConstants.ignoreListFull, lastMessage());
		assertEquals(List.of(PacketType.ADD_IGNORE), sent());
	}

	@Test
	void removalsTellTheServerOnlyForListedNames() {
		social.removeFriend("bob old");
		// The friend is removed by previous name, and the event carries the whole entry under its
		// current name.
		assertEquals("Bob New", ((SocialEntry) ((RemovedFriend) events.get(0)).getFriend()).getNameText());
		assertEquals(1, social.friends.size(0));
		// Nobody is not listed, so nothing is sent.
		social.removeFriend("Nobody");
		social.removeIgnore("troll", true);
		assertEquals(0, social.ignores.size(0));
		assertEquals(List.of(PacketType.REMOVE_FRIEND, PacketType.REMOVE_IGNORE), sent());

		// the server's records: Dave on the list, then off it, with no packet either way
		byte[] update = {0, 'D', 'a', 'v', 'e', 0, 0, 0, 4, 'd', 'a', 'v', 'e', 0};
		// One buffer serves both calls. The first reads up to byte 8: flag 0, "Dave" and two empty
		// strings, which add Dave. The second continues from byte 8 to byte 14, where flag 4 and
		// "dave" remove him.
		Buffer buffer = new Buffer(update);
		social.ignores.readIgnoreUpdates(buffer, 8, -976908910);
		assertEquals(1, social.ignores.size(0));
		social.ignores.readIgnoreUpdates(buffer, update.length, -976908910);
		assertEquals(0, social.ignores.size(0));
		// The server's updates change the list but queue no packet.
		assertEquals(List.of(PacketType.REMOVE_FRIEND, PacketType.REMOVE_IGNORE), sent());
	}

	@Test
	void friendListSortsByChainedComparators() throws IOException {
		loadFriends(new Object[] {"Cy", "", 302}, new Object[] {"Di", "", 305}, new Object[] {"Ed", "", 302});
		// currentWorld is kept scaled; this makes it read as 302.
		client.currentWorld = 302 * 1026336159;
		// as script ops 3628, 3636, 3631 and 3639: current world first, then by world, highest first
		social.friends.resetComparators(0);
		// With world 302 current, Cy and Ed come first. The rest follow by world from highest: Di
		// 305, Alice 301, Bob New 0.
		social.friends.addComparator(new StorageFactory(true), 0);
		social.friends.addComparator(new WorldComparator3(false), 0);
		social.friends.sort((byte) 30);
		String[] order = new String[5];
		for (int i = 0; i < 5; ++i) {
			order[i] = social.friends.get(i, 0).getNameText();
		}
		assertEquals(Arrays.asList("Cy", "Ed", "Di", "Alice", "Bob New"), Arrays.asList(order));

		social.friends.resetComparators(0);
		// Both flags inverted put the current world last and the rest lowest first: Bob New 0,
		// Alice 301, Di 305, then Cy and Ed.
		social.friends.addComparator(new StorageFactory(false), 0);
		social.friends.addComparator(new WorldComparator3(true), 0);
		social.friends.sort((byte) 30);
		for (int i = 0; i < 5; ++i) {
			order[i] = social.friends.get(i, 0).getNameText();
		}
		assertEquals(Arrays.asList("Bob New", "Alice", "Di", "Cy", "Ed"), Arrays.asList(order));
	}

	static GrandExchangeEvent offer(int world, long age, int price, int quantity, String name) {
		// state, item id, then price, quantity, sold and spent as var ints
		byte[] data = {0, 0, 0, 0, 1, (byte) price, (byte) quantity, 0, 0};
		// Each price and quantity is cast to one byte, and every value used here is below 128.
		return new GrandExchangeEvent(world, age, new GrandExchangeOffer(new Buffer(data), false), name);
	}

	static String sortedBy(java.util.Comparator<Object> comparator, List<GrandExchangeEvent> offers) {
		// List.of is immutable, so the sort runs on a copy.
		List<GrandExchangeEvent> sorted = new ArrayList<>(offers);
		sorted.sort(comparator);
		StringBuilder names = new StringBuilder();
		for (GrandExchangeEvent offer : sorted) {
			names.append(offer.getName(0));
		}
		return names.toString();
	}

	@Test
	void grandExchangeOffersSortByEachColumn() {
		// B's age, 5000000000, is past the int range, and A's age is negative.
		List<GrandExchangeEvent> offers = List.of(offer(310, 5000000000L, 9, 2, "B"), offer(302, 7L, 120, 50, "C"), offer(305, -3L, 1, 7, "A"));
		// Worlds ascending: C 302, A 305, B 310; both world comparators agree.
		assertEquals("CAB", sortedBy(new OfferWorldComparator(), offers));
		assertEquals("CAB", sortedBy(new WorldComparator(), offers));
		// Ages ascending: A -3, C 7, B 5000000000, so the long age keeps its order.
		assertEquals("ACB", sortedBy(new OfferAgeComparator(), offers));
		assertEquals("ABC", sortedBy(new OfferNameComparator(), offers));
		// Prices 1, 9, 120 give ABC, and total quantities 2, 7, 50 give BAC.
		assertEquals("ABC", sortedBy(new OfferPriceComparator(), offers));
		assertEquals("BAC", sortedBy(new OfferTotalQuantityComparator(), offers));
	}
}
