package unnamed;

/**
 * Static helpers only; the constructor throws, so no instance can exist.
 */
public final class OfferCacheUtil {
  public static final int BUFFER_LIMIT = 32768;

  static Archive cacheLock;

  OfferCacheUtil() throws Throwable {
    throw new Error();
  }

  /**
   * Copies the fields the input listener fills into the ones the cycle reads, then zeroes level.
   * Holding LayoutState.inputListener makes the copy and the reset one step for any code that
   * synchronizes on the same lock.
   */
  public static void resetCacheState(byte mode) {
    try {
      synchronized (LayoutState.inputListener) {
        LayoutState.mouseX = LayoutState.x * -1950363695;
        LayoutState.mouseY = LayoutState.y * -1409266807;
        LayoutState.currentButton = -320736547 * LayoutState.width;
        LayoutState.mouseMillis = 9066665354564138925L * LayoutState.height;
        LayoutState.clickButton = -1169083589 * LayoutState.level;
        LayoutState.clickX = 1658800205 * LayoutState.flagsField;
        LayoutState.clickY = LayoutState.scroll * 1674699355;
        LayoutState.prevView = LayoutState.view * -7884965106552507583L;
        LayoutState.level = 0;
      }
    } catch (RuntimeException e) {
      throw ExceptionWrapper.wrap(e, "pi.aj(" + ')');
    }
  }
}
