/*
 * Passes a model array and count to the client's component drawing routine unless low-CPU mode is
 * on.
 */
package unnamed;

public class RenderFlags {

   public static final int MAX_CAPACITY_LIMIT = 8388607;
   static final int MAX_CAPACITY = 8388607;

   static final void drawModels(Actor3[] models, int count, byte unused) {
      if(!client.lowCpu) {
         client.copy$drawModelComponents(models, count, (byte) -32);
      }

   }

   RenderFlags() throws Throwable {
      throw new Error();
   }

}
