// Part of the stand-in game server: the game session after login. On the login connection it
// sends the rest of the login's success block (the player's index and the players' positions),
// the root interface, the region rebuild and the music, then every 600 ms tick player info (the
// player and a bot, Bob, who walks to and fro), npc info (a Man and a Chicken that step about) and
// now and then a location change with an area sound, and a sound effect on a given tile. It
// reads the client's packets by their lengths and walks the player toward the tile of a minimap
// click, a tile a tick, two when the click asks to run. The sessions know each other (ONLINE):
// player info holds the other players logged in and their public chat; the friends and ignores of
// each account are kept for the run, a friend's log-in and log-out told; the account's Grand
// Exchange offers come at login. After the region it asks a reflection check (ReflectionCheck)
// and prints the client's reply.
package server;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;


final class Session
{
	// The server packets sent, {opcode, size} as the client's ServerPacket has them: a fixed size,
	// or -2 where a u16 length comes first
	static final int[] REBUILD_REGION = {0, -2};
	static final int[] PLAYER_INFO = {2, -2};
	static final int[] NPC_INFO = {3, -2};
	static final int[] ZONE_BASE = {5, 2};
	// a location added or changed, and one removed
	static final int[] ZONE_SHORT = {7, 5};
	static final int[] ZONE_TINY = {11, 2};
	// an item laid on the ground
	static final int[] ZONE_DEFAULT_STYLE = {16, 14};
	// an area sound, a sound effect and the music
	static final int[] ZONE_NONE = {6, 7};
	static final int[] SOUND_EFFECT = {50, 7};
	static final int[] MUSIC = {51, -2};
	static final int[] IF_OPEN_TOP = {17, 2};
	static final int[] LOGOUT = {18, 0};
	static final int[] IF_OPEN_SUB = {19, 7};
	static final int[] IF_CLOSE_SUB = {20, 4};
	// the reflection check (ReflectionCheck), asked once, and the client's reply, a u16 length
	// first
	static final int[] REFLECTION_CHECKER = {55, -2};
	static final int REFLECTION_CHECK_REPLY = 55;
	// The client's packets, payload length by opcode as its PacketType has them, -1 where a length
	// byte comes first; 12 is the walk (MINIMAP_CLICK)
	static final int[] CLIENT_LENGTHS = {5, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, 16, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 7, 3, 6, 1, 4, 0, 0, 0, -1, -1};
	static final int MINIMAP_CLICK = 12;
	// Public chat (chatMessage): the chat type, colour, effect, the pattern's digits where the
	// colour is above 12, then the text as the client's huffman codec writes it (a smart count,
	// then a byte a character: the cache's huffman table gives every character 8 bits)
	static final int CHAT = 13;
	// A name added to or removed from the friends or the ignores (its text, 0 ended), answered
	// with a friend list or ignore list record (FriendList.readFriendUpdates,
	// IgnoreList.readIgnoreUpdates) where it is added
	static final int ADD_FRIEND = 1;
	static final int REMOVE_FRIEND = 2;
	static final int REMOVE_IGNORE = 3;
	static final int ADD_IGNORE = 34;
	static final int[] FRIEND_LIST = {40, -2};
	static final int[] IGNORE_LIST = {41, -2};
	// The account's Grand Exchange offers, sent at login: slot, state (2 open, 4 set once done, 8
	// set selling), item, price, quantity, quantity done and coins spent; the first is done
	// OFFER_DONE ticks after login
	static final int[] GRAND_EXCHANGE_OFFER = {42, -2};
	static final int[][] OFFERS = {{0, 2, 0, 100, 10, 0, 0}, {1, 10, 1, 250, 5, 2, 500}, {2, 6, 2, 40, 1, 1, 40}};
	static final int[] OFFER_DONE = {0, 6, 0, 100, 10, 10, 1000};
	static final int OFFER_TICKS = 5;
	// The sessions logged in by name, and each account's friends and ignores, kept for the run
	static final Map<String, Session> ONLINE = new ConcurrentHashMap<>();
	static final Map<String, List<String>> FRIENDS = new ConcurrentHashMap<>();
	static final Map<String, List<String>> IGNORES = new ConcurrentHashMap<>();
	static final int SEATS = 18;
	// A component's first option: its id (s32), child and item (u16 each); the game frame's tabs
	// are components FIRST_TAB.. of interface 0, the last logging out, the others opening panel
	// interfaces 1.. in component PANEL_CONTAINER
	static final int OPTION_1 = 16;
	static final int FIRST_TAB = 5;
	static final int TABS = 6;
	static final int PANEL_CONTAINER = 4;
	static final int TICK = 600;
	static final int START_X = 3203;
	static final int START_Y = 3203;
	// The scene's base tile on both axes, which zone bases are given from, and its size
	static final int BASE = ((START_X >> 3) - 6) * 8;
	static final int SCENE = 104;
	// Player info's direction codes: a walk by (dy + 1) * 3 + dx + 1, a run by (dy + 2) * 5 + dx + 2
	static final int[] WALK = {0, 1, 2, 3, -1, 4, 5, 6, 7};
	static final int[] RUN = {0, 1, 2, 3, 4, 5, -1, -1, -1, 6, 7, -1, -1, -1, 8, 9, -1, -1, -1, 10, 11, 12, 13, 14, 15};
	// The appearance's movement sequences: standing 0, walking and running 1, no crawling
	static final int[] SEQUENCES = {0, 1, 1, 1, 1, 1, 1, 1, 1, 65535, 65535, 65535, 65535};
	// Bob's row and the two ends he walks between
	static final int BOB_Y = 3200;
	static final int BOB_WEST = 3198;
	static final int BOB_EAST = 3204;
	// The npcs: index, type (config group 9: 0 Man, 1 Chicken) and home tile; they step at most
	// WANDER tiles from home, and are sent while within 15 tiles of the player
	static final int[][] NPCS = {{1, 0, 3209, 3203}, {2, 1, 3199, 3208}};
	static final int WANDER = 2;
	// The location that changes every CHANGE ticks: its tile and shape (type 10, rotation 0); it
	// becomes location 0 (Tree), 1 (Rocks), 2 (Flowers) of config group 6, then is removed
	static final int LOC_X = 3205;
	static final int LOC_Y = 3201;
	static final int SHAPE = 10 << 2;
	static final int CHANGE = 10;
	// Track 0 plays from login, fading in over FADE_IN cycles; sound effect 0 is heard, once,
	// where the player steps onto EFFECT_X, EFFECT_Y, and as an area sound within AREA_RADIUS
	// tiles of the changing location when it changes
	static final int FADE_IN = 50;
	static final int EFFECT_X = 3205;
	static final int EFFECT_Y = 3203;
	static final int AREA_RADIUS = 5;
	// Item ITEM (config group 10: 2 Logs) is laid on ITEM_X, ITEM_Y at tick ITEM_TICKS
	static final int ITEM = 2;
	static final int ITEM_X = 3201;
	static final int ITEM_Y = 3203;
	static final int ITEM_TICKS = 2;

	private final Isaac clientCipher;
	private final Isaac serverCipher;
	private final Random random = new Random();
	// The players, 0 the player and 1 Bob: names, indexes, tiles, and whether the client has had
	// their appearance (Bob comes with his)
	private final String[] names;
	private final int[] indexes;
	private final int[] xs = Arrays.copyOf(new int[] {START_X, BOB_WEST}, SEATS);
	private final int[] ys = Arrays.copyOf(new int[] {START_Y, BOB_Y}, SEATS);
	private final boolean[] shown = new boolean[SEATS];
	// The players from 2 on: the other sessions logged in, as this client has them (the tile it
	// was last sent, which follows theirs), and those that logged out, to be removed
	private final Session[] seats = new Session[SEATS];
	private final boolean[] leaving = new boolean[SEATS];
	// The client's flags by player index: bit 0 set when the slot was skipped or added last time
	private final byte[] flags = new byte[2048];
	private final int[] npcXs = new int[NPCS.length];
	private final int[] npcYs = new int[NPCS.length];
	private final boolean[] npcInView = new boolean[NPCS.length];
	private int destinationX = START_X;
	private int destinationY = START_Y;
	private boolean running;
	private boolean bobEast = true;
	private int ticks;
	// the panel open in the game frame, 0 for none
	private int openPanel;
	// the public chat of the players, as player info's chat block sends it, until the next tick
	private final byte[][] chats = new byte[SEATS][];
	private OutputStream out;

	Session(String name, int index, int[] seeds)
	{
		names = Arrays.copyOf(new String[] {name, "Bob"}, SEATS);
		// Bob's index is one no player logs in under before the 2047th login
		indexes = Arrays.copyOf(new int[] {index, index == 2047 ? 2046 : 2047}, SEATS);
		clientCipher = new Isaac(seeds);
		int[] serverSeeds = seeds.clone();
		for (int i = 0; i < serverSeeds.length; i++)
		{
			serverSeeds[i] += 50;
		}

		serverCipher = new Isaac(serverSeeds);
		for (int n = 0; n < NPCS.length; n++)
		{
			npcXs[n] = NPCS[n][2];
			npcYs[n] = NPCS[n][3];
		}
	}

	/**
	 * The session, after the login's code 2: the rest of the success block, the root interface
	 * and the region, then the ticks, while the client's packets are read until it goes.
	 */
	void run(DataInputStream in, OutputStream out) throws IOException
	{
		// Membership 0, the index, and the positions as PlayerSync.addLocalPlayerChecked reads
		// them: the player's plane, x and y in 30 bits, then for every other index the plane and
		// the 8192-tile region in 18 bits.
		Bits positions = new Bits().put(30, xs[0] << 14 | ys[0]);
		for (int slot = 1; slot < 2048; slot++)
		{
			if (slot != indexes[0])
			{
				positions.put(18, slot == indexes[1] ? xs[1] >> 13 << 8 | ys[1] >> 13 : 0);
			}
		}

		byte[] block = positions.toByteArray();
		new ByteWriter().u8(0).u16(indexes[0]).u16(block.length).bytes(block).writeTo(out);
		send(out, IF_OPEN_TOP, new ByteWriter().u16(0).toByteArray());
		// As Matrix.loadMapRegions reads it: the chunk y, a value it skips, the chunk x, the count
		// of regions the scene covers and four XTEA keys of 0 for each.
		int chunkX = START_X >> 3;
		int chunkY = START_Y >> 3;
		int regions = ((chunkX + 6) / 8 - (chunkX - 6) / 8 + 1) * ((chunkY + 6) / 8 - (chunkY - 6) / 8 + 1);
		send(out, REBUILD_REGION, new ByteWriter().u16(chunkY).u16(0).u16(chunkX).u16(regions).bytes(new byte[16 * regions]).toByteArray());
		// no fade-out, the fade-in, track 0
		send(out, MUSIC, new ByteWriter().u16(0).u16(0).u16(0).u16(FADE_IN).u16(0).toByteArray());
		send(out, REFLECTION_CHECKER, ReflectionCheck.request(random.nextInt()));
		// the account's friends, each online or not, and its ignores; then its friends online
		// hear of it
		this.out = out;
		ByteWriter friends = new ByteWriter();
		for (String friend : FRIENDS.computeIfAbsent(names[0], k -> new CopyOnWriteArrayList<>()))
		{
			friends.bytes(friend(friend));
		}

		ByteWriter ignores = new ByteWriter();
		for (String ignore : IGNORES.computeIfAbsent(names[0], k -> new CopyOnWriteArrayList<>()))
		{
			ignores.bytes(ignore(ignore));
		}

		send(out, FRIEND_LIST, friends.toByteArray());
		send(out, IGNORE_LIST, ignores.toByteArray());
		for (int[] offer : OFFERS)
		{
			send(out, GRAND_EXCHANGE_OFFER, offer(offer));
		}

		out.flush();
		ONLINE.put(names[0], this);
		tellFriends();
		Timer timer = new Timer(true);
		timer.scheduleAtFixedRate(new TimerTask()
		{
			@Override
			public void run()
			{
				try
				{
					tick(out);
				}
				catch (IOException e)
				{
					cancel();
				}
			}
		}, 0, TICK);
		try
		{
			for (int b = in.read(); b != -1; b = in.read())
			{
				int opcode = b - clientCipher.next() & 0xFF;
				if (opcode == REFLECTION_CHECK_REPLY)
				{
					byte[] reply = new byte[in.readUnsignedShort()];
					in.readFully(reply);
					System.out.println(ReflectionCheck.describe(reply));
					continue;
				}

				// An opcode the table doesn't hold can't be skipped: the session ends.
				if (opcode >= CLIENT_LENGTHS.length)
				{
					return;
				}

				byte[] payload = new byte[CLIENT_LENGTHS[opcode] < 0 ? in.readUnsignedByte() : CLIENT_LENGTHS[opcode]];
				in.readFully(payload);
				// The walk: y as writeShortAdd writes it, x as writeShortLE does, then the keys
				// held (1 runs).
				if (opcode == MINIMAP_CLICK && payload.length >= 5)
				{
					walkTo((payload[2] & 0xFF) | (payload[3] & 0xFF) << 8, (payload[0] & 0xFF) << 8 | (payload[1] - 128 & 0xFF), payload[4] == 1);
				}
				else if (opcode == CHAT && payload.length >= 4)
				{
					chat(payload);
				}
				else if ((opcode == ADD_FRIEND || opcode == REMOVE_FRIEND || opcode == ADD_IGNORE || opcode == REMOVE_IGNORE) && payload.length > 0)
				{
					list(opcode, new String(payload, 0, payload.length - 1, "windows-1252").toLowerCase());
				}
				else if (opcode == OPTION_1)
				{
					option((payload[0] & 0xFF) << 24 | (payload[1] & 0xFF) << 16 | (payload[2] & 0xFF) << 8 | payload[3] & 0xFF, out);
				}
			}
		}
		finally
		{
			timer.cancel();
			ONLINE.remove(names[0]);
			tellFriends();
		}
	}

	/**
	 * A component's first option: on a tab its panel opens in the panel layer, or closes when it
	 * is the one open; the last tab logs out.
	 */
	synchronized void option(int component, OutputStream out) throws IOException
	{
		int tab = component - FIRST_TAB;
		if (tab < 0 || tab >= TABS)
		{
			return;
		}

		if (tab == TABS - 1)
		{
			send(out, LOGOUT, new byte[0]);
		}
		else if (openPanel == tab + 1)
		{
			send(out, IF_CLOSE_SUB, new ByteWriter().s32(PANEL_CONTAINER).toByteArray());
			openPanel = 0;
		}
		else
		{
			send(out, IF_OPEN_SUB, new ByteWriter().s32(PANEL_CONTAINER).u16(tab + 1).u8(0).toByteArray());
			openPanel = tab + 1;
		}

		out.flush();
	}

	/**
	 * A public chat line, held for the next player info as its chat block: the colour and effect
	 * (readUnsignedShortAdd), player type 0 (readUnsignedByteAdd), no auto-typed flag, then the
	 * text's size and the text as it came.
	 */
	void chat(byte[] payload)
	{
		int colour = payload[1] & 0xFF;
		int at = 3 + Math.max(0, colour - 12);
		int count = payload[at] & 0xFF;
		int countSize = count < 128 ? 1 : 2;
		count = count < 128 ? count : ((count << 8 | payload[at + 1] & 0xFF) - 32768);
		int size = Math.min(countSize + count, payload.length - at);
		ByteWriter block = new ByteWriter().u8((payload[2] & 0xFF)).u8((colour > 12 ? 0 : colour) + 128).u8(128).u8(0);
		byte[] chat = block.varInt(size).bytes(Arrays.copyOfRange(payload, at, at + size)).toByteArray();
		for (Session session : ONLINE.values())
		{
			session.hear(this, chat);
		}
	}

	/**
	 * A chat block held for the next player info, for the player the speaker's session is.
	 */
	synchronized void hear(Session speaker, byte[] chat)
	{
		int p = speaker == this ? 0 : Arrays.asList(seats).indexOf(speaker);
		if (p >= 0)
		{
			chats[p] = chat;
		}
	}

	/**
	 * A name added to or removed from the account's friends or ignores; an added one is sent
	 * back as its list's record.
	 */
	synchronized void list(int opcode, String name) throws IOException
	{
		boolean friend = opcode == ADD_FRIEND || opcode == REMOVE_FRIEND;
		List<String> list = (friend ? FRIENDS : IGNORES).get(names[0]);
		list.remove(name);
		if (opcode == ADD_FRIEND || opcode == ADD_IGNORE)
		{
			list.add(name);
			send(out, friend ? FRIEND_LIST : IGNORE_LIST, friend ? friend(name) : ignore(name));
			out.flush();
		}
	}

	/**
	 * Tells the sessions whose friends hold this account that it logged in or out.
	 */
	void tellFriends()
	{
		for (Session session : ONLINE.values())
		{
			if (session != this && FRIENDS.get(session.names[0]).contains(names[0]))
			{
				session.tell(friend(names[0]));
			}
		}
	}

	synchronized void tell(byte[] record)
	{
		try
		{
			send(out, FRIEND_LIST, record);
			out.flush();
		}
		catch (IOException e)
		{
			// the session is ending
		}
	}

	/**
	 * A friend list record: not renamed, the name and no previous name, the world (1 while
	 * logged in, then its activity, a byte and an s32), rank and flags 0, and the note, empty.
	 */
	static byte[] friend(String name)
	{
		int world = ONLINE.containsKey(name) ? 1 : 0;
		ByteWriter record = new ByteWriter().u8(0).string(name).string("").u16(world).u8(0).u8(0);
		if (world > 0)
		{
			record.string("").u8(0).s32(0);
		}

		return record.string("").toByteArray();
	}

	/**
	 * An offer as GrandExchangeOffer(Buffer) reads it, after its slot: the state, the item (s32)
	 * and the rest as varints.
	 */
	static byte[] offer(int[] offer)
	{
		ByteWriter out = new ByteWriter().u8(offer[0]).u8(offer[1]).s32(offer[2]);
		for (int i = 3; i < offer.length; i++)
		{
			out.varInt(offer[i]);
		}

		return out.toByteArray();
	}

	/**
	 * An ignore list record: flags 0, the name, no previous name, the note, empty.
	 */
	static byte[] ignore(String name)
	{
		return new ByteWriter().u8(0).string(name).string("").string("").toByteArray();
	}

	/**
	 * The destination, kept inside the scene the region rebuild loaded.
	 */
	synchronized void walkTo(int x, int y, boolean run)
	{
		destinationX = Math.max(BASE, Math.min(BASE + SCENE - 1, x));
		destinationY = Math.max(BASE, Math.min(BASE + SCENE - 1, y));
		running = run;
	}

	/**
	 * One tick: the players and npcs move and are sent, and every CHANGE ticks the location
	 * changes.
	 */
	synchronized void tick(OutputStream out) throws IOException
	{
		if (xs[1] == (bobEast ? BOB_EAST : BOB_WEST))
		{
			bobEast = !bobEast;
		}

		int[] moves = new int[SEATS];
		moves[0] = step(0, destinationX, destinationY, running);
		moves[1] = step(1, bobEast ? BOB_EAST : BOB_WEST, BOB_Y, false);
		// the other sessions: those gone leave (at once where the client never had them), those
		// new take a free seat, and the rest run toward their tile
		for (int p = 2; p < SEATS; p++)
		{
			leaving[p] = null != seats[p] && ONLINE.get(names[p]) != seats[p];
			if (leaving[p] && !shown[p])
			{
				seats[p] = null;
				names[p] = null;
				leaving[p] = false;
			}
		}

		for (Session session : ONLINE.values())
		{
			int seat = Arrays.asList(seats).indexOf(session);
			for (int p = 2; seat < 0 && session != this && p < SEATS; p++)
			{
				if (null == names[p])
				{
					seats[p] = session;
					names[p] = session.names[0];
					indexes[p] = session.indexes[0];
					xs[p] = session.xs[0];
					ys[p] = session.ys[0];
					seat = p;
				}
			}
		}

		for (int p = 2; p < SEATS; p++)
		{
			if (null != seats[p] && !leaving[p])
			{
				moves[p] = step(p, seats[p].xs[0], seats[p].ys[0], true);
			}
		}

		send(out, PLAYER_INFO, playerInfo(moves));
		send(out, NPC_INFO, npcInfo());
		if (moves[0] != 0 && xs[0] == EFFECT_X && ys[0] == EFFECT_Y)
		{
			// sound effect 0, played once, with no location
			send(out, SOUND_EFFECT, new ByteWriter().u16(0).u8(1).s32(0).toByteArray());
		}

		if (ticks == OFFER_TICKS)
		{
			send(out, GRAND_EXCHANGE_OFFER, offer(OFFER_DONE));
		}

		if (ticks == ITEM_TICKS)
		{
			send(out, ZONE_BASE, new ByteWriter().u8((ITEM_X & ~7) - BASE).u8((ITEM_Y & ~7) - BASE).toByteArray());
			// No drop delay (u16), no expiry (readUnsignedShortLE), one (readIntLE), the item
			// (readUnsignedShortLE), no stack size, not owned, then the tile and all five ground
			// options as readUnsignedByteAdd reads them.
			int tile = (ITEM_X & 7) << 4 | ITEM_Y & 7;
			send(out, ZONE_DEFAULT_STYLE, new ByteWriter().u16(0).u16(0).u8(1).bytes(new byte[3]).u8(ITEM).u8(ITEM >> 8).u8(0).u8(0).u8(tile + 128)
				.u8(31 + 128).toByteArray());
		}

		if (++ticks % CHANGE == 0)
		{
			// The zone's scene tile, then the tile in it as x << 4 | y.
			send(out, ZONE_BASE, new ByteWriter().u8((LOC_X & ~7) - BASE).u8((LOC_Y & ~7) - BASE).toByteArray());
			int tile = (LOC_X & 7) << 4 | LOC_Y & 7;
			// The area sound: the tile (readUnsignedByteNeg), radius (readUnsignedByteSub), volume
			// (255), delay (0, readUnsignedByteNeg), loops (1, readUnsignedByteSub), sound effect
			// 0 (readUnsignedShortAdd).
			send(out, ZONE_NONE, new ByteWriter().u8(-tile).u8(128 - AREA_RADIUS).u8(255).u8(0).u8(128 - 1).u8(0).u8(128).toByteArray());
			int location = (ticks / CHANGE - 1) % 4;
			if (location < 3)
			{
				// All five options shown (31), the tile and shape as readUnsignedByteSub reads
				// them, the location as readUnsignedShortLE does.
				send(out, ZONE_SHORT, new ByteWriter().u8(31).u8(128 - tile).u8(128 - SHAPE).u8(location).u8(location >> 8).toByteArray());
			}
			else
			{
				// The shape as readUnsignedByteNeg reads it, the tile.
				send(out, ZONE_TINY, new ByteWriter().u8(-SHAPE).u8(tile).toByteArray());
			}
		}

		out.flush();
	}

	/**
	 * Moves player p a tile toward (x, y), or two when running and the tile is that far; gives
	 * the movement as player info sends it, 0 for none, else mode << 4 | direction code.
	 */
	int step(int p, int x, int y, boolean run)
	{
		int dx = Integer.signum(x - xs[p]);
		int dy = Integer.signum(y - ys[p]);
		if (!shown[p] || dx == 0 && dy == 0)
		{
			return 0;
		}

		xs[p] += dx;
		ys[p] += dy;
		int dx2 = Integer.signum(x - xs[p]);
		int dy2 = Integer.signum(y - ys[p]);
		if (!run || dx2 == 0 && dy2 == 0)
		{
			return 1 << 4 | WALK[(dy + 1) * 3 + dx + 1];
		}

		xs[p] += dx2;
		ys[p] += dy2;
		return 2 << 4 | RUN[(dy + dy2 + 2) * 5 + dx + dx2 + 2];
	}

	/**
	 * Player info as PlayerSync.readPlayerSync reads it: four passes over the indexes, each
	 * byte-aligned (those the client has, first those not skipped last time and then those
	 * skipped; then those it hasn't, first the skipped and then the rest), where each index is
	 * either updated (1, then its movement or its addition) or skipped in a run (0, then the
	 * count of the indexes after it that the run skips too); then each updated player's extended
	 * information, here the appearance of those the client has not had.
	 */
	byte[] playerInfo(int[] moves)
	{
		Bits bits = new Bits();
		ByteWriter extended = new ByteWriter();
		boolean[] present = new boolean[SEATS];
		boolean[] changed = new boolean[SEATS];
		for (int p = 0; p < SEATS; p++)
		{
			present[p] = p == 0 || shown[p];
			changed[p] = !shown[p] || moves[p] != 0 || chats[p] != null || leaving[p];
		}

		for (int pass = 0; pass < 4; pass++)
		{
			List<Integer> slots = new ArrayList<>();
			for (int slot = 1; slot < 2048; slot++)
			{
				int p = player(slot);
				if ((p >= 0 && present[p]) == pass < 2 && (flags[slot] & 1) == (pass == 1 || pass == 2 ? 1 : 0))
				{
					slots.add(slot);
				}
			}

			for (int i = 0; i < slots.size(); )
			{
				int slot = slots.get(i);
				int p = player(slot);
				if (p >= 0 && changed[p])
				{
					bits.put(1, 1);
					if (!present[p])
					{
						// Added (type 0, no position change): the low 13 bits of x and y, and
						// extended information follows.
						bits.put(2, 0).put(1, 0).put(13, xs[p] & 0x1FFF).put(13, ys[p] & 0x1FFF).put(1, 1);
						flags[slot] |= 2;
					}
					else if (leaving[p])
					{
						// Removed: no extended information, no movement, no new region.
						bits.put(1, 0).put(2, 0).put(1, 0);
						i++;
						continue;
					}
					else if (!shown[p] || moves[p] == 0)
					{
						// Extended information follows, no movement.
						bits.put(1, 1).put(2, 0);
					}
					else
					{
						// Extended information where a chat line goes; a walk (mode 1, 3 bits) or a
						// run (2, 4 bits).
						bits.put(1, chats[p] != null ? 1 : 0).put(2, moves[p] >> 4).put(moves[p] >> 4 == 1 ? 3 : 4, moves[p] & 15);
					}

					if (!shown[p] || chats[p] != null)
					{
						extended.bytes(extendedInfo(p));
						shown[p] = true;
						chats[p] = null;
					}

					i++;
					continue;
				}

				int run = 1;
				while (i + run < slots.size() && (player(slots.get(i + run)) < 0 || !changed[player(slots.get(i + run))]))
				{
					run++;
				}

				// The count in 2 bits of width (0, 5, 8 or 11 bits) and that many bits.
				int count = run - 1;
				int width = count == 0 ? 0 : count < 32 ? 1 : count < 256 ? 2 : 3;
				bits.put(1, 0).put(2, width).put(new int[] {0, 5, 8, 11}[width], count);
				for (int k = 0; k < run; k++)
				{
					flags[slots.get(i + k)] |= 2;
				}

				i += run;
			}

			bits.align();
		}

		for (int slot = 1; slot < 2048; slot++)
		{
			flags[slot] >>= 1;
		}

		// the seats of those removed are free once all four passes have had them as they were
		for (int p = 2; p < SEATS; p++)
		{
			if (leaving[p])
			{
				seats[p] = null;
				names[p] = null;
				shown[p] = false;
				leaving[p] = false;
				chats[p] = null;
			}
		}

		return new ByteWriter().bytes(bits.toByteArray()).bytes(extended.toByteArray()).toByteArray();
	}

	/**
	 * The player (0 or 1) at an index, -1 for none.
	 */
	int player(int slot)
	{
		for (int p = 0; p < SEATS; p++)
		{
			if (null != names[p] && slot == indexes[p])
			{
				return p;
			}
		}

		return -1;
	}

	/**
	 * Player p's extended information: the flags as a varint, then in the reader's order the chat
	 * block (flag 2) where p has said something, and the appearance (flag 4) where the client
	 * has not had it, its length as a varint first.
	 */
	byte[] extendedInfo(int p)
	{
		ByteWriter out = new ByteWriter().varInt((chats[p] != null ? 2 : 0) | (shown[p] ? 0 : 4));
		if (chats[p] != null)
		{
			out.bytes(chats[p]);
		}

		if (!shown[p])
		{
			byte[] appearance = appearance(p);
			out.varInt(appearance.length).bytes(appearance);
		}

		return out.toByteArray();
	}

	/**
	 * Player p's appearance block as PlayerEntity.setAppearance reads it: gender and team 0,
	 * 12 worn slots, the first the kit (id + 256) 1 for Bob and 0 for the others, the rest empty,
	 * 5 body colours 0, the movement sequences and the name.
	 */
	byte[] appearance(int p)
	{
		ByteWriter block = new ByteWriter().u8(0).u8(0).u8(12).u16(256 + (p == 1 ? 1 : 0)).bytes(new byte[22]).u8(5).bytes(new byte[5]);
		for (int sequence : SEQUENCES)
		{
			block.u16(sequence);
		}

		return block.string(names[p]).toByteArray();
	}

	/**
	 * NPC info as NpcSyncHandler.readNpcUpdates reads it: each npc within 15 tiles of the player,
	 * after a random step now and then: its index (16 bits), type (14), a jump where the client
	 * hasn't had it in view (1), no extended information (1), x from the player's tile (5,
	 * signed), a direction code (3), no extra (1) and y from the player's tile (5); the list ends
	 * with the payload, whose last byte leaves fewer than the 28 bits an entry starts with.
	 */
	byte[] npcInfo()
	{
		Bits bits = new Bits();
		for (int n = 0; n < NPCS.length; n++)
		{
			if (random.nextInt(4) == 0)
			{
				int x = npcXs[n] + random.nextInt(3) - 1;
				int y = npcYs[n] + random.nextInt(3) - 1;
				if (Math.abs(x - NPCS[n][2]) <= WANDER && Math.abs(y - NPCS[n][3]) <= WANDER)
				{
					npcXs[n] = x;
					npcYs[n] = y;
				}
			}

			int dx = npcXs[n] - xs[0];
			int dy = npcYs[n] - ys[0];
			boolean inView = dx >= -16 && dx < 16 && dy >= -16 && dy < 16;
			if (inView)
			{
				bits.put(16, NPCS[n][0]).put(14, NPCS[n][1]).put(1, npcInView[n] ? 0 : 1).put(1, 0).put(5, dx & 31).put(3, 1).put(1, 0).put(5, dy & 31);
			}

			npcInView[n] = inView;
		}

		return bits.toByteArray();
	}

	/**
	 * A packet: the opcode offset by the server cipher, the length where the size says so, the
	 * payload.
	 */
	void send(OutputStream out, int[] type, byte[] payload) throws IOException
	{
		ByteWriter packet = new ByteWriter().u8(type[0] + serverCipher.next());
		if (type[1] == -2)
		{
			packet.u16(payload.length);
		}

		packet.bytes(payload).writeTo(out);
	}

	/**
	 * Bits written most significant first, as Buffer2.readBits reads them.
	 */
	static final class Bits
	{
		private byte[] data = new byte[8192];
		private int position;

		Bits put(int count, int value)
		{
			for (int bit = count - 1; bit >= 0; bit--, position++)
			{
				if ((value >> bit & 1) != 0)
				{
					data[position >> 3] |= 0x80 >> (position & 7);
				}
			}

			return this;
		}

		void align()
		{
			position = position + 7 & ~7;
		}

		byte[] toByteArray()
		{
			return Arrays.copyOf(data, (position + 7) / 8);
		}
	}
}
