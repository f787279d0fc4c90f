/*
 * Decodes a group of typed update entries from a buffer and later replays them onto a matching
 * ByteOutput target. readEntries (used by the constructor) and readEntriesB through E read the
 * same layout: a long id, an int version, then entries tagged by a type byte until a zero byte.
 * The entries are appended to a shared queue in read order, and each applyUpdate variant writes
 * them back in that same order. Every apply variant first requires the target's id and version to
 * match, then steps the target's version. sendRequest and isFlagSet only touch client-wide state,
 * not any group instance.
 */
package unnamed;

public class UpdateGroup {

	/**
	 * The values of these type constants match the codes that the read loops dispatch on, such as
	 * 5 for MapRenderer and 10 for ScriptOpHandler.
	 */
	static final int TYPE_MAP_RENDERER = 5;

	static final int TYPE_CLIENT_SCRIPT_ENTRY = 7;

	static final int TYPE_TEXT_CODEC = 1;

	static final int TYPE_MAP_TILE_LOADER = 2;

	static final int TYPE_EXTRA_ENTRY = 4;

	static final int TYPE_COUNTER_ENTRY = 6;

	static final int TYPE_LOCATION_MESSAGE = 8;

	static final int TYPE_SCRIPT_OP_HANDLER = 10;

	static final int TYPE_FOUR_INT_ENTRY = 11;

	/**
	 * Builds a REQUEST packet with the packet writer's cipher, writes a single zero byte as its
	 * body and queues it on the client's packet writer; the argument is ignored.
	 */
	static final void sendRequest(int unused) {
		try {
			OutboundPacket packet = OutboundPacket.create(PacketType.REQUEST, client.packetWriter.cipher, 1540222267);
			packet.buffer.writeByte(0, -1041806081);
			client.packetWriter.addPacket(packet, (short)1207);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "fu.og(" + ')');
		}
	}

	/**
	 * Stored as the read value times a constant; the apply methods multiply it by a different
	 * constant before comparing, so the store-side and compare-side constants must be changed
	 * together.
	 */
	long id;

	public int version = 1884913521;

	/**
	 * Filled by the read methods and walked by the apply methods; nothing here removes entries, so
	 * duplicate type codes are all kept.
	 */
	LinkedQueue entries = new LinkedQueue();

	// Reads typed entries until a zero type code is met.
	void readEntries(Buffer buffer, int mode) {
		try {
			this.id = buffer.readLong(843313716) * 4326067530202576259L;
			this.version = buffer.readInt((byte)45) * -1884913521;

			DataCodec entry;
			for (int type = buffer.readUnsignedByte(-356115525); 0 != type; type = buffer.readUnsignedByte(607828857)) {
				// The constructor passes -1169519545, not this value, so on that path none of
				// these guards fire and every type decodes.
				if (mode == -1888371038) {
					throw new IllegalStateException();
				}

				if (3 == type) {
					if (mode == -1888371038) {
						throw new IllegalStateException();
					}

					entry = new StringState(this);
				} else if (type == 1) {
					if (mode == -1888371038) {
						throw new IllegalStateException();
					}

					entry = new TextCodec(this);
				} else if (type == 13) {
					if (mode == -1888371038) {
						throw new IllegalStateException();
					}

					entry = new TextCodec2(this);
				} else if (4 == type) {
					entry = new ExtraEntry(this);
				} else if (6 == type) {
					if (mode == -1888371038) {
						return;
					}

					entry = new CounterEntry(this);
				} else if (type == 5) {
					if (mode == -1888371038) {
						throw new IllegalStateException();
					}

					entry = new MapRenderer(this);
				} else if (2 == type) {
					if (mode == -1888371038) {
						throw new IllegalStateException();
					}

					entry = new MapTileLoader(this);
				} else if (7 == type) {
					if (mode == -1888371038) {
						throw new IllegalStateException();
					}

					entry = new ClientScriptEntry(this);
				} else if (type == 14) {
					if (mode == -1888371038) {
						throw new IllegalStateException();
					}

					entry = new ActorMover(this);
				} else if (8 == type) {
					if (mode == -1888371038) {
						throw new IllegalStateException();
					}

					entry = new LocationMessage(this);
				} else if (9 == type) {
					if (mode == -1888371038) {
						throw new IllegalStateException();
					}

					entry = new TimestampMessage(this);
				} else if (type == 10) {
					if (mode == -1888371038) {
						return;
					}

					entry = new ScriptOpHandler(this);
				} else if (type == 11) {
					if (mode == -1888371038) {
						throw new IllegalStateException();
					}

					entry = new FourIntEntry(this);
				} else if (12 == type) {
					entry = new StringAttribute(this);
				} else {
					if (type != 15) {
						// Thrown part-way through the list, so entries read before the bad code
						// stay in the queue.
						throw new RuntimeException("");
					}

					if (mode == -1888371038) {
						return;
					}

					entry = new ScriptAttribute(this);
				}

				// The entry is appended only after its payload reads without error.
				entry.readWithMode(buffer, 1738227110);
				this.entries.add(entry);
			}

		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "fu.ak(" + ')');
		}
	}

	/**
	 * Decoding happens eagerly, so a malformed buffer makes construction fail.
	 */
	public UpdateGroup(Buffer buffer) {
		this.readEntries(buffer, -1169519545);
	}

	/**
	 * Same layout and dispatch as readEntries, but with no mode guards and no wrapping, so
	 * failures reach the caller unwrapped.
	 */
	void readEntriesB(Buffer buffer) {
		this.id = buffer.readLong(-234690425) * 4326067530202576259L;
		this.version = buffer.readInt((byte)75) * -1884913521;

		DataCodec entry;
		for (int type = buffer.readUnsignedByte(204168608); 0 != type; type = buffer.readUnsignedByte(721775202)) {
			if (3 == type) {
				entry = new StringState(this);
			} else if (type == 1) {
				entry = new TextCodec(this);
			} else if (type == 13) {
				entry = new TextCodec2(this);
			} else if (4 == type) {
				entry = new ExtraEntry(this);
			} else if (6 == type) {
				entry = new CounterEntry(this);
			} else if (type == 5) {
				entry = new MapRenderer(this);
			} else if (2 == type) {
				entry = new MapTileLoader(this);
			} else if (7 == type) {
				entry = new ClientScriptEntry(this);
			} else if (type == 14) {
				entry = new ActorMover(this);
			} else if (8 == type) {
				entry = new LocationMessage(this);
			} else if (9 == type) {
				entry = new TimestampMessage(this);
			} else if (type == 10) {
				entry = new ScriptOpHandler(this);
			} else if (type == 11) {
				entry = new FourIntEntry(this);
			} else if (12 == type) {
				entry = new StringAttribute(this);
			} else {
				if (type != 15) {
					throw new RuntimeException("");
				}

				entry = new ScriptAttribute(this);
			}

			entry.readWithMode(buffer, 2106366920);
			this.entries.add(entry);
		}

	}

	/**
	 * Returns client.statusFlag directly; the argument is ignored.
	 */
	static final boolean isFlagSet(short unused) {
		try {
			return client.statusFlag;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "fu.lk(" + ')');
		}
	}

	/**
	 * Identical decoding to readEntriesB; only the constant passed to readWithMode differs.
	 */
	void readEntriesC(Buffer buffer) {
		this.id = buffer.readLong(1713573311) * 4326067530202576259L;
		this.version = buffer.readInt((byte)40) * -1884913521;

		DataCodec entry;
		for (int type = buffer.readUnsignedByte(1687526594); 0 != type; type = buffer.readUnsignedByte(1929312445)) {
			if (3 == type) {
				entry = new StringState(this);
			} else if (type == 1) {
				entry = new TextCodec(this);
			} else if (type == 13) {
				entry = new TextCodec2(this);
			} else if (4 == type) {
				entry = new ExtraEntry(this);
			} else if (6 == type) {
				entry = new CounterEntry(this);
			} else if (type == 5) {
				entry = new MapRenderer(this);
			} else if (2 == type) {
				entry = new MapTileLoader(this);
			} else if (7 == type) {
				entry = new ClientScriptEntry(this);
			} else if (type == 14) {
				entry = new ActorMover(this);
			} else if (8 == type) {
				entry = new LocationMessage(this);
			} else if (9 == type) {
				entry = new TimestampMessage(this);
			} else if (type == 10) {
				entry = new ScriptOpHandler(this);
			} else if (type == 11) {
				entry = new FourIntEntry(this);
			} else if (12 == type) {
				entry = new StringAttribute(this);
			} else {
				if (type != 15) {
					throw new RuntimeException("");
				}

				entry = new ScriptAttribute(this);
			}

			entry.readWithMode(buffer, 1664155316);
			this.entries.add(entry);
		}

	}

	/**
	 * Identical decoding to readEntriesB; only the constant passed to readWithMode differs.
	 */
	void readEntriesD(Buffer buffer) {
		this.id = buffer.readLong(-506813497) * 4326067530202576259L;
		this.version = buffer.readInt((byte)66) * -1884913521;

		DataCodec entry;
		for (int type = buffer.readUnsignedByte(234687616); 0 != type; type = buffer.readUnsignedByte(-525793786)) {
			if (3 == type) {
				entry = new StringState(this);
			} else if (type == 1) {
				entry = new TextCodec(this);
			} else if (type == 13) {
				entry = new TextCodec2(this);
			} else if (4 == type) {
				entry = new ExtraEntry(this);
			} else if (6 == type) {
				entry = new CounterEntry(this);
			} else if (type == 5) {
				entry = new MapRenderer(this);
			} else if (2 == type) {
				entry = new MapTileLoader(this);
			} else if (7 == type) {
				entry = new ClientScriptEntry(this);
			} else if (type == 14) {
				entry = new ActorMover(this);
			} else if (8 == type) {
				entry = new LocationMessage(this);
			} else if (9 == type) {
				entry = new TimestampMessage(this);
			} else if (type == 10) {
				entry = new ScriptOpHandler(this);
			} else if (type == 11) {
				entry = new FourIntEntry(this);
			} else if (12 == type) {
				entry = new StringAttribute(this);
			} else {
				if (type != 15) {
					throw new RuntimeException("");
				}

				entry = new ScriptAttribute(this);
			}

			entry.readWithMode(buffer, 1791999524);
			this.entries.add(entry);
		}

	}

	// Applies all entries to the target when its id and version match.
	public void applyUpdate(ByteOutput target) {
		// The id is checked before the version, and a mismatch throws before anything is written,
		// which leaves the target untouched.
		if (-8184252867772202709L * this.id != target.id * -2692573188461903865L) {
			throw new RuntimeException("");
		} else if (target.version * -136781355 != this.version * 1680514671) {
			throw new RuntimeException("");
		} else {
			// Entries are written in queue order, which is the order they were read in. If one
			// write throws, the earlier writes stay on the target and the version is not stepped.
			for (DataCodec entry = (DataCodec)this.entries.first(); entry != null; entry = (DataCodec)this.entries.next()) {
				entry.writeWithMode(target, (byte)100);
			}

			// The compare multiplier -136781355 is odd, so multiplying by it is one-to-one on int
			// values. After this subtraction the target's product therefore differs from the
			// group's, and applying the same group to the same target again fails the version
			// check.
			target.version -= 213561475;
		}
	}

	/**
	 * Behaves the same as applyUpdate, with the same checks, write order and version step.
	 */
	public void applyUpdateB(ByteOutput target) {
		if (-8184252867772202709L * this.id != target.id * -2692573188461903865L) {
			throw new RuntimeException("");
		} else if (target.version * -136781355 != this.version * 1680514671) {
			throw new RuntimeException("");
		} else {
			for (DataCodec entry = (DataCodec)this.entries.first(); entry != null; entry = (DataCodec)this.entries.next()) {
				entry.writeWithMode(target, (byte)100);
			}

			target.version -= 213561475;
		}
	}

	/**
	 * Same id check, version comparison, writes and version step as applyUpdate.
	 */
	public void applyUpdateC(ByteOutput target) {
		if (-8184252867772202709L * this.id != target.id * -2692573188461903865L) {
			throw new RuntimeException("");
		} else if (target.version * -136781355 != this.version * 1680514671) {
			throw new RuntimeException("");
		} else {
			for (DataCodec entry = (DataCodec)this.entries.first(); entry != null; entry = (DataCodec)this.entries.next()) {
				entry.writeWithMode(target, (byte)100);
			}

			target.version -= 213561475;
		}
	}

	/**
	 * Identical decoding to readEntriesB; only the constant passed to readWithMode differs.
	 */
	void readEntriesE(Buffer buffer) {
		this.id = buffer.readLong(1642475718) * 4326067530202576259L;
		this.version = buffer.readInt((byte)63) * -1884913521;

		DataCodec entry;
		for (int type = buffer.readUnsignedByte(880479024); 0 != type; type = buffer.readUnsignedByte(-305797804)) {
			if (3 == type) {
				entry = new StringState(this);
			} else if (type == 1) {
				entry = new TextCodec(this);
			} else if (type == 13) {
				entry = new TextCodec2(this);
			} else if (4 == type) {
				entry = new ExtraEntry(this);
			} else if (6 == type) {
				entry = new CounterEntry(this);
			} else if (type == 5) {
				entry = new MapRenderer(this);
			} else if (2 == type) {
				entry = new MapTileLoader(this);
			} else if (7 == type) {
				entry = new ClientScriptEntry(this);
			} else if (type == 14) {
				entry = new ActorMover(this);
			} else if (8 == type) {
				entry = new LocationMessage(this);
			} else if (9 == type) {
				entry = new TimestampMessage(this);
			} else if (type == 10) {
				entry = new ScriptOpHandler(this);
			} else if (type == 11) {
				entry = new FourIntEntry(this);
			} else if (12 == type) {
				entry = new StringAttribute(this);
			} else {
				if (type != 15) {
					throw new RuntimeException("");
				}

				entry = new ScriptAttribute(this);
			}

			entry.readWithMode(buffer, 2121494077);
			this.entries.add(entry);
		}

	}

	/**
	 * With mode 143754529 this behaves like applyUpdate, except that failures are wrapped by the
	 * catch block. With any other mode, a version mismatch or the first queued entry throws
	 * IllegalStateException instead. If the queue is empty, the version is still stepped.
	 */
	public void applyUpdateChecked(ByteOutput target, int mode) {
		try {
			if (-8184252867772202709L * this.id != -2692573188461903865L * target.id) {
				throw new RuntimeException("");
			} else if (target.version * -136781355 != this.version * 1680514671) {
				if (mode != 143754529) {
					throw new IllegalStateException();
				}

				throw new RuntimeException("");
			} else {
				for (DataCodec entry = (DataCodec)this.entries.first(); entry != null; entry = (DataCodec)this.entries.next()) {
					if (mode != 143754529) {
						throw new IllegalStateException();
					}

					entry.writeWithMode(target, (byte)100);
				}

				// This is the same version step as in applyUpdate, so a repeat call with the same
				// group and target is rejected.
				target.version -= 213561475;
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "fu.al(" + ')');
		}
	}
}
