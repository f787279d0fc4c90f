/*
 * A CacheListener for one widget that also owns a table of 256 player types, built once and shared
 * by every caller.
 */
package unnamed;

/**
 * Told when the caret or selection of an input widget's text field moves; marks the widget dirty
 * as CacheListener does.
 */
public class ArchiveChecker extends CacheListener {
   static PlayerConfig[] playerTypes;

   ArchiveChecker(Actor3 widget) {
      super(widget);
   }

   /**
    * The player types by id, as PlayerSync's chat blocks name them. This tree holds no chat icon
    * or staff flag for any type, so each id 0 to 255 is an ordinary player: no icon, ordinary
    * chat, subject to the ignore list and the chat filter. The guard is not read.
    */
   static PlayerConfig[] getConfigArchive(int guard) {
      // Built on the first call and returned as-is after that; each entry gets its own id, -1,
      // false and true, in the order the PlayerConfig constructor takes them.
      if (null == playerTypes) {
         PlayerConfig[] types = new PlayerConfig[256];
         for (int id = 0; id < types.length; ++id) {
            types[id] = new PlayerConfig(id, -1, false, true);
         }
         playerTypes = types;
      }

      return playerTypes;
   }
}
