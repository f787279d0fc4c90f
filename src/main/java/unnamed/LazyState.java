/*
 * Pairs a sound source with its decoded result and a lock, so that threads sharing the holder can
 * take turns decoding it.
 */
package unnamed;

import java.util.concurrent.locks.ReentrantLock;

/**
 * The state of a non-empty LazyObjectHolder: the Vorbis source still to decode, or the decoded
 * sound once it is cached, and the lock that lets one thread decode at a time.
 */
public class LazyState {
   /**
    * Final and created here, so every thread sees the same lock for this state.
    */
   final ReentrantLock lock;
   VorbisSample source;
   RawSound cached;

   LazyState(VorbisSample source, RawSound cached) {
      this.lock = new ReentrantLock();
      this.source = source;
      this.cached = cached;
   }
}
