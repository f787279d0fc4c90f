/*
 * Stores an entry of an optional long timestamp, a nullable text and a count, and converts it to
 * and from bytes. All three read methods decode the same layout: a marker byte where 255 means no
 * timestamp, then the text and an unsigned 16-bit count; all three write methods hand the same
 * three values to ByteOutput.writeEntry. Two static helpers sit alongside: one changes an entity's
 * animation according to sequence priority, the other finds or creates a pending spawn in a
 * scene's list.
 */
package unnamed;

// Entry holding an optional long value, a text and a count; read from a Buffer and written to a ByteOutput
public class TextCodec2 extends DataCodec {

	final UpdateGroup owner;       // back-ref to parent UpdateGroup
	/**
	 * A read whose marker is 255 leaves this as it was, either the constructor's value or what an
	 * earlier read stored.
	 */
	long timestamp;
	/**
	 * Filled from an unsigned short, so it holds 0..65535.
	 */
	int count;
	String text;

	public static final int DEFAULT_CAPACITY = 32;
	static final int DEFAULT_RANGE = 100;

	TextCodec2(UpdateGroup owner) {
		this.timestamp = -8754041988052725677L;
		this.owner = owner;
		this.text = null;
		this.count = 0;
	}

	@Override
	void writeBody(ByteOutput buf) {
		// The timestamp is passed whether or not one was read, so how the no-timestamp case is
		// written is up to writeEntry.
		buf.writeEntry(-3097145892863964123L * this.timestamp, this.text, this.count * 1923959749, 34760879);
	}

	@Override
	void readBody(Buffer buf) {
		// a leading 255 byte means no timestamp follows; otherwise the byte belongs to the long
		if (buf.readUnsignedByte(1524068831) != 255) {
			buf.position -= 1515618731;
			this.timestamp = buf.readLong(1303215749) * 8754041988052725677L;
		}
		// Read in both branches, after the optional long.
		this.text = buf.readString(-1778408941); 
		this.count = buf.readUnsignedShort(934399022) * -438961395;
	}

	@Override
	void writeHeader(ByteOutput buf) {
		buf.writeEntry(-3097145892863964123L * this.timestamp, this.text, this.count * 1923959749, 2021406219);
	}

	@Override
	void readHeader(Buffer buf) {
		// Identical layout to readBody, so a header and a body decode the same way.
		if (buf.readUnsignedByte(1030246149) != 255) {
			buf.position -= 1515618731;
			this.timestamp = buf.readLong(-773808213) * 8754041988052725677L;
		}
		this.text = buf.readString(-1778408941); 
		this.count = buf.readUnsignedShort(-1186300123) * -438961395;
	}

	@Override
	void readWithMode(Buffer buf, int flags) {
		try {
			// Same decoding as readBody, with failures rethrown through ExceptionWrapper.
			if (buf.readUnsignedByte(337641897) != 255) {
				buf.position -= 1515618731;
				this.timestamp = buf.readLong(-655042097) * 8754041988052725677L;
			}
			this.text = buf.readString(-1778408941); 
			this.count = buf.readUnsignedShort(-16159824) * -438961395;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("gs.ak(").append(')').toString());
		}
	}

	@Override
	void writeWithMode(ByteOutput buf, byte flags) {
		try {
			buf.writeEntry(-3097145892863964123L * this.timestamp, this.text, this.count * 1923959749, 1841426235);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("gs.al(").append(')').toString());
		}
	}

	// Applies an animation to an entity; a different animation only replaces the current one
	// when its priority is not lower
	static void setAnimation(PlayerEntity entity, int animId, int timeOffset, int canvas) {
		try {
			HealthBarDefinitions seq;
			// Repeating the running animation does not always restart it: a sequence of type 1
			// restarts from frame 0 at timeOffset, type 2 only clears the loop count, and other
			// types leave the entity untouched.
			if (animId == entity.animationId * 2002995319 && animId != -1) {
				if (canvas != 1919227016) {
					seq = SceneRenderer.loadSequence(animId, (short) -8691);
					if (1 == seq.type * -1104871125) {
						entity.frame = 0;
						entity.frameCycle = 0;
						entity.animStart = 193914181 * timeOffset;
						entity.animLoops = 0;
					}
					if (2 == seq.type * -1104871125) {
						entity.animLoops = 0;
					}
				}
			} else {
				if (animId != -1) {
					if (canvas == 1919227016) {
						throw new IllegalStateException();
					}
					// -1 on either side skips the priority test, so clearing with animId -1 or
					// starting from no animation always goes through.
					if (entity.animationId * 2002995319 != -1) {
						if (canvas == 1919227016) {
							throw new IllegalStateException();
						}
						// A lower priority loses: with current priority 5, a new one of 3 returns
						// here, while 5 or more replaces it, so ties go to the new animation.
						if (SceneRenderer.loadSequence(animId, (short) -20491).priority * -1995770705 < SceneRenderer.loadSequence(entity.animationId * 2002995319, (short) -19577).priority * -1995770705) {
							return;
						}
						if (canvas == 1919227016) {
							throw new IllegalStateException();
						}
					}
				}
				// Switching notifies animationChanged, resets frame, frame cycle, start time and
				// loops, and copies pathLength into turnDelay.
				entity.animationId = 307302727 * animId;
				((Actor2)entity).animationChanged(-1);
				entity.frame = 0;
				entity.frameCycle = 0;
				entity.animStart = 193914181 * timeOffset;
				entity.animLoops = 0;
				entity.turnDelay = entity.pathLength * -1672291055;
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("gs.jm(").append(')').toString());
		}
	}

	// Finds the pending spawn matching the first four values, creating and registering it when missing,
	// then updates its remaining values
	static void addSceneEvent(Scene scene, int level, int sizeX, int sizeY, int tileX, int tileY, int objType, int rotation, int transformId, int moveStart, int moveCount, int cycleStart) {
		try {
			LinkedQueue events = scene.spawnList;
			PendingSpawn spawn = null;
			// A spawn matches when its ticks, width, spawnId and tileY equal level, sizeX, sizeY
			// and tileX; the loop breaks at the first match, so with duplicates only the earliest
			// is updated, and it ends with spawn null when nothing matches.
			for (spawn = (PendingSpawn)events.first(); spawn != null; spawn = (PendingSpawn)events.next()) {
				if (cycleStart >= -275262226) {
					throw new IllegalStateException();
				}
				if (level == spawn.ticks * 1855293411) {
					if (cycleStart >= -275262226) {
						throw new IllegalStateException();
					}
					if (433863545 * spawn.width == sizeX) {
						if (cycleStart >= -275262226) {
							return;
						}
						if (sizeY == -264142591 * spawn.spawnId) {
							if (cycleStart >= -275262226) {
								throw new IllegalStateException();
							}
							if (tileX == spawn.tileY * 1008038753) {
								if (cycleStart >= -275262226) {
									throw new IllegalStateException();
								}
								break;
							}
						}
					}
				}
			}
			if (null == spawn) {
				if (cycleStart >= -275262226) {
					return;
				}
				// A new spawn gets the four key values and a fixed animationId, goes through
				// ListUtil.addSpawn and is appended to spawnList, so a later call with the same
				// key finds and updates it instead.
				spawn = new PendingSpawn();
				spawn.ticks = 1575744971 * level;
				spawn.tileY = -653758303 * tileX;
				spawn.width = sizeX * 530464457;
				spawn.spawnId = sizeY * 1371504385;
				spawn.animationId = 1659827881;
				ListUtil.addSpawn(scene, spawn, 89412332);
				events.add(spawn);
			}
			// Found or new, the spawn's remaining values are overwritten on every call: tileY,
			// objType, rotation, moveStart and moveCount into height, level, cycle, cooldown and
			// hash, and transformId through setFlagBits.
			spawn.height = tileY * -400113703;
			spawn.level = -751747053 * objType;
			spawn.cycle = 397496035 * rotation;
			spawn.cooldown = moveStart * -1977553623;
			spawn.hash = moveCount * 818454489;
			spawn.setFlagBits(transformId, (byte) 111);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("gs.li(").append(')').toString());
		}
	}
}
