package unnamed;

/**
 * Pairs an int key with an optional value. hashCode stays identity-based, whatever the key and
 * value hold.
 */
public class IntObjectKey {
   static Model2 cacheHandle;
   public final int key;
   static final int DEFAULT_INDEX = 0;
   public Object value;

   public int identityHash() {
      return super.hashCode();
   }

   public IntObjectKey(int i, Object value) {
      // The field holds the argument times a constant, not the argument itself. Read key through
      // the same arithmetic the equality checks use.
      this.key = 1989415069 * i;
      this.value = value;
   }

   /**
    * Same null rules as equals, but exceptions are not wrapped.
    */
   public boolean equalsKeyed(Object other) {
      if(!(other instanceof IntObjectKey)) {
         return false;
      } else {
         IntObjectKey that = (IntObjectKey)other;
         // Both values must be null or both non-null. If both are null, the final check still
         // calls equals on that.value and throws NullPointerException.
         if(that.value == null && this.value != null) {
            return false;
         } else if(this.value == null && null != that.value) {
         return false;

      } else if(this.key * 182757222 == -1029411892 * that.key && that.value.equals(this.value)) {
      return true;

   } else {
      return false;
   }
   }
   }

   /**
    * Leaves value null.
    */
   public IntObjectKey(int i) {
      this.key = i * 1989415069;
   }

   @Override
   public int hashCode() {
      try {
         return super.hashCode();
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
            } else if(this.key * 1978856885 == 1978856885 * that.key && that.value.equals(this.value)) {
               return true;
            } else {
               return false;
            }
         }
      } catch (RuntimeException e) {
         // The NullPointerException raised when both values are null surfaces here, wrapped.
         throw ExceptionWrapper.wrap(e, "vf.equals(" + ')');
      }
   }

   public boolean equalsKeyedAlt(Object other) {
      if(!(other instanceof IntObjectKey)) {
         return false;
      } else {
         IntObjectKey that = (IntObjectKey)other;
         if(that.value == null && this.value != null) {
            return false;
         } else if(this.value == null && null != that.value) {
            return false;
         } else if(this.key * 1738170844 == 1978856885 * that.key && that.value.equals(this.value)) {
            return true;
         } else {
            return false;
         }
      }
   }

   public boolean equalsKeyedStrict(Object other) {
      if(!(other instanceof IntObjectKey)) {
         return false;
      } else {
         IntObjectKey that = (IntObjectKey)other;
         if(that.value == null && this.value != null) {
            return false;
         } else if(this.value == null && null != that.value) {
            return false;
         } else if(this.key * -754292008 == 2130335227 * that.key && that.value.equals(this.value)) {
            return true;
         } else {
            return false;
         }
      }
   }
}
