/*
 * Answers friend and ignore questions for a channel member by looking up its inherited name in
 * CompareCondition.sharedState. Each call asks afresh, with nothing cached.
 */
package unnamed;

/**
 * A member of the current chat channel (ChannelState.current), answering whether the local player
 * has them on the friend or ignore list.
 */
public class ChannelMember extends UserEntry {

   /**
    * True when the member is on the friend list; the answer comes from FriendSystem, so the local
    * player counts as listed. The guard is not read.
    */
   public boolean isFriend(int guard) {
      return CompareCondition.sharedState.isFriendListed(this.name, false, 1382162974);
   }

   /**
    * True when the member is on the ignore list. The guard is not read.
    */
   public boolean isIgnored(int guard) {
      return CompareCondition.sharedState.isOnIgnoreList(this.name, (byte) 65);
   }
}
