/*
 * Holds a key and a value in final fields, with equality and hashing that treat a null field as
 * matching only null. equals, matchesPair, isEqualTo and equalsPair apply one comparison, and
 * toString, describe, formatPair and toText build one text; only toString, equals and hashCode
 * wrap runtime failures through ExceptionWrapper.
 */
package unnamed;

public class Pair {
	public final Object value;
	public final Object key;

	public int computeHash() {
		// Same formula as hashCode: key hash plus 31 times value hash, with null adding 0; key "a"
		// and value "b" give 97 + 31 * 98 = 3135.
		int hash = 0 + (key != null ? key.hashCode() : 0) + (null != value ? 31 * value.hashCode() : 0);
		return hash;
	}

	@Override
	public String toString() {
		try {
			// Joins the fields with ", " so a null field prints as "null"; key "a" and value 1
			// give "a, 1".
			return this.key + ", " + this.value;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "to.toString(" + ')');
		}
	}

	@Override
	public boolean equals(Object o) {
		try {
			if (o != null && o instanceof Pair) {
				Pair other = (Pair) o;
				// Keys must both be null or equal under the key's equals; values are then checked
				// the same way, and only both passing returns true.
				if (null == this.key) {
					if (null != other.key) {
						return false;
					}
				} else if (!this.key.equals(other.key)) {
					return false;
				}

				if (this.value == null) {
					if (other.value != null) {
						return false;
					}
				} else if (!this.value.equals(other.value)) {
					return false;
				}

				return true;
			} else {
				return false;
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "to.equals(" + ')');
		}
	}

	@Override
	public int hashCode() {
		try {
			int i = 0;
			// Swapping key and value usually changes the hash because only the value is multiplied
			// by 31.
			i = i + (this.key != null ? this.key.hashCode() : 0) + (null != this.value ? 31 * this.value.hashCode() : 0);
			return i;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "to.hashCode(" + ')');
		}
	}

	public Pair(Object key, Object value) {
		this.key = key;
		this.value = value;
	}

	public boolean matchesPair(Object o) {
		if (o != null && o instanceof Pair) {
			Pair other = (Pair) o;
			if (null == this.key) {
				if (null != other.key) {
					return false;
				}
			} else if (!this.key.equals(other.key)) {
				return false;
			}

			if (this.value == null) {
				if (other.value != null) {
					return false;
				}
			} else if (!this.value.equals(other.value)) {
				return false;
			}

			return true;
		} else {
			return false;
		}
	}

	public boolean isEqualTo(Object o) {
		if (o != null && o instanceof Pair) {
			Pair other = (Pair) o;
			if (null == this.key) {
				if (null != other.key) {
					return false;
				}
			} else if (!this.key.equals(other.key)) {
				return false;
			}

			if (this.value == null) {
				if (other.value != null) {
					return false;
				}
			} else if (!this.value.equals(other.value)) {
				return false;
			}

			return true;
		} else {
			return false;
		}
	}

	public String describe() {
		return this.key + ", " + this.value;
	}

	public String formatPair() {
		return this.key + ", " + this.value;
	}

	public String toText() {
		return this.key + ", " + this.value;
	}

	public boolean equalsPair(Object o) {
		if (o != null && o instanceof Pair) {
			Pair other = (Pair) o;
			if (null == this.key) {
				if (null != other.key) {
					return false;
				}
			} else if (!this.key.equals(other.key)) {
				return false;
			}

			if (this.value == null) {
				if (other.value != null) {
					return false;
				}
			} else if (!this.value.equals(other.value)) {
				return false;
			}

			return true;
		} else {
			return false;
		}
	}
}
