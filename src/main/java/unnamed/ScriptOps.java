/*
 * Runs the integer math and item-query opcodes of a script interpreter, and also defines four
 * ranked constants and a millisecond sleep helper. Both opcode methods share state with the rest
 * of the interpreter: they pop operands from ScriptVars.intStack and ScriptVars.stringStack and
 * push results back. The stack sizes are kept in StackPointer.intStackSize and
 * ScriptAttribute.stackPointer, whose stored values are read through fixed multipliers. Each
 * method matches one opcode, moves the stack pointers and returns 1, or returns 2 without touching
 * either stack when it does not know the opcode. Any RuntimeException raised inside is rewrapped
 * by ExceptionWrapper with a short tag string.
 */
package unnamed;

/**
 * There are four constants, and their ids 0 to 3 give the order that values(), copyValues() and
 * allValues() return, even though THIRD is declared before SECOND.
 */
public class ScriptOps implements Keyed {
    static final int SIZE = 25;
    static final ScriptOps FIRST = new ScriptOps(0, 2);
    static final ScriptOps THIRD = new ScriptOps(2, 3);
    static final ScriptOps SECOND = new ScriptOps(1, 10);
    /**
     * Holds the constructor's id argument multiplied by 1777289707, not the raw id, so any reader
     * must undo that multiplication.
     */
    final int id;

    /**
     * Ignores key and returns the same rank as getRank() and getRankValue(), so all three Keyed
     * accessors agree for a given constant.
     */
    @Override
    public int rankAt(int key) {
        try {
            // Multiplying the stored rank by 1721427903 yields the value this method returns; the
            // constructor stored rank * 1478297663, so both multipliers must be changed together.
            return this.rank * 1721427903;
        } catch (RuntimeException e) {
            // Rewraps any runtime failure with a fixed tag so that the error report names where it
            // happened.
            throw ExceptionWrapper.wrap(e, "sy.ak(" + ')');
        }
    }

    /**
     * Holds the constructor's rank argument (2, 10, 3 or 1 for the four constants) multiplied by
     * 1478297663.
     */
    final int rank;
    static final ScriptOps FOURTH = new ScriptOps(3, 1);

    /**
     * Applies the same multiplier as rankAt, so the stored field is never exposed as it stands.
     */
    @Override
    public int getRank() {
        return this.rank * 1721427903;
    }

    /**
     * Package-private, so new constants can only be made inside this package; each argument is
     * stored already multiplied.
     */
    ScriptOps(int id, int rank) {
        this.id = id * 1777289707;
        this.rank = rank * 1478297663;
    }

    /**
     * Returns the same result as getRank(); both satisfy Keyed.
     */
    @Override
    public int getRankValue() {
        return this.rank * 1721427903;
    }

    /**
     * Builds a new array on every call, so a caller that writes into it cannot change what later
     * calls return.
     */
    static ScriptOps[] values() {
        return new ScriptOps[]{FIRST, SECOND, THIRD, FOURTH};
    }

    /**
     * Returns the same four constants in the same id order, again as a new array.
     */
    static ScriptOps[] copyValues() {
        return new ScriptOps[]{FIRST, SECOND, THIRD, FOURTH};
    }

    /**
     * Same contents and order as values() and copyValues().
     */
    static ScriptOps[] allValues() {
        return new ScriptOps[]{FIRST, SECOND, THIRD, FOURTH};
    }

    /**
     * Returns at once for zero or negative input, so callers may pass a computed delay without
     * checking it first.
     */
    public static final void sleep(long millis) {
        try {
            if (millis <= 0L) {
                return;
            }
            // multiples of ten are paused in two parts
            if (millis % 10L == 0L) {
                // For example, 20 ms is done as a 19 ms sleep followed by a 1 ms sleep, while 23
                // ms is one 23 ms sleep.
                ThreadUtils.sleepMillis(millis - 1L);
                ThreadUtils.sleepMillis(1L);
            } else {
                ThreadUtils.sleepMillis(millis);
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "sy.ak(" + ')');
        }
    }

    // Stack pointers are stored in encoded form; the multipliers decode them.
    static int runMathOp(int opcode, Script script, boolean flag, byte check) {
        // Each stored push step is 310369199, so subtracting 620738398 (twice it) pops two ints,
        // 931107597 three, 1241476796 four and 1551845995 five. The result is then written over
        // the slot of the first operand popped. With size 5 and a two-operand op, the reads are
        // [3] and [4], and the push writes [3], leaving size 4.
        try {
            // Most branches throw unless check is 0; 4005, 4011, 4016, 4029, 4032 and 4033 do not
            // test it.
            if (opcode == 4000) {
                if (check != 0) {
                    throw new IllegalStateException();
                }
                StackPointer.intStackSize -= 620738398;
                int left = ScriptVars.intStack[StackPointer.intStackSize * -1194566833];
                int right = ScriptVars.intStack[StackPointer.intStackSize * -1194566833 + 1];
                // The sum uses plain int arithmetic, so it wraps on overflow: Integer.MAX_VALUE +
                // 1 pushes Integer.MIN_VALUE.
                ScriptVars.intStack[(StackPointer.intStackSize += 310369199) * -1194566833 - 1] = right + left;
                return 1;
            }
            if (opcode == 4001) {
                if (check != 0) {
                    throw new IllegalStateException();
                }
                StackPointer.intStackSize -= 620738398;
                int left = ScriptVars.intStack[-1194566833 * StackPointer.intStackSize];
                int right = ScriptVars.intStack[-1194566833 * StackPointer.intStackSize + 1];
                // Operand order matters: the deeper value is left, so pushing 10 then 3 gives 7.
                ScriptVars.intStack[(StackPointer.intStackSize += 310369199) * -1194566833 - 1] = left - right;
                return 1;
            }
            if (opcode == 4002) {
                if (check != 0) {
                    throw new IllegalStateException();
                }
                StackPointer.intStackSize -= 620738398;
                int left = ScriptVars.intStack[-1194566833 * StackPointer.intStackSize];
                int right = ScriptVars.intStack[1 + StackPointer.intStackSize * -1194566833];
                // The product wraps on overflow just as the sum does.
                ScriptVars.intStack[(StackPointer.intStackSize += 310369199) * -1194566833 - 1] = left * right;
                return 1;
            }
            if (opcode == 4003) {
                if (check != 0) {
                    throw new IllegalStateException();
                }
                StackPointer.intStackSize -= 620738398;
                int left = ScriptVars.intStack[StackPointer.intStackSize * -1194566833];
                int right = ScriptVars.intStack[1 + -1194566833 * StackPointer.intStackSize];
                // Integer division truncates toward zero (7 / 2 is 3, -7 / 2 is -3), and a zero
                // right operand throws ArithmeticException, which the catch below rewraps.
                ScriptVars.intStack[(StackPointer.intStackSize += 310369199) * -1194566833 - 1] = left / right;
                return 1;
            }
            if (opcode == 4004) {
                if (check != 0) {
                    throw new IllegalStateException();
                }
                int bound = ScriptVars.intStack[(StackPointer.intStackSize -= 310369199) * -1194566833];
                // Math.random() is in [0, 1), so a bound of 6 yields 0 to 5; the single operand is
                // popped and the result takes its place.
                ScriptVars.intStack[(StackPointer.intStackSize += 310369199) * -1194566833 - 1] = (int) (Math.random() * bound);
                return 1;
            }
            if (4005 == opcode) {
                int bound = ScriptVars.intStack[(StackPointer.intStackSize -= 310369199) * -1194566833];
                // Unlike 4004, the bound is inclusive: a bound of 6 yields 0 to 6.
                ScriptVars.intStack[(StackPointer.intStackSize += 310369199) * -1194566833 - 1] = (int) (Math.random() * (1 + bound));
                return 1;
            }
            if (opcode == 4006) {
                if (check != 0) {
                    throw new IllegalStateException();
                }
                // Pops five operands in the order outStart, outEnd, inStart, inEnd, value.
                StackPointer.intStackSize -= 1551845995;
                int outStart = ScriptVars.intStack[StackPointer.intStackSize * -1194566833];
                int outEnd = ScriptVars.intStack[1 + StackPointer.intStackSize * -1194566833];
                int inStart = ScriptVars.intStack[2 + StackPointer.intStackSize * -1194566833];
                int inEnd = ScriptVars.intStack[-1194566833 * StackPointer.intStackSize + 3];
                // Example: out 0 to 100, in 0 to 10, value 5 gives 5 * 100 / 10 + 0 = 50. If inEnd
                // equals inStart, the division by zero throws ArithmeticException.
                int value = ScriptVars.intStack[4 + -1194566833 * StackPointer.intStackSize];
                // linear interpolation of value from [inStart, inEnd] onto [outStart, outEnd]
                ScriptVars.intStack[(StackPointer.intStackSize += 310369199) * -1194566833 - 1] = (value - inStart) * (outEnd - outStart) / (inEnd - inStart) + outStart;
                return 1;
            }
            if (opcode == 4007) {
                if (check != 0) {
                    throw new IllegalStateException();
                }
                StackPointer.intStackSize -= 620738398;
                int base = ScriptVars.intStack[-1194566833 * StackPointer.intStackSize];
                int percent = ScriptVars.intStack[StackPointer.intStackSize * -1194566833 + 1];
                // Adds a whole-number percentage using truncating division: base 200 and percent
                // 15 give 200 + 3000 / 100 = 230, while base 7 and percent 10 give 7 + 70 / 100 =
                // 7 + 0 = 7.
                ScriptVars.intStack[(StackPointer.intStackSize += 310369199) * -1194566833 - 1] = base + base * percent / 100;
                return 1;
            }
            if (opcode == 4008) {
                if (check != 0) {
                    throw new IllegalStateException();
                }
                StackPointer.intStackSize -= 620738398;
                int value = ScriptVars.intStack[StackPointer.intStackSize * -1194566833];
                int bit = ScriptVars.intStack[-1194566833 * StackPointer.intStackSize + 1];
                // Java uses only the low five bits of a shift count, so bit 33 acts like bit 1.
                // Setting bit 3 of 1 gives 9.
                ScriptVars.intStack[(StackPointer.intStackSize += 310369199) * -1194566833 - 1] = value | 1 << bit;
                return 1;
            }
            if (opcode == 4009) {
                if (check != 0) {
                    throw new IllegalStateException();
                }
                StackPointer.intStackSize -= 620738398;
                int value = ScriptVars.intStack[-1194566833 * StackPointer.intStackSize];
                int bit = ScriptVars.intStack[1 + StackPointer.intStackSize * -1194566833];
                // -1 - (1 << bit) equals ~(1 << bit), so this clears one bit: clearing bit 3 of 9
                // gives 1.
                ScriptVars.intStack[(StackPointer.intStackSize += 310369199) * -1194566833 - 1] = value & -1 - (1 << bit);
                return 1;
            }
            if (opcode == 4010) {
                if (check != 0) {
                    throw new IllegalStateException();
                }
                StackPointer.intStackSize -= 620738398;
                int value = ScriptVars.intStack[StackPointer.intStackSize * -1194566833];
                int bit = ScriptVars.intStack[StackPointer.intStackSize * -1194566833 + 1];
                // Pushes 1 when the bit is set and 0 otherwise; for example, bit 3 of 9 gives 1.
                ScriptVars.intStack[(StackPointer.intStackSize += 310369199) * -1194566833 - 1] = 0 != (value & 1 << bit) ? 1 : 0;
                return 1;
            }
            if (4011 == opcode) {
                StackPointer.intStackSize -= 620738398;
                int left = ScriptVars.intStack[-1194566833 * StackPointer.intStackSize];
                int right = ScriptVars.intStack[-1194566833 * StackPointer.intStackSize + 1];
                // The result takes the sign of the left operand (-7 % 3 is -1), and a zero right
                // operand throws ArithmeticException.
                ScriptVars.intStack[(StackPointer.intStackSize += 310369199) * -1194566833 - 1] = left % right;
                return 1;
            }
            if (4012 == opcode) {
                if (check != 0) {
                    throw new IllegalStateException();
                }
                StackPointer.intStackSize -= 620738398;
                int base = ScriptVars.intStack[-1194566833 * StackPointer.intStackSize];
                int exponent = ScriptVars.intStack[1 + StackPointer.intStackSize * -1194566833];
                // A zero base always gives 0, even for exponent 0, where Math.pow would give 1.
                if (0 == base) {
                    if (check != 0) {
                        throw new IllegalStateException();
                    }
                    ScriptVars.intStack[(StackPointer.intStackSize += 310369199) * -1194566833 - 1] = 0;
                } else {
                    // Narrowing a double to int clamps to the int range, so 2 to the power 40
                    // pushes Integer.MAX_VALUE. A negative exponent gives a fraction below 1 for
                    // bases above 1, which truncates to 0 (2 to the power -1 pushes 0).
                    ScriptVars.intStack[(StackPointer.intStackSize += 310369199) * -1194566833 - 1] = (int) Math.pow(base, exponent);
                }
                return 1;
            }
            if (opcode == 4013) {
                if (check != 0) {
                    throw new IllegalStateException();
                }
                StackPointer.intStackSize -= 620738398;
                int value = ScriptVars.intStack[-1194566833 * StackPointer.intStackSize];
                int degree = ScriptVars.intStack[1 + StackPointer.intStackSize * -1194566833];
                // A zero value gives 0 before degree is looked at, so a zero value with degree 0
                // gives 0, not Integer.MAX_VALUE.
                if (value == 0) {
                    if (check != 0) {
                        throw new IllegalStateException();
                    }
                    ScriptVars.intStack[(StackPointer.intStackSize += 310369199) * -1194566833 - 1] = 0;
                    return 1;
                }
                switch (degree) {
                    case 0:
                        // Degree 0 pushes Integer.MAX_VALUE instead of computing a root.
                        ScriptVars.intStack[(StackPointer.intStackSize += 310369199) * -1194566833 - 1] = Integer.MAX_VALUE;
                        break;
                    case 1:
                        ScriptVars.intStack[(StackPointer.intStackSize += 310369199) * -1194566833 - 1] = value;
                        break;
                    case 2:
                        // The square root of a negative number is NaN, and casting NaN to int
                        // gives 0; a result like sqrt(10) = 3.16 truncates to 3.
                        ScriptVars.intStack[(StackPointer.intStackSize += 310369199) * -1194566833 - 1] = (int) Math.sqrt(value);
                        break;
                    case 3:
                        ScriptVars.intStack[(StackPointer.intStackSize += 310369199) * -1194566833 - 1] = (int) Math.cbrt(value);
                        break;
                    case 4:
                        ScriptVars.intStack[(StackPointer.intStackSize += 310369199) * -1194566833 - 1] = (int) Math.sqrt(Math.sqrt(value));
                        break;
                    default:
                        // Other degrees go through Math.pow with the reciprocal exponent, and the
                        // double result is truncated: value 32 with degree 5 gives 2.
                        ScriptVars.intStack[(StackPointer.intStackSize += 310369199) * -1194566833 - 1] = (int) Math.pow(value, 1.0 / degree);
                        break;
                }
                return 1;
            }
            if (4014 == opcode) {
                if (check != 0) {
                    throw new IllegalStateException();
                }
                StackPointer.intStackSize -= 620738398;
                int left = ScriptVars.intStack[StackPointer.intStackSize * -1194566833];
                int right = ScriptVars.intStack[StackPointer.intStackSize * -1194566833 + 1];
                ScriptVars.intStack[(StackPointer.intStackSize += 310369199) * -1194566833 - 1] = left & right;
                return 1;
            }
            if (4015 == opcode) {
                if (check != 0) {
                    throw new IllegalStateException();
                }
                StackPointer.intStackSize -= 620738398;
                int left = ScriptVars.intStack[-1194566833 * StackPointer.intStackSize];
                int right = ScriptVars.intStack[1 + StackPointer.intStackSize * -1194566833];
                ScriptVars.intStack[(StackPointer.intStackSize += 310369199) * -1194566833 - 1] = left | right;
                return 1;
            }
            if (4016 == opcode) {
                StackPointer.intStackSize -= 620738398;
                int left = ScriptVars.intStack[-1194566833 * StackPointer.intStackSize];
                int right = ScriptVars.intStack[-1194566833 * StackPointer.intStackSize + 1];
                // Pushes the smaller of the two; when they are equal, right is used, which has the
                // same value.
                ScriptVars.intStack[(StackPointer.intStackSize += 310369199) * -1194566833 - 1] = left < right ? left : right;
                return 1;
            }
            if (opcode == 4017) {
                if (check != 0) {
                    throw new IllegalStateException();
                }
                StackPointer.intStackSize -= 620738398;
                int left = ScriptVars.intStack[StackPointer.intStackSize * -1194566833];
                int right = ScriptVars.intStack[1 + -1194566833 * StackPointer.intStackSize];
                int[] intStack = ScriptVars.intStack;
                int slot = (StackPointer.intStackSize += 310369199) * -1194566833 - 1;
                int larger;
                // Pushes the larger of the two, taking right when they are equal.
                if (left > right) {
                    if (check != 0) {
                        throw new IllegalStateException();
                    }
                    larger = left;
                } else {
                    larger = right;
                }
                intStack[slot] = larger;
                return 1;
            }
            if (4018 == opcode) {
                if (check != 0) {
                    throw new IllegalStateException();
                }
                // Pops three operands in the order value, divisor, multiplier.
                StackPointer.intStackSize -= 931107597;
                long value = ScriptVars.intStack[StackPointer.intStackSize * -1194566833];
                long divisor = ScriptVars.intStack[1 + -1194566833 * StackPointer.intStackSize];
                long multiplier = ScriptVars.intStack[2 + StackPointer.intStackSize * -1194566833];
                // The operands are widened to long, so value * multiplier does not overflow before
                // the division: 1000000 * 5000 / 100 pushes 50000000. Only the final cast
                // truncates a result that falls outside the int range.
                ScriptVars.intStack[(StackPointer.intStackSize += 310369199) * -1194566833 - 1] = (int) (value * multiplier / divisor);
                return 1;
            }
            if (4025 == opcode) {
                if (check != 0) {
                    throw new IllegalStateException();
                }
                // Replaces the single popped value with the result of FriendSystem.countSetBits.
                int setBits = FriendSystem.countSetBits(ScriptVars.intStack[(StackPointer.intStackSize -= 310369199) * -1194566833], (byte) 8);
                ScriptVars.intStack[(StackPointer.intStackSize += 310369199) * -1194566833 - 1] = setBits;
                return 1;
            }
            if (4026 == opcode) {
                if (check != 0) {
                    throw new IllegalStateException();
                }
                StackPointer.intStackSize -= 620738398;
                int value = ScriptVars.intStack[-1194566833 * StackPointer.intStackSize];
                int bit = ScriptVars.intStack[1 + StackPointer.intStackSize * -1194566833];
                // Toggles one bit: 9 with bit 3 gives 1, and 1 with bit 3 gives 9.
                ScriptVars.intStack[(StackPointer.intStackSize += 310369199) * -1194566833 - 1] = value ^ 1 << bit;
                return 1;
            }
            if (opcode == 4027) {
                if (check != 0) {
                    throw new IllegalStateException();
                }
                StackPointer.intStackSize -= 931107597;
                int first = ScriptVars.intStack[-1194566833 * StackPointer.intStackSize];
                int second = ScriptVars.intStack[-1194566833 * StackPointer.intStackSize + 1];
                int third = ScriptVars.intStack[-1194566833 * StackPointer.intStackSize + 2];
                // Pops three values in stack order and pushes whatever BitUtils.setBits returns
                // for them.
                ScriptVars.intStack[(StackPointer.intStackSize += 310369199) * -1194566833 - 1] = BitUtils.setBits(first, second, third);
                return 1;
            }
            if (opcode == 4028) {
                if (check != 0) {
                    throw new IllegalStateException();
                }
                StackPointer.intStackSize -= 931107597;
                int value = ScriptVars.intStack[StackPointer.intStackSize * -1194566833];
                int startBit = ScriptVars.intStack[1 + StackPointer.intStackSize * -1194566833];
                int endBit = ScriptVars.intStack[StackPointer.intStackSize * -1194566833 + 2];
                // Pops value, startBit and endBit, and pushes BitUtils.clearBits of them.
                ScriptVars.intStack[(StackPointer.intStackSize += 310369199) * -1194566833 - 1] = BitUtils.clearBits(value, startBit, endBit);
                return 1;
            }
            if (4029 == opcode) {
                StackPointer.intStackSize -= 931107597;
                int value = ScriptVars.intStack[-1194566833 * StackPointer.intStackSize];
                int startBit = ScriptVars.intStack[1 + StackPointer.intStackSize * -1194566833];
                // Shifting left by 31 - endBit drops the bits above endBit, and the unsigned shift
                // right by that amount plus startBit drops the bits below startBit, so both ends
                // are inclusive. Example: value 108 (binary 1101100), startBit 2, endBit 4: shift
                // is 27, the left shift keeps binary 01100, and the right shift by 29 leaves 3.
                int shift = 31 - ScriptVars.intStack[2 + StackPointer.intStackSize * -1194566833];
                // extracts the bits from startBit up to the end bit
                ScriptVars.intStack[(StackPointer.intStackSize += 310369199) * -1194566833 - 1] = value << shift >>> shift + startBit;
                return 1;
            }
            if (4030 == opcode) {
                if (check != 0) {
                    throw new IllegalStateException();
                }
                StackPointer.intStackSize -= 1241476796;
                int value = ScriptVars.intStack[-1194566833 * StackPointer.intStackSize];
                int bits = ScriptVars.intStack[StackPointer.intStackSize * -1194566833 + 1];
                int startBit = ScriptVars.intStack[2 + -1194566833 * StackPointer.intStackSize];
                int endBit = ScriptVars.intStack[3 + -1194566833 * StackPointer.intStackSize];
                int masked = BitUtils.clearBits(value, startBit, endBit);
                // The new bits are clamped down to the value WorldMapType.getEntry returns for the
                // field width endBit - startBit + 1. Only values above it are reduced.
                int maxValue = WorldMapType.getEntry(endBit - startBit + 1, -1602380825);
                if (bits > maxValue) {
                    if (check != 0) {
                        throw new IllegalStateException();
                    }
                    bits = maxValue;
                }
                // The cleared range receives the clamped bits shifted up to startBit.
                ScriptVars.intStack[(StackPointer.intStackSize += 310369199) * -1194566833 - 1] = masked | bits << startBit;
                return 1;
            }
            if (4032 == opcode) {
                // A unary op that rewrites the top slot in place and leaves the stack size
                // unchanged.
                ScriptVars.intStack[StackPointer.intStackSize * -1194566833 - 1] = ByteArrayPool.getIndexedValue(ScriptVars.intStack[StackPointer.intStackSize * -1194566833 - 1], (byte) 8);
                return 1;
            }
            if (4033 == opcode) {
                // Also in place: the top value is replaced by its RotationTables.cos lookup.
                ScriptVars.intStack[-1194566833 * StackPointer.intStackSize - 1] = RotationTables.cos(ScriptVars.intStack[StackPointer.intStackSize * -1194566833 - 1]);
                return 1;
            }
            if (opcode == 4034) {
                if (check != 0) {
                    throw new IllegalStateException();
                }
                StackPointer.intStackSize -= 620738398;
                // Pops two ints and pushes SocialEntry.computeAngle of them, in stack order.
                int angle = SocialEntry.computeAngle(ScriptVars.intStack[-1194566833 * StackPointer.intStackSize], ScriptVars.intStack[-1194566833 * StackPointer.intStackSize + 1], -255329894);
                ScriptVars.intStack[(StackPointer.intStackSize += 310369199) * -1194566833 - 1] = angle;
                return 1;
            }
            if (4035 == opcode) {
                if (check != 0) {
                    throw new IllegalStateException();
                }
                // In place; Math.abs(Integer.MIN_VALUE) is still Integer.MIN_VALUE, so that input
                // stays negative.
                ScriptVars.intStack[-1194566833 * StackPointer.intStackSize - 1] = Math.abs(ScriptVars.intStack[StackPointer.intStackSize * -1194566833 - 1]);
                return 1;
            }
            if (opcode == 4036) {
                if (check != 0) {
                    throw new IllegalStateException();
                }
                // Pops from the string stack, not the int stack, yet pushes its result onto the
                // int stack.
                String text = ScriptVars.stringStack[(ScriptAttribute.stackPointer -= 1260412227) * 755505003];
                int number = -1;
                // A string that TextUtil.isDecimal rejects leaves -1, so a script cannot tell a
                // failed parse from the text "-1".
                if (TextUtil.isDecimal(text, -1129776430)) {
                    if (check != 0) {
                        throw new IllegalStateException();
                    }
                    number = LookupUtils.parseNumber(text, -2137523598);
                }
                ScriptVars.intStack[(StackPointer.intStackSize += 310369199) * -1194566833 - 1] = number;
                return 1;
            }
            // An unknown opcode returns 2 and leaves both stacks and pointers as they were.
            return 2;
        } catch (RuntimeException e) {
            // This tag differs from the one in runInterfaceOp, so a wrapped error shows which
            // method failed.
            throw ExceptionWrapper.wrap(e, "sy.bl(" + ')');
        }
    }

    /**
     * Answers item queries: most branches pop an item id, load its ItemDefinition and push one
     * field or a derived id. Most branches throw unless check is 1449106522; 4201, 4209, 4213,
     * 4214, 4215 and 4218 skip that test at entry. Definition fields are stored multiplied and are
     * read through fixed multipliers. Like runMathOp, it returns 2 for unknown opcodes.
     */
    static int runInterfaceOp(int opcode, Script script, boolean flag, int check) {
        try {
            if (opcode == 4200) {
                if (check != 1449106522) {
                    throw new IllegalStateException();
                }
                int itemId = ScriptVars.intStack[(StackPointer.intStackSize -= 310369199) * -1194566833];
                // Pushes the examine string onto the string stack; the int stack shrinks by one.
                ScriptVars.stringStack[(ScriptAttribute.stackPointer += 1260412227) * 755505003 - 1] = ItemDefinitionLoader.getDefinition(itemId, (byte) 35).examine;
                return 1;
            }
            if (opcode == 4201) {
                StackPointer.intStackSize -= 620738398;
                int itemId = ScriptVars.intStack[-1194566833 * StackPointer.intStackSize];
                int option = ScriptVars.intStack[1 + -1194566833 * StackPointer.intStackSize];
                ItemDefinition definition = ItemDefinitionLoader.getDefinition(itemId, (byte) 97);
                // Options are numbered 1 to 5 and map to array indexes 0 to 4, so option 1 reads
                // groundOptions[0].
                if (option >= 1) {
                    if (check != 1449106522) {
                        throw new IllegalStateException();
                    }
                    if (option <= 5) {
                        if (check != 1449106522) {
                            throw new IllegalStateException();
                        }
                        // An empty entry at a valid index falls through to the empty-string push
                        // below, the same as an out-of-range option.
                        if (null != definition.groundOptions[option - 1]) {
                            if (check != 1449106522) {
                                throw new IllegalStateException();
                            }
                            ScriptVars.stringStack[(ScriptAttribute.stackPointer += 1260412227) * 755505003 - 1] = definition.groundOptions[option - 1];
                            return 1;
                        }
                    }
                }
                // Every failed case still pushes exactly one string, so the string stack stays
                // balanced for the script.
                ScriptVars.stringStack[(ScriptAttribute.stackPointer += 1260412227) * 755505003 - 1] = "";
                return 1;
            }
            if (4202 == opcode) {
                if (check != 1449106522) {
                    throw new IllegalStateException();
                }
                StackPointer.intStackSize -= 620738398;
                int itemId = ScriptVars.intStack[StackPointer.intStackSize * -1194566833];
                int option = ScriptVars.intStack[StackPointer.intStackSize * -1194566833 + 1];
                ItemDefinition definition = ItemDefinitionLoader.getDefinition(itemId, (byte) 24);
                if (option >= 1) {
                    if (check != 1449106522) {
                        throw new IllegalStateException();
                    }
                    if (option <= 5) {
                        if (check != 1449106522) {
                            throw new IllegalStateException();
                        }
                        // Same rules as 4201, but read from inventoryOptions: option 2 reads
                        // inventoryOptions[1], and null or out-of-range options push an empty
                        // string.
                        if (null != definition.inventoryOptions[option - 1]) {
                            if (check != 1449106522) {
                                throw new IllegalStateException();
                            }
                            ScriptVars.stringStack[(ScriptAttribute.stackPointer += 1260412227) * 755505003 - 1] = definition.inventoryOptions[option - 1];
                            return 1;
                        }
                    }
                }
                ScriptVars.stringStack[(ScriptAttribute.stackPointer += 1260412227) * 755505003 - 1] = "";
                return 1;
            }
            if (opcode == 4203) {
                if (check != 1449106522) {
                    throw new IllegalStateException();
                }
                int itemId = ScriptVars.intStack[(StackPointer.intStackSize -= 310369199) * -1194566833];
                // Replaces the popped item id with its cost.
                ScriptVars.intStack[(StackPointer.intStackSize += 310369199) * -1194566833 - 1] = ItemDefinitionLoader.getDefinition(itemId, (byte) 11).cost * -427615883;
                return 1;
            }
            if (opcode == 4204) {
                if (check != 1449106522) {
                    throw new IllegalStateException();
                }
                int itemId = ScriptVars.intStack[(StackPointer.intStackSize -= 310369199) * -1194566833];
                int[] intStack = ScriptVars.intStack;
                int slot = (StackPointer.intStackSize += 310369199) * -1194566833 - 1;
                int stackable;
                // Pushes 1 only when the stored stackable field reads exactly 1; any other value
                // pushes 0.
                if (ItemDefinitionLoader.getDefinition(itemId, (byte) 52).stackable * -1408392127 == 1) {
                    if (check != 1449106522) {
                        throw new IllegalStateException();
                    }
                    stackable = 1;
                } else {
                    stackable = 0;
                }
                intStack[slot] = stackable;
                return 1;
            }
            if (opcode == 4205) {
                if (check != 1449106522) {
                    throw new IllegalStateException();
                }
                int itemId = ScriptVars.intStack[(StackPointer.intStackSize -= 310369199) * -1194566833];
                ItemDefinition definition = ItemDefinitionLoader.getDefinition(itemId, (byte) 14);
                // When noteLink reads -1 and noteId is non-negative, the item maps to noteId.
                // Otherwise the item id comes back unchanged, so the op never pushes an invalid
                // id.
                if (definition.noteLink * -2128621985 == -1) {
                    if (check != 1449106522) {
                        throw new IllegalStateException();
                    }
                    if (-311416291 * definition.noteId >= 0) {
                        if (check != 1449106522) {
                            throw new IllegalStateException();
                        }
                        ScriptVars.intStack[(StackPointer.intStackSize += 310369199) * -1194566833 - 1] = definition.noteId * -311416291;
                        return 1;
                    }
                }
                // Shared fallback: the popped item id is pushed back in its original slot.
                ScriptVars.intStack[(StackPointer.intStackSize += 310369199) * -1194566833 - 1] = itemId;
                return 1;
            }
            if (4206 == opcode) {
                if (check != 1449106522) {
                    throw new IllegalStateException();
                }
                int itemId = ScriptVars.intStack[(StackPointer.intStackSize -= 310369199) * -1194566833];
                ItemDefinition definition = ItemDefinitionLoader.getDefinition(itemId, (byte) 50);
                // The reverse lookup of 4205: both noteLink and noteId must be non-negative to
                // push noteId, and any other case echoes the item id.
                if (-2128621985 * definition.noteLink >= 0 && -311416291 * definition.noteId >= 0) {
                    if (check != 1449106522) {
                        throw new IllegalStateException();
                    }
                    ScriptVars.intStack[(StackPointer.intStackSize += 310369199) * -1194566833 - 1] = -311416291 * definition.noteId;
                } else {
                    ScriptVars.intStack[(StackPointer.intStackSize += 310369199) * -1194566833 - 1] = itemId;
                }
                return 1;
            }
            if (opcode == 4207) {
                if (check != 1449106522) {
                    throw new IllegalStateException();
                }
                int itemId = ScriptVars.intStack[(StackPointer.intStackSize -= 310369199) * -1194566833];
                int[] intStack = ScriptVars.intStack;
                int slot = (StackPointer.intStackSize += 310369199) * -1194566833 - 1;
                int members;
                // Converts the members boolean to 1 or 0 for the int stack.
                if (ItemDefinitionLoader.getDefinition(itemId, (byte) 77).members) {
                    if (check != 1449106522) {
                        throw new IllegalStateException();
                    }
                    members = 1;
                } else {
                    members = 0;
                }
                intStack[slot] = members;
                return 1;
            }
            if (4208 == opcode) {
                if (check != 1449106522) {
                    throw new IllegalStateException();
                }
                int itemId = ScriptVars.intStack[(StackPointer.intStackSize -= 310369199) * -1194566833];
                ItemDefinition definition = ItemDefinitionLoader.getDefinition(itemId, (byte) 55);
                // Same pattern as 4205, using the placeholder fields: placeholderLink must read -1
                // and placeholderId must be non-negative to push placeholderId.
                if (1162428887 * definition.placeholderLink == -1) {
                    if (check != 1449106522) {
                        throw new IllegalStateException();
                    }
                    if (definition.placeholderId * 1391845273 >= 0) {
                        if (check != 1449106522) {
                            throw new IllegalStateException();
                        }
                        ScriptVars.intStack[(StackPointer.intStackSize += 310369199) * -1194566833 - 1] = definition.placeholderId * 1391845273;
                        return 1;
                    }
                }
                ScriptVars.intStack[(StackPointer.intStackSize += 310369199) * -1194566833 - 1] = itemId;
                return 1;
            }
            if (4209 == opcode) {
                int itemId = ScriptVars.intStack[(StackPointer.intStackSize -= 310369199) * -1194566833];
                ItemDefinition definition = ItemDefinitionLoader.getDefinition(itemId, (byte) 19);
                // Same pattern as 4206: a non-negative placeholderLink together with a
                // non-negative placeholderId pushes placeholderId; otherwise the item id is
                // echoed.
                if (definition.placeholderLink * 1162428887 >= 0) {
                    if (check != 1449106522) {
                        throw new IllegalStateException();
                    }
                    if (1391845273 * definition.placeholderId >= 0) {
                        ScriptVars.intStack[(StackPointer.intStackSize += 310369199) * -1194566833 - 1] = definition.placeholderId * 1391845273;
                        return 1;
                    }
                }
                ScriptVars.intStack[(StackPointer.intStackSize += 310369199) * -1194566833 - 1] = itemId;
                return 1;
            }
            if (opcode == 4210) {
                if (check != 1449106522) {
                    throw new IllegalStateException();
                }
                // Pops the string first, then an int from the other stack; only an int of exactly
                // 1 enables the search, and any other value disables it.
                String query = ScriptVars.stringStack[(ScriptAttribute.stackPointer -= 1260412227) * 755505003];
                boolean enabled;
                if (ScriptVars.intStack[(StackPointer.intStackSize -= 310369199) * -1194566833] == 1) {
                    if (check != 1449106522) {
                        throw new IllegalStateException();
                    }
                    enabled = true;
                } else {
                    enabled = false;
                }
                // Hands the query and flag to WorldMapIcon3.postGrandExchangeSearch before the
                // count is pushed, so the value pushed is the one read after that call returns.
                WorldMapIcon3.postGrandExchangeSearch(query, enabled, (byte) -12);
                // Pushes ScriptOpHandler.unusedCounter as read through its multiplier; 4211 uses
                // the same value as its read limit.
                ScriptVars.intStack[(StackPointer.intStackSize += 310369199) * -1194566833 - 1] = ScriptOpHandler.unusedCounter * -1064170701;
                return 1;
            }
            if (4211 == opcode) {
                if (check != 1449106522) {
                    throw new IllegalStateException();
                }
                // A null pcmBuffer skips straight to pushing -1.
                if (null != SoundSystem.pcmBuffer) {
                    if (check != 1449106522) {
                        throw new IllegalStateException();
                    }
                    // Reads are sequential: each successful call pushes the entry at pcmPosition
                    // and advances it by one. Once the position reaches the counter that 4210
                    // pushes, later calls push -1 until 4212 resets it.
                    if (ValueComparator.pcmPosition * -1566429995 < -1064170701 * ScriptOpHandler.unusedCounter) {
                        // Masking with 0xffff pushes the low 16 bits as a value from 0 to 65535,
                        // so a real entry cannot be confused with the -1 end marker.
                        ScriptVars.intStack[(StackPointer.intStackSize += 310369199) * -1194566833 - 1] = SoundSystem.pcmBuffer[(ValueComparator.pcmPosition += 1651354749) * -1566429995 - 1]
                                & 0xffff;
                        return 1;
                    }
                    if (check != 1449106522) {
                        throw new IllegalStateException();
                    }
                }
                // -1 marks either no buffer or no entries left.
                ScriptVars.intStack[(StackPointer.intStackSize += 310369199) * -1194566833 - 1] = -1;
                return 1;
            }
            if (opcode == 4212) {
                if (check != 1449106522) {
                    throw new IllegalStateException();
                }
                // Rewinds the cursor that 4211 reads from; no stack changes.
                ValueComparator.pcmPosition = 0;
                return 1;
            }
            if (4213 == opcode) {
                // Reads the slot that the definition's slot method returns for the popped item id.
                int slot = ItemDefinitionLoader.getDefinition(ScriptVars.intStack[(StackPointer.intStackSize -= 310369199) * -1194566833], (byte) 27).slot(-2008218812);
                // -1 passes through unchanged, and any other slot is shifted up by one: slot 0
                // pushes 1 and slot 3 pushes 4.
                if (slot == -1) {
                    if (check != 1449106522) {
                        throw new IllegalStateException();
                    }
                    ScriptVars.intStack[(StackPointer.intStackSize += 310369199) * -1194566833 - 1] = slot;
                } else {
                    ScriptVars.intStack[(StackPointer.intStackSize += 310369199) * -1194566833 - 1] = slot + 1;
                }
                return 1;
            }
            if (opcode == 4214) {
                int itemId = ScriptVars.intStack[(StackPointer.intStackSize -= 310369199) * -1194566833];
                // 4214, 4215 and 4216 each replace the popped item id with one stored slot field,
                // each read through its own multiplier.
                ScriptVars.intStack[(StackPointer.intStackSize += 310369199) * -1194566833 - 1] = ItemDefinitionLoader.getDefinition(itemId, (byte) 27).wearPos * -1935034199;
                return 1;
            }
            if (opcode == 4215) {
                int itemId = ScriptVars.intStack[(StackPointer.intStackSize -= 310369199) * -1194566833];
                ScriptVars.intStack[(StackPointer.intStackSize += 310369199) * -1194566833 - 1] = ItemDefinitionLoader.getDefinition(itemId, (byte) 119).primarySlot * -687880009;
                return 1;
            }
            if (opcode == 4216) {
                if (check != 1449106522) {
                    throw new IllegalStateException();
                }
                int itemId = ScriptVars.intStack[(StackPointer.intStackSize -= 310369199) * -1194566833];
                ScriptVars.intStack[(StackPointer.intStackSize += 310369199) * -1194566833 - 1] = ItemDefinitionLoader.getDefinition(itemId, (byte) 14).secondarySlot * 1470760447;
                return 1;
            }
            if (4217 == opcode) {
                if (check != 1449106522) {
                    throw new IllegalStateException();
                }
                ItemDefinition definition = ItemDefinitionLoader.getDefinition(ScriptVars.intStack[(StackPointer.intStackSize -= 310369199) * -1194566833], (byte) 83);
                // Pushes the definition's value field, which is separate from the cost field that
                // 4203 reads.
                ScriptVars.intStack[(StackPointer.intStackSize += 310369199) * -1194566833 - 1] = -1014867729 * definition.value;
                return 1;
            }
            if (4218 == opcode) {
                int itemId = ScriptVars.intStack[(StackPointer.intStackSize -= 310369199) * -1194566833];
                // Pushes the label string; as in 4200, one int is popped and one string is pushed.
                ScriptVars.stringStack[(ScriptAttribute.stackPointer += 1260412227) * 755505003 - 1] = ItemDefinitionLoader.getDefinition(itemId, (byte) 80).label;
                return 1;
            }
            // Returns 2 for opcodes outside this set without touching either stack.
            return 2;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "sy.bg(" + ')');
        }
    }
}
