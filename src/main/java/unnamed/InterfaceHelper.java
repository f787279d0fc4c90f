/*
 * Static-only helper: the constructor always throws, and clearTooltip clears TooltipState.tooltip
 * when one is set.
 */
package unnamed;

public class InterfaceHelper extends BaseDefinition {
   public static final int TYPE_CLOSE = 3;
   static final int OPEN_COUNT = 45;
   static final int DEFAULT_PAGE = 42;
   public static final int MAX_ITEMS = 256;
   public static final int CHILD_INDEX = 85;
   public static DualNodeLruCache cache;

   static {
      cache = new DualNodeLruCache(64);
   }

   InterfaceHelper() throws Throwable {
      throw new Error();
   }

   static final void clearTooltip(int guard) {
      try {
         if (null != TooltipState.tooltip) {
            // The guard must be 2024737063 only when a tooltip exists; with no tooltip the call
            // does nothing.
            if (guard != 2024737063) {
               throw new IllegalStateException();
            }

            TooltipState.tooltip.clear(1926834136);
         }

      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "if.iz(" + ')');
      }
   }
}
