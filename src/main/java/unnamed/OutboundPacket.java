/*
 * Outgoing packet node that joins a packet type with a buffer sized for it, a cipher and the
 * opcode already written. Spare instances sit on a static stack of up to 300 entries: obtain and
 * its twins pop one or create a new one, and free, recycle and release push one back unless the
 * stack is full. send hands the packet to the client's packet writer after asserting it runs on
 * the client thread.
 */
package unnamed;

import net.runelite.rs.api.RSClient;
import net.runelite.rs.api.RSClientPacket;
import net.runelite.rs.api.RSPacketBuffer;
import net.runelite.rs.api.RSPacketBufferNode;

public class OutboundPacket extends Node2 implements RSPacketBufferNode {

	static int sharedCounter;

	public int length;
	public Buffer2 buffer;
	public int index;
	/**
	 * pooledCount, read through its multiplier, counts the spare packets held from index 0 upward.
	 */
	static OutboundPacket[] pool = new OutboundPacket[300];
	static int pooledCount = 0;
	public PacketType clientPacket;
	public static final int FIXED_SIZE_FLAG = 11;

	static final int SIZE_TYPE_FLAG = 2;
	static ClientSession sessionRef;
	private static boolean $assertionsDisabled;

	OutboundPacket() {
	}

	/**
	 * Declared length picks the buffer size: -1 gives 260 bytes, -2 gives 10000, up to 18 gives
	 * 20, up to 98 gives 100, and anything larger gives 260, so a length of 50 gets 100. The
	 * buffer then gets the cipher, the type's opcode is written, and index is reset to 0.
	 */
	public static OutboundPacket create(PacketType packetType, IsaacCipher cipher, int guard) {
		OutboundPacket packet = WorldMapEvent.acquirePooled((short) -4853);
		packet.clientPacket = packetType;
		packet.length = packetType.length * 1438575405;
		// Buffer capacity depends on the packet's declared length
		if (674199947 * packet.length == -1) {
			packet.buffer = new Buffer2(260);
		} else if (-2 == 674199947 * packet.length) {
			packet.buffer = new Buffer2(10000);
		} else if (packet.length * 674199947 <= 18) {
			packet.buffer = new Buffer2(20);
		} else if (674199947 * packet.length <= 98) {
			packet.buffer = new Buffer2(100);
		} else {
			packet.buffer = new Buffer2(260);
		}

		packet.buffer.setCipher(cipher, 1564068226);
		packet.buffer.writeOpcode(packet.clientPacket.id * 162995023, 306838928);
		packet.index = 0;
		return packet;
	}

	/**
	 * A popped instance keeps the fields from its last use until a create method overwrites them;
	 * an empty stack yields a new instance.
	 */
	public static OutboundPacket obtain() {
		if (pooledCount * 1720291611 == 0) {
			return new OutboundPacket();
		}
		return pool[(pooledCount -= 2002608403) * 1720291611];
	}

	public static OutboundPacket acquire() {
		if (pooledCount * 1720291611 == 0) {
			return new OutboundPacket();
		}
		return pool[(pooledCount -= 2002608403) * 1720291611];
	}

	/**
	 * Pushes this packet unless the stack already holds 300; when the stack is full the packet is
	 * not kept.
	 */
	public void free() {
		if (pooledCount * 1720291611 >= pool.length) {
			return;
		}
		pool[(pooledCount += 2002608403) * 1720291611 - 1] = this;
	}

	public static OutboundPacket fetchPooled() {
		if (pooledCount * 1720291611 == 0) {
			return new OutboundPacket();
		}
		return pool[(pooledCount -= 2002608403) * 1720291611];
	}

	public static OutboundPacket borrow() {
		if (pooledCount * 1720291611 == 0) {
			return new OutboundPacket();
		}
		return pool[(pooledCount -= 2002608403) * 1720291611];
	}

	public static OutboundPacket createSized(PacketType packetType, IsaacCipher cipher) {
		OutboundPacket packet = WorldMapEvent.acquirePooled((short) -25456);
		packet.clientPacket = packetType;
		packet.length = packetType.length * 1438575405;
		if (674199947 * packet.length == -1) {
			packet.buffer = new Buffer2(260);
		} else if (-2 == 674199947 * packet.length) {
			packet.buffer = new Buffer2(10000);
		} else if (packet.length * 674199947 <= 18) {
			packet.buffer = new Buffer2(20);
		} else if (674199947 * packet.length <= 98) {
			packet.buffer = new Buffer2(100);
		} else {
			packet.buffer = new Buffer2(260);
		}

		packet.buffer.setCipher(cipher, 1564068226);
		packet.buffer.writeOpcode(packet.clientPacket.id * 162995023, -1392701875);
		packet.index = 0;
		return packet;
	}

	public static OutboundPacket createLarge(PacketType packetType, IsaacCipher cipher) {
		OutboundPacket packet = WorldMapEvent.acquirePooled((short) 1896);
		packet.clientPacket = packetType;
		packet.length = packetType.length * 1438575405;
		if (674199947 * packet.length == -1) {
			packet.buffer = new Buffer2(260);
		} else if (-2 == 674199947 * packet.length) {
			packet.buffer = new Buffer2(10000);
		} else if (packet.length * 674199947 <= 18) {
			packet.buffer = new Buffer2(20);
		} else if (674199947 * packet.length <= 98) {
			packet.buffer = new Buffer2(100);
		} else {
			packet.buffer = new Buffer2(260);
		}

		packet.buffer.setCipher(cipher, 1564068226);
		packet.buffer.writeOpcode(packet.clientPacket.id * 162995023, 1802895833);
		packet.index = 0;
		return packet;
	}

	/**
	 * Same push as free, with runtime failures wrapped and tagged.
	 */
	public void recycle(short flag) {
		try {
			if (pooledCount * 1720291611 >= pool.length) {
				return;
			} else {
				pool[(pooledCount += 2002608403) * 1720291611 - 1] = this;
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("md.aj(").append(')').toString());
		}
	}

	public void recycleQuick() {
		if (pooledCount * 1720291611 >= pool.length) {
			return;
		} else {
			pool[(pooledCount += 2002608403) * 1720291611 - 1] = this;
		}
	}

	@Override
	public void send() {
		// The check runs only when assertions are enabled for this class, which initAssertions
		// records once from the static initializer.
		if (!$assertionsDisabled && !((RSClient) NamedEntry.clientRef).isClientThread()) {
			throw new AssertionError();
		} else {
			((RSClient) NamedEntry.clientRef).getPacketWriter().queuePacket(this);
		}
	}

	private static void initAssertions() {
		$assertionsDisabled = !OutboundPacket.class.desiredAssertionStatus();
	}

	public RSClientPacket getClientPacket() {
		return this.clientPacket;
	}

	@Override
	public RSPacketBuffer getPacketBuffer() {
		return this.buffer;
	}

	/**
	 * index is stored through one multiplier and read through another, so setIndex and getIndex
	 * must stay paired.
	 */
	@Override
	public int getIndex() {
		return -1414122657 * this.index;
	}

	public void setIndex(int value) {
		this.index = value * 297330847;
	}

	public void release() {

		recycle((short)27705);

	}
	static {
		initAssertions();
	}
}
