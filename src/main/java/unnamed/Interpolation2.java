/*
 * Produces integer values that move linearly between pairs of endpoints as the progress from the
 * inherited getProgress changes. The constructor stores six endpoints in scaled form and hands the
 * start and end cycle to CacheLocation. Each getter decodes two endpoints, reads the progress and
 * returns from + (to - from) * progress, rounded. Three pairs are used: minimum toward target,
 * current toward maximum, and start toward high.
 */
package unnamed;

public class Interpolation2 extends CacheLocation {
   int current = 0;
   int start = 0;
   int minimum = 0;
   int maximum = 0;
   int high = 0;
   int target = 0;

   static int[][] lookupTable;

   @Override
   public int readInt(int i) {
      try {
         double progress = getProgress(632414568);
         // Blends minimum toward target; getChecksum and getVersion compute the same thing.
         return (int)Math.round(-297415589 * this.minimum + (this.target * -429974495 - -297415589 * this.minimum) * progress);
      } catch (RuntimeException e) {
         // Any runtime failure is rethrown as whatever ExceptionWrapper.wrap builds, tagged with a
         // label for this method.
         throw ExceptionWrapper.wrap(e, "tp.aj(" + ')');
      }
   }

   @Override
   public int getChecksum() {
      double progress = getProgress(632414568);
      return (int)Math.round(-297415589 * this.minimum + (this.target * -429974495 - -297415589 * this.minimum) * progress);
   }

   @Override
   public int getLength() {
      double progress = getProgress(632414568);
      // Blends current toward maximum; readByte, getPosition and getFileLength compute the same
      // thing.
      return (int)Math.round((this.maximum * -1375003211 - 1187107183 * this.current) * progress + this.current * 1187107183);
   }

   @Override
   public int readByte(byte b) {
      try {
         double progress = getProgress(632414568);
         return (int)Math.round((this.maximum * -1375003211 - 1187107183 * this.current) * progress + this.current * 1187107183);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "tp.ak(" + ')');
      }
   }

   @Override
   public int seek(int i) {
      try {
         double progress = getProgress(632414568);
         // The difference high - start is formed in int arithmetic before the double multiply, so
         // it wraps if the endpoints lie more than the int range apart; getCapacity computes the
         // same value.
         return (int)Math.round(this.start * -80254017 + progress * (this.high * 972883817 - this.start * -80254017));
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "tp.al(" + ')');
      }
   }

   @Override
   public int getCapacity() {
      double progress = getProgress(632414568);
      return (int)Math.round(this.start * -80254017 + progress * (this.high * 972883817 - this.start * -80254017));
   }

   @Override
   public int getPosition() {
      double progress = getProgress(632414568);
      return (int)Math.round((this.maximum * -1375003211 - 1187107183 * this.current) * progress + this.current * 1187107183);
   }

   @Override
   public int getFileLength() {
      double progress = getProgress(632414568);
      return (int)Math.round((this.maximum * -1375003211 - 1187107183 * this.current) * progress + this.current * 1187107183);
   }

   // Values are stored scaled by fixed multipliers; the getters undo the scaling.
   public Interpolation2(int currentValue, int startValue, int minimumValue, int maximumValue, int highValue, int targetValue, int startCycle, int endCycle) {
      super(startCycle, endCycle);
      // Each multiplication wraps in 32-bit int arithmetic, so the stored field need not resemble
      // the argument.
      this.current = currentValue * 839691663;
      this.start = 296911935 * startValue;
      this.minimum = 1536328659 * minimumValue;
      this.maximum = 1727047837 * maximumValue;
      this.high = 1656748249 * highValue;
      this.target = 1463248865 * targetValue;
   }

   @Override
   public int getVersion() {
      double progress = getProgress(632414568);
      return (int)Math.round(-297415589 * this.minimum + (this.target * -429974495 - -297415589 * this.minimum) * progress);
   }
}
