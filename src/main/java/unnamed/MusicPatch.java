/*
 * Decodes a byte array into per-note tables for 128 notes (pitch offsets, volumes, pans, reverb
 * levels, instrument settings and pending track ids), then turns the pending ids into
 * LazyObjectHolder tracks through a SoundCache for the notes selected in a BitSet. The constructor
 * reads every section in a fixed order, so the order of its reads is the format. The three track
 * loaders share pendingIds: each resolved note is zeroed so a later call retries only the notes
 * still pending. They must run before any of the methods that null pendingIds. The static
 * placeObject builds the scene model for a location definition by shape type and records its
 * collision.
 */
package unnamed;

import java.util.ArrayList;
import java.util.BitSet;

import net.runelite.rs.api.RSMusicPatch;

public class MusicPatch extends Node2 implements RSMusicPatch {

   /**
    * Non-empty holders in the order the track loaders found them, one entry per change of pending
    * id.
    */
   ArrayList trackList;
   int toneCount;
   static final int INITIAL_CAPACITY = 8;

   /**
    * Per-note reverb level. It is set only for notes with a non-zero pending id, and is clamped to
    * 0..128 when a reverb envelope is present.
    */
   byte[] reverbLevels;
   // Per-note ids that still have to be resolved into tracks; 0 once resolved.
   int[] pendingIds;
   /**
    * Per-note instrument settings, shared by reference: notes in the same run point to the same
    * ScriptCommands object.
    */
   ScriptCommands[] instruments;
   /**
    * Per-note resolved track, filled by the track loaders once the holder for the note's id is not
    * empty.
    */
   LazyObjectHolder[] tracks;
   /**
    * Per-note volume after optional scaling by the volume envelope.
    */
   byte[] volumes;
   /**
    * Per-note pitch value. The low byte and the high byte are built from two cumulative byte
    * passes, and the top bit comes from the note's id.
    */
   short[] pitchOffsets;
   /**
    * Per-note pan. It is the stored byte minus one, and is set only for notes with a non-zero
    * pending id.
    */
   byte[] pans;

   /**
    * Sections are consumed strictly in order: run tables, instrument sizes, envelope sizes, pitch,
    * ids, pan and reverb values, volumes, instrument contents, envelopes, then trailing
    * per-instrument fields. Reordering any read shifts every later one.
    */
   MusicPatch(byte[] bytes) {
      this.trackList = new ArrayList(8);
      this.tracks = new LazyObjectHolder[128];
      this.pitchOffsets = new short[128];
      this.volumes = new byte[128];
      this.reverbLevels = new byte[128];
      this.instruments = new ScriptCommands[128];
      this.pans = new byte[128];
      this.pendingIds = new int[128];
      Buffer buffer = new Buffer(bytes);

      int panRunCount;
      // Counts the non-zero bytes in buffer.data from the read position without consuming them.
      // That count is the number of pan runs, and the loop below then reads those bytes as run
      // lengths.
      for(panRunCount = 0; 0 != buffer.data[buffer.position * 88109315 + panRunCount]; ++panRunCount) {
         ;
      }

      byte[] panRuns = new byte[panRunCount];

      for(int i = 0; i < panRunCount; ++i) {
         panRuns[i] = buffer.readByte(17988981);
      }

      // The pan values are not consumed here. panOffset records where they start and the position
      // moves on so the next section follows them. The pan pass further down reads them straight
      // from buffer.data.
      buffer.position += 1515618731;
      // There is one more value than there are runs. Once the runs are used up, the run counter is
      // set to -1, so it never counts down to zero again and the last value covers every remaining
      // note.
      ++panRunCount;
      int panOffset = buffer.position * 88109315;
      buffer.position += panRunCount * 1515618731;
      int reverbRunCount;
      for(reverbRunCount = 0; buffer.data[reverbRunCount + buffer.position * 88109315] != 0; ++reverbRunCount) {
         ;
      }

      byte[] reverbRuns = new byte[reverbRunCount];

      for(int i = 0; i < reverbRunCount; ++i) {
         reverbRuns[i] = buffer.readByte(17988981);
      }

      buffer.position += 1515618731;
      ++reverbRunCount;
      // Same layout as the pan block: reverbOffset marks the reverb values for the reverb pass,
      // and the position skips past them.
      int reverbOffset = buffer.position * 88109315;
      buffer.position += reverbRunCount * 1515618731;
      int instrumentRunCount;
      for(instrumentRunCount = 0; 0 != buffer.data[buffer.position * 88109315 + instrumentRunCount]; ++instrumentRunCount) {
         ;
      }

      byte[] instrumentRuns = new byte[instrumentRunCount];

      for(int i = 0; i < instrumentRunCount; ++i) {
         instrumentRuns[i] = buffer.readByte(17988981);
      }

      buffer.position += 1515618731;
      ++instrumentRunCount;
      // Maps each instrument run to an index into commands. Entry 0 stays 0 and entry 1 is 1, so
      // the first two runs always use instruments 0 and 1.
      byte[] instrumentIndices = new byte[instrumentRunCount];
      int instrumentCount;
      // With no instrument runs the count is 1 after the increment, and a single instrument at
      // index 0 serves every note.
      if(instrumentRunCount > 1) {
         instrumentIndices[1] = 1;
         int lastIndex = 1;
         instrumentCount = 2;

         for(int i = 2; i < instrumentRunCount; ++i) {
            int value = buffer.readUnsignedByte(567176162);
            // A zero byte starts a new instrument. Any other byte reuses an earlier one and is
            // shifted down when it is at or below the current index, so the current index cannot
            // be named again. With lastIndex 2, bytes 1, 2 and 3 give 0, 1 and 3.
            if(value == 0) {
               lastIndex = instrumentCount++;
            } else {
               if(value <= lastIndex) {
                  --value;
               }

               lastIndex = value;
            }

            instrumentIndices[i] = (byte)lastIndex;
         }
      } else {
         instrumentCount = instrumentRunCount;
      }

      // Only the sizes are read here. The header and payload contents are filled in several later
      // passes once the per-note tables have been read.
      ScriptCommands[] commands = new ScriptCommands[instrumentCount];

      for(int i = 0; i < commands.length; ++i) {
         ScriptCommands command = commands[i] = new ScriptCommands();
         int size = buffer.readUnsignedByte(-1253635100);
         // The header holds size pairs of (position, value). Position 0 of the first pair is never
         // overwritten.
         if(size > 0) {
            command.header = new byte[size * 2];
         }

         size = buffer.readUnsignedByte(1092615657);
         // The payload gets one extra pair. Its first pair is fixed at position 0 with value 64,
         // and the value byte of its last pair is never read, so it stays 0.
         if(size > 0) {
            command.payload = new byte[size * 2 + 2];
            command.payload[1] = 64;
         }
      }

      int pointCount;
      byte[] volumeEnvelope;
      // A point count of zero leaves the envelope null, and the envelope pass near the end is then
      // skipped.
      if((pointCount = buffer.readUnsignedByte(-815474506)) > 0) {
         volumeEnvelope = new byte[pointCount * 2];
      } else {
         volumeEnvelope = null;
      }

      byte[] reverbEnvelope;
      if((pointCount = buffer.readUnsignedByte(1671728138)) > 0) {
         reverbEnvelope = new byte[pointCount * 2];
      } else {
         reverbEnvelope = null;
      }

      int idRunCount;
      // The id run table uses the same zero-ended form as the pan and reverb tables. Its runs
      // drive both the id pass and the volume pass.
      for(idRunCount = 0; 0 != buffer.data[buffer.position * 88109315 + idRunCount]; ++idRunCount) {
         ;
      }

      byte[] idRuns = new byte[idRunCount];

      for(int i = 0; i < idRunCount; ++i) {
         idRuns[i] = buffer.readByte(17988981);
      }

      buffer.position += 1515618731;
      ++idRunCount;
      int pitch = 0;

      int note;
      // Pitch bytes are deltas that are summed across notes. For example, first-pass bytes 3 then
      // 2 give low values 3 and 5.
      for(note = 0; note < 128; ++note) {
         pitch += buffer.readUnsignedByte(-1277839914);
         this.pitchOffsets[note] = (short)pitch;
      }

      pitch = 0;

      // The second pass adds its own running sum shifted into the high byte. Second-pass bytes 1
      // then 0 add 256 to both notes, so 3 and 5 become 259 and 261.
      for(note = 0; note < 128; ++note) {
         pitch += buffer.readUnsignedByte(1951556906);
         this.pitchOffsets[note] += pitch << 8;
      }

      int remaining = 0;
      int runIndex = 0;
      int id = 0;

      // Each run reads one variable-length id and gives it to all notes of the run. An id of 0
      // means the note has no track, and the pan, reverb and instrument passes skip it.
      for(note = 0; note < 128; ++note) {
         if(remaining == 0) {
            if(runIndex < idRuns.length) {
               remaining = idRuns[runIndex++];
            } else {
               remaining = -1;
            }

            id = buffer.readVarInt(-188287101);
         }

         // Copies bit 1 of id-1 into the top bit of the 16-bit pitch value. The loaders use the
         // lower bits of the same id-1 to choose how to fetch the track.
         this.pitchOffsets[note] += (id - 1 & 2) << 14;
         this.pendingIds[note] = id;
         --remaining;
      }

      remaining = 0;
      runIndex = 0;
      int pan = 0;

      // The pan, reverb and instrument passes count run lengths only over notes with a non-zero
      // id. Notes without a track neither use up a run nor get a value.
      for(note = 0; note < 128; ++note) {
         if(this.pendingIds[note] != 0) {
            if(0 == remaining) {
               if(runIndex < panRuns.length) {
                  remaining = panRuns[runIndex++];
               } else {
                  remaining = -1;
               }

               // Reads through panOffset rather than the buffer, because the position has already
               // moved past this block.
               pan = buffer.data[panOffset++] - 1;
            }

            this.pans[note] = (byte)pan;
            --remaining;
         }
      }

      remaining = 0;
      runIndex = 0;
      int reverb = 0;

      for(note = 0; note < 128; ++note) {
         if(0 != this.pendingIds[note]) {
            if(0 == remaining) {
               if(runIndex < reverbRuns.length) {
                  remaining = reverbRuns[runIndex++];
               } else {
                  remaining = -1;
               }

               // Addition binds before the shift, so the stored byte b becomes (b + 16) * 4. For
               // example, b = 0 gives 64.
               reverb = buffer.data[reverbOffset++] + 16 << 2;
            }

            this.reverbLevels[note] = (byte)reverb;
            --remaining;
         }
      }

      remaining = 0;
      runIndex = 0;
      ScriptCommands instrument = null;

      for(note = 0; note < 128; ++note) {
         if(this.pendingIds[note] != 0) {
            if(0 == remaining) {
               // The instrument is chosen before runIndex advances. After the last run, runIndex
               // equals instrumentRuns.length, and the spare entry of instrumentIndices gives the
               // instrument for all remaining notes.
               instrument = commands[instrumentIndices[runIndex]];
               if(runIndex < instrumentRuns.length) {
                  remaining = instrumentRuns[runIndex++];
               } else {
                  remaining = -1;
               }
            }

            this.instruments[note] = instrument;
            --remaining;
         }
      }

      remaining = 0;
      runIndex = 0;
      int volume = 0;

      // Volumes follow the id runs again, but over all 128 notes, because each id run has exactly
      // one volume byte.
      for(note = 0; note < 128; ++note) {
         if(remaining == 0) {
            if(runIndex < idRuns.length) {
               remaining = idRuns[runIndex++];
            } else {
               remaining = -1;
            }

            // A volume byte is read only for runs whose id is positive. Other runs keep the
            // previous volume, so the number of bytes read depends on the ids.
            if(this.pendingIds[note] > 0) {
               volume = buffer.readUnsignedByte(-1035302854) + 1;
            }
         }

         this.volumes[note] = (byte)volume;
         --remaining;
      }

      this.toneCount = (buffer.readUnsignedByte(-997412875) + 1) * -1264328135;

      int i;
      int j;
      ScriptCommands command;
      // Fills the value bytes at odd indices. The header pass starts at index 1. The payload pass
      // starts at index 3 and stops before the last pair, because the first payload pair and the
      // last value are fixed.
      for(i = 0; i < instrumentCount; ++i) {
         command = commands[i];
         if(null != command.header) {
            for(j = 1; j < command.header.length; j += 2) {
               command.header[j] = buffer.readByte(17988981);
            }
         }

         if(null != command.payload) {
            for(j = 3; j < command.payload.length - 2; j += 2) {
               command.payload[j] = buffer.readByte(17988981);
            }
         }
      }

      // Envelope levels sit at odd indices, and their positions are read after all the levels.
      if(null != volumeEnvelope) {
         for(i = 1; i < volumeEnvelope.length; i += 2) {
            volumeEnvelope[i] = buffer.readByte(17988981);
         }
      }

      if(reverbEnvelope != null) {
         for(i = 1; i < reverbEnvelope.length; i += 2) {
            reverbEnvelope[i] = buffer.readByte(17988981);
         }
      }

      // Payload positions at even indices are cumulative with a built-in step of one, so they
      // strictly increase. Bytes 0 then 4 give positions 1 and 6 after the fixed position 0.
      for(i = 0; i < instrumentCount; ++i) {
         command = commands[i];
         if(command.payload != null) {
            j = 0;

            for(int k = 2; k < command.payload.length; k += 2) {
               command.payload[k] = (byte)(j = j + 1 + buffer.readUnsignedByte(839549772));
            }
         }
      }

      // Header positions are built the same way, after the payload positions, starting from index
      // 2 with index 0 left at 0.
      for(i = 0; i < instrumentCount; ++i) {
         command = commands[i];
         if(null != command.header) {
            j = 0;

            for(int k = 2; k < command.header.length; k += 2) {
               j = j + 1 + buffer.readUnsignedByte(1580656438);
               command.header[k] = (byte)j;
            }
         }
      }

      // Scale the note volumes along the piecewise linear volume envelope.
      if(null != volumeEnvelope) {
         // The first envelope position is absolute. Each later one adds its byte plus one to the
         // previous position, so the positions increase.
         int point = buffer.readUnsignedByte(-22060622);
         volumeEnvelope[0] = (byte)point;

         for(j = 2; j < volumeEnvelope.length; j += 2) {
            point = 1 + point + buffer.readUnsignedByte(114841333);
            volumeEnvelope[j] = (byte)point;
         }

         int start = volumeEnvelope[0];
         int startLevel = volumeEnvelope[1];

         // Notes before the first point use the first level. (32 + v * level) >> 6 scales by
         // level/64 with rounding: v = 100 at level 32 gives (32 + 3200) >> 6 = 50, and level 64
         // keeps 100.
         for(int k = 0; k < start; ++k) {
            this.volumes[k] = (byte)(32 + this.volumes[k] * startLevel >> 6);
         }

         for(j = 2; j < volumeEnvelope.length; j += 2) {
            byte end = volumeEnvelope[j];
            byte endLevel = volumeEnvelope[j + 1];
            // Linear interpolation without floats. The accumulator starts at startLevel times the
            // segment length plus half of it, and grows by the level difference per note. With
            // segment 0..4 and levels 0 to 64, it runs 2, 66, 130, 194, about 0, 16, 32 and 48
            // after division by 4.
            int accumulator = startLevel * (end - start) + (end - start) / 2;

            for(int k = start; k < end; ++k) {
               int level = BitUtils.signedDivide(accumulator, end - start);
               this.volumes[k] = (byte)(32 + this.volumes[k] * level >> 6);
               accumulator += endLevel - startLevel;
            }

            start = end;
            startLevel = endLevel;
         }

         // Notes after the last point keep the last level.
         for(int k = start; k < 128; ++k) {
            this.volumes[k] = (byte)(32 + this.volumes[k] * startLevel >> 6);
         }

         command = null;
      }

      // Offset the reverb levels along the reverb envelope, clamped to 0..128.
      if(null != reverbEnvelope) {
         // Point positions are built the same way as for the volume envelope.
         int point = buffer.readUnsignedByte(-1039430099);
         reverbEnvelope[0] = (byte)point;

         for(j = 2; j < reverbEnvelope.length; j += 2) {
            point = point + 1 + buffer.readUnsignedByte(102753170);
            reverbEnvelope[j] = (byte)point;
         }

         int start = reverbEnvelope[0];
         // Reverb levels are doubled into offsets that are added to the existing reverb level
         // instead of scaling it. The & 255 below reads the stored byte as unsigned before the
         // clamp.
         int startOffset = reverbEnvelope[1] << 1;

         for(int k = 0; k < start; ++k) {
            int level = (this.reverbLevels[k] & 255) + startOffset;
            if(level < 0) {
               level = 0;
            }

            if(level > 128) {
               level = 128;
            }

            this.reverbLevels[k] = (byte)level;
         }

         for(j = 2; j < reverbEnvelope.length; j += 2) {
            int end = reverbEnvelope[j];
            int endOffset = reverbEnvelope[j + 1] << 1;
            // Same interpolation as the volume envelope, applied to offsets, with the sum clamped
            // to 0..128 for each note.
            int accumulator = (end - start) / 2 + startOffset * (end - start);

            for(int k = start; k < end; ++k) {
               int offset = BitUtils.signedDivide(accumulator, end - start);
               int level = offset + (this.reverbLevels[k] & 255);
               if(level < 0) {
                  level = 0;
               }

               if(level > 128) {
                  level = 128;
               }

               this.reverbLevels[k] = (byte)level;
               accumulator += endOffset - startOffset;
            }

            start = end;
            startOffset = endOffset;
         }

         // Notes after the last point get the last offset, clamped the same way.
         for(int k = start; k < 128; ++k) {
            int level = startOffset + (this.reverbLevels[k] & 255);
            if(level < 0) {
               level = 0;
            }

            if(level > 128) {
               level = 128;
            }

            this.reverbLevels[k] = (byte)level;
         }

         command = null;
      }

      // Trailing per-instrument fields are read in separate passes, each over all instruments
      // before the next begins, so these loops must stay in this order.
      for(i = 0; i < instrumentCount; ++i) {
         command = commands[i];
         command.payloadLength = buffer.readUnsignedByte(-857199444) * -685275695;
      }

      // Capacity is read only for instruments with a header, and flags only for those with a
      // payload. Whether index is read depends on a test of payloadLength, so the number of bytes
      // consumed varies per instrument.
      for(i = 0; i < instrumentCount; ++i) {
         command = commands[i];
         if(null != command.header) {
            command.capacity = buffer.readUnsignedByte(2141530963) * -899545761;
         }

         if(null != command.payload) {
            command.flags = buffer.readUnsignedByte(780940668) * -1052831901;
         }

         if(command.payloadLength * 1867182897 > 0) {
            command.index = buffer.readUnsignedByte(-1332765647) * -2095451419;
         }
      }

      for(i = 0; i < instrumentCount; ++i) {
         commands[i].count = buffer.readUnsignedByte(943337208) * 1881855741;
      }

      // Timestamp is read only under a test of count, and stackPos in the next pass only under a
      // test of timestamp. Each depends on the value read just before it.
      for(i = 0; i < instrumentCount; ++i) {
         command = commands[i];
         if(command.count * 398882389 > 0) {
            command.timestamp = buffer.readUnsignedByte(387491122) * -447192969;
         }
      }

      for(i = 0; i < instrumentCount; ++i) {
         command = commands[i];
         if(1317239111 * command.timestamp > 0) {
            command.stackPos = buffer.readUnsignedByte(1878055826) * 1075142947;
         }
      }

   }

   /**
    * Walks the set bits of trackSet in runs of set bits. For each selected note that still has a
    * pending id, it fetches a holder whenever the id changes and stores a non-empty holder as the
    * note's track, clearing the id. Returns false if any fetched holder was empty, and those notes
    * stay pending for a later call.
    */
   boolean loadTracks(SoundCache loader, BitSet trackSet, int reorder) {
      try {
         boolean loopback = true;
         int previousId = 0;
         LazyObjectHolder holder = new LazyObjectHolder();

         int trackId;
         // After each run, the search resumes from its first clear bit, so every set bit is
         // visited once.
         for(trackId = trackSet.nextSetBit(0); trackId != -1; trackId = trackSet.nextSetBit(trackId)) {
            int nextClear = trackSet.nextClearBit(trackId);

            for(int i = trackId; i < nextClear; ++i) {
               if(trackSet.get(i)) {
                  if(reorder == -358503006) {
                     throw new IllegalStateException();
                  }

                  // A zero id means the note has no track or was resolved by an earlier call.
                  int currentId = this.pendingIds[i];
                  if(currentId != 0) {
                     if(reorder == -358503006) {
                        throw new IllegalStateException();
                     }

                     // previousId carries over notes that are skipped or unselected, so
                     // consecutive notes sharing an id reuse one holder and add one trackList
                     // entry.
                     if(currentId != previousId) {
                        if(reorder == -358503006) {
                           throw new IllegalStateException();
                        }

                        previousId = currentId;
                        --currentId;
                        // The low bit of id-1 chooses the source, and id-1 shifted right by two is
                        // the key. For example, id 9 gives 8, which has a clear low bit and
                        // fetches sound 2 by id, while id 6 gives 5 and asks the cache for entry
                        // 1.
                        if(0 == (currentId & 1)) {
                           if(reorder == -358503006) {
                              throw new IllegalStateException();
                           }

                           holder = new LazyObjectHolder(loader.getSoundById(currentId >> 2));
                        } else {
                           holder = loader.getCachedEntry(currentId >> 2, (byte)-111);
                        }

                        // An empty holder makes the whole call report false but does not stop the
                        // walk, so later notes can still resolve.
                        if(holder.isEmpty((byte)-54)) {
                           if(reorder == -358503006) {
                              throw new IllegalStateException();
                           }

                           loopback = false;
                        } else {
                           this.trackList.add(this.trackList.size(), holder);
                        }
                     }

                     // Only a non-empty holder resolves the note. Zeroing the id makes a later
                     // call skip this note.
                     if(!holder.isEmpty((byte)38)) {
                        this.tracks[i] = holder;
                        this.pendingIds[i] = 0;
                     }
                  }
               }
            }

            trackId = nextClear;
         }

         return loopback;
      } catch (RuntimeException e) {
         // Any RuntimeException is passed to ExceptionWrapper.wrap with this method's label, and
         // the result is thrown.
         throw ExceptionWrapper.wrap(e, "mu.ak(" + ')');
      }
   }

   /**
    * Drops the pending id table. Any track loader called after this fails with a
    * NullPointerException as soon as it visits a selected note.
    */
   void resetPending(int reorder) {
      try {
         this.pendingIds = null;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "mu.al(" + ')');
      }
   }

   /**
    * Same walk and result as loadTracks, without the exception wrapping. Notes whose holder is
    * empty stay pending, so repeated calls can finish the set.
    */
   boolean preloadTracks(SoundCache loader, BitSet trackSet) {
      boolean loopback = true;
      int previousId = 0;
      LazyObjectHolder holder = new LazyObjectHolder();

      int trackId;
      for(trackId = trackSet.nextSetBit(0); trackId != -1; trackId = trackSet.nextSetBit(trackId)) {
         int nextClear = trackSet.nextClearBit(trackId);

         for(int i = trackId; i < nextClear; ++i) {
            if(trackSet.get(i)) {
               int currentId = this.pendingIds[i];
               if(currentId != 0) {
                  if(currentId != previousId) {
                     previousId = currentId;
                     --currentId;
                     if(0 == (currentId & 1)) {
                        holder = new LazyObjectHolder(loader.getSoundById(currentId >> 2));
                     } else {
                        holder = loader.getCachedEntry(currentId >> 2, (byte)-111);
                     }

                     if(holder.isEmpty((byte)-27)) {
                        loopback = false;
                     } else {
                        this.trackList.add(this.trackList.size(), holder);
                     }
                  }

                  if(!holder.isEmpty((byte)2)) {
                     this.tracks[i] = holder;
                     this.pendingIds[i] = 0;
                  }
               }
            }
         }

         trackId = nextClear;
      }

      return loopback;
   }

   /**
    * Same walk, fetch rules and return value as preloadTracks, differing only in the constant byte
    * passed to the cache lookup.
    */
   boolean loadTracksFast(SoundCache loader, BitSet trackSet) {
      boolean loopback = true;
      int previousId = 0;
      LazyObjectHolder holder = new LazyObjectHolder();

      int trackId;
      for(trackId = trackSet.nextSetBit(0); trackId != -1; trackId = trackSet.nextSetBit(trackId)) {
         int nextClear = trackSet.nextClearBit(trackId);

         for(int i = trackId; i < nextClear; ++i) {
            if(trackSet.get(i)) {
               int currentId = this.pendingIds[i];
               if(currentId != 0) {
                  if(currentId != previousId) {
                     previousId = currentId;
                     --currentId;
                     if(0 == (currentId & 1)) {
                        holder = new LazyObjectHolder(loader.getSoundById(currentId >> 2));
                     } else {
                        holder = loader.getCachedEntry(currentId >> 2, (byte)-91);
                     }

                     if(holder.isEmpty((byte)-71)) {
                        loopback = false;
                     } else {
                        this.trackList.add(this.trackList.size(), holder);
                     }
                  }

                  if(!holder.isEmpty((byte)30)) {
                     this.tracks[i] = holder;
                     this.pendingIds[i] = 0;
                  }
               }
            }
         }

         trackId = nextClear;
      }

      return loopback;
   }

   /**
    * Builds and registers the scene renderable for a location on one tile. The shapeType chooses
    * the scene slot (ground decoration, wall, wall decoration or game object) and the collision
    * call. A static model from loc.getModel is used only when there is no animation and no
    * transforms; otherwise it builds a LocModel. A negative shape type or one of 0 to 9 with no
    * branch falls through with nothing added.
    */
   static final void placeObject(Scene scene, int plane, int level, int x, int y, int id, int rotation, int shapeType, int animationId, CollisionMap listener, byte guard) {
      try {
         LocationDef loc = HitSplatDefinition.loadSequence(id, -963396313);
         int animation;
         // A non-negative animationId from the caller overrides the definition's own modelId
         // field.
         if(animationId >= 0) {
            if (guard <= 24) {
               throw new IllegalStateException();
            }

            animation = animationId;
         } else {
            animation = -23151887 * loc.modelId;
         }

         int width;
         int length;
         // The footprint axes swap between odd and even rotations. Rotations 1 and 3 use sizeY as
         // the width, and rotations 0 and 2 use sizeX.
         if(1 != rotation) {
            if (guard <= 24) {
               throw new IllegalStateException();
            }

            if(3 != rotation) {
               width = loc.sizeX * 2084895069;
               length = loc.sizeY * -671951401;
            } else {
               width = loc.sizeY * -671951401;
               length = loc.sizeX * 2084895069;
            }
         } else {
            width = loc.sizeY * -671951401;
            length = loc.sizeX * 2084895069;
         }

         int cornerX;
         int opposingCornerX;
         // When the footprint fits inside the scene, the four sample corners surround its centre.
         // Otherwise they fall back to the tile at x and its neighbour. For width 3 at x 10 they
         // are 11 and 12, and for width 2 both are 11.
         if(width + x <= scene.sizeX * -1392129955) {
            if (guard <= 24) {
               throw new IllegalStateException();
            }

            cornerX = x + (width >> 1);
            opposingCornerX = (width + 1 >> 1) + x;
         } else {
            cornerX = x;
            opposingCornerX = x + 1;
         }

         int cornerY;
         int opposingCornerY;
         if(length + y <= -1595806771 * scene.sizeY) {
            if (guard <= 24) {
               throw new IllegalStateException();
            }

            cornerY = y + (length >> 1);
            opposingCornerY = y + (1 + length >> 1);
         } else {
            cornerY = y;
            opposingCornerY = 1 + y;
         }

         int[][] heights = scene.tileHeights[level];
         // Addition binds before the shift, so this is the sum of all four corner heights divided
         // by 4, the mean height under the footprint's centre.
         int tileHeight = heights[opposingCornerX][opposingCornerY] + (heights[cornerX][cornerY] + heights[opposingCornerX][cornerY] + heights[cornerX][opposingCornerY]) >> 2;
         // Position at 128 per tile plus half the footprint. For example, x 10 with width 2 gives
         // 1280 + 128 = 1408, the centre of the two tiles.
         int localX = (width << 6) + (x << 7);
         int localY = (y << 7) + (length << 6);
         SceneBuilder sceneBuilder = scene.sceneGraph;
         boolean solid;
         // solid is true exactly when interactType is zero, because the field is multiplied by an
         // odd constant, and that product is zero only for zero.
         if(loc.interactType * 1753780237 == 0) {
            if (guard <= 24) {
               throw new IllegalStateException();
            }

            solid = true;
         } else {
            solid = false;
         }

         long hash = KitDefinition.packKey(x, y, 2, solid, id, scene.tagPrefix * -1413982259, (byte) -118);
         // Packs the shape type into the low six bits and the rotation above them, with 256 added
         // for mirrored definitions. For example, shape 10 with rotation 3 gives 10 + 192 = 202.
         int position = shapeType + (rotation << 6);
         if(loc.mirror * 11308669 == 1) {
            if (guard <= 24) {
               throw new IllegalStateException();
            }

            position += 256;
         }

         Renderable model;
         // Shape 22 is a ground decoration. Under a clipType test, it blocks only the single tile
         // at x, y in the collision map.
         if(shapeType == 22) {
            if (guard <= 24) {
               throw new IllegalStateException();
            }

            if(animation == -1) {
               if (guard <= 24) {
                  throw new IllegalStateException();
               }

               if(loc.transforms == null) {
                  if (guard <= 24) {
                     throw new IllegalStateException();
                  }

                  model = loc.getModel(22, rotation, heights, localX, tileHeight, localY, -1556007939);
                  sceneBuilder.addGroundDecoration(plane, x, y, tileHeight, model, hash, position);
                  if(loc.clipType * 1476107697 == 1) {
                     if (guard <= 24) {
                        return;
                     }

                     if(null != listener) {
                        if (guard <= 24) {
                           throw new IllegalStateException();
                        }

                        listener.setBlockedTile(x, y, 342584775);
                     }
                  }

                  return;
               }
            }

            // An animation or transforms need a LocModel, which is given the scene, tile and
            // animation rather than a model built on the spot.
            model = new LocModel(scene, id, 22, rotation, level, x, y, animation, loc.animationOption, null);
            sceneBuilder.addGroundDecoration(plane, x, y, tileHeight, model, hash, position);
            if(loc.clipType * 1476107697 == 1) {
               if (guard <= 24) {
                  return;
               }

               if(null != listener) {
                  if (guard <= 24) {
                     throw new IllegalStateException();
                  }

                  listener.setBlockedTile(x, y, 342584775);
               }
            }

            return;
         }

         if(10 != shapeType) {
            if (guard <= 24) {
               throw new IllegalStateException();
            }

            if(11 != shapeType) {
               // Shapes from 12 up are 1x1 game objects, but their collision still covers the full
               // rotated width and length.
               if(shapeType >= 12) {
                  if (guard <= 24) {
                     throw new IllegalStateException();
                  }

                  if(-1 == animation && loc.transforms == null) {
                     if (guard <= 24) {
                        return;
                     }

                     model = loc.getModel(shapeType, rotation, heights, localX, tileHeight, localY, -1906808111);
                  } else {
                     model = new LocModel(scene, id, shapeType, rotation, level, x, y, animation, loc.animationOption, null);
                  }

                  sceneBuilder.addGameObject(plane, x, y, tileHeight, 1, 1, model, 0, hash, position);
                  if(loc.clipType * 1476107697 != 0) {
                     if (guard <= 24) {
                        throw new IllegalStateException();
                     }

                     if(null != listener) {
                        if (guard <= 24) {
                           throw new IllegalStateException();
                        }

                        listener.addFloorRect(x, y, width, length, loc.blocksProjectiles, -257384637);
                     }
                  }

                  return;
               }

               // Shapes 0 to 3 are walls. The rotation picks the flags from ROTATION_FLAGS for
               // shapes 0 and 2, and from ROTATIONS_ALT for shapes 1 and 3. Each shape registers
               // its wall collision under a non-zero clipType when a collision map is given.
               if(shapeType == 0) {
                  if(animation == -1) {
                     if (guard <= 24) {
                        throw new IllegalStateException();
                     }

                     if(null == loc.transforms) {
                        if (guard <= 24) {
                           throw new IllegalStateException();
                        }

                        model = loc.getModel(0, rotation, heights, localX, tileHeight, localY, -903108362);
                        sceneBuilder.addWall(plane, x, y, tileHeight, model, null, SceneLocLoader.ROTATION_FLAGS[rotation], 0, hash, position);
                        if(0 != loc.clipType * 1476107697) {
                           if (guard <= 24) {
                              throw new IllegalStateException();
                           }

                           if(listener != null) {
                              if (guard <= 24) {
                                 throw new IllegalStateException();
                              }

                              listener.addWall(x, y, shapeType, rotation, loc.blocksProjectiles, (byte) -38);
                           }
                        }

                        return;
                     }
                  }

                  model = new LocModel(scene, id, 0, rotation, level, x, y, animation, loc.animationOption, null);
                  sceneBuilder.addWall(plane, x, y, tileHeight, model, null, SceneLocLoader.ROTATION_FLAGS[rotation], 0, hash, position);
                  if(0 != loc.clipType * 1476107697) {
                     if (guard <= 24) {
                        throw new IllegalStateException();
                     }

                     if(listener != null) {
                        if (guard <= 24) {
                           throw new IllegalStateException();
                        }

                        listener.addWall(x, y, shapeType, rotation, loc.blocksProjectiles, (byte) -38);
                     }
                  }

                  return;
               }

               if(shapeType == 1) {
                  if (guard <= 24) {
                     throw new IllegalStateException();
                  }

                  if(animation == -1) {
                     if (guard <= 24) {
                        throw new IllegalStateException();
                     }

                     if(loc.transforms == null) {
                        model = loc.getModel(1, rotation, heights, localX, tileHeight, localY, -2122915805);
                        sceneBuilder.addWall(plane, x, y, tileHeight, model, null, SceneLocLoader.ROTATIONS_ALT[rotation], 0, hash, position);
                        if(0 != loc.clipType * 1476107697) {
                           if (guard <= 24) {
                              throw new IllegalStateException();
                           }

                           if(null != listener) {
                              if (guard <= 24) {
                                 throw new IllegalStateException();
                              }

                              listener.addWall(x, y, shapeType, rotation, loc.blocksProjectiles, (byte) 83);
                           }
                        }

                        return;
                     }
                  }

                  model = new LocModel(scene, id, 1, rotation, level, x, y, animation, loc.animationOption, null);
                  sceneBuilder.addWall(plane, x, y, tileHeight, model, null, SceneLocLoader.ROTATIONS_ALT[rotation], 0, hash, position);
                  if(0 != loc.clipType * 1476107697) {
                     if (guard <= 24) {
                        throw new IllegalStateException();
                     }

                     if(null != listener) {
                        if (guard <= 24) {
                           throw new IllegalStateException();
                        }

                        listener.addWall(x, y, shapeType, rotation, loc.blocksProjectiles, (byte) 83);
                     }
                  }

                  return;
               }

               // Shape 2 needs two wall models: one at rotation + 4, and one at the next rotation
               // clockwise, wrapped with & 3. Each model gets its own rotation flag.
               if(shapeType == 2) {
                  if (guard <= 24) {
                     return;
                  }

                  // With & 3 the rotation wraps, so rotation 3 pairs with 0.
                  int oppositeRotation = rotation + 1 & 3;
                  if(-1 == animation) {
                     if (guard <= 24) {
                        throw new IllegalStateException();
                     }

                     if(null == loc.transforms) {
                        if (guard <= 24) {
                           throw new IllegalStateException();
                        }

                        model = loc.getModel(2, 4 + rotation, heights, localX, tileHeight, localY, -1560809184);
                        Renderable secondModel = loc.getModel(2, oppositeRotation, heights, localX, tileHeight, localY, -1472250317);
                        sceneBuilder.addWall(plane, x, y, tileHeight, model, secondModel, SceneLocLoader.ROTATION_FLAGS[rotation], SceneLocLoader.ROTATION_FLAGS[oppositeRotation], hash, position);
                        if(0 != loc.clipType * 1476107697 && listener != null) {
                           if (guard <= 24) {
                              throw new IllegalStateException();
                           }

                           listener.addWall(x, y, shapeType, rotation, loc.blocksProjectiles, (byte) 12);
                        }

                        return;
                     }
                  }

                  model = new LocModel(scene, id, 2, 4 + rotation, level, x, y, animation, loc.animationOption, null);
                  Renderable secondModel = new LocModel(scene, id, 2, oppositeRotation, level, x, y, animation, loc.animationOption, null);
                  sceneBuilder.addWall(plane, x, y, tileHeight, model, secondModel, SceneLocLoader.ROTATION_FLAGS[rotation], SceneLocLoader.ROTATION_FLAGS[oppositeRotation], hash, position);
                  if(0 != loc.clipType * 1476107697 && listener != null) {
                     if (guard <= 24) {
                        throw new IllegalStateException();
                     }

                     listener.addWall(x, y, shapeType, rotation, loc.blocksProjectiles, (byte) 12);
                  }

                  return;
               }

               if(3 == shapeType) {
                  if (guard <= 24) {
                     throw new IllegalStateException();
                  }

                  if(animation == -1) {
                     if (guard <= 24) {
                        throw new IllegalStateException();
                     }

                     if(loc.transforms == null) {
                        if (guard <= 24) {
                           throw new IllegalStateException();
                        }

                        model = loc.getModel(3, rotation, heights, localX, tileHeight, localY, -984761191);
                        sceneBuilder.addWall(plane, x, y, tileHeight, model, null, SceneLocLoader.ROTATIONS_ALT[rotation], 0, hash, position);
                        if(1476107697 * loc.clipType != 0) {
                           if (guard <= 24) {
                              throw new IllegalStateException();
                           }

                           if(listener != null) {
                              if (guard <= 24) {
                                 throw new IllegalStateException();
                              }

                              listener.addWall(x, y, shapeType, rotation, loc.blocksProjectiles, (byte) -79);
                           }
                        }

                        return;
                     }
                  }

                  model = new LocModel(scene, id, 3, rotation, level, x, y, animation, loc.animationOption, null);
                  sceneBuilder.addWall(plane, x, y, tileHeight, model, null, SceneLocLoader.ROTATIONS_ALT[rotation], 0, hash, position);
                  if(1476107697 * loc.clipType != 0) {
                     if (guard <= 24) {
                        throw new IllegalStateException();
                     }

                     if(listener != null) {
                        if (guard <= 24) {
                           throw new IllegalStateException();
                        }

                        listener.addWall(x, y, shapeType, rotation, loc.blocksProjectiles, (byte) -79);
                     }
                  }

                  return;
               }

               // Shape 9 is placed like the shapes from 12 up: a 1x1 game object with floor
               // collision over the rotated footprint.
               if(9 == shapeType) {
                  if (guard <= 24) {
                     throw new IllegalStateException();
                  }

                  if(animation == -1) {
                     if (guard <= 24) {
                        return;
                     }

                     if(loc.transforms == null) {
                        if (guard <= 24) {
                           throw new IllegalStateException();
                        }

                        model = loc.getModel(shapeType, rotation, heights, localX, tileHeight, localY, -1620982208);
                        sceneBuilder.addGameObject(plane, x, y, tileHeight, 1, 1, model, 0, hash, position);
                        if(0 != 1476107697 * loc.clipType) {
                           if (guard <= 24) {
                              throw new IllegalStateException();
                           }

                           if(listener != null) {
                              if (guard <= 24) {
                                 throw new IllegalStateException();
                              }

                              listener.addFloorRect(x, y, width, length, loc.blocksProjectiles, 734117114);
                           }
                        }

                        return;
                     }
                  }

                  model = new LocModel(scene, id, shapeType, rotation, level, x, y, animation, loc.animationOption, null);
                  sceneBuilder.addGameObject(plane, x, y, tileHeight, 1, 1, model, 0, hash, position);
                  if(0 != 1476107697 * loc.clipType) {
                     if (guard <= 24) {
                        throw new IllegalStateException();
                     }

                     if(listener != null) {
                        if (guard <= 24) {
                           throw new IllegalStateException();
                        }

                        listener.addFloorRect(x, y, width, length, loc.blocksProjectiles, 734117114);
                     }
                  }

                  return;
               }

               // Shapes 4 to 8 are wall decorations and register no collision.
               if(4 == shapeType) {
                  if (guard <= 24) {
                     return;
                  }

                  if(-1 == animation) {
                     if (guard <= 24) {
                        return;
                     }

                     if(loc.transforms == null) {
                        if (guard <= 24) {
                           throw new IllegalStateException();
                        }

                        model = loc.getModel(4, rotation, heights, localX, tileHeight, localY, -1593472764);
                        sceneBuilder.addWallDecoration(plane, x, y, tileHeight, model, null, SceneLocLoader.ROTATION_FLAGS[rotation], 0, 0, 0, hash, position);
                        return;
                     }
                  }

                  model = new LocModel(scene, id, 4, rotation, level, x, y, animation, loc.animationOption, null);
                  sceneBuilder.addWallDecoration(plane, x, y, tileHeight, model, null, SceneLocLoader.ROTATION_FLAGS[rotation], 0, 0, 0, hash, position);
                  return;
               }

               // Shape 5 is pushed off the wall by 16, or, when a boundary is already on this
               // tile, by the decorOffset of that boundary's definition. The offset is scaled per
               // rotation by decorOffsetX and cosTable.
               if(shapeType == 5) {
                  int offset = 16;
                  // A zero tag means there is no boundary on this tile, and the default offset is
                  // kept.
                  long wallTag = sceneBuilder.getBoundaryTag(plane, x, y);
                  if(0L != wallTag) {
                     if (guard <= 24) {
                        return;
                     }

                     // The id of the existing boundary's definition is taken from its tag and
                     // looked up with the same loader as loc.
                     offset = HitSplatDefinition.loadSequence(GameSession.unpackHigh(wallTag), -963396313).decorOffset * -83376263;
                  }

                  if(-1 == animation) {
                     if (guard <= 24) {
                        return;
                     }

                     if(loc.transforms == null) {
                        model = loc.getModel(4, rotation, heights, localX, tileHeight, localY, -2097196657);
                        sceneBuilder.addWallDecoration(plane, x, y, tileHeight, model, null, SceneLocLoader.ROTATION_FLAGS[rotation], 0, SceneLocLoader.decorOffsetX[rotation] * offset, offset * SceneLocLoader.cosTable[rotation], hash, position);
                        return;
                     }
                  }

                  model = new LocModel(scene, id, 4, rotation, level, x, y, animation, loc.animationOption, null);
                  sceneBuilder.addWallDecoration(plane, x, y, tileHeight, model, null, SceneLocLoader.ROTATION_FLAGS[rotation], 0, SceneLocLoader.decorOffsetX[rotation] * offset, offset * SceneLocLoader.cosTable[rotation], hash, position);
                  return;
               }

               // Shape 6 is a corner decoration at rotation + 4 with half the boundary's
               // decorOffset, or 8 by default. The offset is scaled by cornerOffsetX and
               // cornerOffsetY for the rotation.
               if(6 == shapeType) {
                  if (guard <= 24) {
                     throw new IllegalStateException();
                  }

                  int offset = 8;
                  long wallTag = sceneBuilder.getBoundaryTag(plane, x, y);
                  if(wallTag != 0L) {
                     if (guard <= 24) {
                        throw new IllegalStateException();
                     }

                     offset = HitSplatDefinition.loadSequence(GameSession.unpackHigh(wallTag), -963396313).decorOffset * -83376263 / 2;
                  }

                  if(-1 == animation) {
                     if (guard <= 24) {
                        throw new IllegalStateException();
                     }

                     if(null == loc.transforms) {
                        if (guard <= 24) {
                           throw new IllegalStateException();
                        }

                        model = loc.getModel(4, rotation + 4, heights, localX, tileHeight, localY, -553582930);
                        sceneBuilder.addWallDecoration(plane, x, y, tileHeight, model, null, 256, rotation, offset * SceneLocLoader.cornerOffsetX[rotation], offset * SceneLocLoader.cornerOffsetY[rotation], hash, position);
                        return;
                     }
                  }

                  model = new LocModel(scene, id, 4, 4 + rotation, level, x, y, animation, loc.animationOption, null);
                  sceneBuilder.addWallDecoration(plane, x, y, tileHeight, model, null, 256, rotation, offset * SceneLocLoader.cornerOffsetX[rotation], offset * SceneLocLoader.cornerOffsetY[rotation], hash, position);
                  return;
               }

               // Shape 7 uses the opposite rotation, (rotation + 2) & 3, with no offset. That
               // rotation is passed both as the model rotation plus 4 and as the decoration's own
               // rotation argument.
               if(7 == shapeType) {
                  if (guard <= 24) {
                     return;
                  }

                  int rotationAlt = 2 + rotation & 3;
                  if(-1 == animation) {
                     if (guard <= 24) {
                        throw new IllegalStateException();
                     }

                     if(null == loc.transforms) {
                        model = loc.getModel(4, 4 + rotationAlt, heights, localX, tileHeight, localY, -710502812);
                        sceneBuilder.addWallDecoration(plane, x, y, tileHeight, model, null, 256, rotationAlt, 0, 0, hash, position);
                        return;
                     }
                  }

                  model = new LocModel(scene, id, 4, 4 + rotationAlt, level, x, y, animation, loc.animationOption, null);
                  sceneBuilder.addWallDecoration(plane, x, y, tileHeight, model, null, 256, rotationAlt, 0, 0, hash, position);
                  return;
               }

               // Shape 8 combines shape 6's offset rules with a second model at the opposite
               // rotation. Both models go into one wall decoration slot.
               if(shapeType == 8) {
                  if (guard <= 24) {
                     throw new IllegalStateException();
                  }

                  int offset = 8;
                  long wallTag = sceneBuilder.getBoundaryTag(plane, x, y);
                  if(0L != wallTag) {
                     if (guard <= 24) {
                        throw new IllegalStateException();
                     }

                     offset = HitSplatDefinition.loadSequence(GameSession.unpackHigh(wallTag), -963396313).decorOffset * -83376263 / 2;
                  }

                  int rotationOffset = rotation + 2 & 3;
                  Renderable secondModel;
                  if(animation != -1 || null != loc.transforms) {
                     model = new LocModel(scene, id, 4, 4 + rotation, level, x, y, animation, loc.animationOption, null);
                     secondModel = new LocModel(scene, id, 4, rotationOffset + 4, level, x, y, animation, loc.animationOption, null);
                  } else {
                     if (guard <= 24) {
                        throw new IllegalStateException();
                     }

                     model = loc.getModel(4, 4 + rotation, heights, localX, tileHeight, localY, -1656186168);
                     secondModel = loc.getModel(4, 4 + rotationOffset, heights, localX, tileHeight, localY, -930108132);
                  }

                  sceneBuilder.addWallDecoration(plane, x, y, tileHeight, model, secondModel, 256, rotation, offset * SceneLocLoader.cornerOffsetX[rotation], offset * SceneLocLoader.cornerOffsetY[rotation], hash, position);
                  return;
               }

               // Shape types 0 to 9 that reach here with no branch add nothing to the scene.
               return;
            }

            if (guard <= 24) {
               throw new IllegalStateException();
            }
         }

         // Shape types 10 and 11 share the same model; 11 is placed with an extra 256 orientation.
         createModel: {
            // The labelled block exits early with a static model. Otherwise, the LocModel below is
            // used.
            if(animation == -1) {
               if (guard <= 24) {
                  throw new IllegalStateException();
               }

               if(null == loc.transforms) {
                  model = loc.getModel(10, rotation, heights, localX, tileHeight, localY, -2071024792);
                  break createModel;
               }
            }

            model = new LocModel(scene, id, 10, rotation, level, x, y, animation, loc.animationOption, null);
         }

         if(model != null) {
            if (guard <= 24) {
               throw new IllegalStateException();
            }

            // Both shapes take the full rotated footprint as the object's size. Shape 11 also
            // passes 256 as the orientation argument.
            int orientation = shapeType == 11?256:0;
            sceneBuilder.addGameObject(plane, x, y, tileHeight, width, length, model, orientation, hash, position);
         }

         // A non-zero clipType marks the whole width by length footprint in the collision map,
         // when a collision map is given.
         if(0 != loc.clipType * 1476107697) {
            if (guard <= 24) {
               throw new IllegalStateException();
            }

            if(null != listener) {
               if (guard <= 24) {
                  throw new IllegalStateException();
               }

               listener.addFloorRect(x, y, width, length, loc.blocksProjectiles, -78953927);
            }
         }

      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "mu.ad(" + ')');
      }
   }

   /**
    * Drops the pending id table exactly as resetPending does, with the same effect on any later
    * track loading.
    */
   void clearPendingAlt() {
      this.pendingIds = null;
   }

   /**
    * Another entry point that nulls pendingIds. After it, the track loaders cannot run on a
    * non-empty set.
    */
   void clearPending() {
      this.pendingIds = null;
   }

   /**
    * Nulls pendingIds. Call it only once track loading for this patch is finished.
    */
   void releasePending() {
      this.pendingIds = null;
   }

   /**
    * Nulls pendingIds, with the same ordering requirement as the other methods that null it.
    */
   void discardPending() {
      this.pendingIds = null;
   }
}
