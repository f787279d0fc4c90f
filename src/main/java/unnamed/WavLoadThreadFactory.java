/*
 * Creates unstarted threads named "OSRS WAV Load" for a ThreadFactory, and also holds a paired
 * quicksort and a script opcode handler for sound and canvas settings. The handler pops operands
 * from and pushes results onto ScriptVars.intStack through the shared counter
 * StackPointer.intStackSize, reading and writing fields on client. The counter is kept scaled: a
 * slot index is always computed as intStackSize * -1194566833, and one push adds 310369199.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;

class WavLoadThreadFactory implements ThreadFactory {
	final MidiSynth synth;

	@Override
	public Thread newThread(Runnable runnable) {
		try {
			return new Thread(runnable, "OSRS WAV Load");
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "ma.newThread(" + ')');
		}
	}

	WavLoadThreadFactory(MidiSynth synth) {
		this.synth = synth;
	}

	// Sorts keys ascending between low and high, moving values in step with them.
	public static void quickSortPaired(int[] keys, int[] values, int low, int high, int guard) {
		try {
			if(low < high) {
				// A guard at or below 1867182897 throws at once. Both recursive calls pass larger
				// values, so recursion never trips this or the later guard checks.
				if(guard <= 1867182897) {
					throw new IllegalStateException();
				}

				// The middle element becomes the pivot and is swapped to high, and its value moves
				// with it, so the partition loop can scan low..high-1.
				int mid = (low + high) / 2;
				int store = low;
				int pivot = keys[mid];
				keys[mid] = keys[high];
				keys[high] = pivot;
				int pivotValue = values[mid];
				values[mid] = values[high];
				values[high] = pivotValue;
				int tieBreak;
				// The mask is 1 unless the pivot is Integer.MAX_VALUE, where pivot + 1 would
				// overflow. With mask 1, a key equal to the pivot moves left only at odd i. For
				// pivot 5, key 5 at i=3 gives 5 < 6 and moves left, while at i=4 it gives 5 < 5
				// and stays right. This spreads runs of equal keys over both sides.
				if(pivot == Integer.MAX_VALUE) {
					if(guard <= 1867182897) {
						return;
					}

					tieBreak = 0;
				} else {
					tieBreak = 1;
				}

				int tieMask = tieBreak;

				// store marks the first slot not yet known to belong left of the pivot. Every swap
				// moves keys and values together.
				for(int i = low; i < high; ++i) {
					if(guard <= 1867182897) {
						return;
					}

					if(keys[i] < pivot + (i & tieMask)) {
						if(guard <= 1867182897) {
							throw new IllegalStateException();
						}

						int tmpKey = keys[i];
						keys[i] = keys[store];
						keys[store] = tmpKey;
						int tmpValue = values[i];
						values[i] = values[store];
						values[store++] = tmpValue;
					}
				}

				// The pivot lands at store, its final place, so both recursive calls exclude it. A
				// range with low >= high returns without work.
				keys[high] = keys[store];
				keys[store] = pivot;
				values[high] = values[store];
				values[store] = pivotValue;
				quickSortPaired(keys, values, low, store - 1, 2047196976);
				quickSortPaired(keys, values, store + 1, high, 2088808159);
			}

		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "ma.az(" + ')');
		}
	}

	// Returns 1 when the opcode was handled here, 2 otherwise.
	static int executeSoundOp(int opcode, Script script, boolean flag, byte guard) {
		try {
			if(6200 == opcode) {
				// Most branches throw unless guard is negative. Branches 6201, 6203 and 6221 skip
				// this entry check.
				if(guard >= 0) {
					throw new IllegalStateException();
				} else {
					// 620738398 is twice the push step, so this pops the two operands read at the
					// new top and top+1.
					StackPointer.intStackSize -= 620738398;
					// The level goes through levelToLog before storing. A result of zero or less
					// falls back to 256. Min and max are not ordered against each other here.
					client.soundMinVolume = (short)ResourceLoader.levelToLog(ScriptVars.intStack[StackPointer.intStackSize * -1194566833], 1156072082);
					if(client.soundMinVolume <= 0) {
						if(guard >= 0) {
							throw new IllegalStateException();
						}

						client.soundMinVolume = 256;
					}

					client.soundMaxVolume = (short)ResourceLoader.levelToLog(ScriptVars.intStack[StackPointer.intStackSize * -1194566833 + 1], 1789236624);
					if(client.soundMaxVolume <= 0) {
						if(guard >= 0) {
							throw new IllegalStateException();
						}

						client.soundMaxVolume = 256;
					}

					return 1;
				}
			} else if(opcode == 6201) {
				StackPointer.intStackSize -= 620738398;
				// Delays are stored raw. Non-positive values default to 256 for min and 320 for
				// max.
				client.soundMinDelay = (short)ScriptVars.intStack[StackPointer.intStackSize * -1194566833];
				if(client.soundMinDelay <= 0) {
					client.soundMinDelay = 256;
				}

				client.soundMaxDelay = (short)ScriptVars.intStack[StackPointer.intStackSize * -1194566833 + 1];
				if(client.soundMaxDelay <= 0) {
					if(guard >= 0) {
						throw new IllegalStateException();
					}

					client.soundMaxDelay = 320;
				}

				return 1;
			} else if(6202 == opcode) {
				if(guard >= 0) {
					throw new IllegalStateException();
				} else {
					// 1241476796 is four push steps, so this pops range min/max and size min/max.
					StackPointer.intStackSize -= 1241476796;
					client.soundMinRange = (short)ScriptVars.intStack[StackPointer.intStackSize * -1194566833];
					if(client.soundMinRange <= 0) {
						client.soundMinRange = 1;
					}

					client.soundMaxRange = (short)ScriptVars.intStack[StackPointer.intStackSize * -1194566833 + 1];
					// Min has already been raised to at least 1. A non-positive max becomes 32767,
					// and a max below min is raised to it. For example, min 10 and max 4 gives max
					// 10.
					if(client.soundMaxRange <= 0) {
						if(guard >= 0) {
							throw new IllegalStateException();
						}

						client.soundMaxRange = 32767;
					} else if(client.soundMaxRange < client.soundMinRange) {
						if(guard >= 0) {
							throw new IllegalStateException();
						}

						client.soundMaxRange = client.soundMinRange;
					}

					client.soundMinSize = (short)ScriptVars.intStack[StackPointer.intStackSize * -1194566833 + 2];
					if(client.soundMinSize <= 0) {
						if(guard >= 0) {
							throw new IllegalStateException();
						}

						client.soundMinSize = 1;
					}

					client.soundMaxSize = (short)ScriptVars.intStack[StackPointer.intStackSize * -1194566833 + 3];
					if(client.soundMaxSize <= 0) {
						client.soundMaxSize = 32767;
					} else if(client.soundMaxSize < client.soundMinSize) {
						if(guard >= 0) {
							throw new IllegalStateException();
						}

						client.soundMaxSize = client.soundMinSize;
					}

					return 1;
				}
			} else if(opcode == 6203) {
				if(null != client.currentSoundArea) {
					// The viewport is updated from the area's size before the two reads below, so
					// the pushed values reflect that area.
					MidiSynth.updateViewport(0, 0, -1967565413 * client.currentSoundArea.width, -73929865 * client.currentSoundArea.height, false, -936154492);
					// Each push raises the counter first and then writes at the new top minus one.
					ScriptVars.intStack[(StackPointer.intStackSize += 310369199) * -1194566833 - 1] = client.viewportWidth * -1473664455;
					ScriptVars.intStack[(StackPointer.intStackSize += 310369199) * -1194566833 - 1] = client.viewportHeight * -519264569;
				} else {
					// With no current sound area, -1 is pushed for both width and height.
					ScriptVars.intStack[(StackPointer.intStackSize += 310369199) * -1194566833 - 1] = -1;
					ScriptVars.intStack[(StackPointer.intStackSize += 310369199) * -1194566833 - 1] = -1;
				}

				return 1;
			} else if(opcode == 6204) {
				if(guard >= 0) {
					throw new IllegalStateException();
				} else {
					ScriptVars.intStack[(StackPointer.intStackSize += 310369199) * -1194566833 - 1] = client.soundMinDelay;
					ScriptVars.intStack[(StackPointer.intStackSize += 310369199) * -1194566833 - 1] = client.soundMaxDelay;
					return 1;
				}
			} else if(6205 == opcode) {
				if(guard >= 0) {
					throw new IllegalStateException();
				} else {
					// logToLevel turns the stored volumes back into levels, mirroring opcode 6200.
					ScriptVars.intStack[(StackPointer.intStackSize += 310369199) * -1194566833 - 1] = WorldMapSection.logToLevel(client.soundMinVolume, 1795635529);
					ScriptVars.intStack[(StackPointer.intStackSize += 310369199) * -1194566833 - 1] = WorldMapSection.logToLevel(client.soundMaxVolume, 1650349971);
					return 1;
				}
			} else if(opcode == 6220) {
				if(guard >= 0) {
					throw new IllegalStateException();
				} else {
					ScriptVars.intStack[(StackPointer.intStackSize += 310369199) * -1194566833 - 1] = 0;
					return 1;
				}
			} else if(opcode == 6221) {
				ScriptVars.intStack[(StackPointer.intStackSize += 310369199) * -1194566833 - 1] = 0;
				return 1;
			} else if(opcode == 6222) {
				if(guard >= 0) {
					throw new IllegalStateException();
				} else {
					ScriptVars.intStack[(StackPointer.intStackSize += 310369199) * -1194566833 - 1] = client.canvasWidth * -1021134085;
					return 1;
				}
			} else if(6223 == opcode) {
				if(guard >= 0) {
					throw new IllegalStateException();
				} else {
					ScriptVars.intStack[(StackPointer.intStackSize += 310369199) * -1194566833 - 1] = CanvasBounds.canvasHeight * 46472907;
					return 1;
				}
			} else {
				// Unknown opcodes leave the stack untouched.
				return 2;
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "ma.bd(" + ')');
		}
	}

	/**
	 * Same thread as newThread, but exceptions are not wrapped.
	 */
	public Thread newWavLoadThread(Runnable runnable) {
		return new Thread(runnable, "OSRS WAV Load");
	}

	public Thread buildWavLoadThread(Runnable runnable) {
		return new Thread(runnable, "OSRS WAV Load");
	}

	public Thread spawnWavLoadThread(Runnable runnable) {
		return new Thread(runnable, "OSRS WAV Load");
	}

	static DiskStore sharedState;
	public static Archive sharedCache;
	static final int bufferSize = 12;
	static Archive2 fileCache;
}
