/*
 * Holds a value and a text that are read as an int then a string and written back together through
 * ByteOutput.writeEntry. readBody, readHeader and readWithMode share one layout, as do the three
 * write methods. executeScriptOp runs opcodes 3300 to 3332 against the shared ScriptVars.intStack,
 * popping arguments and pushing one result per handled opcode. applyCameraPacket adjusts a
 * component according to its content type, using camera target fields on client that persist
 * between calls.
 */
package unnamed;

public class ScriptOpHandler extends DataCodec {
	public static int globalCounter;
	static int unusedCounter;
	static int[] tempBuffer;
	final UpdateGroup updateGroup;
	String text;
	/**
	 * Stored as the read int times 541038017 and written as value times -1279428031, so both sides
	 * of the codec must change together.
	 */
	int value;
	static final int VERSION_ONE = 1;

	@Override
	void writeWithMode(ByteOutput output, byte mode) {
		try {
			output.writeEntry(this.value * -1279428031, this.text, 1868416045);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "gt.al(" + ')');
		}
	}

	@Override
	void readWithMode(Buffer buffer, int mode) {
		try {
			this.value = buffer.readInt((byte) 83) * 541038017;
			this.text = buffer.readString((byte) -1);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "gt.ak(" + ')');
		}
	}

	/**
	 * Returns 1 for a handled opcode and 2 for any other. The stack size is kept scaled: each push
	 * adds 310369199 and writes to slot size*-1194566833 minus 1. Subtracting 620738398 (2 times
	 * 310369199) pops two entries, and 1241476796 (4 times) pops four. Most branches throw
	 * IllegalStateException when guard is 2 or more, but 3304, 3311, 3315 and 3332 skip that
	 * check.
	 */
	static int executeScriptOp(int opcode, Script script, boolean flag, byte guard) {
		try {
			int plane;
			int tileX;
			int first;
			int second;
			if (3300 == opcode) {
				if (guard >= 2) {
					throw new IllegalStateException();
				} else {
					// Pushes the current cycle; nothing is popped.
					ScriptVars.intStack[((StackPointer.intStackSize += 310369199) * -1194566833) - 1] = -1456841351 * client.cycle;
					return 1;
				}
			} else if (3301 == opcode) {
				if (guard >= 2) {
					throw new IllegalStateException();
				} else {
					// After popping two entries, first is the deeper entry (pushed earlier) and
					// second the one above it. The result then reuses the lower slot.
					StackPointer.intStackSize -= 620738398;
					first = ScriptVars.intStack[StackPointer.intStackSize * -1194566833];
					second = ScriptVars.intStack[1 + -1194566833 * StackPointer.intStackSize];
					ScriptVars.intStack[((StackPointer.intStackSize += 310369199) * -1194566833) - 1] = ArrayUtil.combine(first, second, (byte) -92);
					return 1;
				}
			} else if (opcode == 3302) {
				if (guard >= 2) {
					throw new IllegalStateException();
				} else {
					StackPointer.intStackSize -= 620738398;
					first = ScriptVars.intStack[StackPointer.intStackSize * -1194566833];
					second = ScriptVars.intStack[1 + -1194566833 * StackPointer.intStackSize];
					// Same pop-two and push-one shape as 3301, with MapTileLoader.getSettingAt as
					// the result.
					ScriptVars.intStack[((StackPointer.intStackSize += 310369199) * -1194566833) - 1] = MapTileLoader.getSettingAt(first, second, -513113228);
					return 1;
				}
			} else if (3303 == opcode) {
				if (guard >= 2) {
					throw new IllegalStateException();
				} else {
					StackPointer.intStackSize -= 620738398;
					first = ScriptVars.intStack[StackPointer.intStackSize * -1194566833];
					second = ScriptVars.intStack[-1194566833 * StackPointer.intStackSize + 1];
					// Same shape again, with ConfigStrings.lookupInt supplying the result.
					ScriptVars.intStack[((StackPointer.intStackSize += 310369199) * -1194566833) - 1] = ConfigStrings.lookupInt(first, second, 165773503);
					return 1;
				}
			} else if (opcode == 3304) {
				// Pops one id and pushes the count field of the sound effect it names.
				StackPointer.intStackSize -= 310369199;
				first = ScriptVars.intStack[StackPointer.intStackSize * -1194566833];
				ScriptVars.intStack[(StackPointer.intStackSize += 310369199) * -1194566833 - 1] = ObjectSound.getSoundEffect(first, (byte) 103).count * 1319222005;
				return 1;
			} else if (opcode == 3305) {
				if (guard >= 2) {
					throw new IllegalStateException();
				} else {
					StackPointer.intStackSize -= 310369199;
					first = ScriptVars.intStack[StackPointer.intStackSize * -1194566833];
					// 3305, 3306 and 3307 pop an index and push the matching entry of the varp,
					// varbit or varc arrays.
					ScriptVars.intStack[((StackPointer.intStackSize += 310369199) * -1194566833) - 1] = client.varpValues[first];
					return 1;
				}
			} else if (3306 == opcode) {
				if (guard >= 2) {
					throw new IllegalStateException();
				} else {
					StackPointer.intStackSize -= 310369199;
					first = ScriptVars.intStack[StackPointer.intStackSize * -1194566833];
					ScriptVars.intStack[((StackPointer.intStackSize += 310369199) * -1194566833) - 1] = client.varbitValues[first];
					return 1;
				}
			} else if (3307 == opcode) {
				if (guard >= 2) {
					throw new IllegalStateException();
				} else {
					StackPointer.intStackSize -= 310369199;
					first = ScriptVars.intStack[StackPointer.intStackSize * -1194566833];
					ScriptVars.intStack[((StackPointer.intStackSize += 310369199) * -1194566833) - 1] = client.varcValues[first];
					return 1;
				}
			} else if (opcode == 3308) {
				if (guard >= 2) {
					throw new IllegalStateException();
				} else {
					// Pack plane, x and y of the local player into one coordinate
					plane = 1305902891 * Engine.scene.plane;
					tileX = (-1010690991 * Engine.scene.baseX + (AppState.localPlayer.worldX * 1664267167 >> 7));
					int tileY = (-854149623 * Engine.scene.baseY + (AppState.localPlayer.worldY * -2114612425 >> 7));
					ScriptVars.intStack[((StackPointer.intStackSize += 310369199) * -1194566833) - 1] = (tileY) + (tileX << 14) + (plane << 28);
					return 1;
				}
			} else if (3309 == opcode) {
				if (guard >= 2) {
					throw new IllegalStateException();
				} else {
					StackPointer.intStackSize -= 310369199;
					first = ScriptVars.intStack[StackPointer.intStackSize * -1194566833];
					// Recovers x from a packed coordinate: for 320867456, (p >> 14) & 16383 gives
					// 3200.
					ScriptVars.intStack[((StackPointer.intStackSize += 310369199) * -1194566833) - 1] = first >> 14 & 16383;
					return 1;
				}
			} else if (3310 == opcode) {
				if (guard >= 2) {
					throw new IllegalStateException();
				} else {
					StackPointer.intStackSize -= 310369199;
					first = ScriptVars.intStack[StackPointer.intStackSize * -1194566833];
					// Recovers the plane by shifting right by 28: 320867456 >> 28 = 1.
					ScriptVars.intStack[((StackPointer.intStackSize += 310369199) * -1194566833) - 1] = first >> 28;
					return 1;
				}
			} else if (opcode == 3311) {
				StackPointer.intStackSize -= 310369199;
				first = ScriptVars.intStack[StackPointer.intStackSize * -1194566833];
				// Recovers y from the low 14 bits: 320867456 & 16383 = 3200.
				ScriptVars.intStack[((StackPointer.intStackSize += 310369199) * -1194566833) - 1] = first & 16383;
				return 1;
			} else if (3312 == opcode) {
				int[] stack = ScriptVars.intStack;
				// Pushes 1 when client.isFocused is true and 0 otherwise; the slot is claimed
				// before the branch.
				int slot = ((StackPointer.intStackSize += 310369199) * -1194566833) - 1;
				int result;
				if (client.isFocused) {
					if (guard >= 2) {
						throw new IllegalStateException();
					}
					result = 1;
				} else {
					result = 0;
				}
				stack[slot] = result;
				return 1;
			} else if (3313 == opcode) {
				if (guard >= 2) {
					throw new IllegalStateException();
				} else {
					StackPointer.intStackSize -= 620738398;
					// 3313 to 3315 mirror 3301 to 3303, except the deeper argument is raised by
					// 32768 before the call.
					first = 32768 + ScriptVars.intStack[StackPointer.intStackSize * -1194566833];
					second = ScriptVars.intStack[1 + -1194566833 * StackPointer.intStackSize];
					ScriptVars.intStack[((StackPointer.intStackSize += 310369199) * -1194566833) - 1] = ArrayUtil.combine(first, second, (byte) -98);
					return 1;
				}
			} else if (opcode == 3314) {
				if (guard >= 2) {
					throw new IllegalStateException();
				} else {
					StackPointer.intStackSize -= 620738398;
					first = ScriptVars.intStack[-1194566833 * StackPointer.intStackSize] + 32768;
					second = ScriptVars.intStack[1 + -1194566833 * StackPointer.intStackSize];
					ScriptVars.intStack[(StackPointer.intStackSize += 310369199) * -1194566833 - 1] = MapTileLoader.getSettingAt(first, second, -384397326);
					return 1;
				}
			} else if (3315 == opcode) {
				StackPointer.intStackSize -= 620738398;
				first = ScriptVars.intStack[-1194566833 * StackPointer.intStackSize] + 32768;
				second = ScriptVars.intStack[-1194566833 * StackPointer.intStackSize + 1];
				ScriptVars.intStack[(StackPointer.intStackSize += 310369199) * -1194566833 - 1] = ConfigStrings.lookupInt(first, second, 1616955008);
				return 1;
			} else if (opcode == 3316) {
				if (guard >= 2) {
					throw new IllegalStateException();
				} else {
					// Pushes the pending count only when it is 2 or more, and 0 when it is lower.
					if (944647145 * client.pendingCount >= 2) {
						if (guard >= 2) {
							throw new IllegalStateException();
						}

						ScriptVars.intStack[((StackPointer.intStackSize += 310369199) * -1194566833) - 1] = 944647145 * client.pendingCount;
					} else {
						ScriptVars.intStack[((StackPointer.intStackSize += 310369199) * -1194566833) - 1] = 0;
					}

					return 1;
				}
			} else if (opcode == 3317) {
				if (guard >= 2) {
					throw new IllegalStateException();
				} else {
					ScriptVars.intStack[(StackPointer.intStackSize += 310369199) * -1194566833 - 1] = client.clientRevision * 184636729;
					return 1;
				}
			} else if (opcode == 3318) {
				if (guard >= 2) {
					throw new IllegalStateException();
				} else {
					ScriptVars.intStack[(StackPointer.intStackSize += 310369199) * -1194566833 - 1] = 2015442527 * client.currentWorld;
					return 1;
				}
			} else if (3321 == opcode) {
				if (guard >= 2) {
					throw new IllegalStateException();
				} else {
					// Integer division by 100, so a raw run energy of 7550 pushes 75; opcode 3331
					// pushes the raw value.
					ScriptVars.intStack[(StackPointer.intStackSize += 310369199) * -1194566833 - 1] = client.runEnergy * 576526631 / 100;
					return 1;
				}
			} else if (opcode == 3322) {
				if (guard >= 2) {
					throw new IllegalStateException();
				} else {
					ScriptVars.intStack[(StackPointer.intStackSize += 310369199) * -1194566833 - 1] = -1359640633 * client.weight;
					return 1;
				}
			} else if (3323 == opcode) {
				if (guard >= 2) {
					throw new IllegalStateException();
				} else {
					if (client.isFlagged) {
						if (guard >= 2) {
							throw new IllegalStateException();
						}

						ScriptVars.intStack[(StackPointer.intStackSize += 310369199) * -1194566833 - 1] = 1;
					} else {
						ScriptVars.intStack[(StackPointer.intStackSize += 310369199) * -1194566833 - 1] = 0;
					}

					return 1;
				}
			} else if (opcode == 3324) {
				if (guard >= 2) {
					throw new IllegalStateException();
				} else {
					ScriptVars.intStack[(StackPointer.intStackSize += 310369199) * -1194566833 - 1] = -643724961 * client.worldProperties;
					return 1;
				}
			} else if (opcode == 3325) {
				if (guard >= 2) {
					throw new IllegalStateException();
				} else {
					// Pops four entries. The result is first + (second<<14) + (third<<28) +
					// fourth, with the deepest entry in the low bits and fourth added unshifted.
					// For 10, 20, 0, 5 this gives 10+327680+0+5 = 327695.
					StackPointer.intStackSize -= 1241476796;
					first = ScriptVars.intStack[StackPointer.intStackSize * -1194566833];
					second = ScriptVars.intStack[1 + StackPointer.intStackSize * -1194566833];
					int third = ScriptVars.intStack[StackPointer.intStackSize * -1194566833 + 2];
					int fourth = ScriptVars.intStack[3 + StackPointer.intStackSize * -1194566833];
					ScriptVars.intStack[((StackPointer.intStackSize += 310369199) * -1194566833) - 1] = (first) + (second << 14) + (third << 28) + fourth;
					return 1;
				}
			} else if (opcode == 3326) {
				if (guard >= 2) {
					throw new IllegalStateException();
				} else {
					ScriptVars.intStack[(StackPointer.intStackSize += 310369199) * -1194566833 - 1] = -1295160999 * client.scrollOffset;
					return 1;
				}
			} else if (opcode == 3327) {
				if (guard >= 2) {
					throw new IllegalStateException();
				} else {
					ScriptVars.intStack[(StackPointer.intStackSize += 310369199) * -1194566833 - 1] = client.chatScroll * -1333263023;
					return 1;
				}
			} else if (opcode == 3331) {
				if (guard >= 2) {
					throw new IllegalStateException();
				} else {
					ScriptVars.intStack[(StackPointer.intStackSize += 310369199) * -1194566833 - 1] = 576526631 * client.runEnergy;
					return 1;
				}
			} else if (3332 == opcode) {
				StackPointer.intStackSize -= 310369199;
				first = ScriptVars.intStack[StackPointer.intStackSize * -1194566833];
				// Pops an index and pushes that entry of client.settingValues.
				ScriptVars.intStack[(StackPointer.intStackSize += 310369199) * -1194566833 - 1] = client.settingValues[first];
				return 1;
			} else {
				return 2;
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "gt.bs(" + ')');
		}
	}

	ScriptOpHandler(UpdateGroup updateGroup) {
		this.updateGroup = updateGroup;
	}

	@Override
	void readBody(Buffer buffer) {
		this.value = buffer.readInt((byte) 116) * 541038017;
		this.text = buffer.readString((byte) -1);
	}

	@Override
	void writeBody(ByteOutput output) {
		output.writeEntry(value * -1279428031, text, 1868416045);
	}

	@Override
	void writeHeader(ByteOutput output) {
		output.writeEntry(this.value * -1279428031, this.text, 1868416045);
	}

	/**
	 * Content types 324 and 325 capture a pair of sprite ids on first use and show one of them
	 * according to chatState.activeSlot. Types 327 and 328 set a swaying model angle. Other types
	 * are left unchanged. A guard of 704947036 throws or returns.
	 */
	static final void applyCameraPacket(Actor3 component, int guard) {
		try {
			int type = component.contentType * 1 * -1325176123;
			if (type == 324) {
				if (guard == 704947036) {
					throw new IllegalStateException();
				} else {
					// While cameraTargetId reads -1, the component's spriteId and secondValue are
					// copied into the client fields. Later calls reuse the stored pair instead of
					// the component's current ids.
					if (-1 == 1264861269 * client.cameraTargetId) {
						client.cameraTargetId = component.spriteId * 22656319;
						client.cameraTargetValue = component.secondValue * 1012457105;
					}

					// Type 324 shows the stored id when activeSlot is 1 and the stored second
					// value otherwise; type 325 inverts that choice.
					if (340358925 * client.chatState.activeSlot == 1) {
						if (guard == 704947036) {
							throw new IllegalStateException();
						}

						component.spriteId = 1 * -1390495041 * client.cameraTargetId;
					} else {
						component.spriteId = 1 * 1801458497 * client.cameraTargetValue;
					}

				}
			} else if (325 == type) {
				if (guard == 704947036) {
					throw new IllegalStateException();
				} else {
					if (1264861269 * client.cameraTargetId == -1) {
						if (guard == 704947036) {
							throw new IllegalStateException();
						}

						client.cameraTargetId = component.spriteId * 22656319;
						client.cameraTargetValue = component.secondValue * 1012457105;
					}

					if (client.chatState.activeSlot * 340358925 == 1) {
						if (guard == 704947036) {
							return;
						}

						component.spriteId = client.cameraTargetValue * 1 * 1801458497;
					} else {
						component.spriteId = 1 * -1390495041 * client.cameraTargetId;
					}

				}
			} else if (327 == type) {
				if (guard == 704947036) {
					throw new IllegalStateException();
				} else {
					component.modelAngleX = 1729851366;
					// sin(cycle/40)*256 swings between -256 and 256 over about 251 cycles. The &
					// 2047 wraps negatives, so -100 becomes 1948 before the stored factor is
					// applied.
					component.modelAngleY = ((int) (Math.sin((client.cycle * -1456841351) / 40.0D) * 256.0D) & 2047) * -1100164849;
					component.modelType = 1902474065;
					component.modelId = 0;
				}
			} else if (type == 328) {
				if (guard == 704947036) {
					return;
				}

				component.modelAngleX = 1729851366;
				component.modelAngleY = ((int) (Math.sin((client.cycle * -1456841351) / 40.0D) * 256.0D) & 2047) * -1100164849;
				component.modelType = 1902474065;
				// Types 327 and 328 set the same angles and model type and differ only in modelId.
				component.modelId = -1710543573;
			}

		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "gt.oo(" + ')');
		}
	}

	@Override
	void readHeader(Buffer buffer) {
		// Same int-then-string layout as readBody and readWithMode, so a header and a body decode
		// identically.
		this.value = buffer.readInt((byte) 97) * 541038017;
		this.text = buffer.readString((byte) -1);
	}
}
