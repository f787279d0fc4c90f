/*
 * Pairs a display name with a lookup key derived by NameUtil.toLookupKey, and bases equality,
 * hashing and ordering on the key alone while string output uses the display name. Two Usernames
 * with different display names but the same key are therefore equal and hash alike. A null key is
 * treated as its own value: null keys equal each other, differ from any key, hash to 0 and sort
 * last. Many methods are aliases with identical bodies, and the guard parameters are unread except
 * in hasLookupKeyChecked.
 */
package unnamed;

import net.runelite.rs.api.RSUsername;

public class Username implements Comparable, RSUsername {
    String lookupKey;
    String name;

    public boolean hasLookupKey() {
        return lookupKey != null;
    }

    public Username(String name, LoginType loginType) {
        this.name = name;
        // The key depends on the name and on the login type passed here; the one-argument
        // constructor uses LoginType.DEFAULT.
        this.lookupKey = NameUtil.toLookupKey(name, loginType, -607802431);
    }

    public Username(String name) {
        this.name = name;
        this.lookupKey = NameUtil.toLookupKey(name, LoginType.DEFAULT, -812732983);
    }

    // Usernames without a lookup key sort after those that have one.
    public int compareLookupKeys(Username other, int guard) {
        try {
            if (null == this.lookupKey) {
                // Example: a keyed name against an unkeyed one returns -1, the reverse returns 1,
                // and two unkeyed names return 0; two keyed names fall back to String.compareTo.
                return other.lookupKey == null ? 0 : 1;
            } else {
                return other.lookupKey == null ? -1 : this.lookupKey.compareTo(other.lookupKey);
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "vv.at(" + ')');
        }
    }

    public int compareKeys(Username other) {
        if (null == this.lookupKey) {
            return other.lookupKey == null ? 0 : 1;
        } else {
            return other.lookupKey == null ? -1 : this.lookupKey.compareTo(other.lookupKey);
        }
    }

    public String getOriginalName(int guard) {
        try {
            return this.name;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "vv.ak(" + ')');
        }
    }

    public String getLookupKey(byte guard) {
        try {
            return this.lookupKey;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "vv.al(" + ')');
        }
    }

    public boolean hasLookupKeyChecked(int guard) {
        try {
            boolean result;
            if (this.lookupKey != null) {
                // When a key exists and guard is at or below this bound, an IllegalStateException
                // is thrown and rethrown through ExceptionWrapper.wrap instead of returning true.
                if (guard <= -1116740904) {
                    throw new IllegalStateException();
                }

                result = true;
            } else {
                result = false;
            }

            return result;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "vv.aa(" + ')');
        }
    }

    public boolean isValid(int guard) {
        return lookupKey != null;
    }

    public boolean equals(Object obj) {
        try {
            if (obj instanceof Username) {
                Username other = (Username) obj;
                // Two null keys count as equal, which matches hashCode giving 0 for both.
                if (null == this.lookupKey) {
                    return other.lookupKey == null;
                } else if (null == other.lookupKey) {
                    return false;
                } else if (this.hashCode() != other.hashCode()) {
                    return false;
                } else {
                    return this.lookupKey.equals(other.lookupKey);
                }
            } else {
                return false;
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "vv.equals(" + ')');
        }
    }

    /**
     * Same test as equals, without the exception wrapping.
     */
    public boolean equalsName(Object obj) {
        if (obj instanceof Username) {
            Username other = (Username) obj;
            if (null == this.lookupKey) {
                return other.lookupKey == null;
            } else if (null == other.lookupKey) {
                return false;
            } else if (this.hashCode() != other.hashCode()) {
                return false;
            } else {
                return this.lookupKey.equals(other.lookupKey);
            }
        } else {
            return false;
        }
    }

    public boolean matches(Object obj) {
        if (obj instanceof Username) {
            Username other = (Username) obj;
            if (null == this.lookupKey) {
                return other.lookupKey == null;
            } else if (null == other.lookupKey) {
                return false;
            } else if (this.hashCode() != other.hashCode()) {
                return false;
            } else {
                return this.lookupKey.equals(other.lookupKey);
            }
        } else {
            return false;
        }
    }

    public boolean isSameAs(Object obj) {
        if (obj instanceof Username) {
            Username other = (Username) obj;
            if (null == this.lookupKey) {
                return other.lookupKey == null;
            } else if (null == other.lookupKey) {
                return false;
            } else if (this.hashCode() != other.hashCode()) {
                return false;
            } else {
                return this.lookupKey.equals(other.lookupKey);
            }
        } else {
            return false;
        }
    }

    public int hashCode() {
        try {
            // Hashing the key rather than the display name keeps hashCode consistent with equals,
            // so Usernames behave correctly as keys in hash-based collections.
            return null == this.lookupKey ? 0 : this.lookupKey.hashCode();
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "vv.hashCode(" + ')');
        }
    }

    public int lookupHash() {
        return null == this.lookupKey ? 0 : this.lookupKey.hashCode();
    }

    public String toString() {
        try {
            // String output shows the display name given to the constructor, not the lookup key.
            return this.getOriginalName(-1367820920);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "vv.toString(" + ')');
        }
    }

    public String getDisplayName() {
        return this.getOriginalName(-1367820920);
    }

    public String getRawName() {
        return this.getOriginalName(-1367820920);
    }

    public String asString() {
        return this.getOriginalName(-1367820920);
    }

    public String getInputName() {
        return this.name;
    }

    public String getKey() {
        return this.lookupKey;
    }

    public String getNormalizedName() {
        return this.lookupKey;
    }

    public String getCanonicalName() {
        return this.lookupKey;
    }

    public String getLookupName() {
        return this.lookupKey;
    }

    public String getComparisonKey() {
        return this.lookupKey;
    }

    public int compareWith(Object obj, int guard) {
        // Here a failed cast propagates as a plain ClassCastException, while compareTo rethrows it
        // through ExceptionWrapper.wrap; a null argument fails inside compareLookupKeys, whose
        // catch wraps it.
        return this.compareLookupKeys((Username) obj, -1061362478);
    }

    public int compareAgainst(Object obj) {
        return this.compareLookupKeys((Username) obj, -710344148);
    }

    public int compareToUsername(Object obj) {
        return this.compareLookupKeys((Username) obj, -1851022742);
    }

    public int compareTo(Object obj) {
        try {
            return this.compareLookupKeys((Username) obj, -1513222102);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "vv.compareTo(" + ')');
        }
    }

    public String getName() {
        return this.getOriginalName(-1367820920);
    }
}
