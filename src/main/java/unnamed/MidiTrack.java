/*
 * Rebuilds a standard MIDI file from a packed format in which each kind of value sits in its own
 * stream and most values are stored as deltas from the previous one. The constructor first walks
 * the opcode stream to count events and size the output exactly, then locates every value stream.
 * It then writes the header and track chunks, restoring status bytes, absolute keys, velocities
 * and controller values. While decoding, it records in channelCache, as NoteSet nodes keyed by
 * program, which note numbers are sounded. The four static loaders read a file from an Archive and
 * return null when it is absent.
 */
package unnamed;

import net.runelite.rs.api.RSMusicTrack;
import net.runelite.rs.api.RSNetFileRequest;

public class MidiTrack extends Node2 implements RSMusicTrack, RSNetFileRequest {
  /**
   * Maps each program key (channel bank plus program number, as computed in the decoder) to the
   * NoteSet of notes started with a velocity above zero.
   */
  NodeHashTable channelCache;

  /**
   * The rebuilt MIDI bytes, allocated at the exact size found by the counting pass.
   */
  byte[] midiData;

  /**
   * Returns null when the archive yields no data. Otherwise it decodes at once, so a malformed
   * stream throws from here.
   */
  public static MidiTrack loadTrack(Archive archive, int groupId, int fileId) {
    byte[] data = archive.getFile(groupId, fileId, 1343740763);
    return null == data ? null : new MidiTrack(new Buffer(data));
  }

  // Counts the packed events per type, then rebuilds a standard MIDI file from the packed streams.
  MidiTrack(Buffer packed) {
    this.channelCache = new NodeHashTable(16);
    // The last three bytes form a trailer: a byte of track count and a short of time division,
    // read before the buffer is rewound to the start.
    packed.position = (packed.data.length - 3) * 1515618731;
    int trackCount = packed.readUnsignedByte(1639305652);
    int division = packed.readUnsignedShort(1305431892);
    // Fixed bytes: 14 for the file header, and 10 per track for the 8-byte chunk header plus the
    // two bytes that follow the meta status of the end-of-track event.
    int size = 14 + trackCount * 10;
    packed.position = 0;
    int tempoCount = 0;
    int noteOnCount = 0;
    int noteOffCount = 0;
    int controllerCount = 0;
    int pitchBendCount = 0;
    int channelPressureCount = 0;
    int keyPressureCount = 0;
    int programChangeCount = 0;

    for (int track = 0; track < trackCount; ++track) {
      int lastOpcode = -1;

      int opcode;
      do {
        opcode = packed.readUnsignedByte(1256110310);
        // A status byte is counted only when the opcode differs from the previous opcode's low
        // nibble. Because lastOpcode keeps only that nibble, any opcode with a nonzero high nibble
        // always counts one.
        if (opcode != lastOpcode) {
          ++size;
        }

        lastOpcode = opcode & 15;
        // Opcode 7 ends the track. It still has a delta, but it is covered by trackCount rather
        // than by any event tally.
        if (opcode == 7) {
          break;
        }

        // Opcode 23 is a tempo event. Every other opcode is classified by its low nibble, 0 to 6,
        // and any other nibble rejects the data.
        if (opcode == 23) {
          ++tempoCount;
        } else if (lastOpcode == 0) {
          ++noteOnCount;
        } else if (lastOpcode == 1) {
          ++noteOffCount;
        } else if (lastOpcode == 2) {
          ++controllerCount;
        } else if (lastOpcode == 3) {
          ++pitchBendCount;
        } else if (lastOpcode == 4) {
          ++channelPressureCount;
        } else if (lastOpcode == 5) {
          ++keyPressureCount;
        } else {
          if (lastOpcode != 6) {
            throw new RuntimeException();
          }

          ++programChangeCount;
        }
      } while(true);
    }

    // Adds the data bytes for each event. A tempo event takes 5 bytes (type, length and three
    // tempo bytes). Note on, note off, controller, pitch bend and key pressure take 2 each;
    // channel pressure and program change take 1. For example, one track holding three note-ons
    // gives 14 + 10 + 3 * 2 = 30 before status bytes and deltas.
    size += tempoCount * 5 + 2 * (noteOnCount + noteOffCount + controllerCount + pitchBendCount + keyPressureCount) + (channelPressureCount + programChangeCount);
    // The varint delta stream starts right after the opcode stream.
    int opcodesEnd = packed.position * 88109315;
    // One delta precedes every event, and one more precedes each track's end marker, which is why
    // trackCount is part of the sum.
    int deltaCount = trackCount + tempoCount + controllerCount + noteOnCount + noteOffCount + pitchBendCount + channelPressureCount + keyPressureCount + programChangeCount;

    for (int index = 0; index < deltaCount; ++index) {
      packed.readVarInt(-188287101);
    }

    // Delta bytes are sized by the bytes they occupied in the packed stream.
    size += packed.position * 88109315 - opcodesEnd;
    // Controller numbers follow the deltas, one byte per controller event, each stored as a delta
    // from the previous number modulo 128.
    int controllerOffset = packed.position * 88109315;
    int modulationMsbCount = 0;
    int modulationLsbCount = 0;
    int volumeMsbCount = 0;
    int volumeLsbCount = 0;
    int panMsbCount = 0;
    int panLsbCount = 0;
    int nrpnMsbCount = 0;
    int nrpnLsbCount = 0;
    int rpnMsbCount = 0;
    int rpnLsbCount = 0;
    int switchCount = 0;
    int otherControllerCount = 0;
    int controller = 0;

    for (int index = 0; index < controllerCount; ++index) {
      // + binds tighter than &, so the sum is what gets masked: controller 120 plus a stored 10
      // gives 130 & 0x7f = 2.
      controller = controller + packed.readUnsignedByte(2116756714) & 0x7f;
      // Controllers 0 and 32 take their values from the program stream. They raise
      // programChangeCount only to lengthen that stream's skip below, since size was already
      // computed.
      if (controller != 0 && controller != 32) {
        if (controller == 1) {
          ++modulationMsbCount;
        } else if (controller == 33) {
          ++modulationLsbCount;
        } else if (controller == 7) {
          ++volumeMsbCount;
        } else if (controller == 39) {
          ++volumeLsbCount;
        } else if (controller == 10) {
          ++panMsbCount;
        } else if (controller == 42) {
          ++panLsbCount;
        } else if (controller == 99) {
          ++nrpnMsbCount;
        } else if (controller == 98) {
          ++nrpnLsbCount;
        } else if (controller == 101) {
          ++rpnMsbCount;
        } else if (controller == 100) {
          ++rpnLsbCount;
        } else if (controller != 64 && controller != 65 && controller != 120 && controller != 121 && controller != 123) {
          ++otherControllerCount;
        } else {
          ++switchCount;
        }
      } else {
        ++programChangeCount;
      }
    }

    // opcodePosition is a second cursor that rereads the opcode stream from index 0, while
    // packed.position moves through the deltas.
    int opcodePosition = 0;
    // Each value stream starts where the previous one ends, in the fixed order below. The skip
    // lengths come from the counts, so a wrong count shifts every later stream.
    int switchOffset = packed.position * 88109315;
    packed.position += switchCount * 1515618731;
    int keyPressureOffset = packed.position * 88109315;
    packed.position += keyPressureCount * 1515618731;
    int channelPressureOffset = packed.position * 88109315;
    packed.position += channelPressureCount * 1515618731;
    int pitchBendMsbOffset = packed.position * 88109315;
    packed.position += pitchBendCount * 1515618731;
    int modulationMsbOffset = packed.position * 88109315;
    packed.position += modulationMsbCount * 1515618731;
    int volumeMsbOffset = packed.position * 88109315;
    packed.position += volumeMsbCount * 1515618731;
    int panMsbOffset = packed.position * 88109315;
    packed.position += panMsbCount * 1515618731;
    // One key stream serves note on, note off and key pressure, so keys are delta-coded across all
    // three event kinds in stream order.
    int keyOffset = packed.position * 88109315;
    packed.position += (noteOnCount + noteOffCount + keyPressureCount) * 1515618731;
    int noteOnVelocityOffset = packed.position * 88109315;
    packed.position += noteOnCount * 1515618731;
    int otherControllerOffset = packed.position * 88109315;
    packed.position += otherControllerCount * 1515618731;
    int noteOffVelocityOffset = packed.position * 88109315;
    packed.position += noteOffCount * 1515618731;
    int modulationLsbOffset = packed.position * 88109315;
    packed.position += modulationLsbCount * 1515618731;
    int volumeLsbOffset = packed.position * 88109315;
    packed.position += volumeLsbCount * 1515618731;
    int panLsbOffset = packed.position * 88109315;
    packed.position += panLsbCount * 1515618731;
    int programOffset = packed.position * 88109315;
    packed.position += programChangeCount * 1515618731;
    int pitchBendLsbOffset = packed.position * 88109315;
    packed.position += pitchBendCount * 1515618731;
    int nrpnMsbOffset = packed.position * 88109315;
    packed.position += nrpnMsbCount * 1515618731;
    int nrpnLsbOffset = packed.position * 88109315;
    packed.position += nrpnLsbCount * 1515618731;
    int rpnMsbOffset = packed.position * 88109315;
    packed.position += rpnMsbCount * 1515618731;
    int rpnLsbOffset = packed.position * 88109315;
    packed.position += rpnLsbCount * 1515618731;
    // Tempo values come last, three bytes per tempo event.
    int tempoOffset = packed.position * 88109315;
    packed.position += tempoCount * 251888897;
    this.midiData = new byte[size];
    Buffer output = new Buffer(this.midiData);
    // Header chunk: a tag, a length of 6, then format 1 for several tracks or 0 for one, the track
    // count and the division.
    output.writeInt(1297377380, (byte)78);
    output.writeInt(6, (byte)-67);
    output.writeShort(trackCount > 1 ? 1 : 0, 692434575);
    output.writeShort(trackCount, 1003110436);
    output.writeShort(division, 1040044206);
    // Rewinds to the delta stream; the values then come from the per-stream offsets.
    packed.position = opcodesEnd * 1515618731;
    // These running values are declared outside the track loop, so they carry over from one track
    // to the next.
    int channel = 0;
    int key = 0;
    int noteOnVelocity = 0;
    int noteOffVelocity = 0;
    int pitchBend = 0;
    int channelPressure = 0;
    int keyPressure = 0;
    // Holds the last value of each controller number, shared by all channels.
    int[] controllerValues = new int[128];
    int currentController = 0;
    // A channel's bank takes controller 0 into bits 14 to 20 and controller 32 into bits 7 to 13.
    // A channel's program is its bank plus the program number.
    int[] channelBanks = new int[16];
    int[] channelPrograms = new int[16];
    int[] banks = channelBanks;
    // Channel 9 starts with 128 for both its bank and its program.
    channelPrograms[9] = 128;
    banks[9] = 128;

    for (int track = 0; track < trackCount; ++track) {
      // Writes the track chunk tag and skips the length field. At the end marker, writeLengthInt
      // is given the byte count written since trackStart.
      output.writeInt(1297379947, (byte)-70);
      output.position += 1767507628;
      int trackStart = output.position * 88109315;
      int tick = 0;
      int lastOpcode = -1;

      while (true) {
        // Deltas are copied through unchanged. tick adds them up into the track's absolute time,
        // which restarts at 0 for each track.
        int delta = packed.readVarInt(-188287101);
        output.writeVarInt(delta, (byte)0);
        tick += delta;
        int opcode = packed.data[opcodePosition++] & 255;
        // Follows the same rule as the counting pass, so the number of status bytes written
        // matches the size.
        int statusChanged = opcode != lastOpcode ? 1 : 0;
        lastOpcode = opcode & 15;
        if (opcode == 7) {
          // After a tempo event lastOpcode is 7, so the end marker reuses the 255 already in
          // effect and writes only 47 and 0.
          if (0 != statusChanged) {
            output.writeByte(255, -1041806081);
          }

          output.writeByte(47, -1041806081);
          output.writeByte(0, -1041806081);
          output.writeLengthInt(output.position * 88109315 - trackStart, (byte)79);
          break;
        }

        if (opcode == 23) {
          if (0 != statusChanged) {
            output.writeByte(255, -1041806081);
          }

          output.writeByte(81, -1041806081);
          output.writeByte(3, -1041806081);
          // Copies the three tempo bytes verbatim.
          output.writeByte(packed.data[tempoOffset++], -1041806081);
          output.writeByte(packed.data[tempoOffset++], -1041806081);
          output.writeByte(packed.data[tempoOffset++], -1041806081);
        } else {
          // The high nibble toggles the channel by XOR. From channel 0, opcode 144 (high nibble 9,
          // low nibble 0) is a note on that moves to channel 9, and the same high nibble again
          // returns to channel 0.
          channel ^= opcode >> 4;
          if (lastOpcode == 0) {
            if (statusChanged != 0) {
              output.writeByte(144 + channel, -1041806081);
            }

            // Key and velocity are running sums: a key of 60 followed by a stored -2 gives 58, and
            // & 0x7f wraps the result into 0 to 127.
            key += packed.data[keyOffset++];
            noteOnVelocity += packed.data[noteOnVelocityOffset++];
            int note = key & 0x7f;
            int velocity = noteOnVelocity & 0x7f;
            output.writeByte(note, -1041806081);
            output.writeByte(velocity, -1041806081);
            // Only note-ons with a positive velocity are recorded. A note-on with velocity 0 is
            // written but not tracked.
            if (velocity > 0) {
              int program = channelPrograms[channel];
              // The first note for a program key creates its NoteSet at the current tick; later
              // notes from any track only add bits to it.
              NoteSet noteSet = (NoteSet)this.channelCache.findNode(program);
              if (noteSet == null) {
                noteSet = new NoteSet(tick);
                this.channelCache.insertNode(noteSet, program);
              }

              noteSet.notes.set(note);
            }
          } else if (lastOpcode == 1) {
            if (statusChanged != 0) {
              output.writeByte(128 + channel, -1041806081);
            }

            key += packed.data[keyOffset++];
            noteOffVelocity += packed.data[noteOffVelocityOffset++];
            output.writeByte(key & 0x7f, -1041806081);
            output.writeByte(noteOffVelocity & 0x7f, -1041806081);
          } else if (lastOpcode == 2) {
            if (statusChanged != 0) {
              output.writeByte(176 + channel, -1041806081);
            }

            // Uses the same masked running sum as the counting pass, so the stream chosen for each
            // event matches the counts.
            currentController = currentController + packed.data[controllerOffset++] & 0x7f;
            output.writeByte(currentController, -1041806081);
            byte value;
            if (currentController != 0 && currentController != 32) {
              if (currentController == 1) {
                value = packed.data[modulationMsbOffset++];
              } else if (currentController == 33) {
                value = packed.data[modulationLsbOffset++];
              } else if (currentController == 7) {
                value = packed.data[volumeMsbOffset++];
              } else if (currentController == 39) {
                value = packed.data[volumeLsbOffset++];
              } else if (currentController == 10) {
                value = packed.data[panMsbOffset++];
              } else if (currentController == 42) {
                value = packed.data[panLsbOffset++];
              } else if (currentController == 99) {
                value = packed.data[nrpnMsbOffset++];
              } else if (currentController == 98) {
                value = packed.data[nrpnLsbOffset++];
              } else if (currentController == 101) {
                value = packed.data[rpnMsbOffset++];
              } else if (currentController == 100) {
                value = packed.data[rpnLsbOffset++];
              } else if (currentController != 64 && currentController != 65 && (currentController != 120 && currentController != 121 && currentController != 123)) {
                value = packed.data[otherControllerOffset++];
              } else {
                value = packed.data[switchOffset++];
              }
            } else {
              // Bank select values come from the program stream, interleaved with program changes
              // in event order.
              value = packed.data[programOffset++];
            }

            // controllerValues keeps the unmasked sum; only the byte that is written gets masked.
            int combined = value + controllerValues[currentController];
            controllerValues[currentController] = combined;
            int controllerValue = combined & 0x7f;
            output.writeByte(controllerValue, -1041806081);
            if (currentController == 0) {
              // Example: controller 0 with value 1 sets the bank to 1 << 14 = 16384 and leaves
              // bits 7 to 13, which come from controller 32, untouched.
              channelBanks[channel] = (channelBanks[channel] & ~0x1fc000) + (controllerValue << 14);
            }

            if (currentController == 32) {
              channelBanks[channel] = (channelBanks[channel] & ~0x3f80) + (controllerValue << 7);
            }
          } else if (lastOpcode == 3) {
            if (statusChanged != 0) {
              output.writeByte(224 + channel, -1041806081);
            }

            // Each step adds the LSB plus the MSB shifted left by 7. The running sum is then split
            // back into two 7-bit data bytes.
            pitchBend = pitchBend + packed.data[pitchBendLsbOffset++] + (packed.data[pitchBendMsbOffset++] << 7);
            output.writeByte(pitchBend & 0x7f, -1041806081);
            output.writeByte(pitchBend >> 7 & 0x7f, -1041806081);
          } else if (lastOpcode == 4) {
            if (statusChanged != 0) {
              output.writeByte(208 + channel, -1041806081);
            }

            channelPressure += packed.data[channelPressureOffset++];
            output.writeByte(channelPressure & 0x7f, -1041806081);
          } else if (lastOpcode == 5) {
            if (statusChanged != 0) {
              output.writeByte(160 + channel, -1041806081);
            }

            // Key pressure advances the shared key stream, just as note events do.
            key += packed.data[keyOffset++];
            keyPressure += packed.data[keyPressureOffset++];
            output.writeByte(key & 0x7f, -1041806081);
            output.writeByte(keyPressure & 0x7f, -1041806081);
          } else {
            if (lastOpcode != 6) {
              throw new RuntimeException();
            }

            if (statusChanged != 0) {
              output.writeByte(192 + channel, -1041806081);
            }

            byte program = packed.data[programOffset++];
            // Example: bank 16384 and program 5 give 16389, the key under which later notes are
            // recorded in channelCache. Only the plain program number is written to the output.
            channelPrograms[channel] = channelBanks[channel] + program;
            output.writeByte(program, -1041806081);
          }
        }
      }
    }

  }

  /**
   * Like loadTrack, returns null when the archive has no such file.
   */
  public static MidiTrack loadSong(Archive archive, int groupId, int fileId) {
    byte[] data = archive.getFile(groupId, fileId, 609479697);
    return null == data ? null : new MidiTrack(new Buffer(data));
  }

  public static MidiTrack loadJingle(Archive archive, int groupId, int fileId) {
    byte[] data = archive.getFile(groupId, fileId, -1464126017);
    return null == data ? null : new MidiTrack(new Buffer(data));
  }

  public static MidiTrack loadSynth(Archive archive, int groupId, int fileId) {
    byte[] data = archive.getFile(groupId, fileId, -2011913337);
    return null == data ? null : new MidiTrack(new Buffer(data));
  }
}
