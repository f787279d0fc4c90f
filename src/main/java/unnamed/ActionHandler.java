/*
 * Posts the friend-list-full notice through UrlRequest.logRequest. The constructor throws, so only
 * the static method is ever used.
 */
package unnamed;

/**
 * Shows the friend-list-full notice (ChatConstants.listNotice).
 */
public class ActionHandler {
   ActionHandler() throws Throwable {
      throw new Error();
   }

   /**
    * Shown instead of sending an add when FriendSystem.canAddFriend finds no room; the guard is
    * not read.
    */
   static void notifyFriendListFull(byte guard) {
      UrlRequest.logRequest(30, "", ChatConstants.listNotice, 0);
   }
}
