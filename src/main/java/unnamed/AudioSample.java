/*
 * Mixes one RawSound into int sample buffers. Each output sample, play reads the source sample
 * under the fixed-point position, interpolates toward the next sample, scales by volume and pan
 * and adds the result in; it then steps any ramp and calls movePosition. rampTo sets up ramps that
 * move one step per output sample, and a fade-out is a ramp to 0 that ends in stop. As a PcmStream
 * it has no sub-streams: fillSamples mixes and skipTo advances silently. ended never clears, so
 * after stop play does nothing.
 */
package unnamed;

/**
 * Plays one RawSound at a step (in 1/256 of a source sample), volume and pan (0 left to 16384
 * right), interpolating between samples. At its end, or a fade-out's, it unlinks itself.
 */
public class AudioSample extends PcmStream {
   RawSound sound;
   /**
    * Fixed point: the bits above the low 8 index the source sample and the low 8 bits are the
    * fraction toward the next sample.
    */
   int position;
   /**
    * Added to position per output sample, so a step of 256 plays the source at its own rate and
    * 512 plays it twice as fast.
    */
   int step;
   boolean reversed;
   /**
    * Loop passes left: 0 plays through to the end, -1 loops forever.
    */
   int loopCount;
   int volume;
   int pan;
   int targetVolume;
   int targetPan;
   /**
    * startVolume and startPan hold where the current ramp began and rampLength its total length; a
    * rampRemaining of 0 means no ramp is running.
    */
   int startVolume;
   int startPan;
   int rampLength;
   int rampRemaining;
   /**
    * Set by fadeOut, so that the ramp's last step stops the stream.
    */
   boolean fading;
   boolean ended;

   AudioSample(RawSound sound, int step, int volume, int pan) {
      this.sound = sound;
      this.playable = sound;
      this.step = step;
      this.volume = volume;
      this.pan = pan;
      this.targetVolume = volume;
      this.targetPan = pan;
      // A new stream starts at the beginning, with no ramp and no loop passes.
      this.position = 0;
      this.loopCount = 0;
   }

   /**
    * A stream of sound from its start at step, volume and pan.
    */
   static AudioSample create(RawSound sound, int step, int volume, int pan) {
      return new AudioSample(sound, step, volume, pan);
   }

   /**
    * The playback step, as create takes it.
    */
   int getBuffer() {
      return this.step;
   }

   /**
    * The volume the stream ramps to, as create takes it.
    */
   int getPosition() {
      return this.targetVolume;
   }

   /**
    * The pan the stream ramps to, as create takes it.
    */
   int getRate() {
      return this.targetPan;
   }

   void setPitch(int step) {
      this.step = step;
   }

   /**
    * Moves the play position, in 1/256 of a source sample.
    */
   void setPosition(int position) {
      // The position is clamped to 0..end-1, where end is the sample count times 256; 100 samples
      // allow 0..25599.
      int end = this.sound.samples.length << 8;
      if (position >= end) {
         position = end - 1;
      }

      if (position < 0) {
         position = 0;
      }

      this.position = position;
   }

   void setReversed(boolean reversed) {
      this.reversed = reversed;
   }

   void setLoopCount(int count) {
      this.loopCount = count;
   }

   void setLoop(int count) {
      this.setLoopCount(count);
   }

   /**
    * Ramps volume and pan linearly to the targets over duration output samples; 0 sets them at once.
    */
   void rampTo(int duration, int volume, int pan) {
      // A zero or negative duration applies the targets at once and cancels any running ramp.
      if (duration <= 0) {
         this.volume = this.targetVolume = volume;
         this.pan = this.targetPan = pan;
         this.rampRemaining = 0;
         return;
      }

      // The ramp starts from the current values, which may be partway through an earlier ramp.
      this.startVolume = this.volume;
      this.startPan = this.pan;
      this.targetVolume = volume;
      this.targetPan = pan;
      this.rampLength = duration;
      this.rampRemaining = duration;
   }

   /**
    * Ramps the volume alone.
    */
   void setRange(int duration, int volume) {
      this.rampTo(duration, volume, this.targetPan);
   }

   /**
    * Ramps the volume to 0 over duration output samples, after which the stream ends.
    */
   void fadeOut(int duration) {
      if (duration <= 0) {
         this.stop();
         return;
      }

      // Pan keeps its current target while the volume falls.
      this.rampTo(duration, 0, this.targetPan);
      this.fading = true;
   }

   void advance(int duration) {
      this.fadeOut(duration);
   }

   /**
    * True once the sound played to its end or its fade-out finished.
    */
   boolean isDone() {
      return this.ended;
   }

   /**
    * True while a started fade-out still has samples to play.
    */
   boolean hasRemaining() {
      return !this.ended && this.fading && this.rampRemaining > 0;
   }

   boolean isFading() {
      return this.hasRemaining();
   }

   void stop() {
      this.ended = true;
      this.unlink();
   }

   @Override
   protected PcmStream firstSubStream() {
      return null;
   }

   @Override
   protected PcmStream nextSubStream() {
      return null;
   }

   @Override
   protected int advance() {
      return 1;
   }

   @Override
   protected void fillSamples(int[] samples, int offset, int length) {
      this.play(samples, offset, length);
   }

   @Override
   protected void skipTo(int count) {
      this.play(null, 0, count);
   }

   /**
    * Moves count output samples on, adding them into samples from offset unless samples is null.
    */
   void play(int[] samples, int offset, int count) {
      if (this.ended) {
         return;
      }

      byte[] data = this.sound.samples;
      int end = data.length << 8;
      // A sound with no samples stops at once.
      if (end == 0) {
         this.stop();
         return;
      }

      int loopStart = this.sound.loopStart << 8;
      int loopEnd = this.sound.loopEnd << 8;
      boolean stereo = AudioChannels.stereo;

      for (int i = 0; i < count; ++i) {
         if (samples != null) {
            int index = this.position >> 8;
            int fraction = this.position & 255;
            // The samples are signed 8-bit; at the last sample, following falls back to current,
            // so the read never passes the array end.
            int current = data[index];
            int following = index + 1 < data.length ? data[index + 1] : current;
            // In 1/256 of a sample level: -32768 to 32512.
            int value = (current << 8) + (following - current) * fraction;
            if (stereo) {
               // Pan splits the volume linearly, and >> 14 divides by 16384: with volume 256 and
               // pan 8192, left and right are both 128, and pan 0 sends everything left.
               long left = (long)this.volume * (16384 - this.pan) >> 14;
               long right = (long)this.volume * this.pan >> 14;
               // >> 8 removes the 1/256 scale of value; the stereo buffer interleaves left and
               // right, so output sample i uses slots 2i and 2i + 1.
               samples[(offset + i) * 2] += (int)(value * left >> 8);
               samples[(offset + i) * 2 + 1] += (int)(value * right >> 8);
            } else {
               // Mono output ignores pan.
               samples[offset + i] += (int)((long)value * this.volume >> 8);
            }
         }

         // The ramp steps even when samples is null, so skipped time keeps ramps and fades in
         // step.
         if (this.rampRemaining > 0) {
            --this.rampRemaining;
            int elapsed = this.rampLength - this.rampRemaining;
            // The step is elapsed / rampLength of the distance, computed in long; start 0, target
            // 200 and length 4 give a volume of 50 after the first sample.
            this.volume = this.startVolume + (int)((long)(this.targetVolume - this.startVolume) * elapsed / this.rampLength);
            this.pan = this.startPan + (int)((long)(this.targetPan - this.startPan) * elapsed / this.rampLength);
            if (this.rampRemaining == 0 && this.fading) {
               this.stop();
               return;
            }
         }

         // Running off either end of the sound stops the stream.
         if (!this.movePosition(end, loopStart, loopEnd)) {
            this.stop();
            return;
         }
      }
   }

   /**
    * Steps the position once, looping between the sound's loop points while loop passes remain: a
    * looping sound plays back and forth, any other jumps back to the loop start. Returns false at
    * the end of the sound.
    */
   boolean movePosition(int end, int loopStart, int loopEnd) {
      // Looping needs passes left (a nonzero loopCount) and a non-empty loop range; otherwise the
      // position runs on to the end.
      boolean loops = this.loopCount != 0 && loopStart < loopEnd;
      if (!this.reversed) {
         this.position += this.step;
         if (loops && this.position >= loopEnd) {
            if (this.sound.looping) {
               // The overshoot bounces back off loopEnd: with loopEnd 2560 and position 2600, the
               // new position is 2560 + 2560 - 1 - 2600 = 2519, now playing backwards.
               this.position = loopEnd + loopEnd - 1 - this.position;
               this.reversed = true;
            } else {
               // Wraps back by the loop length: loopStart 512, loopEnd 2560 and position 2600 give
               // 552.
               this.position -= loopEnd - loopStart;
            }

            this.countLoop();
         }
      } else {
         this.position -= this.step;
         if (loops && this.position < loopStart) {
            if (this.sound.looping) {
               // Bounces off loopStart the same way and turns forward again.
               this.position = loopStart + loopStart - this.position;
               this.reversed = false;
            } else {
               this.position += loopEnd - loopStart;
            }

            this.countLoop();
         }
      }

      // Outside 0..end-1 the sound is finished, for example a reversed sound that passes 0 with no
      // loop left.
      return this.position >= 0 && this.position < end;
   }

   void countLoop() {
      // A negative count such as -1 is never decreased, so it loops forever; a count that reaches
      // 0 stops further looping.
      if (this.loopCount > 0) {
         --this.loopCount;
      }
   }
}
