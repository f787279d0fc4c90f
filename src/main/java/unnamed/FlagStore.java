/*
 * Keeps three independent sets of integer flags, each answered by its own membership check; a flag
 * in one set says nothing about the others.
 */
package unnamed;

import java.util.HashSet;

/**
 * Three sets of numbered flags the scripts ask about (ops 3500, 3501 and 3502), one set each.
 */
public class FlagStore {
   HashSet<Integer> present = new HashSet<Integer>();
   HashSet<Integer> enabled = new HashSet<Integer>();
   HashSet<Integer> set = new HashSet<Integer>();

   FlagStore() {
   }

   boolean hasFlag(int flag, int guard) {
      return this.present.contains(flag);
   }

   boolean isFlagEnabled(int flag, int guard) {
      return this.enabled.contains(flag);
   }

   boolean isFlagSet(int flag, int guard) {
      return this.set.contains(flag);
   }
}
