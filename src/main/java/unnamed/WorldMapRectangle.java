/*
 * Records a region's x, y, size and plane for the WorldMapManager that owns it. It also carries a
 * static handler for script opcodes 1800–1802, which reads data from a chosen actor and pushes it
 * onto the script int or string stack.
 */
package unnamed;

import net.runelite.rs.api.RSWorldMapRectangle;

public final class WorldMapRectangle implements RSWorldMapRectangle {

	public static final int ICON_SIZE_SMALL = 12;

	int regionX;

	int regionY;

	int regionSize;

	final WorldMapManager outer;

	public static final int CHUNK_MASK = 63;

	int plane;

	WorldMapRectangle(WorldMapManager outer) {
		this.outer = outer;
	}

	/**
	 * Returns 1 when the opcode is handled and 2 otherwise. useActive picks
	 * ClientState.localEntry, and false picks TlsSocket.remoteEntry. Opcode 1800 pushes bits taken
	 * from the actor's click mask. Opcode 1801 pops a 1-based index, so 1 reads actions[0], and
	 * pushes that action, or an empty string if the index is too large or the slot is null. Opcode
	 * 1802 pushes opBase or an empty string. With useActive, a mode of 5 or more throws.
	 */
	static int handleNameOpcode(int opcode, Script script, boolean useActive, byte mode) {
		try {
			Actor3 selected;
			if (useActive) {
				if (mode >= 5) {
					throw new IllegalStateException();
				}
				selected = ClientState.localEntry;
			} else {
				selected = TlsSocket.remoteEntry;
			}

			Actor3 actor = selected;

			if (1800 == opcode) {
				ScriptVars.intStack[(StackPointer.intStackSize += 310369199) * -1194566833 - 1] = TaskScheduler.extractBits(WidgetState.getClickMask2(actor, 1221447426), -692348800);
				return 1;
			} else {
				if (1801 == opcode) {
					if (mode >= 5) {
						throw new IllegalStateException();
					}

					int index = ScriptVars.intStack[(StackPointer.intStackSize -= 310369199) * -1194566833];
					--index;
					if (null != actor.actions) {
						if (mode >= 5) {
							throw new IllegalStateException();
						}

						if (index < actor.actions.length && null != actor.actions[index]) {
							ScriptVars.stringStack[(ScriptAttribute.stackPointer += 1260412227) * 755505003 - 1] = actor.actions[index];
							return 1;
						}
					}

					ScriptVars.stringStack[(ScriptAttribute.stackPointer += 1260412227) * 755505003 - 1] = "";
					return 1;
				} else if (1802 == opcode) {
					if (null == actor.opBase) {
						if (mode >= 5) {
							throw new IllegalStateException();
						}

						ScriptVars.stringStack[(ScriptAttribute.stackPointer += 1260412227) * 755505003 - 1] = "";
					} else {
						ScriptVars.stringStack[(ScriptAttribute.stackPointer += 1260412227) * 755505003 - 1] = actor.opBase;
					}

					return 1;
				} else {
					return 2;
				}
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "ly.as(" + ')');
		}
	}
}
