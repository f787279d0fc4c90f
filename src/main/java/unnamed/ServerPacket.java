/*
 * Builds one constant per packet type when the class initialises. Each constructor call registers
 * its packet in byOpcode under its opcode, so an incoming opcode maps straight to its size and,
 * for zone packets, to its DateStyle. Declaration order does not affect lookup, since the table is
 * indexed by opcode.
 */
package unnamed;

/**
 * A server-to-client packet type: its opcode and its payload's size, fixed when 0 or more, -1
 * where a length byte comes first and -2 where a two-byte length comes first. The zone packets
 * carry KitDefinition.handleMenuAction's DateStyle and its fixed size.
 */
public class ServerPacket {
	/**
	 * Must stay declared above the constants: static fields initialise in order, and the
	 * constructors write into this array, which would otherwise still be null.
	 */
	static final ServerPacket[] byOpcode = new ServerPacket[256];

	static final ServerPacket REBUILD_REGION = new ServerPacket(0, -2);
	static final ServerPacket REBUILD_REGION_INSTANCED = new ServerPacket(1, -2);
	static final ServerPacket PLAYER_INFO = new ServerPacket(2, -2);
	static final ServerPacket NPC_INFO = new ServerPacket(3, -2);
	static final ServerPacket NPC_INFO_LARGE = new ServerPacket(4, -2);
	// the scene tile (x, y: u8 each) of the zone the zone packets that follow are about
	static final ServerPacket ZONE_BASE = new ServerPacket(5, 2);
	static final ServerPacket ZONE_NONE = new ServerPacket(6, 7, DateStyle.NONE);
	static final ServerPacket ZONE_SHORT = new ServerPacket(7, 5, DateStyle.SHORT);
	static final ServerPacket ZONE_MEDIUM = new ServerPacket(8, 14, DateStyle.MEDIUM);
	static final ServerPacket ZONE_LONG = new ServerPacket(9, 4, DateStyle.LONG);
	static final ServerPacket ZONE_FULL = new ServerPacket(10, 20, DateStyle.FULL);
	static final ServerPacket ZONE_TINY = new ServerPacket(11, 2, DateStyle.TINY);
	static final ServerPacket ZONE_WIDE = new ServerPacket(12, 4, DateStyle.WIDE);
	static final ServerPacket ZONE_NARROW = new ServerPacket(13, 7, DateStyle.NARROW);
	static final ServerPacket ZONE_EXTRA = new ServerPacket(14, 11, DateStyle.EXTRA);
	static final ServerPacket ZONE_CUSTOM = new ServerPacket(15, 6, DateStyle.CUSTOM);
	static final ServerPacket ZONE_DEFAULT_STYLE = new ServerPacket(16, 14, DateStyle.DEFAULT_STYLE);
	// the root interface's group (u16)
	static final ServerPacket IF_OPEN_TOP = new ServerPacket(17, 2);
	static final ServerPacket LOGOUT = new ServerPacket(18, 0);
	// a reflection check, as PlayerSync.loadReflectionTable reads it
	static final ServerPacket REFLECTION_CHECKER = new ServerPacket(55, -2);
	// a sound effect: its id (u16), loops (u8) and location (s32: scene x << 16, y << 8, radius;
	// 0 for none)
	static final ServerPacket SOUND_EFFECT = new ServerPacket(50, 7);
	// music: the fade-out's delay and length, the fade-in's delay and length (u16 each, in
	// cycles), then the tracks (u16 each), none to fade out what plays; the crossfade between the
	// two tracks playing takes the four fade values alone
	static final ServerPacket MUSIC = new ServerPacket(51, -2);
	/**
	 * 8 bytes: the four u16 fade values.
	 */
	static final ServerPacket MUSIC_CROSSFADE = new ServerPacket(52, 8);
	// a sub-interface opened in a component: the component's id (s32), the group (u16), its modal
	// mode (u8); and closed again: the component's id (s32)
	static final ServerPacket IF_OPEN_SUB = new ServerPacket(19, 7);
	static final ServerPacket IF_CLOSE_SUB = new ServerPacket(20, 4);
	// a varp's value: its id (u16) and the value, a u8 or an s32
	static final ServerPacket VARP_SMALL = new ServerPacket(21, 3);
	static final ServerPacket VARP_LARGE = new ServerPacket(22, 6);
	// a client script to run: its id (u16), the count of its arguments (u8) and each, a kind (u8:
	// 1 a string, else an s32) and its value
	static final ServerPacket RUN_CLIENT_SCRIPT = new ServerPacket(23, -2);
	// friend list records (FriendSystem.insertEntry) and ignore list records
	// (IgnoreList.readIgnoreUpdates), as many as the length holds
	static final ServerPacket FRIEND_LIST = new ServerPacket(40, -2);
	static final ServerPacket IGNORE_LIST = new ServerPacket(41, -2);
	// a Grand Exchange offer: its slot (u8), then the offer as GrandExchangeOffer(Buffer) reads it
	static final ServerPacket GRAND_EXCHANGE_OFFER = new ServerPacket(42, -2);

	final int opcode;
	final int size;
	/**
	 * Null for every packet built by the two-argument constructor, so a non-null zoneType marks a
	 * zone packet.
	 */
	final DateStyle zoneType;

	ServerPacket(int opcode, int size, DateStyle zoneType) {
		this.opcode = opcode;
		this.size = size;
		this.zoneType = zoneType;
		// Opcodes must lie in 0..255 or this store throws; a second packet with the same opcode
		// would replace the first.
		byOpcode[opcode] = this;
	}

	ServerPacket(int opcode, int size) {
		this(opcode, size, null);
	}
}
