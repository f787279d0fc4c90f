/*
 * Maps the progress reported by the Easing2 base onto the range between two bounds and rounds the
 * result to an int; computeScaledValue and the four computeScaled methods all apply the same
 * formula.
 */
package unnamed;

public class ScaledPosition extends Easing2 {

  /**
   * super runs first, then the field initializers zero both bounds, then these lines store each
   * bound multiplied by a constant; later reads multiply by another.
   */
  public ScaledPosition(int minValue, int maxValue, int initialValue, int steps) {
    super(initialValue, steps);
    this.minValue = 1662669883 * minValue;
    this.maxValue = -1512269241 * maxValue;
  }

  public int computeScaledX() {
      double progress = getProgress(632414568);
      // If the bounds read back as 10 and 30 and progress is 0.25, the result is round(10 + 0.25
      // times 20) = 15; nothing here clamps progress, so values outside 0 to 1 fall outside the
      // range.
      return (int) Math.round(this.minValue * 1151427827 + progress * (-2076905609 * this.maxValue - 1151427827 * this.minValue));
    }

  public int computeScaledValue(int check) {
      try {
        double progress = getProgress(632414568);
        return (int) Math.round(this.minValue * 1151427827 + progress * (-2076905609 * this.maxValue - 1151427827 * this.minValue));
      } catch (RuntimeException e) {
        throw ExceptionWrapper.wrap(e, "ty.ak(" + ')');
      }
    }

  public int computeScaledY() {
      double progress = getProgress(632414568);
      return (int) Math.round(this.minValue * 1151427827 + progress * (-2076905609 * this.maxValue - 1151427827 * this.minValue));
    }

  public int computeScaledWidth() {
      double progress = getProgress(632414568);
      return (int) Math.round(this.minValue * 1151427827 + progress * (-2076905609 * this.maxValue - 1151427827 * this.minValue));
    }

  public int computeScaledHeight() {
      double progress = getProgress(632414568);
      return (int) Math.round(this.minValue * 1151427827 + progress * (-2076905609 * this.maxValue - 1151427827 * this.minValue));
    }

  int maxValue = 0;

  int minValue = 0;

  public static final int MODE_PRIMARY = 2;

  public static final int MODE_SECONDARY = 16;
}
