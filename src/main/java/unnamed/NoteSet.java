/*
 * Holds a 128-bit set of note numbers and its creation tick, filled by MidiTrack.
 */
package unnamed;

import java.util.BitSet;

public class NoteSet extends Node2 {
  BitSet notes;
  int startTick;
  static CacheEntry2 noteCache;

  NoteSet(int tick) {
    this.startTick = tick * -117080699;
    this.notes = new BitSet(128);
  }
}
