// Part of the stand-in game server: the game session after login. On the login connection it
// sends the rest of the login's success block (the player's index and the players' positions),
// the root interface and the region rebuild, then every 600 ms tick player info (the player and a
// bot, Bob, who walks to and fro), npc info (a Man and a Chicken that step about) and now and then
// a location change. It reads the client's packets by their lengths and walks the player toward
// the tile of a minimap click, a tile a tick, two when the click asks to run.
package server;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;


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
	static final int[] IF_OPEN_TOP = {17, 2};
	// The client's packets, payload length by opcode as its PacketType has them, -1 where a length
	// byte comes first; 12 is the walk (MINIMAP_CLICK)
	static final int[] CLIENT_LENGTHS = {5, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, 16, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 7, 3, 6, 1, 4, 0, 0, 0, -1, -1};
	static final int MINIMAP_CLICK = 12;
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

	private final Isaac clientCipher;
	private final Isaac serverCipher;
	private final Random random = new Random();
	// The players, 0 the player and 1 Bob: names, indexes, tiles, and whether the client has had
	// their appearance (Bob comes with his)
	private final String[] names;
	private final int[] indexes;
	private final int[] xs = {START_X, BOB_WEST};
	private final int[] ys = {START_Y, BOB_Y};
	private final boolean[] shown = new boolean[2];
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

	Session(String name, int index, int[] seeds)
	{
		names = new String[] {name, "Bob"};
		indexes = new int[] {index, index % 2047 + 1};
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
		out.flush();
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
			}
		}
		finally
		{
			timer.cancel();
		}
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

		int[] moves = {step(0, destinationX, destinationY, running), step(1, bobEast ? BOB_EAST : BOB_WEST, BOB_Y, false)};
		send(out, PLAYER_INFO, playerInfo(moves));
		send(out, NPC_INFO, npcInfo());
		if (++ticks % CHANGE == 0)
		{
			// The zone's scene tile, then the tile in it as x << 4 | y.
			send(out, ZONE_BASE, new ByteWriter().u8((LOC_X & ~7) - BASE).u8((LOC_Y & ~7) - BASE).toByteArray());
			int tile = (LOC_X & 7) << 4 | LOC_Y & 7;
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
		boolean[] present = {true, shown[1]};
		boolean[] changed = {!shown[0] || moves[0] != 0, !shown[1] || moves[1] != 0};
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
					else if (!shown[p])
					{
						// Extended information follows, no movement.
						bits.put(1, 1).put(2, 0);
					}
					else
					{
						// No extended information; a walk (mode 1, 3 bits) or a run (2, 4 bits).
						bits.put(1, 0).put(2, moves[p] >> 4).put(moves[p] >> 4 == 1 ? 3 : 4, moves[p] & 15);
					}

					if (!shown[p])
					{
						extended.bytes(appearance(p));
						shown[p] = true;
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

		return new ByteWriter().bytes(bits.toByteArray()).bytes(extended.toByteArray()).toByteArray();
	}

	/**
	 * The player (0 or 1) at an index, -1 for none.
	 */
	int player(int slot)
	{
		return slot == indexes[0] ? 0 : slot == indexes[1] ? 1 : -1;
	}

	/**
	 * Player p's extended information with only the appearance (flag 4): the flags and the block's
	 * length as varints, then the block as PlayerEntity.setAppearance reads it: gender and team 0,
	 * 12 empty worn slots, 5 body colours 0, the movement sequences and the name.
	 */
	byte[] appearance(int p)
	{
		ByteWriter block = new ByteWriter().u8(0).u8(0).u8(12).bytes(new byte[24]).u8(5).bytes(new byte[5]);
		for (int sequence : SEQUENCES)
		{
			block.u16(sequence);
		}

		byte[] bytes = block.string(names[p]).toByteArray();
		return varInt(varInt(new ByteWriter(), 4), bytes.length).bytes(bytes).toByteArray();
	}

	/**
	 * A value as Buffer.readVarInt reads it: seven bits a byte, most significant first, a set top
	 * bit where another byte follows.
	 */
	static ByteWriter varInt(ByteWriter out, int value)
	{
		for (int shift = 28; shift > 0; shift -= 7)
		{
			if (value >>> shift != 0)
			{
				out.u8(value >>> shift | 0x80);
			}
		}

		return out.u8(value & 0x7F);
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
