/*
 * Defines six shape constants, each with an ordinal, an id and flags, and maps an ordinal to one
 * of them with DEFAULT as the fallback. All flag getters return the same product of flags, and all
 * Keyed getters the same product of id. Static helpers load and cache NPC definitions, run one
 * string script opcode, and decode a landscape stream into placements passed to
 * SceneLocLoader.addLocation.
 */
package unnamed;

public class ShapeType implements Keyed {
	final int ordinal;
	final int id;
	final int flags;

	/**
	 * A cache miss reads file id from group 9. An NpcDefinition is built, decoded only if data
	 * exists, and always post-decoded. It is cached even when no file was found, so later calls do not
	 * read the archive again.
	 */
	public static NpcDefinition loadDefinition(int id, byte flag) {
		try {
			// Any flag other than 1 throws IllegalStateException on a cache hit or when file data
			// was found.
			NpcDefinition definition = (NpcDefinition) NpcDefinition.cache.get(id);
			if (definition != null) {

				if (flag != 1) {
					throw new IllegalStateException();
				}

				return definition;
			} else {


				byte[] data = NpcDefinition.archive.getFile(9, id, 1532151103);

				NpcDefinition created = new NpcDefinition();
				created.id = 1432988361 * id;
				if (data != null) {
					if (flag != 1) {
						throw new IllegalStateException();
					}
					created.decode(new Buffer(data), 542456774);
				}

				created.postDecode(209334241);


				NpcDefinition.cache.put(created, id);

				return created;
			}
		} catch (RuntimeException e) {

			throw ExceptionWrapper.wrap(e, "fr.ak(" + ')');
		}
	}

	/**
	 * Handles only opcode 6809: it takes an id from the int stack, looks up its LocationDef, and
	 * pushes the name, or an empty string when none is found, onto the string stack. It returns 1
	 * when handled and 2 for any other opcode, and throws unless mode is 10.
	 */
	static int executeStringOp(int opcode, Script script, boolean flag, byte mode) {
		try {

			if (6809 == opcode) {
				if (mode != 10) {
					throw new IllegalStateException();
				}

				LocationDef def = HitSplatDefinition.loadSequence(ScriptVars.intStack[(StackPointer.intStackSize -= 310369199) * -1194566833], -963396313);
				String[] stack = ScriptVars.stringStack;
				int slot = (ScriptAttribute.stackPointer += 1260412227) * 755505003 - 1;
				String value;

				if (null != def) {
					if (mode != 10) {
						throw new IllegalStateException();
					}
					value = def.name;
				} else {
					value = "";
				}
				stack[slot] = value;
				return 1;
			} else {
				return 2;
			}
		} catch (RuntimeException e) {

			throw ExceptionWrapper.wrap(e, "fr.bj(" + ')');
		}
	}

	int getFlagsChecked(byte b) {
		try {
			return 2042400925 * this.flags;
		} catch (RuntimeException e) {

			throw ExceptionWrapper.wrap(e, "fr.af(" + ')');
		}
	}

	@Override
	public int getValueChecked(int key) {
		try {
			return 1366100427 * this.id;
		} catch (RuntimeException e) {

			throw ExceptionWrapper.wrap(e, "fr.ak(" + ')');
		}
	}

	int getFlags() {
		return 2042400925 * this.flags;
	}

	@Override
	public int getValue() {
		return 1366100427 * this.id;
	}

	@Override
	public int getKey() {
		return 1366100427 * this.id;
	}

	/**
	 * When lookup returns null, DEFAULT is used, so this never returns null.
	 */
	static ShapeType forValue(int ordinal) {
		ShapeType shape = (ShapeType) ArrayUtil.lookup(new ShapeType[] { DEFAULT, SHAPE_1, SHAPE_2, SHAPE_3, SHAPE_4, SHAPE_5 }, ordinal, -76873200);
		if (shape == null) {
			shape = DEFAULT;
		}

		return shape;
	}

	int getIndexFlags() {
		return 2042400925 * this.flags;
	}

	int getFlagsSecondary() {
		return 2042400925 * this.flags;
	}

	static final ShapeType DEFAULT;
	static final ShapeType SHAPE_1;
	static final ShapeType SHAPE_2;
	static final ShapeType SHAPE_3;
	static final ShapeType SHAPE_4;
	static final ShapeType SHAPE_5;

	static final int SMALL_SIZE = 24;
	public static final int MEDIUM_SIZE = 104;
	static long timestamp;
	static final int LARGE_SIZE = 1048576;

	ShapeType(int ordinal, int code, String name, int flags) {
		this.ordinal = ordinal * 1995363913;
		this.id = 2012926947 * code;
		this.flags = flags * 51279285;
	}

	static {
		// Flags by ordinal are 0, 9, 3, 6, 1 and 3, and every name argument is null.
		DEFAULT = new ShapeType(0, 0, (String) null, 0);
		SHAPE_1 = new ShapeType(1, 1, (String) null, 9);
		SHAPE_2 = new ShapeType(2, 2, (String) null, 3);
		SHAPE_3 = new ShapeType(3, 3, (String) null, 6);
		SHAPE_4 = new ShapeType(4, 4, (String) null, 1);
		SHAPE_5 = new ShapeType(5, 5, (String) null, 3);
	}

	int getFlagsTertiary() {
		return 2042400925 * this.flags;
	}

	/**
	 * Records are grouped under a running y that starts at -1 and grows by each nonzero increment,
	 * and an increment of 0 ends decoding. Example: increments 5 then 3 give y 4, then 7. mode
	 * must equal -106912157, or the call throws or returns.
	 */
	static final void decodeLandscape(Scene scene, byte[] data, int baseX, int baseY, int mode) {
		try {

			Buffer buffer = new Buffer(data);
			int y = -1;

			while (true) {
				int jump = buffer.readIncrement((byte) -127);

				if (jump == 0) {
					return;
				}
				y += jump;
				// Positions restart at 0 for each y group, and a step of 0 closes the group.
				int packed = 0;

				while (true) {
					int step = buffer.readSmart(194913664);

					if (0 == step) {
						if (mode != -106912157) {
							throw new IllegalStateException();
						}
						break;
					}

					// packed position: 6 bits y, 6 bits x, plane above them
					packed += step - 1;
					int tileY = packed & 63;
					int tileX = packed >> 6 & 63;
					int plane = packed >> 12;
					int info = buffer.readUnsignedByte(-16460439);
					// The upper six bits give the shape and the low two the rotation. Example:
					// packed 65 gives tileY 1, tileX 1, plane 0, and info 22 gives shape 5,
					// rotation 2.
					int shape = info >> 2;
					int rotation = info & 3;
					int sceneX = baseX + tileX;
					int sceneY = baseY + tileY;

					// A placement is kept only when both scene coordinates lie strictly between 0
					// and length - 2. Others are read and dropped.
					if (sceneX > 0) {
						if (mode != -106912157) {
							throw new IllegalStateException();
						}

						if (sceneY > 0 && sceneX < scene.tileHeights[0].length - 2) {
							if (mode != -106912157) {
								return;
							}

							if (sceneY < scene.tileHeights[0][0].length - 2) {
								if (mode != -106912157) {
									return;
								}

								int listenerIndex = plane;

								// setting bit 2 on the plane above lowers the collision plane by one
								if (2 == (scene.tileSettings[1][sceneX][sceneY] & 2)) {
									if (mode != -106912157) {
										return;
									}

									--listenerIndex;
								}

								// The collision map stays null when the adjusted plane is negative
								// or the scene has no collision maps, and addLocation is still
								// called.
								CollisionMap collisionMap = null;
								if (listenerIndex >= 0 && null != scene.collisionMaps) {
									if (mode != -106912157) {
										return;
									}

									collisionMap = scene.collisionMaps[listenerIndex];
								}

								SceneLocLoader.addLocation(scene, plane, sceneX, sceneY, y, rotation, shape, collisionMap, (byte) 39);
							}
						}
					}
				}
			}
		} catch (RuntimeException e) {

			throw ExceptionWrapper.wrap(e, "fr.ac(" + ')');
		}
	}

}
