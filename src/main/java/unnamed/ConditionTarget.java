/*
 * An implementation answers whichever of the four tests matches the type of operand the caller
 * holds.
 */
package unnamed;

/**
 * A value a CompareCondition can test: each method says whether the value equals the operand of
 * that type.
 */
public interface ConditionTarget {
	boolean testInt(int operand, int guard);

	boolean testLong(int operand, int guard);

	boolean testChar(char operand, int guard);

	boolean testBoolean(boolean operand, short guard);
}
