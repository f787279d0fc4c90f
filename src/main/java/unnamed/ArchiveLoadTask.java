/*
 * Each step walks the music requests, loads a request's track once, gives it a SoundCache once,
 * then asks its listener to load what the track uses. step returns true when every request with a
 * listener is loaded, and also right after a missing track has made it call fail.
 */
package unnamed;

/**
 * Loads what the music requests in UnitSelection.activeEntities need before they can play: each
 * request's track from its own archive, and the patches the track uses with their samples into
 * the synth the request plays on. Finishes once every request with a synth is loaded; a track
 * missing from its archive fails the task.
 */
public class ArchiveLoadTask extends Task2 {
   Archive patchArchive;
   Archive sampleArchive;
   Archive effectArchive;

   public ArchiveLoadTask(Task2 next, Archive patchArchive, Archive sampleArchive, Archive effectArchive) {
      super(next);
      this.name = "ArchiveLoadTask";
      this.patchArchive = patchArchive;
      this.sampleArchive = sampleArchive;
      this.effectArchive = effectArchive;
   }

   @Override
   public boolean step(int guard) {
      boolean done = true;

      for (int index = 0; index < UnitSelection.activeEntities.size(); ++index) {
         ResourceRequest request = (ResourceRequest) UnitSelection.activeEntities.get(index);
         // A request with no listener, or one already loaded, is skipped and does not hold up
         // completion.
         if (request == null || request.listener == null || request.loaded) {
            continue;
         }

         // The track is fetched once, and the stored result carries over to later steps.
         if (request.music == null) {
            request.music = MidiTrack.loadTrack(request.archive, 1516252477 * request.fileId, -239630077 * request.length);
            if (request.music == null) {
               // fail ends this step at once with true, leaving later requests unvisited.
               this.fail("Music track " + 1516252477 * request.fileId + " not found", -1160491546);
               return true;
            }
         }

         if (request.callback == null) {
            // SoundCache builds its raw sounds from the sound effects and reads Vorbis from the
            // samples
            request.callback = new SoundCache(this.effectArchive, this.sampleArchive);
         }

         // loadTracks may need several steps; a false answer makes this step return false.
         if (request.listener.loadTracks(request.music, this.patchArchive, request.callback)) {
            request.loaded = true;
         } else {
            done = false;
         }
      }

      return done;
   }
}
