/*
 * Turns a text-field change into a redraw of one widget.
 */
package unnamed;

/**
 * Told when the text of an input widget's field changes; marks the widget dirty so it is drawn
 * again with the new text.
 */
public class CacheListener implements ChangeListener {
   final Actor3 widget;

   CacheListener(Actor3 widget) {
      this.widget = widget;
   }

   @Override
   public void onChange(int guard) {
      // The listener's own guard is ignored.
      TimeUtils.markDirty(this.widget, 9637510);
   }
}
