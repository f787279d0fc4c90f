/*
 * Orders UserEntry objects by the difference of their rank fields, each scaled by a constant.
 * Ascending puts the lower scaled rank first and descending the higher; equal ranks pass to
 * compareChained. Two static lookups also sit here. getHealthBarDefinition returns a definition
 * only when one is present and loaded. getCurveType maps an id to one of five CurveType values,
 * with CONSTANT as the fallback.
 */
package unnamed;

import net.runelite.rs.api.RSBuddyRankComparator;

public class RankComparator extends ComparatorChain implements RSBuddyRankComparator {

   static int rankCounter;
   final boolean ascending;
   public static final int ORDER_MODE = 2;
   public static final int BUFFER_SIZE = 64;
   static final int RANK_COUNT = 7;

   public RankComparator(boolean ascending) {
      this.ascending = ascending;
   }

   /**
    * compare and the three compareX methods all pass 1604250082, the only guard compareUsers
    * accepts without throwing, so all four give the same result.
    */
   @Override
   public int compare(Object left, Object right) {
      try {
         return this.compareUsers((UserEntry)left, (UserEntry)right, 1604250082);
      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrap(ex, "eg.compare(" + ')');
      }
   }

   public int compareFirst(Object left, Object right) {
      return this.compareUsers((UserEntry)left, (UserEntry)right, 1604250082);
   }

   public int compareSecond(Object left, Object right) {
      return this.compareUsers((UserEntry)left, (UserEntry)right, 1604250082);
   }

   public int compareThird(Object left, Object right) {
      return this.compareUsers((UserEntry)left, (UserEntry)right, 1604250082);
   }

   /**
    * compareWithoutCheck, compareUnchecked and compareRaw match compareUsers, with no guard and no
    * exception wrapping.
    */
   int compareWithoutCheck(UserEntry left, UserEntry right) {
      if (-772085279 * right.rank != -772085279 * left.rank) {
         return this.ascending ? left.rank * -772085279 - right.rank * -772085279 : right.rank * -772085279 - left.rank * -772085279;
      } else {
         return this.compareChained(left, right, -1704058586);
      }
   }

   // Orders by rank; equal ranks go to the next comparator.
   int compareUsers(UserEntry left, UserEntry right, int guard) {
      try {
         if (right.rank * -772085279 != -772085279 * left.rank) {
            int result;
            if (guard == 1604250082) {
               if (this.ascending) {
                  // Example: scaled ranks 2 and 5 give 2 - 5 = -3 when ascending, so left sorts
                  // first, and 5 - 2 = 3 when descending.
                  result = left.rank * -772085279 - right.rank * -772085279;
               } else {
                  result = right.rank * -772085279 - left.rank * -772085279;
               }

               return result;
            } else {
               throw new IllegalStateException();
            }
         } else {
            return this.compareChained(left, right, -954147701);
         }
      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrap(ex, "eg.ak(" + ')');
      }
   }

   int compareUnchecked(UserEntry left, UserEntry right) {
      if (right.rank * -772085279 != left.rank * -772085279) {
         return this.ascending ? left.rank * -772085279 - right.rank * -772085279 : right.rank * -772085279 - left.rank * -772085279;
      } else {
         return this.compareChained(left, right, -1371246655);
      }
   }

   int compareRaw(UserEntry left, UserEntry right) {
      if (right.rank * -772085279 != left.rank * -772085279) {
         return this.ascending ? left.rank * -772085279 - right.rank * -772085279 : right.rank * -772085279 - left.rank * -772085279;
      } else {
         return this.compareChained(left, right, -1599516764);
      }
   }

   // Returns the definition only when it reports itself loaded.
   static HealthBarDefinition getHealthBarDefinition(int id, int guard) {
      try {
         // The first load only tests presence and load state; a null result counts as unavailable
         // too. The value returned comes from a second load of the same id.
         HealthBarDefinition definition = HealthBarQueue.loadHealthBarDefinition(id, 1805917553);
         boolean unavailable;
         if (null == definition) {
            // Guards of 786316707 or less throw IllegalStateException on the null and loaded
            // paths.
            if (guard <= 786316707) {
               throw new IllegalStateException();
            }
            unavailable = true;
         } else if (definition.isLoaded(308539920)) {
            if (guard <= 786316707) {
               throw new IllegalStateException();
            }
            unavailable = false;
         } else {
            unavailable = true;
         }

         if (unavailable) {
            if (guard <= 786316707) {
               throw new IllegalStateException();
            }
            return null;
         }

         return HealthBarQueue.loadHealthBarDefinition(id, 2063301038);
      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrap(ex, "eg.ae(" + ')');
      }
   }

   static CurveType getCurveType(int id, int guard) {
      try {
         // A new five-element array is searched with id. Whenever ArrayUtil.lookup yields null,
         // CONSTANT is returned instead; only on that path can a guard of 664107 or less throw.
         CurveType type = (CurveType)ArrayUtil.lookup(new CurveType[]{CurveType.CONSTANT, CurveType.LINEAR, CurveType.MIRROR, CurveType.REPEAT, CurveType.CYCLE}, id, 1132611168);
         if (null == type) {
            if (guard <= 664107) {
               throw new IllegalStateException();
            }
            type = CurveType.CONSTANT;
         }

         return type;
      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrap(ex, "eg.az(" + ')');
      }
   }
}
