/*
 * Fades a selected ResourceRequest down to zero, one step per call. The constructor picks the
 * target by index from either the pending or the active list of UnitSelection and records a step
 * count. Each of the four advance methods then lowers the target's scale by its size divided by
 * that count, clamps the result at zero and sends the truncated level to the target's listener. An
 * advance call returns false while fading continues and true once there is nothing left to do, and
 * target.failed stays set only while a fade is under way or after an error.
 */
package unnamed;

public class FadeOutTask extends Task2 {
   static final int PRIORITY = 2;
   ResourceRequest target = null;
   static final int MAX_STEPS = 11;
   int scale = 0;

   @Override
   public boolean advanceFade() {
      // With no target or no listener there is nothing to fade, so the task reports itself
      // finished at once.
      if (null == this.target || null == this.target.listener) {
         return true;
      }

      // Set while a step runs and cleared only on the normal finish path below, so an exception
      // leaves it set.
      this.target.failed = true;

      try {
         // Lower the target's level by one step until it reaches zero.
         if (this.target.scale > 0.0F && this.target.listener.isPlaying((byte) 26)) {
            // Per-step decrement is size over step count. When the step count is zero the
            // expression yields 0, and the next statement then takes off the whole size in one
            // call. Example: a size of 12 and 4 steps give 3 per call, so the level goes 12, 9, 6,
            // 3, 0 and the call after that returns true.
            float f = 0 == 122087209 * this.scale ? 122087209 * this.scale : (float) (-1287935663 * this.target.size) / (this.scale * 122087209);
            this.target.scale -= 0.0F == f ? -1287935663 * this.target.size : f;
            // Keeps a decrement larger than the remaining level from going negative.
            if (this.target.scale < 0.0F) {
               this.target.scale = 0.0F;
            }

            // The level is cast to int, so a level of 7.5 is sent as 7.
            this.target.listener.setVolumeWithFlag((int) this.target.scale, -983831711);
            return false;
         }
      } catch (Exception e) {
         // An error from the listener is reported and ends the task, leaving failed set.
         this.reportError(e.getMessage(), -1265484362);
         return true;
      }

      // Reached when the level is already zero or the listener has stopped playing.
      this.target.failed = false;
      return true;
   }

   @Override
   public boolean advanceFadeTimed(int i) {
      try {
         if (null == this.target || null == this.target.listener) {
            return true;
         }

         this.target.failed = true;

         try {
            if (this.target.scale > 0.0F) {
               if (i <= 709593493) {
                  throw new IllegalStateException();
               }

               if (this.target.listener.isPlaying((byte) 70)) {
                  float f = 0 == 122087209 * this.scale ?
                     122087209 * this.scale : (float) (-1287935663 * this.target.size) / (this.scale * 122087209);
                  ResourceRequest request = this.target;
                  float currentScale = request.scale;
                  float f1;
                  if (0.0F == f) {
                     if (i <= 709593493) {
                        throw new IllegalStateException();
                     }
                     f1 = -1287935663 * this.target.size;
                  } else {
                     f1 = f;
                  }

                  request.scale = currentScale - f1;
                  if (this.target.scale < 0.0F) {
                     this.target.scale = 0.0F;
                  }

                  this.target.listener.setVolumeWithFlag((int) this.target.scale, -140031801);
                  return false;
               }
            }
         } catch (Exception e) {
            this.reportError(e.getMessage(), -392901963);
            return true;
         }

         this.target.failed = false;
         return true;
      } catch (RuntimeException e) {
         // Runtime exceptions escaping the outer block are rethrown through ExceptionWrapper with
         // this method's tag.
         throw ExceptionWrapper.wrap(e, "qn.ak(" + ')');
      }
   }

   @Override
   public boolean advanceFadeSlow() {
      if (null == this.target || null == this.target.listener) {
         return true;
      }

      this.target.failed = true;

      try {
         if (this.target.scale > 0.0F && this.target.listener.isPlaying((byte) 9)) {
            // Same step as advanceFade. A zero step count also makes the alternative branch 0, so
            // the whole size is removed at once.
            float f = 0 == 122087209 * this.scale ?
               635167897 * this.scale : (float) (-1287935663 * this.target.size) / (this.scale * 122087209);
            this.target.scale -= 0.0F == f ? -1287935663 * this.target.size : f;
            if (this.target.scale < 0.0F) {
               this.target.scale = 0.0F;
            }

            this.target.listener.setVolumeWithFlag((int) this.target.scale, 1610987825);
            return false;
         }
      } catch (Exception e) {
         this.reportError(e.getMessage(), 111788211);
         return true;
      }

      this.target.failed = false;
      return true;
   }

   public FadeOutTask(Task2 landscape, int index, boolean pending, int step) {
      super(landscape);
      this.name = "FadeOutTask";
      // A negative index returns before the step count is stored, leaving both target and scale
      // unset.
      if (index < 0) {
         return;
      }

      // An index beyond the chosen list leaves target null, so every advance call finishes at
      // once.
      if (pending && index < UnitSelection.pendingEntities.size()) {
         this.target = (ResourceRequest) UnitSelection.pendingEntities.get(index);
      } else if (!pending && index < UnitSelection.activeEntities.size()) {
         this.target = (ResourceRequest) UnitSelection.activeEntities.get(index);
      }

      // The step is stored multiplied by a constant, and the advance methods multiply it again
      // before dividing by it.
      this.scale = -282680039 * step;
   }

   @Override
   public boolean advanceFadeFast() {
      if (null == this.target || null == this.target.listener) {
         return true;
      }

      this.target.failed = true;

      try {
         if (this.target.scale > 0.0F && this.target.listener.isPlaying((byte) -4)) {
            // Same step as advanceFade. With a zero step count this branch also gives 0.
            float f = 0 == 122087209 * this.scale ?
               -1989623786 * this.scale : (float) (-1287935663 * this.target.size) / (this.scale * 122087209);
            this.target.scale -= 0.0F == f ? -1287935663 * this.target.size : f;
            if (this.target.scale < 0.0F) {
               this.target.scale = 0.0F;
            }

            this.target.listener.setVolumeWithFlag((int) this.target.scale, 1373603282);
            return false;
         }
      } catch (Exception e) {
         this.reportError(e.getMessage(), -2022979875);
         return true;
      }

      this.target.failed = false;
      return true;
   }
}
