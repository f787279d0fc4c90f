package unnamed;

/**
 * Told when the caret or selection of an input widget's text field moves; marks the widget dirty
 * so the field is drawn again.
 */
public class ArchiveChecker implements ChangeListener {
   final Actor3 widget;

   ArchiveChecker(Actor3 widget) {
      this.widget = widget;
   }

   @Override
   public void onChange(int guard) {
      TimeUtils.markDirty(this.widget, 9637510);
   }
}
