/*
 * Holds the stored session id and a static component update, which looks a component up by id and
 * marks it for redraw. The class cannot be instantiated.
 */
package unnamed;

/**
 * Static holder: the session id the login name check is made under (0 while there is none), and
 * the refresh of a component a script or click changed.
 */
public class UiUpdater {
   static long sessionId;

   UiUpdater() throws Throwable {
      throw new Error();
   }

   static long getSessionId(int guard) {
      return sessionId;
   }

   /**
    * Redraws the component with the given id when it is loaded. The two flags say whether the
    * change came from the user and whether it is final; the redraw is the same for both.
    */
   static void update(int componentId, boolean byUser, boolean last, int guard) {
      // An id that does not resolve to a loaded component is skipped without any error.
      Actor3 component = GameContext.actorStore.getWidget(componentId, (byte) 0);
      if (component != null) {
         TimeUtils.markDirty(component, 9637510);
      }
   }
}
