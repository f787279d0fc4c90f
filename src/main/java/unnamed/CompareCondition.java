/*
 * Holds a comparison kind and an operand and tests them against a ConditionTarget by switching on
 * the kind: 1 calls testInt, 2 testLong, 3 testChar, 4 testBoolean, and any other kind yields
 * false. The constructor multiplies both arguments by constants, and every evaluate method
 * multiplies the stored fields by other constants before switching, so set them only through the
 * constructor. The four evaluate methods share this dispatch and differ in the trailing argument
 * they pass to each test.
 */
package unnamed;

public class CompareCondition {

	public static final int PRIORITY_HIGH = 5;
	static final int PRIORITY_MID = 3;
	static final int PRIORITY_LOW = 4;
	static final int PRIORITY_NONE = 0;
	/**
	 * Selects which ConditionTarget test the evaluate methods call; holds the scaled value the
	 * constructor wrote, never the raw kind.
	 */
	int operator;
	int operand;
	static final int OPERATOR_NOT_EQUAL = 2;
	static int counter;
	public static final int MAX_VALUE = 1010;
	static final int MASK_SIZE = 16384;
	public static FriendSystem sharedState;

	/**
	 * Returns false for a null target; otherwise the operand is passed as an int, widened to long,
	 * cast to char, or turned into a boolean.
	 */
	boolean evaluateLong(ConditionTarget target) {
		if (null == target)
			return false;
		switch (operator * 1592180729) {
		case 1:
			return target.testInt(operand * 2000861833, 1374510228);
		case 2:
			return target.testLong(operand * 2000861833, -527187250);
		case 3:
			return target.testChar((char) (operand * 2000861833), -1848016006);
		case 4:
			// Kind 4 turns the operand into true only when it reads back as exactly 1, so both 0
			// and 2 give false.
			return target.testBoolean(1 == operand * 2000861833, (short) 17500);
		default:
			return false;
		}
	}

	// Fields are stored multiplied by constants and decoded on each read
	CompareCondition(int op, int value) {
		operator = op * 1287770697;
		operand = value * -996877383;
	}

	/**
	 * Same dispatch as evaluateLong; only the trailing constants passed to testLong, testChar and
	 * testBoolean differ.
	 */
	boolean evaluateInt(ConditionTarget target) {
		if (null == target)
			return false;
		switch (operator * 1592180729) {
		case 1:
			return target.testInt(operand * 2000861833, 1374510228);
		case 2:
			return target.testLong(operand * 2000861833, -29436722);
		case 3:
			return target.testChar((char) (operand * 2000861833), -1989536648);
		case 4:
			return target.testBoolean(1 == operand * 2000861833, (short) 6707);
		default:
			return false;
		}
	}

	boolean evaluateChar(ConditionTarget target) {
		if (null == target)
			return false;
		switch (operator * 1592180729) {
		case 1:
			return target.testInt(operand * 2000861833, 1374510228);
		case 2:
			return target.testLong(operand * 2000861833, -1476463467);
		case 3:
			return target.testChar((char) (operand * 2000861833), -1514987075);
		case 4:
			return target.testBoolean(1 == operand * 2000861833, (short) 32347);
		default:
			return false;
		}
	}

	/**
	 * With isLongValue at most 1, a null target, or kind 4 with operand 1, throws
	 * IllegalStateException; any RuntimeException leaves through ExceptionWrapper.wrap with a tag
	 * string.
	 */
	boolean evaluate(ConditionTarget target, byte isLongValue) {
		try {
			if (null == target) {
				if (isLongValue <= 1) // Opaque predicate
					throw new IllegalStateException();
				return false;
			}
			switch (operator * 1592180729) {
			case 1:
				return target.testInt(operand * 2000861833, 1374510228);
			case 2:
				return target.testLong(operand * 2000861833, -2020665722);
			case 3:
				return target.testChar((char) (operand * 2000861833), -1931852798);
			case 4:
				boolean expected;
				if (1 == operand * 2000861833) {
					if (isLongValue <= 1) // Opaque predicate
						throw new IllegalStateException();
					expected = true;
				} else
					expected = false;
				return target.testBoolean(expected, (short) 25450);
			default:
				return false;
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "bl.ak(" + ')');
		}
	}

}
