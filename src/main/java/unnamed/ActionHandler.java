package unnamed;

/**
 * The friend-list-full notice.
 */
public class ActionHandler {
   static final String FRIEND_LIST_FULL = "Your friend list is full: 200 names for free players, 400 for members.";

   ActionHandler() throws Throwable {
      throw new Error();
   }

   /**
    * Shown instead of sending an add when FriendSystem.canAddFriend finds no room; the guard is
    * not read.
    */
   static void notifyFriendListFull(byte guard) {
      UrlRequest.logRequest(30, "", FRIEND_LIST_FULL, 0);
   }
}
