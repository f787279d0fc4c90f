/*
 * Constants and one static lookup, never instantiated. load scans PrivateChatMode.values() in
 * declaration order and returns the first mode whose stored index, multiplied as shown, equals the
 * argument.
 */
package unnamed;

/**
 * Static holder: a setting the settings packet sends, the markup that menu and item texts are
 * built with, and the private chat mode lookup by index.
 */
public class MusicLoader {
   static SettingState musicSetting;
   // Joins the selected item or spell to its target in a menu entry.
   static final String lastTrack = "->";
   // Ends a colour started with ColorMath.colorTag.
   static final String colorEnd = "</col>";
   // Breaks a drawn text into lines.
   static final String lineBreak = "<br>";

   MusicLoader() throws Throwable {
      throw new Error();
   }

   /**
    * The private chat mode with the given index, or null for an index no mode has.
    */
   static PrivateChatMode load(int index, int guard) {
      // values() returns a fresh array on each call, so every lookup pays for a copy plus a linear
      // scan.
      PrivateChatMode[] modes = PrivateChatMode.values();

      for (int i = 0; i < modes.length; ++i) {
         PrivateChatMode mode = modes[i];
         if (1298431127 * mode.index == index) {
            return mode;
         }
      }

      // Reached when no mode's index matches, so callers must handle a null result.
      return null;
   }
}
