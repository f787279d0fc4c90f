/*
 * Carries two values set once at construction; getPosition exposes the caret position.
 */
package unnamed;

/**
 * What an insert into a WrappedText gives back: the caret position just after the inserted text,
 * and whether a length or row limit cut the text short.
 */
public class EditResult {
   final int position;
   final boolean truncated;

   EditResult(int position, boolean truncated) {
      this.position = position;
      this.truncated = truncated;
   }

   public int getPosition(int guard) {
      return this.position;
   }
}
