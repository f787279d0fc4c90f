/*
 * Holds one static call; the class is never instantiated, as its constructor always throws.
 */
package unnamed;

/**
 * The notice shown when a friend add names someone on the ignore list.
 */
public class IgnoreNotice {
   IgnoreNotice() throws Throwable {
      throw new Error();
   }

   /**
    * Shows the notice as a type-30 message (FriendSystem.printNamedEntry); the guard is not read.
    */
   static void warnIgnored(String name, int guard) {
      FriendSystem.printNamedEntry(name);
   }
}
