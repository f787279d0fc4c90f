/*
 * Holds per-note state that MidiSynth reads and changes while mixing: the patch and sample being
 * played, the envelope positions, the portamento and vibrato counters, and the countdown to the
 * next update. Only releaseStream acts here.
 */
package unnamed;

/**
 * One sounding note of a MidiSynth, queued in its MusicPcmStream. The int fields are stored
 * encoded and read through their multipliers. releasePosition is negative while the key is held,
 * 0 when released, and then advances along the release envelope. remaining counts the output
 * samples until MidiSynth next updates the note.
 */
public class PcmSource extends Node2 {
   MusicPatch patch;
   RawSound sound;
   ScriptCommands params;
   AudioSample stream;
   int channel;
   int key;
   int exclusiveClass;
   int volume;
   int pan;
   int pitch;
   int portamentoRate;
   int portamentoRemaining;
   int vibratoDelay;
   int vibratoPhase;
   int decayTime;
   int volumeEnvelopePosition;
   int volumeEnvelopeIndex;
   int releasePosition;
   int releaseEnvelopeIndex;
   int remaining;
   /**
    * Restart phase of the sample on channels with flag 4, in 1/1048576 of a cycle.
    */
   int phase;

   PcmSource() {
   }

   /**
    * Drops the note's stream; a fading tail has been handed to the mixer before.
    */
   void releaseStream(int check) {
      // Clears only the stream reference; every other field keeps its value.
      this.stream = null;
   }
}
