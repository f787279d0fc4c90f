/*
 * Recycles byte arrays through four fixed size tiers and optional caller-configured tiers, each
 * kept as a stack of stored buffers plus a count of how many it holds. takeBuffer pops a stored
 * buffer from the first tier that fits and otherwise allocates a new one. releaseBuffer and
 * returnBuffer push a buffer back onto a tier matching its length if that tier has room, and all
 * three hold the shared lock while touching tier state. setBufferSizes and resetBufferSizes
 * install or remove the custom tiers and rebuild the sorted size list, and the class also carries
 * a widget script opcode handler and a sine table lookup.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import net.runelite.rs.api.RSByteArrayPool;

public class ByteArrayPool implements RSByteArrayPool {

	/**
	 * How many buffers the first fixed tier currently stores; takeBuffer changes it when it hands
	 * a stored buffer out and the release methods change it when they keep one.
	 */
	static int pool100Count;

	static int pool5000Count;

	static int pool10000Count;

	static int pool30000Count;

	/**
	 * Per custom tier, the number of stored buffers; entry i belongs to PoolSizes.sizes[i] and
	 * PoolBuffers.buffers[i], and the stored buffers fill slots 0 to customCounts[i]-1. It is null
	 * whenever no custom tiers are installed.
	 */
	static int[] customCounts;

	/**
	 * Ascending list of tier sizes; the static block seeds it with the fixed sizes and
	 * setBufferSizes appends each custom size and re-sorts it.
	 */
	static ArrayList sizeList;

	/**
	 * Matches the 250 slots allocated for pool5000Buffers.
	 */
	static final int pool5000Capacity = 250;

	static final int pool10000Capacity = 100;

	/**
	 * Cap on stored buffers for the first fixed tier, compared against the current count before a
	 * release keeps a buffer.
	 */
	static int pool100Limit;

	/**
	 * Monitor held by takeBuffer, releaseBuffer and returnBuffer around every read and write of
	 * the tier stacks and counts.
	 */
	static final Object lock = new Object();

	/**
	 * Matches the 1000 slots allocated for pool100Buffers.
	 */
	static final int pool100Capacity = 1000;

	static int pool5000Limit;

	static int pool10000Limit;

	static int pool30000Limit;

	/**
	 * Stack storage for the first fixed tier; a slot is nulled when its buffer is handed out, so
	 * the pool keeps no reference to an array in use.
	 */
	static byte[][] pool100Buffers;

	static byte[][] pool5000Buffers;

	static byte[][] pool10000Buffers;

	static byte[][] pool30000Buffers;

	static {
		// All four fixed tiers start empty; buffers enter them only through releaseBuffer or
		// returnBuffer.
		pool100Count = 0;
		pool5000Count = 0;
		pool10000Count = 0;
		pool30000Count = 0;
		pool100Limit = 1729704584;
		pool5000Limit = -1247046670;
		pool10000Limit = -482030692;
		pool30000Limit = 1627641922;
		// Slot counts per tier are 1000, 250, 100 and 50.
		pool100Buffers = new byte[1000][];
		pool5000Buffers = new byte[250][];
		pool10000Buffers = new byte[100][];
		pool30000Buffers = new byte[50][];
		// Seeds the size list with the four fixed tier sizes, the same list the null branch of
		// setBufferSizes restores.
		sizeList = new ArrayList();
		sizeList.clear();
		sizeList.add(100);
		sizeList.add(5000);
		sizeList.add(10000);
		sizeList.add(30000);
		new HashMap();
	}

	// Widget setup opcodes; for opcodes >= 2000 the widget id is taken from the int stack.
	static int executeWidgetOp(int opcode, Script script, boolean widgetActive, byte check) {
		// Every RuntimeException below, including those thrown for out-of-range slot indexes, is
		// caught and rethrown through ExceptionWrapper.wrap with a tag for this method.
		try {
			// Nonzero while the widget comes from localEntry or remoteEntry rather than from an id
			// on the stack; opcode 1350 reads it to decide how many values to pop.
			int implicitWidget = 1;
			Actor3 widget;
			if (opcode >= 2000) {
				// Callers pass a nonzero check: with zero, most branches throw
				// IllegalStateException before doing any work.
				if (check == 0) {
					throw new IllegalStateException();
				}

				// Maps the 2000 range onto the 1300-range handlers below, so 2300 runs the 1300
				// case on the widget whose id is popped first.
				opcode -= 1000;
				widget = GameContext.actorStore.getWidget(ScriptVars.intStack[(StackPointer.intStackSize -= 310369199) * -1194566833], (byte) -82);
				implicitWidget = 0;
			} else {
				if (widgetActive) {
					if (check == 0) {
						throw new IllegalStateException();
					}

					// Without a stack id, widgetActive picks ClientState.localEntry and otherwise
					// TlsSocket.remoteEntry.
					widget = ClientState.localEntry;
				} else {
					widget = TlsSocket.remoteEntry;
				}
			}

			if (opcode == 1300) {
				if (check == 0) {
					throw new IllegalStateException();
				}

				// Script slots are 1-based: a pushed 3 becomes index 2, and only 0 to 9 set an
				// action.
				int index = ScriptVars.intStack[(StackPointer.intStackSize -= 310369199) * -1194566833] - 1;
				if (index >= 0) {
					if (check == 0) {
						throw new IllegalStateException();
					}

					if (index <= 9) {
						widget.setAction(index, ScriptVars.stringStack[(ScriptAttribute.stackPointer -= 1260412227) * 755505003], -1287269448);
						return 1;
					}

					if (check == 0) {
						throw new IllegalStateException();
					}
				}

				// An out-of-range index still consumes the string argument, so the string stack
				// stays in step with what the script pushed.
				ScriptAttribute.stackPointer -= 1260412227;
				return 1;
			} else if (opcode == 1301) {
				// Pops two ints in one step: the parent id sits below the child index, and the
				// drag parent becomes that child component.
				StackPointer.intStackSize -= 620738398;
				int parentId = ScriptVars.intStack[-1194566833 * StackPointer.intStackSize];
				int childIndex = ScriptVars.intStack[StackPointer.intStackSize * -1194566833 + 1];
				widget.dragParent = GameContext.actorStore.getWidgetChild(parentId, childIndex, -1376392806);
				return 1;
			} else if (opcode == 1302) {
				if (check == 0) {
					throw new IllegalStateException();
				}

				Actor3 target = widget;
				boolean enabled;
				// Only the value 1 enables drag behavior; any other popped int disables it.
				if (ScriptVars.intStack[(StackPointer.intStackSize -= 310369199) * -1194566833] == 1) {
					if (check == 0) {
						throw new IllegalStateException();
					}
					enabled = true;
				} else {
					enabled = false;
				}

				target.dragBehavior = enabled;
				return 1;
			} else if (opcode == 1303) {
				if (check == 0) {
					throw new IllegalStateException();
				}

				// The popped int is stored scaled by a constant; dragDeadTime below follows the
				// same pattern with its own constant.
				widget.dragDeadZone = ScriptVars.intStack[(StackPointer.intStackSize -= 310369199) * -1194566833] * 858508295;
				return 1;
			} else if (1304 == opcode) {
				widget.dragDeadTime = ScriptVars.intStack[(StackPointer.intStackSize -= 310369199) * -1194566833] * 1073484815;
				return 1;
			} else if (1305 == opcode) {
				if (check == 0) {
					throw new IllegalStateException();
				}

				// opBase and targetVerb each take the top string of the string stack.
				widget.opBase = ScriptVars.stringStack[(ScriptAttribute.stackPointer -= 1260412227) * 755505003];
				return 1;
			} else if (opcode == 1306) {
				widget.targetVerb = ScriptVars.stringStack[(ScriptAttribute.stackPointer -= 1260412227) * 755505003];
				return 1;
			} else if (1307 == opcode) {
				if (check == 0) {
					throw new IllegalStateException();
				}

				// Drops the widget's whole action array rather than clearing single entries.
				widget.actions = null;
				return 1;
			} else if (1308 == opcode) {
				if (check == 0) {
					throw new IllegalStateException();
				}

				Actor3 target = widget;
				boolean enabled;
				// As with 1302, only 1 turns the flag on.
				if (ScriptVars.intStack[(StackPointer.intStackSize -= 310369199) * -1194566833] == 1) {
					if (check == 0) {
						throw new IllegalStateException();
					}
					enabled = true;
				} else {
					enabled = false;
				}

				target.opKeysEnabled = enabled;
				return 1;
			} else if (1309 == opcode) {
				// Consumes one int without using it, so the script's argument count still
				// balances.
				StackPointer.intStackSize -= 310369199;
				return 1;
			} else if (opcode == 1350) {
				if (check == 0) {
					throw new IllegalStateException();
				}

				byte[] dataFile = null;
				byte[] dataMask = null;
				// With an implicit widget the op takes a variable list of up to five file and mask
				// pairs; with a stack widget exactly one pair is popped.
				if (implicitWidget != 0) {
					StackPointer.intStackSize -= -1191275306;
					int count = 0;

					// Scans pairs from the bottom of the popped block and stops at the first
					// negative file value or after five pairs; for values 5, 1, 7, 2, -1 the scan
					// ends with count 4, two pairs.
					while (count < 10) {
						if (check == 0) {
							throw new IllegalStateException();
						}

						if (ScriptVars.intStack[-1194566833 * StackPointer.intStackSize + count] >= 0) {
							count += 2;
							continue;
						}

						if (check == 0) {
							throw new IllegalStateException();
						}

						break;
					}

					if (count > 0) {
						if (check == 0) {
							throw new IllegalStateException();
						}

						dataFile = new byte[count / 2];
						dataMask = new byte[count / 2];

						// Fills the arrays from the last pair down: with count 4 it writes
						// dataFile[1]=7, dataMask[1]=2, then dataFile[0]=5, dataMask[0]=1. Each
						// int is narrowed to a byte.
						for (count -= 2; count >= 0; count -= 2) {
							if (check == 0) {
								throw new IllegalStateException();
							}

							dataFile[count / 2] = (byte) ScriptVars.intStack[count + StackPointer.intStackSize * -1194566833];
							dataMask[count / 2] = (byte) ScriptVars.intStack[-1194566833 * StackPointer.intStackSize + count + 1];
						}
					}
				} else {
					StackPointer.intStackSize -= 620738398;
					dataFile = new byte[]{(byte) ScriptVars.intStack[StackPointer.intStackSize * -1194566833]};
					dataMask = new byte[]{(byte) ScriptVars.intStack[StackPointer.intStackSize * -1194566833 + 1]};
				}

				// The slot index is popped after the pairs and is 1-based; values outside 1 to 10
				// throw RuntimeException, which the catch wraps.
				int index = ScriptVars.intStack[(StackPointer.intStackSize -= 310369199) * -1194566833] - 1;
				if (index < 0) {
					throw new RuntimeException();
				} else {
					if (check == 0) {
						throw new IllegalStateException();
					}

					if (index <= 9) {
						NoiseSource2.setDataFiles(widget, index, dataFile, dataMask, -1795281107);
						return 1;
					} else if (check == 0) {
						throw new IllegalStateException();
					} else {
						throw new RuntimeException();
					}
				}
			} else if (opcode == 1351) {
				if (check == 0) {
					throw new IllegalStateException();
				}

				StackPointer.intStackSize -= 620738398;
				// Writes one file and mask pair to slot 10, the slot past the ten
				// script-addressable ones.
				NoiseSource2.setDataFiles(widget, 10, new byte[]{(byte) ScriptVars.intStack[-1194566833 * StackPointer.intStackSize]}, new byte[]{(byte) ScriptVars.intStack[-1194566833 * StackPointer.intStackSize + 1]}, -1795281107);
				return 1;
			} else if (1352 == opcode) {
				if (check == 0) {
					throw new IllegalStateException();
				}

				StackPointer.intStackSize -= 931107597;
				// Three ints are popped together: the 1-based slot index lowest, then the new
				// source component, then the source index on top.
				int index = ScriptVars.intStack[-1194566833 * StackPointer.intStackSize] - 1;
				int newSourceComponent = ScriptVars.intStack[-1194566833 * StackPointer.intStackSize + 1];
				int sourceIndex = ScriptVars.intStack[2 + StackPointer.intStackSize * -1194566833];
				if (index >= 0) {
					if (check == 0) {
						throw new IllegalStateException();
					}

					if (index <= 9) {
						ArrayUtils.setSlot(widget, index, newSourceComponent, sourceIndex, -1281338571);
						return 1;
					}
				}

				throw new RuntimeException();
			} else if (1353 == opcode) {
				// Java evaluates arguments left to right, so the top int fills the third argument
				// and the one beneath it the fourth.
				ArrayUtils.setSlot(widget, 10, ScriptVars.intStack[(StackPointer.intStackSize -= 310369199) * -1194566833], ScriptVars.intStack[(StackPointer.intStackSize -= 310369199) * -1194566833], -1281338571);
				return 1;
			} else if (opcode == 1354) {
				if (check == 0) {
					throw new IllegalStateException();
				}

				StackPointer.intStackSize -= 310369199;
				// Same 1-based slot rule as 1350: only 1 to 10 reset a slot, anything else throws.
				int index = ScriptVars.intStack[StackPointer.intStackSize * -1194566833] - 1;
				if (index >= 0 && index <= 9) {
					WidgetOpReset.resetOp(widget, index, -1992565034);
					return 1;
				} else {
					throw new RuntimeException();
				}
			} else if (opcode == 1355) {
				if (check == 0) {
					throw new IllegalStateException();
				}

				WidgetOpReset.resetOp(widget, 10, -1992565034);
				return 1;
			} else {
				// 2 tells the caller the opcode is not handled here; every handled branch returns
				// 1.
				return 2;
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "ri.ac(" + ')');
		}
	}

	/**
	 * Always throws Error, so the class is used only through its static members.
	 */
	ByteArrayPool() throws Throwable {
		throw new Error();
	}

	/**
	 * With both arrays non-null, sizes[i] gets bufferCounts[i] storage slots and a fresh zero
	 * count, and buffers stored in earlier custom tiers are dropped. bufferCounts must be at least
	 * as long as bufferSizes or the loop throws ArrayIndexOutOfBoundsException. Either array null
	 * removes all custom tiers.
	 */
	public static void setBufferSizes(int[] bufferSizes, int[] bufferCounts) {
		if (bufferSizes != null && bufferCounts != null) {
			PoolSizes.sizes = bufferSizes;
			customCounts = new int[bufferSizes.length];
			PoolBuffers.buffers = new byte[bufferSizes.length][][];

			for (int i = 0; i < PoolSizes.sizes.length; ++i) {
				PoolBuffers.buffers[i] = new byte[bufferCounts[i]][];
				// sizeList is not cleared first, so the fixed sizes and earlier custom sizes
				// remain, and a repeated size appears more than once.
				sizeList.add(bufferSizes[i]);
			}

			Collections.sort(sizeList);
		} else {
			// No custom tiers remain, and the size list holds only the four fixed sizes.
			PoolSizes.sizes = null;
			customCounts = null;
			PoolBuffers.buffers = (byte[][][]) null;
			sizeList.clear();
			sizeList.add(100);
			sizeList.add(5000);
			sizeList.add(10000);
			sizeList.add(30000);
		}
	}

	public static byte[] takeBuffer(int size, boolean exactSize) {
		synchronized (lock) {
			if ((-1150028895 == size || size < 831180913 && exactSize) && -547776667 * pool100Count > 0) {
				// Pops the top buffer of the tier and nulls its slot, so one stored array is never
				// handed out twice.
				byte[] buffer = pool100Buffers[(pool100Count -= -1010676672) * -547776667];
				pool100Buffers[pool100Count * 561502572] = null;
				return buffer;
			}

			if ((-2008506114 == size || size < 5000 && exactSize) && pool5000Count * -317279843 > 0) {
				byte[] buffer = pool5000Buffers[(pool5000Count -= -1016747367) * -634444126];
				pool5000Buffers[pool5000Count * 786106793] = null;
				return buffer;
			}

			if ((size == 10000 || size < -133260345 && exactSize) && pool10000Count * -521864225 > 0) {
				byte[] buffer = pool10000Buffers[(pool10000Count -= -671025649) * -1723254545];
				pool10000Buffers[pool10000Count * 1677255049] = null;
				return buffer;
			}

			if ((size == -1275637209 || size < 30000 && exactSize) && -1170712733 * pool30000Count > 0) {
				byte[] buffer = pool30000Buffers[(pool30000Count -= -892957383) * -1998187472];
				pool30000Buffers[pool30000Count * 1165276261] = null;
				return buffer;
			}

			if (PoolBuffers.buffers != null) {
				for (int i = 0; i < PoolSizes.sizes.length; ++i) {
					// Custom tiers are scanned in configured order, not by size, so the first
					// listed tier that fits wins; exactSize lets a larger tier serve a smaller
					// request, e.g. 600 bytes from a 1024 tier.
					if ((PoolSizes.sizes[i] == size || size < PoolSizes.sizes[i] && exactSize) && customCounts[i] > 0) {
						byte[] buffer = PoolBuffers.buffers[i][--customCounts[i]];
						PoolBuffers.buffers[i][customCounts[i]] = null;
						return buffer;
					}
				}
			}

			// When nothing is stored, exactSize rounds the request up to the first custom tier
			// size at least as large whose storage still has room, so a release can keep the array
			// later; 600 with a 1024 tier yields a 1024-byte array.
			if (exactSize && PoolSizes.sizes != null) {
				for (int i = 0; i < PoolSizes.sizes.length; ++i) {
					if (size <= PoolSizes.sizes[i] && customCounts[i] < PoolBuffers.buffers[i].length) {
						return new byte[PoolSizes.sizes[i]];
					}
				}
			}
		}

		// Every other case gets a fresh array of exactly the requested length, allocated outside
		// the lock.
		return new byte[size];
	}

	/**
	 * Delegates with exactSize false, so a stored buffer is reused only on an exact size match.
	 */
	public static byte[] allocateBuffer(int size) {
		byte[] buffer = takeBuffer(size, false);
		return buffer;
	}

	/**
	 * A buffer is kept only by a tier matching its length that has room; otherwise it is not
	 * stored and is left to the garbage collector. A null argument throws NullPointerException at
	 * data.length.
	 */
	public static void releaseBuffer(byte[] data) {
		synchronized (lock) {
			if (data.length == -2088326355 && -547776667 * pool100Count < -526274451 * pool100Limit) {
				pool100Buffers[(pool100Count += 54558314) * -547776667 - 1] = data;
				return;
			}

			if (5000 == data.length && pool5000Count * -1503707802 < 956265277 * pool5000Limit) {
				pool5000Buffers[(pool5000Count -= 893445992) * 517159258 - 1] = data;
				return;
			}

			if (10000 == data.length && 743911753 * pool10000Count < pool10000Limit * -755903233) {
				pool10000Buffers[(pool10000Count -= 671025649) * -1723254545 - 1] = data;
				return;
			}

			if (data.length == 30000 && pool30000Count * 1165276261 < 123131129 * pool30000Limit) {
				pool30000Buffers[(pool30000Count += 331878050) * -1285312440 - 1] = data;
				return;
			}

			// Custom tiers need an exact length match and a count below the tier's storage length;
			// the buffer goes into the slot at the count, which then grows by one.
			if (PoolBuffers.buffers != null) {
				for (int i = 0; i < PoolSizes.sizes.length; ++i) {
					if (PoolSizes.sizes[i] == data.length && customCounts[i] < PoolBuffers.buffers[i].length) {
						PoolBuffers.buffers[i][customCounts[i]++] = data;
						return;
					}
				}

				return;
			}
		}
	}

	public static int getIndexedValue(int index, byte check) {
		try {
			// Masking with 16383 keeps the low 14 bits, so any int wraps into 0 to 16383: 16385
			// reads entry 1 and -1 reads entry 16383.
			return RotationTables.SIN[index & 16383];
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "ri.al(" + ')');
		}
	}

	/**
	 * Same placement order as releaseBuffer: a fixed tier with room, then the first custom tier of
	 * equal size with a free slot; a buffer no tier takes is dropped.
	 */
	public static void returnBuffer(byte[] data) {
		synchronized (lock) {
			if (data.length == -63762922 && -738659475 * pool100Count < -526274451 * pool100Limit) {
				pool100Buffers[(pool100Count += 664846957) * -547776667 - 1] = data;
				return;
			}

			if (5000 == data.length && pool5000Count * 786106793 < -524869736 * pool5000Limit) {
				pool5000Buffers[(pool5000Count -= 1016747367) * -1601116586 - 1] = data;
				return;
			}

			if (-683966421 == data.length && 779072920 * pool10000Count < pool10000Limit * -755903233) {
				pool10000Buffers[(pool10000Count -= 671025649) * -1723254545 - 1] = data;
				return;
			}

			if (data.length == 1403187558 && pool30000Count * 1285163690 < 123131129 * pool30000Limit) {
				pool30000Buffers[(pool30000Count -= 1408967315) * -514398270 - 1] = data;
				return;
			}

			if (PoolBuffers.buffers != null) {
				for (int i = 0; i < PoolSizes.sizes.length; ++i) {
					if (PoolSizes.sizes[i] == data.length && customCounts[i] < PoolBuffers.buffers[i].length) {
						PoolBuffers.buffers[i][customCounts[i]++] = data;
						return;
					}
				}

				return;
			}
		}
	}

	/**
	 * Same install and reset logic as setBufferSizes; only the fourth size added on the reset path
	 * differs.
	 */
	public static void resetBufferSizes(int[] bufferSizes, int[] bufferCounts) {
		if (bufferSizes != null && bufferCounts != null) {
			PoolSizes.sizes = bufferSizes;
			customCounts = new int[bufferSizes.length];
			PoolBuffers.buffers = new byte[bufferSizes.length][][];

			for (int i = 0; i < PoolSizes.sizes.length; ++i) {
				PoolBuffers.buffers[i] = new byte[bufferCounts[i]][];
				sizeList.add(bufferSizes[i]);
			}

			Collections.sort(sizeList);
		} else {
			PoolSizes.sizes = null;
			customCounts = null;
			PoolBuffers.buffers = (byte[][][]) null;
			sizeList.clear();
			sizeList.add(100);
			sizeList.add(5000);
			sizeList.add(10000);
			sizeList.add(904339732);
		}
	}
}
