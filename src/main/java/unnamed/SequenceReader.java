/*
 * Parses the header and the offset of each track chunk once, then reads the tracks interleaved.
 * There is only one buffer read position, so a track is read by calling gotoTrack, then
 * readMessage and readTrackLength, then markTrackPosition to save where it stopped. Tempo changes
 * are folded into tempoTime and tempoTick, which timeAt uses to turn ticks into time.
 */
package unnamed;

/**
 * Reads a standard MIDI file track by track for MidiSynth. Each track keeps its read position and
 * the tick of its next event; a finished track's position is -1. Times are in microseconds times
 * the division (ticks per quarter note), so a tick lasts the current tempo in microseconds per
 * quarter note.
 */
public class SequenceReader {
   /**
    * The standard MIDI default tempo, which parse and reset restore.
    */
   static final int DEFAULT_TEMPO = 500000;
   Buffer buffer;
   /**
    * Ticks per quarter note.
    */
   int division;
   int[] trackStarts;
   int[] trackPositions;
   int[] trackTicks;
   /**
    * The running status of each track.
    */
   int[] trackStatus;
   int tempo;
   int tempoTick;
   long tempoTime;

   SequenceReader() {
      this.buffer = new Buffer((byte[])null);
   }

   /**
    * Takes a standard MIDI file: the MThd header, then one MTrk chunk per track.
    */
   void parse(byte[] data) {
      this.buffer.data = data;
      // Offset 10 skips the header's four-byte id, four-byte length and two-byte format, landing
      // on the track count.
      this.setPosition(10);
      int count = this.buffer.readUnsignedShort(-1);
      this.division = this.buffer.readUnsignedShort(-1);
      this.tempo = DEFAULT_TEMPO;
      this.tempoTick = 0;
      this.tempoTime = 0L;
      this.trackStarts = new int[count];

      for (int track = 0; track < count; ++track) {
         while (true) {
            int chunk = this.buffer.readInt(-1);
            int length = this.buffer.readInt(-1);
            // Chunks with any other id are skipped by their length, so track n takes the n-th
            // track chunk in file order.
            if (chunk == 1297379947) {
               // Points just past the eight-byte chunk header, at the track's first delta time,
               // which parse leaves unread for reset.
               this.trackStarts[track] = this.getPosition();
               this.setPosition(this.getPosition() + length);
               break;
            }

            this.setPosition(this.getPosition() + length);
         }
      }

      // A copy, so advancing positions leaves the starts intact for reset.
      this.trackPositions = (int[])this.trackStarts.clone();
      this.trackTicks = new int[count];
      this.trackStatus = new int[count];
   }

   /**
    * Drops the sequence; isReady is false until the next parse.
    */
   void clear() {
      // After this, trackCount and the track methods throw on the null arrays until the next
      // parse.
      this.buffer.data = null;
      this.trackStarts = null;
      this.trackPositions = null;
      this.trackTicks = null;
      this.trackStatus = null;
   }

   boolean isReady() {
      return this.buffer.data != null;
   }

   int trackCount() {
      return this.trackPositions.length;
   }

   /**
    * Moves the read position to the track's saved one.
    */
   void gotoTrack(int track) {
      this.setPosition(this.trackPositions[track]);
   }

   /**
    * Saves the read position as the track's own.
    */
   void markTrackPosition(int track) {
      this.trackPositions[track] = this.getPosition();
   }

   /**
    * Reads the delta time before the track's next event and moves its tick on by it.
    */
   void readTrackLength(int track) {
      int delta = this.buffer.readVarInt(-1);
      this.trackTicks[track] += delta;
   }

   /**
    * Marks the track being read as finished; markTrackPosition then stores -1 for it.
    */
   void setTrackDone() {
      // This is the same stored value setPosition(-1) would write, so getPosition returns -1 and
      // every test for a negative position treats the track as finished.
      this.buffer.position = -1 * 1515618731;
   }

   boolean isDone() {
      for (int track = 0; track < this.trackPositions.length; ++track) {
         if (this.trackPositions[track] >= 0) {
            return false;
         }
      }

      return true;
   }

   /**
    * The unfinished track whose next event has the lowest tick; the first track when all are done.
    */
   int getPrioritizedTrack() {
      int best = 0;
      int bestTick = Integer.MAX_VALUE;

      for (int track = 0; track < this.trackPositions.length; ++track) {
         // Strict < keeps the lower index on ties: with live ticks 40, 25 and 25, track 1 is
         // picked.
         if (this.trackPositions[track] >= 0 && this.trackTicks[track] < bestTick) {
            best = track;
            bestTick = this.trackTicks[track];
         }
      }

      return best;
   }

   /**
    * Reads the event at the read position. A channel message returns its status byte with the
    * first data byte in bits 8 to 15 and the second in bits 16 to 23; the end of the track returns
    * 1. Meta and system exclusive events return 0; a tempo change takes effect at the track's
    * tick.
    */
   int readMessage(int track) {
      // Peeks without consuming: a byte below 128 is running status, so the track's last status
      // applies and the byte stays to be read as data.
      int status = this.buffer.data[this.getPosition()] & 255;
      if (status < 128) {
         status = this.trackStatus[track];
      } else {
         this.buffer.readUnsignedByte(-1);
      }

      if (status == 255) {
         int type = this.buffer.readUnsignedByte(-1);
         int length = this.buffer.readVarInt(-1);
         int end = this.getPosition() + length;
         if (type == 47) {
            this.setPosition(end);
            return 1;
         }

         if (type == 81) {
            int tempo = this.buffer.readMedium(-1);
            // Order matters: the time of the change is taken at the old tempo before tempoTick and
            // tempo move, so time stays continuous; at 500000 from tick 0, a change at tick 96
            // sets tempoTime to 48000000.
            this.tempoTime = this.timeAt(this.trackTicks[track]);
            this.tempoTick = this.trackTicks[track];
            this.tempo = tempo;
         }

         this.setPosition(end);
         return 0;
      } else if (status == 240 || status == 247) {
         int length = this.buffer.readVarInt(-1);
         this.setPosition(this.getPosition() + length);
         return 0;
      } else {
         // Only channel messages set running status; meta and system exclusive events leave it
         // alone.
         this.trackStatus[track] = status;
         int message = status;
         int type = status & 240;
         // Program change and channel pressure carry one data byte. A note on with status 144 and
         // data 60 and 100 packs to 144 + 60 * 256 + 100 * 65536 = 6569104.
         if (type != 192 && type != 208) {
            message |= this.buffer.readUnsignedByte(-1) << 8;
            message |= this.buffer.readUnsignedByte(-1) << 16;
         } else {
            message |= this.buffer.readUnsignedByte(-1) << 8;
         }

         return message;
      }
   }

   /**
    * The time of tick, counted from the last tempo change.
    */
   long timeAt(int tick) {
      // Ticks before tempoTick give a negative offset. With tempoTime 48000000, tempoTick 96 and
      // tempo 250000, tick 192 gives 72000000, which is 750000 microseconds at a division of 96.
      return this.tempoTime + (long)(tick - this.tempoTick) * (long)this.tempo;
   }

   /**
    * Restarts every track from its beginning, with time carried on from time.
    */
   void reset(long time) {
      this.tempo = DEFAULT_TEMPO;
      this.tempoTick = 0;
      this.tempoTime = time;

      for (int track = 0; track < this.trackStarts.length; ++track) {
         this.trackPositions[track] = this.trackStarts[track];
         this.trackTicks[track] = 0;
         this.trackStatus[track] = 0;
         this.gotoTrack(track);
         // Reading the first delta here makes trackTicks hold each track's first event tick, which
         // parse leaves unread.
         this.readTrackLength(track);
         this.markTrackPosition(track);
      }
   }

   int getPosition() {
      return this.buffer.position * 88109315;
   }

   void setPosition(int position) {
      this.buffer.position = position * 1515618731;
   }
}
