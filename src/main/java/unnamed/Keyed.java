/*
 * Lets an implementor expose its key under many method names while declaring only one. The eleven
 * guarded methods form a ring in which each calls the next, and the unguarded ones all enter the
 * ring at getValue(0). Whichever guarded method a class overrides ends the walk.
 */
package unnamed;

/**
 * A constant with an int key, found by key in an array (ArrayUtil). Each implementor gives the key
 * under names of its own (one taking an ignored guard, two without), so every name is here: a name
 * the class does not declare passes the call on to the next guarded name, round the ring, until it
 * reaches the one the class declares.
 */
public interface Keyed {
	/**
	 * An implementor must override at least one method of this ring, or a call circles until the
	 * stack overflows. For a class declaring only getOrdinal(int), getValue(7) passes through
	 * getCode(7) to getOrdinal(7).
	 */
	default int getValue(int guard) {
		return getCode(guard);
	}

	default int getCode(int guard) {
		return getOrdinal(guard);
	}

	default int getOrdinal(int guard) {
		return getAltValue(guard);
	}

	default int getAltValue(int guard) {
		return getValueChecked(guard);
	}

	default int getValueChecked(int guard) {
		return rankAt(guard);
	}

	default int rankAt(int guard) {
		return getValueAt(guard);
	}

	default int getValueAt(int guard) {
		return getScaled(guard);
	}

	default int getScaled(int guard) {
		return getIdOrDefault(guard);
	}

	default int getIdOrDefault(int guard) {
		return getYAt(guard);
	}

	default int getYAt(int guard) {
		return getValueFor(guard);
	}

	default int getValueFor(int guard) {
		return getCategoryFor(guard);
	}

	default int getCategoryFor(int guard) {
		return getValue(guard);
	}

	/**
	 * Every unguarded name passes guard 0, so getKey() on that same class ends in getOrdinal(0).
	 */
	default int getValue() {
		return getValue(0);
	}

	default int getCode() {
		return getValue(0);
	}

	default int getLevel() {
		return getValue(0);
	}

	default int ordinalValue() {
		return getValue(0);
	}

	default int scaledOrdinal() {
		return getValue(0);
	}

	default int getIndex() {
		return getValue(0);
	}

	default int getSecondaryValue() {
		return getValue(0);
	}

	default int getTertiaryValue() {
		return getValue(0);
	}

	default int getKey() {
		return getValue(0);
	}

	default int getValue2() {
		return getValue(0);
	}

	default int getRank() {
		return getValue(0);
	}

	default int getRankValue() {
		return getValue(0);
	}

	default int getY() {
		return getValue(0);
	}

	default int getYLevel() {
		return getValue(0);
	}

	default int getValueAlt() {
		return getValue(0);
	}

	default int getCategory() {
		return getValue(0);
	}

	default int getSectionCategory() {
		return getValue(0);
	}
}
