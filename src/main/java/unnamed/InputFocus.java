/*
 * At most one widget holds focus; setFocus always goes through clear, so the old holder's text
 * field is unfocused and redrawn before the new one is stored.
 */
package unnamed;

/**
 * The widget whose text field takes the keyboard input, if any.
 */
public class InputFocus {
   Actor3 focused;

   InputFocus() {
   }

   Actor3 getFocused(byte guard) {
      return this.focused;
   }

   /**
    * Moves the focus to widget; the widget that held it before loses it first.
    */
   void setFocus(Actor3 widget, int guard) {
      if (widget != this.focused) {
         this.clear(guard);
         this.focused = widget;
      }
   }

   /**
    * No widget holds the focus after this; the one that did has its text field unfocused and is
    * redrawn.
    */
   void clear(int guard) {
      Actor3 widget = this.focused;
      // Cleared before the old field is touched, so focus already reads as free when updateFocus
      // and markDirty run.
      this.focused = null;
      if (widget != null) {
         TextField field = widget.getTextField((byte) 0);
         if (field != null && field.updateFocus(false, 0)) {
            TimeUtils.markDirty(widget, 9637510);
         }
      }
   }
}
