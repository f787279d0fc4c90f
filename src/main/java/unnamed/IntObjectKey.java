/*
 * Holds an int key, stored multiplied by a fixed constant, plus an optional value, and offers four
 * equality checks of one shape. In each check, another IntObjectKey matches only when both values
 * are null or both are non-null, the scaled keys compare equal, and the values are equal when
 * present. The variants differ only in the constants applied to each side's key before comparing,
 * and only equals wraps RuntimeExceptions.
 */
package unnamed;

/**
 * Pairs an int key with an optional value. hashCode depends only on the key, so it agrees with
 * equals.
 */
public class IntObjectKey {
   static Model2 cacheHandle;
   public final int key;
   static final int DEFAULT_INDEX = 0;
   public Object value;

   /**
    * Returns Object's identity-based hash, bypassing the key-based hashCode override below.
    */
   public int identityHash() {
      return super.hashCode();
   }

   /**
    * The key is stored as the product with a fixed constant, and hashCode returns that stored
    * product unchanged.
    */
   public IntObjectKey(int i, Object value) {
      this.key = 1989415069 * i;
      this.value = value;
   }

   /**
    * Checks the same null mismatch cases as equals, but exceptions are not wrapped.
    */
   public boolean equalsKeyed(Object other) {
      if(!(other instanceof IntObjectKey)) {
         return false;
      } else {
         IntObjectKey that = (IntObjectKey)other;
         // Both values must be null or both non-null.
         if(that.value == null && this.value != null) {
            return false;
         } else if(this.value == null && null != that.value) {
         return false;

      } else if(this.key * 182757222 == -1029411892 * that.key && (that.value == null || that.value.equals(this.value))) {
      return true;

   } else {
      return false;
   }
   }
   }

   /**
    * Leaves value null, so this key can only match keys whose value is also null.
    */
   public IntObjectKey(int i) {
      this.key = i * 1989415069;
   }

   @Override
   public int hashCode() {
      try {
         return this.key;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "vf.hashCode(" + ')');
      }
   }

   @Override
   public boolean equals(Object other) {
      try {
         if(!(other instanceof IntObjectKey)) {
            return false;
         } else {
            IntObjectKey that = (IntObjectKey)other;
            if(that.value == null && this.value != null) {
               return false;
            } else if(this.value == null && null != that.value) {
               return false;
            } else if(this.key * 1978856885 == 1978856885 * that.key && (that.value == null || that.value.equals(this.value))) {
               return true;
            } else {
               return false;
            }
         }
      } catch (RuntimeException e) {
         // Any RuntimeException raised by a value's equals surfaces here, wrapped.
         throw ExceptionWrapper.wrap(e, "vf.equals(" + ')');
      }
   }

   /**
    * Takes the same steps as equals without the exception wrapper; only the constants applied to
    * the two keys differ.
    */
   public boolean equalsKeyedAlt(Object other) {
      if(!(other instanceof IntObjectKey)) {
         return false;
      } else {
         IntObjectKey that = (IntObjectKey)other;
         if(that.value == null && this.value != null) {
            return false;
         } else if(this.value == null && null != that.value) {
            return false;
         } else if(this.key * 1738170844 == 1978856885 * that.key && (that.value == null || that.value.equals(this.value))) {
            return true;
         } else {
            return false;
         }
      }
   }

   /**
    * Takes the same steps as equals without the exception wrapper, with its own pair of key
    * constants.
    */
   public boolean equalsKeyedStrict(Object other) {
      if(!(other instanceof IntObjectKey)) {
         return false;
      } else {
         IntObjectKey that = (IntObjectKey)other;
         if(that.value == null && this.value != null) {
            return false;
         } else if(this.value == null && null != that.value) {
            return false;
         } else if(this.key * -754292008 == 2130335227 * that.key && (that.value == null || that.value.equals(this.value))) {
            return true;
         } else {
            return false;
         }
      }
   }
}
