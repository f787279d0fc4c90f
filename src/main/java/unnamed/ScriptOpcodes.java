/*
 * Holds named integer constants and two script helpers. executeOpcode handles widget queries for
 * opcodes 2700, 2701, 2702, 2706, 2707, 2708 and 2709 against ScriptVars.intStack. It returns 1
 * when it handled the opcode and 2 otherwise, except that 2708 and 2709 return their delegate's
 * result. setWidgetTarget runs a widget child's target callback and records the target on client
 * fields.
 */
package unnamed;

public class ScriptOpcodes {

	public static final int NEG_ONE = -1;

	public static final int THREE = 3;

	public static final int NEG_THREE = -3;

	public static final int SIXTY_SEVEN = 67;

	public static final int FOUR = 4;

	public static final int SIX = 6;

	public static final int NINE = 9;

	public static final int ELEVEN = 11;

	public static final int FIFTEEN = 15;

	public static final int TWENTY_FOUR = 24;

	public static final int NEG_TWO = -2;

	public static final int NINE_ALT = 9;

	ScriptOpcodes() throws Throwable {
		throw new Error();
	}

	/**
	 * The stack size is kept scaled: a pop subtracts a step from StackPointer.intStackSize and
	 * reads at the new size times a multiplier, and a push adds the step and writes one below the
	 * new scaled size. Most opcodes pop a widget id and push one result in its place, while 2706
	 * pushes without popping. Passing b = 3 always throws for 2700, 2701, 2708 and 2709, throws
	 * for 2702 and 2707 only on the branch that would push 1, and never throws for 2706 or
	 * unhandled opcodes.
	 */
	static int executeOpcode(int opcode, Script script, boolean flag, byte b) {
		try {
			if (2700 == opcode) {
				if (b == 3) {
					throw new IllegalStateException();
				}
				Actor3 actor3 = GameContext.actorStore.getWidget(ScriptVars.intStack[(StackPointer.intStackSize -= 310369199) * -1194566833], (byte) -92);
				ScriptVars.intStack[(StackPointer.intStackSize += 310369199) * -1194566833 - 1] = actor3.itemId * 2107973379;
				return 1;
			} else if (2701 == opcode) {
				if (b == 3) {
					throw new IllegalStateException();
				}
				Actor3 actor3 = GameContext.actorStore.getWidget(ScriptVars.intStack[(StackPointer.intStackSize -= 310369199) * -1194566833], (byte) -120);
				// Pushes the quantity only when the slot's item id, read scaled, is not -1, so an
				// empty slot yields 0.
				if (-1 != 2107973379 * actor3.itemId) {
					ScriptVars.intStack[(StackPointer.intStackSize += 310369199) * -1194566833 - 1] = 1759783679 * actor3.itemQuantity;
				} else {
					ScriptVars.intStack[(StackPointer.intStackSize += 310369199) * -1194566833 - 1] = 0;
				}
				return 1;
			} else if (opcode == 2702) {
				int id = ScriptVars.intStack[(StackPointer.intStackSize -= 310369199) * -1194566833];
				// Pushes 1 when interfaceParents has an entry for the popped id, and 0 otherwise.
				if ((InterfaceParent) client.interfaceParents.get(id) != null) {
					if (b == 3) {
						throw new IllegalStateException();
					}
					ScriptVars.intStack[(StackPointer.intStackSize += 310369199) * -1194566833 - 1] = 1;
				} else {
					ScriptVars.intStack[(StackPointer.intStackSize += 310369199) * -1194566833 - 1] = 0;
				}
				return 1;
			} else if (2706 == opcode) {
				ScriptVars.intStack[(StackPointer.intStackSize += 310369199) * -1194566833 - 1] = client.rootInterface * -1705433687;
				return 1;
			} else if (opcode == 2707) {
				Actor3 actor3 = GameContext.actorStore.getWidget(ScriptVars.intStack[(StackPointer.intStackSize -= 310369199) * -1194566833],
						(byte) -115);
				int[] stack = ScriptVars.intStack;
				// The push slot is claimed before the value is computed, so the stack size already
				// counts the result.
				int index = (StackPointer.intStackSize += 310369199) * -1194566833 - 1;
				int value;
				if (actor3.isActive(540856380)) {
					if (b == 3) {
						throw new IllegalStateException();
					}
					value = 1;
				} else {
					value = 0;
				}
				stack[index] = value;
				return 1;
			} else if (2708 == opcode) {
				if (b == 3) {
					throw new IllegalStateException();
				}
				return InventoryDefinition.executeStringOp(GameContext.actorStore.getWidget(ScriptVars.intStack[(StackPointer.intStackSize -= 310369199) * -1194566833], (byte) -42), 1387248109);
			} else if (opcode == 2709) {
				if (b == 3) {
					throw new IllegalStateException();
				}
				return UnitSelection.readStringOperand(GameContext.actorStore.getWidget(ScriptVars.intStack[(StackPointer.intStackSize -= 310369199) * -1194566833], (byte) -113), -1593981666);
			} else {
				// For an unhandled opcode nothing is popped or pushed.
				return 2;
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "ol.an(" + ')');
		}
	}

	/**
	 * When the child exists, guard must equal 1569611752 or IllegalStateException is thrown, and
	 * the child's targetArgs callback runs only when targetArgs is set. The target fields and
	 * markDirty run whether or not the child was found, with each stored value scaled by its own
	 * constant.
	 */
	static void setWidgetTarget(int interfaceId, int childId, int actionCode, int itemId, int guard) {
		try {
			Actor3 actor3 = GameContext.actorStore.getWidgetChild(interfaceId, childId, -2033329211);
			if (actor3 != null) {
				if (guard != 1569611752) {
					throw new IllegalStateException();
				}

				if (actor3.targetArgs != null) {
					if (guard != 1569611752) {
						throw new IllegalStateException();
					}

					PendingAction action = new PendingAction();
					action.node = actor3;
					action.action = actor3.targetArgs;
					LayoutSize.showDialog(action, -985307437);
				}
			}

			client.targetItemId = itemId * -1454428753;
			client.interactive = true;
			ChatConstants.targetInterfaceId = interfaceId * 247492197;
			client.targetChildIndex = childId * 9654463;
			OfferPriceComparator.pendingCount = actionCode * -644017499;
			TimeUtils.markDirty(actor3, 9637510);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "ol.mv(" + ')');
		}
	}
}
