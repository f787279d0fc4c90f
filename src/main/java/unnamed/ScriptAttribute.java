/*
 * Holds one integer attribute that every read override fills from a single buffer int and every
 * write override puts back. Beside it sit static helpers. placeGroundItems scores the items on one
 * scene tile, then hands the best one and up to two items of other ids, with a sampled height and
 * a packed key, to the scene graph as a pile. executeScriptOp pops a target, a format string,
 * optional trigger ids, arguments and a handler id from the shared script stacks, then stores the
 * array on one of the target's listener fields. hasFlag21 tests one bit.
 */
package unnamed;

public class ScriptAttribute extends DataCodec {

	public static final int ATTRIBUTE_TYPE = 9;
	final UpdateGroup updateGroup;
	static CacheEntry2 sharedLinkTable;
	/**
	 * Kept in scaled form: reads multiply the buffer int by one constant, and writes multiply by
	 * another before putting it.
	 */
	int intValue;

	{
		this.intValue = 1934954625;
	}

	static int stackPointer;

	/**
	 * Rebuilds the ground item pile on one tile; an empty tile removes it. The guard must be 188,
	 * and other values either throw or return without changing the scene.
	 */
	final static void placeGroundItems(Scene scene, int plane, int x, int y, short guard) {
		try {
			LinkedQueue queue = scene.groundItems[plane][x][y];
			if (queue == null) {
				if (guard != 188) {
					throw new IllegalStateException();
				}
				scene.sceneGraph.removeGroundItemPile(plane, x, y);
				return;
			}
			// pick the most valuable item on the tile
			long bestValue = -99999999L;
			// Value is cost, times quantity + 1 for stackable items; e.g. cost 10 with quantity 5
			// scores 60. At Integer.MAX_VALUE the +1 is skipped since it would overflow. Only a
			// strictly greater value replaces best, so the earliest item wins ties.
			GroundItem best = null;
			for (GroundItem item = (GroundItem) queue.first(); null != item; item = (GroundItem) queue.next()) {
				ItemDefinition def = ItemDefinitionLoader.getDefinition(-2113245633 * item.id, (byte) 25);
				long value = -427615883 * def.cost;
				if (def.stackable * -1408392127 == 1) {
					if (guard != 188) {
						return;
					}
					value *= item.quantity * 1911170797 < Integer.MAX_VALUE ? (long) (1 + item.quantity * 1911170797) : (long) (item.quantity * 1911170797);
				}
				if (value > bestValue) {
					if (guard != 188) {
						throw new IllegalStateException();
					}
					bestValue = value;
					best = item;
				}
			}
			// best is still null only when no item beat the starting floor; the pile is then
			// removed.
			if (null == best) {
				if (guard != 188) {
					return;
				}
				scene.sceneGraph.removeGroundItemPile(plane, x, y);
				return;
			}
			queue.addFirst(best);
			GroundItem firstOther = null;
			GroundItem secondOther = null;
			// firstOther is the first item whose id differs from best, and secondOther the first
			// whose id differs from both. For ids A, A, B, B, C with best A they are B and C;
			// either may stay null.
			for (GroundItem candidate = (GroundItem) queue.first(); null != candidate; candidate = (GroundItem) queue.next()) {
				if (guard != 188) {
					throw new IllegalStateException();
				}
				if (candidate.id * -2113245633 != best.id * -2113245633) {
					if (guard != 188) {
						return;
					}
					if (firstOther == null) {
						firstOther = candidate;
						if (guard != 188) {
							throw new IllegalStateException();
						}
					}
					if (candidate.id * -2113245633 != firstOther.id * -2113245633) {
						if (guard != 188) {
							throw new IllegalStateException();
						}
						if (secondOther == null) {
							secondOther = candidate;
						}
					}
				}
			}
			long key = KitDefinition.packKey(x, y, 3, false, 0, -1413982259 * scene.tagPrefix, (byte) -8);
			// Height is sampled at 64 + 128 times each tile coordinate, e.g. x = 3 gives 448.
			scene.sceneGraph.addGroundItemPile(plane, x, y, SoundSystem.sampleInterpolated(scene, 64 + 128 * x, 64 + 128 * y, plane, (byte) -57), best, key, firstOther, secondOther);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "gg.ln(" + ')');
		}
	}

	/**
	 * mode is not read; readHeader and readBody read the value the same way, and the write
	 * overrides put it back, so header and body each carry it.
	 */
	@Override
	void readWithMode(Buffer buffer, int mode) {
		try {
			intValue = buffer.readInt(-528348070) * -1934954625;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "gg.ak(" + ')');
		}
	}

	@Override
	void writeWithMode(ByteOutput output, byte flag) {
		try {
			output.putInt(-1184575361 * intValue, 1637100796);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "gg.al(" + ')');
		}
	}

	/**
	 * Returns 1 when the opcode is handled and 2 otherwise. When 2 is returned, the stacks have
	 * already been popped. The guard must be below -1973737785, or its checks throw.
	 */
	static int executeScriptOp(int opcode, Script script, boolean useBackground, int guard) {
		try {
			Actor3 target;
			// Opcodes from 2000 take their target from a widget id popped off the int stack and
			// are shifted down by 1000, so 2400 acts as 1400. Lower opcodes use the local entry
			// when useBackground is set, else the remote entry.
			if (opcode >= 2000) {
				if (guard >= -1973737785) {
					throw new IllegalStateException();
				}
				opcode -= 1000;
				target = GameContext.actorStore.getWidget(ScriptVars.intStack[(StackPointer.intStackSize -= 310369199) * -1194566833], (byte) -65);
			} else {
				Actor3 source;
				if (useBackground) {
					if (guard >= -1973737785) {
						throw new IllegalStateException();
					}
					source = ClientState.localEntry;
				} else {
					source = TlsSocket.remoteEntry;
				}
				target = source;
			}
			// a trailing 'Y' in the format means a list of trigger ids follows
			String format = ScriptVars.stringStack[(stackPointer -= 1260412227) * 755505003];
			// A positive count fills extraInts from the last index down, so the ids keep their
			// push order. A count of zero or less leaves extraInts null.
			int[] extraInts = null;
			if (format.length() > 0 && format.charAt(format.length() - 1) == 'Y') {
				if (guard >= -1973737785) {
					throw new IllegalStateException();
				}
				int count = ScriptVars.intStack[(StackPointer.intStackSize -= 310369199) * -1194566833];
				if (count > 0) {
					if (guard >= -1973737785) {
						throw new IllegalStateException();
					}
					extraInts = new int[count];
					while (count-- > 0) {
						if (guard >= -1973737785) {
							throw new IllegalStateException();
						}
						extraInts[count] = ScriptVars.intStack[(StackPointer.intStackSize -= 310369199) * -1194566833];
					}
				}
				format = format.substring(0, format.length() - 1);
			}
			// args[0] holds the handler id and args[1..] one value per format character: 's' pops
			// the string stack, any other character pops the int stack. Filling from the end keeps
			// push order; e.g. "is" pops the string into args[2], then the int into args[1].
			Object[] args = new Object[format.length() + 1];
			for (int j = args.length - 1; j >= 1; --j) {
				if (format.charAt(j - 1) == 's') {
					if (guard >= -1973737785) {
						throw new IllegalStateException();
					}
					args[j] = ScriptVars.stringStack[(stackPointer -= 1260412227) * 755505003];
				} else {
					args[j] = new Integer(ScriptVars.intStack[(StackPointer.intStackSize -= 310369199) * -1194566833]);
				}
			}
			// The handler id is popped last, so it lies beneath all the arguments on the int
			// stack. An id of -1 stores null, clearing the listener.
			int value = ScriptVars.intStack[(StackPointer.intStackSize -= 310369199) * -1194566833];
			if (-1 != value) {
				if (guard >= -1973737785) {
					throw new IllegalStateException();
				}
				args[0] = new Integer(value);
			} else {
				args = null;
			}
			if (1400 == opcode) {
				if (guard >= -1973737785) {
					throw new IllegalStateException();
				}
				target.onDragStart = args;
			} else if (1401 == opcode) {
				if (guard >= -1973737785) {
					throw new IllegalStateException();
				}
				target.onDragHold = args;
			} else if (opcode == 1402) {
				if (guard >= -1973737785) {
					throw new IllegalStateException();
				}
				target.onDragEnd = args;
			} else if (opcode == 1403) {
				if (guard >= -1973737785) {
					throw new IllegalStateException();
				}
				target.onHoverStart = args;
			} else if (1404 == opcode) {
				target.onHoverEnd = args;
			} else if (opcode == 1405) {
				if (guard >= -1973737785) {
					throw new IllegalStateException();
				}
				target.listener1405 = args;
			} else if (1406 == opcode) {
				if (guard >= -1973737785) {
					throw new IllegalStateException();
				}
				target.deselectHandler = args;
			} else if (opcode == 1407) {
				if (guard >= -1973737785) {
					throw new IllegalStateException();
				}
				// Only 1407, 1414 and 1415 also store the trigger id list, replacing any earlier
				// one, null included.
				target.onKey = args;
				target.keyMask = extraInts;
			} else if (1408 == opcode) {
				target.onClick = args;
			} else if (1409 == opcode) {
				if (guard >= -1973737785) {
					throw new IllegalStateException();
				}
				target.opListener = args;
			} else if (1410 == opcode) {
				if (guard >= -1973737785) {
					throw new IllegalStateException();
				}
				target.listener1410 = args;
			} else if (1411 == opcode) {
				if (guard >= -1973737785) {
					throw new IllegalStateException();
				}
				target.onDragDrop = args;
			} else if (opcode == 1412) {
				if (guard >= -1973737785) {
					throw new IllegalStateException();
				}
				target.onHoverHold = args;
			} else if (1414 == opcode) {
				if (guard >= -1973737785) {
					throw new IllegalStateException();
				}
				target.onMouse = args;
				target.mouseMask = extraInts;
			} else if (1415 == opcode) {
				if (guard >= -1973737785) {
					throw new IllegalStateException();
				}
				target.onTyped = args;
				target.typedMask = extraInts;
			} else if (1416 == opcode) {
				if (guard >= -1973737785) {
					throw new IllegalStateException();
				}
				target.targetArgs = args;
			} else if (1417 == opcode) {
				if (guard >= -1973737785) {
					throw new IllegalStateException();
				}
				target.onSelect = args;
			} else if (opcode == 1418) {
				if (guard >= -1973737785) {
					throw new IllegalStateException();
				}
				target.listener1418 = args;
			} else if (opcode == 1419) {
				target.listener1419 = args;
			} else if (opcode == 1420) {
				if (guard >= -1973737785) {
					throw new IllegalStateException();
				}
				target.listener1420 = args;
			} else if (opcode == 1421) {
				if (guard >= -1973737785) {
					throw new IllegalStateException();
				}
				target.listener1421 = args;
			} else if (1422 == opcode) {
				target.listener1422 = args;
			} else if (1423 == opcode) {
				if (guard >= -1973737785) {
					throw new IllegalStateException();
				}
				target.listener1423 = args;
			} else if (opcode == 1424) {
				target.listener1424 = args;
			} else if (opcode == 1425) {
				if (guard >= -1973737785) {
					throw new IllegalStateException();
				}
				target.listener1425 = args;
			} else if (1426 == opcode) {
				if (guard >= -1973737785) {
					throw new IllegalStateException();
				}
				target.listener1426 = args;
			} else if (opcode == 1427) {
				target.listener1427 = args;
			} else if (1428 == opcode) {
				if (guard >= -1973737785) {
					throw new IllegalStateException();
				}
				target.listener1428 = args;
			} else if (1429 == opcode) {
				target.listener1429 = args;
			} else if (1430 == opcode) {
				target.listener1430 = args;
			} else if (opcode == 1431) {
				if (guard >= -1973737785) {
					throw new IllegalStateException();
				}
				target.listener1431 = args;
			} else if (opcode == 1434) {
				target.listener1434 = args;
			} else if (opcode == 1435) {
				if (guard >= -1973737785) {
					throw new IllegalStateException();
				}
				target.listener1435 = args;
			} else {
				// Any opcode not matched above and outside 1436 to 1439 returns 2, e.g. 1413,
				// 1432, 1433 or anything below 1400.
				if (opcode < 1436) {
					return 2;
				}
				if (guard >= -1973737785) {
					throw new IllegalStateException();
				}
				if (opcode > 1439) {
					return 2;
				}
				ObjectBuffers buffer = target.getExtension(-1702657253);
				// Without an extension nothing is stored, yet the call still marks the target and
				// returns 1.
				if (null != buffer) {
					if (guard >= -1973737785) {
						throw new IllegalStateException();
					}
					if (opcode == 1436) {
						buffer.listener1436 = args;
					} else if (opcode == 1437) {
						if (guard >= -1973737785) {
							throw new IllegalStateException();
						}
						buffer.listener1437 = args;
					} else if (1438 == opcode) {
						if (guard >= -1973737785) {
							throw new IllegalStateException();
						}
						buffer.listener1438 = args;
					} else if (1439 == opcode) {
						if (guard >= -1973737785) {
							throw new IllegalStateException();
						}
						buffer.listener1439 = args;
					}
				}
			}
			target.hasScriptListeners = true;
			return 1;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "gg.aq(" + ')');
		}
	}

	@Override
	void readBody(Buffer buffer) {
		this.intValue = buffer.readInt(-32239564) * -1934954625;
	}

	@Override
	void writeBody(ByteOutput output) {
		output.putInt(-1184575361 * this.intValue, -2004111129);
	}

	@Override
	void writeHeader(ByteOutput output) {
		output.putInt(-1184575361 * this.intValue, -301831759);
	}

	/**
	 * True when bit 21 is set, e.g. flags 2097152 (1 << 21). A guard of 7 or more throws only when
	 * the bit is set.
	 */
	public static boolean hasFlag21(int flags, byte guard) {
		try {
			boolean result;
			if ((flags >> 21 & 1) != 0) {
				if (guard >= 7) {
					throw new IllegalStateException();
				}
				result = true;
			} else {
				result = false;
			}
			return result;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "gg.af(" + ')');
		}
	}

	ScriptAttribute(UpdateGroup updateGroup) {
		this.updateGroup = updateGroup;
	}

	@Override
	void readHeader(Buffer buffer) {
		this.intValue = buffer.readInt(108971492) * -1934954625;
	}
}
