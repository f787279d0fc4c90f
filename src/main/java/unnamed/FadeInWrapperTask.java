/*
 * On each step, starts every active request that has a listener and loaded music and is not yet
 * marked complete, and always returns true.
 */
package unnamed;

/**
 * Starts the loaded music requests in UnitSelection.activeEntities playing on their synths, from
 * silence, then hands on to the fade that raises their volume.
 */
public class FadeInWrapperTask extends Task2 {

   public FadeInWrapperTask(Task2 next) {
      super(next);
      this.name = "FadeInWrapperTask";
   }

   @Override
   public boolean step(int guard) {
      for (int index = 0; index < UnitSelection.activeEntities.size(); ++index) {
         ResourceRequest request = (ResourceRequest) UnitSelection.activeEntities.get(index);
         // Marking complete after starting keeps a request from being restarted on a later step.
         if (request != null && request.listener != null && request.music != null && !request.complete) {
            request.listener.setVolumeWithFlag(0, 2084454679);
            request.listener.loadSequence(request.music, true, (byte) 1);
            request.complete = true;
         }
      }

      return true;
   }
}
