/*
 * Builds an ordered list of ActorComponent entries from a Buffer and replays them against a
 * FrameContext. Every read method takes two ints, a seed and a signature, and then a stream of
 * type bytes ending in 0. For each type byte it creates one component, lets that component load
 * its own data from the same buffer, and appends it to components. The apply, tick and step
 * methods run only when the scaled seed equals context.frameId and the scaled signature equals the
 * scaled context.time. Each run then applies every component in list order and advances
 * context.time by a fixed step. checkReach is a separate static test of one model bounding box
 * against the current clip region.
 */
package unnamed;

public class ActorSequence {

	public long signature = -4161404697363184909L;
	/**
	 * Filled only by appending in the read methods. None of them clears it, so reading into the
	 * same sequence again adds to the entries already there.
	 */
	LinkedQueue components = new LinkedQueue();
	static final int DEFAULT_CAPACITY = 32;
	static final int MIN_DEPTH = 3;
	public static final int MAX_DEPTH = 12;
	static final byte MAX_FLAGS = (byte) 127;
	/**
	 * Set only by the read methods, from the first int of the buffer multiplied by a constant.
	 */
	long seed;

	/**
	 * Checks run in a fixed order: frame id first, then time, and time only when guard is above
	 * 65280. With guard at or below 65280 the method returns after the frame check, without
	 * applying anything or advancing time. Any RuntimeException is rethrown through
	 * ExceptionWrapper.wrap.
	 */
	public void apply(FrameContext context, int guard) {
		try {
			if (this.seed * 6529403123232145967L != context.frameId) {
				throw new RuntimeException("");
			} else {
				if(guard > 65280) {
					if (-7562717592565374625L * context.time != this.signature * -2253679235273156155L) {
						throw new RuntimeException("");
					} else {
						// Components are visited in the order they were read. All of them receive
						// the same context object, so a change one component makes to it is seen
						// by the components after it.
						for (ActorComponent component = (ActorComponent) this.components.first(); component != null; component = (ActorComponent) this.components
								.next()) {
							if(guard > 65280) {
								
							} else {
								throw new IllegalStateException();
							}
							component.apply(context, -472458599);
						}

						// Advanced once per run, after every component has been applied, not once
						// per component.
						context.time += -3410217567779718497L;
					}
				}
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "gx.al(" + ')');
		}
	}

	/**
	 * Passes a guard below readFrom's threshold of 1554322187, so every entry in the buffer is
	 * parsed.
	 */
	public ActorSequence(Buffer buffer) {
		this.readFrom(buffer, 16298012);
	}

	/**
	 * The layout is the same as in readDelta, readFull and readFrom: the seed int, the signature
	 * int, then typed entries. An unknown type byte throws with an empty message, but entries read
	 * before it stay appended, so a failed read leaves a partial list.
	 */
	void readSnapshot(Buffer buffer) {
		this.seed = buffer.readInt(1368197538) * 1181342060971459791L;
		this.signature = buffer.readInt(-958968890) * 4161404697363184909L;

		// each entry starts with a type byte; 0 ends the list
		for (int type = buffer.readByte(-1318197685); type != 0; type = buffer.readByte(1455264056)) {
			ActorComponent component;
			// Example: the type bytes 2, 4, 0 add a StringEntry, then a SceneEntityCodec, and then
			// stop.
			if (type == 1) {
				component = new RequestEntry(this);
			} else if (type == 4) {
				component = new SceneEntityCodec(this);
			} else if (3 == type) {
				component = new NpcSyncHandler(this);
			} else if (type == 2) {
				component = new StringEntry(this);
			} else {
				if (5 != type) {
					throw new RuntimeException("");
				}

				component = new WidgetState(this);
			}

			// load must consume exactly its own entry's bytes, because the next type byte is read
			// from the buffer straight after it.
			component.load(buffer, 1937096143);
			this.components.add(component);
		}

	}

	/**
	 * Same checks and loop as apply but with no guard, so the frame and time checks always both
	 * run.
	 */
	public void tick(FrameContext context) {
		if (this.seed * 6529403123232145967L != context.frameId) {
			throw new RuntimeException("");
		} else if (-7562717592565374625L * context.time != this.signature * -2253679235273156155L) {
			throw new RuntimeException("");
		} else {
			for (ActorComponent component = (ActorComponent) this.components.first(); component != null; component = (ActorComponent) this.components
					.next()) {
				component.apply(context, -732679160);
			}

			context.time += -3410217567779718497L;
		}
	}

	/**
	 * Parses exactly as readSnapshot does; only the guard passed to load differs.
	 */
	void readDelta(Buffer buffer) {
		this.seed = buffer.readInt(1553012612) * 1181342060971459791L;
		this.signature = buffer.readInt(1040895520) * 4161404697363184909L;

		for (int type = buffer.readByte(1789020585); type != 0; type = buffer.readByte(-778144625)) {
			ActorComponent component;
			if (type == 1) {
				component = new RequestEntry(this);
			} else if (type == 4) {
				component = new SceneEntityCodec(this);
			} else if (3 == type) {
				component = new NpcSyncHandler(this);
			} else if (type == 2) {
				component = new StringEntry(this);
			} else {
				if (5 != type) {
					throw new RuntimeException("");
				}

				component = new WidgetState(this);
			}

			component.load(buffer, -567786214);
			this.components.add(component);
		}

	}

	/**
	 * Parses exactly as readSnapshot does; only the guard passed to load differs.
	 */
	void readFull(Buffer buffer) {
		this.seed = buffer.readInt(369973461) * 1181342060971459791L;
		this.signature = buffer.readInt(90310258) * 4161404697363184909L;

		for (int type = buffer.readByte(1651178887); type != 0; type = buffer.readByte(178464220)) {
			ActorComponent component;
			if (type == 1) {
				component = new RequestEntry(this);
			} else if (type == 4) {
				component = new SceneEntityCodec(this);
			} else if (3 == type) {
				component = new NpcSyncHandler(this);
			} else if (type == 2) {
				component = new StringEntry(this);
			} else {
				if (5 != type) {
					throw new RuntimeException("");
				}

				component = new WidgetState(this);
			}

			component.load(buffer, -1279590999);
			this.components.add(component);
		}

	}

	/**
	 * Same as tick.
	 */
	public void step(FrameContext context) {
		if (this.seed * 6529403123232145967L != context.frameId) {
			throw new RuntimeException("");
		} else if (-7562717592565374625L * context.time != this.signature * -2253679235273156155L) {
			throw new RuntimeException("");
		} else {
			for (ActorComponent component = (ActorComponent) this.components.first(); component != null; component = (ActorComponent) this.components
					.next()) {
				component.apply(context, -650180626);
			}

			context.time += -3410217567779718497L;
		}
	}

	/**
	 * With guard at or above 1554322187, the loop stops after reading the first type byte. Seed
	 * and signature are then set, but no entry is added. The unknown-type exception, like any
	 * other RuntimeException, is rethrown through ExceptionWrapper.wrap.
	 */
	void readFrom(Buffer buffer, int guard) {
		try {
			this.seed = buffer.readInt(1285898691) * 1181342060971459791L;
			this.signature = buffer.readInt(1965111690) * 4161404697363184909L;

			for (int type = buffer.readByte(-1376371046); type != 0; type = buffer.readByte(1616960789)) {
				if(guard < 1554322187) {
					ActorComponent component;
					if (type == 1) {
						if(guard < 1554322187) {
							
						} else {
							throw new IllegalStateException();
						}
						component = new RequestEntry(this);
					} else if (type == 4) {
						component = new SceneEntityCodec(this);
					} else if (3 == type) {
						if(guard < 1554322187) {
							
						} else {
							return;
						}
						component = new NpcSyncHandler(this);
					} else if (type == 2) {
						if(guard < 1554322187) {
							
						} else {
							throw new IllegalStateException();
						}
						component = new StringEntry(this);
					} else {
						if (5 != type) {
							throw new RuntimeException("");
						}
						if(guard < 1554322187) {
							
						} else {
							throw new IllegalStateException();
						}

						component = new WidgetState(this);
					}

					component.load(buffer, -406894472);
					this.components.add(component);
				} else {
					break;
				}
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "gx.ak(" + ')');
		}
	}

	/**
	 * Returns false when ViewportClipper.isActive is false. Otherwise boxIndex must be a valid index
	 * into model.boxes. Box centres are offsets from the origin arguments. When guard is 25 or
	 * less, a failing test throws IllegalStateException instead of returning false.
	 */
	static final boolean checkReach(ModelBuffer model, int boxIndex, int originX, int originY, int originZ,
			int clickAreaX, int clickAreaY, int clickAreaWidth, int clickAreaHeight, byte guard) {
		try {
			boolean result;
			if (!ViewportClipper.isActive()) {

				if(guard > 25) {
					
				} else {
					throw new IllegalStateException();
				}
				result = false;
			} else {
				// Runs with this call's click area before any ViewportClipper, ViewBoxY, ViewBoxZ
				// or ViewBoxExtents field is read below.
				ViewportClipper.computeBounds(clickAreaX, clickAreaY, clickAreaWidth, clickAreaHeight);
				BoundingBox2 box = (BoundingBox2) model.boxes.get(boxIndex);
				// Each box centre is the origin argument plus the box's scaled centre offset. The
				// scaled extremes become the box's size term on each axis.
				int boxX = originX + 1998849149 * box.centerX;
				int boxY = originY + -1358064335 * box.centerY;
				int boxZ = originZ + 1315387359 * box.centerZ;
				int sizeX = 34426305 * box.extremeX;
				int sizeY = box.extremeY * -1261800775;
				int sizeZ = -92257465 * box.extremeZ;
				// axis tests first, then the cross-product tests against the view direction
				if (Math.abs((ViewportClipper.centerX * 1189565193 - boxX)) > 629882969
						* ViewportClipper.radiusX + sizeX) {
					
					// Reached when the X gap between the clip centre and the box centre is larger
					// than the clip radius plus the box size. For example, a gap of |100 - 40| =
					// 60 against 20 + 30 = 50 rejects the box.
					if(guard > 25) {
						return false;
					} else {
						throw new IllegalStateException();
					}
				} else if (Math.abs((-1008264913 * ViewBoxY.centerY - boxY)) > sizeY
						+ ViewportClipper.radiusY * -101648395) {
					
					if(guard > 25) {
						return false;
					} else {
						throw new IllegalStateException();
					}
				} else if (Math.abs((-1608214613 * ViewBoxZ.centerZ - boxZ)) > sizeZ
						+ ViewportClipper.radiusZ * -369508143) {
					
					if(guard > 25) {
						return false;
					} else {
						throw new IllegalStateException();
					}
				} else if (Math
						.abs((-285362375 * ViewBoxExtents.halfExtentY * (-1608214613 * ViewBoxZ.centerZ
								- boxZ)
								- -801708007 * ViewportClipper.halfExtentZ
										* (-1008264913 * ViewBoxY.centerY - boxY)))
						> -101648395 * ViewportClipper.radiusY * sizeZ
								+ -369508143 * ViewportClipper.radiusZ * sizeY) {
					// Each of the three cross tests multiplies one clip half-extent by another
					// axis's centre gap and compares the difference with the matching radius and
					// size products. This one uses the Y and Z terms.
					if(guard > 25) {
						return false;
					} else {
						throw new IllegalStateException();
					}
				} else if (Math
						.abs((-801708007 * ViewportClipper.halfExtentZ
								* (ViewportClipper.centerX * 1189565193
										- boxX)
								- -1637450235 * ViewportClipper.halfExtentX
										* (-1608214613 * ViewBoxZ.centerZ
												- boxZ)))
						> ViewportClipper.radiusX * 629882969 * sizeZ
								+ -369508143 * ViewportClipper.radiusZ * sizeX) {
					if(guard > 25) {
						return false;
					} else {
						throw new IllegalStateException();
					}
				} else {
					// Reaching here means all five earlier tests passed, so this last cross test
					// alone decides the result.
					result = Math
							.abs((-1637450235 * ViewportClipper.halfExtentX
									* (-1008264913 * ViewBoxY.centerY
											- boxY)
									- -285362375 * ViewBoxExtents.halfExtentY
											* (ViewportClipper.centerX * 1189565193
													- boxX)))
							<= sizeY * (ViewportClipper.radiusX * 629882969) + -101648395
									* ViewportClipper.radiusY * sizeX;
				}
			}

			return result;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "gx.ap(" + ')');
		}
	}
}
