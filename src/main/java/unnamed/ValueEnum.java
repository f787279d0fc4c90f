/*
 * Keyed constants that store their int multiplied by -420089021 and return it multiplied by
 * -1328107157 from each getter. There are four preset instances, a handler for a single script
 * opcode and a factory for ConfigNode objects.
 */
package unnamed;

public class ValueEnum implements Keyed {

	final static ValueEnum NEGATIVE;
	final static ValueEnum ZERO;
	final static ValueEnum HIGH;
	final static ValueEnum MEDIUM;
	final int value;

	ValueEnum(int value) {
		this.value = -420089021 * value;
	}

	@Override
	public int getValueFor(int guard) {
		try {
			return -1328107157 * this.value;
		} catch (RuntimeException wrappedException) {
			throw ExceptionWrapper.wrap(wrappedException, "ow.ak(" + ')');
		}
	}

	@Override
	public int getValue() {
		return -1328107157 * value;
	}

	@Override
	public int getValueAlt() {
		return -1328107157 * value;
	}

	static {
		NEGATIVE = new ValueEnum(-1);
		ZERO = new ValueEnum(0);
		HIGH = new ValueEnum(1);
		MEDIUM = new ValueEnum(2);
	}

	/**
	 * Handles only opcode 7108: it pushes 1 or 0 onto the shared int stack, depending on
	 * UpdateGroup.isFlagSet, and returns 1; any other opcode returns 2. The second guard check
	 * runs after intStackSize has already been bumped, so a throw there leaves the size changed
	 * and the slot unwritten.
	 */
	static int runScriptOp(int opcode, Script args, boolean fromClientScript, int guard) {
		try {
			if (7108 == opcode) {
				if (guard <= -1592763650)
					throw new IllegalStateException();

				int[] intStack = ScriptVars.intStack;
				// The slot is computed from intStackSize after the increment, so the flag value is
				// written to the newly pushed top.
				int index = (StackPointer.intStackSize += 310369199) * -1194566833 - 1;
				boolean flagSet;
				if (UpdateGroup.isFlagSet(((short) 15699))) {
					if (guard <= -1592763650)
						throw new IllegalStateException();

					flagSet = true;
				} else
					flagSet = false;

				intStack[index] = flagSet ? 1 : 0;
				return 1;
			} else
				return 2;
		} catch (RuntimeException wrappedException) {
			throw ExceptionWrapper.wrap(wrappedException, "ow.ba(" + ')');
		}
	}

	/**
	 * Only a scaled type.x of 0 produces a ConfigNodeDefault; any other value throws
	 * IllegalArgumentException, which is then rewrapped with a label.
	 */
	public static ConfigNode create(Point2 type, short constantPoolIndex) {
		try {
			switch (-504213815 * type.x) {
				case 0:
					return new ConfigNodeDefault();
				default:
					throw new IllegalArgumentException();
			}
		} catch (RuntimeException wrappedException) {
			throw ExceptionWrapper.wrap(wrappedException, "ow.ak(" + ')');
		}
	}

}
