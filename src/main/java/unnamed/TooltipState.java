/*
 * Tracks the one tooltip shown, in a static field. clear resets that field only when called on the
 * instance now shown, so a stale instance cannot clear a newer one.
 */
package unnamed;

/**
 * A box shown over the game view until cleared. InterfaceHelper.clearTooltip drops the one shown,
 * if any; nothing in this tree shows one yet.
 */
public class TooltipState {
   static TooltipState tooltip;

   TooltipState() {
   }

   /**
    * Stops showing this box when it is the one shown.
    */
   void clear(int guard) {
      if (tooltip == this) {
         tooltip = null;
      }
   }
}
