package unnamed;

public class SortOrder {
   public static final SortOrder ASCENDING;

   static boolean enabled;

   public static final SortOrder DESCENDING = new SortOrder(-1);

   static final int THREE = 3;

   public static final int SIXTY_FIVE_THOUSAND_FIVE_HUNDRED_THIRTY_SIX = 65536;

   static final boolean passesConditions(Actor3 target, int check) {
      try {
         if(null == target.conditionOperators) {
            if(check <= 2330074) {
               throw new IllegalStateException();
            } else {
               return false;
            }
         } else {
            for(int index = 0; index < target.conditionOperators.length; ++index) {
               if(check <= 2330074) {
                  throw new IllegalStateException();
               }

               int actual = ConditionResolver.resolve(target, index, (byte)101);
               int expected = target.conditionValues[index];
               // 2: less than, 3: greater than, 4: not equal, otherwise equal
               if(2 == target.conditionOperators[index]) {
                  if(check <= 2330074) {
                     throw new IllegalStateException();
                  }

                  if(actual >= expected) {
                     if(check <= 2330074) {
                        throw new IllegalStateException();
                     }

                     return false;
                  }
               } else if(3 == target.conditionOperators[index]) {
                  if(actual <= expected) {
                     if(check <= 2330074) {
                        throw new IllegalStateException();
                     }

                     return false;
                  }
               } else if(4 == target.conditionOperators[index]) {
                  if(check <= 2330074) {
                     throw new IllegalStateException();
                  }

                  if(actual == expected) {
                     if(check <= 2330074) {
                        throw new IllegalStateException();
                     }

                     return false;
                  }
               } else if(expected != actual) {
                  if(check <= 2330074) {
                     throw new IllegalStateException();
                  }

                  return false;
               }
            }

            return true;
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "jr.ng(" + ')');
      }
   }

   SortOrder(int direction) {
   }

   static {
      ASCENDING = new SortOrder(1);
   }
}
