/*
 * Adds two flags to UserEntry; online status is derived from the inherited world field, read
 * through its multiplier.
 */
package unnamed;

/**
 * A friend list entry: a UserEntry with the two flags of its friend record (notify and locked).
 */
public class FriendEntry extends UserEntry {
   boolean notify;
   boolean locked;

   FriendEntry() {
   }

   /**
    * Online means on some world: a world of 0 is offline and -1 is not known yet. The guard is
    * not read.
    */
   public boolean isOnline(int guard) {
      return this.world * 580704417 > 0;
   }
}
