/*
 * Decodes one synthesised voice from a Buffer and renders it to 16-bit samples; decode must run
 * before getSamples. decode fills the envelopes, the oscillator arrays, the echo, the timing and
 * the filter in one fixed stream order. getSamples resets every envelope, then for each sample
 * derives pitch and amplitude from the envelopes and sums the active oscillators on the waveform
 * chosen by the pitch envelope's low bits. Echo, filter and clamping then run over the whole
 * buffer. The noise waveform draws from one static seeded Random, so its output depends on
 * everything rendered before it.
 */
package unnamed;

import java.util.Random;

/**
 * One synthesised voice of a SoundEffect: up to ten oscillators on one waveform, shaped by pitch
 * and volume envelopes, optional vibrato, tremolo and gate envelopes, an echo and a filter.
 * getSamples renders it as 16-bit levels at 22050 Hz. The pitch envelope's first field picks the
 * waveform in the bits below its top byte, which is the voice's flag (SoundEffect reads the flag
 * again as that byte); its levels are semitones from A 440 Hz, the volume's percent.
 */
public class SoundTrack {
   static final int SAMPLE_RATE = 22050;
   /**
    * Seeded with 0, so noise starts from a fixed sequence; being static, it carries on across
    * every track and render instead of restarting.
    */
   static final Random NOISE = new Random(0L);
   SoundEnvelope pitch;
   SoundEnvelope volume;
   SoundEnvelope vibratoRate;
   SoundEnvelope vibratoDepth;
   SoundEnvelope tremoloRate;
   SoundEnvelope tremoloDepth;
   SoundEnvelope release;
   SoundEnvelope attack;
   /**
    * Parallel arrays indexed by oscillator: volume in percent, pitch offset in cents and start
    * delay in ms. The first zero volume ends the list, so entries after it are never played.
    */
   int[] oscillatorVolumes = new int[10];
   int[] oscillatorPitches = new int[10];
   int[] oscillatorDelays = new int[10];
   /**
    * Echo delay is in ms and feedback in percent; getSamples adds the echo only when both are
    * above zero.
    */
   int echoDelay;
   int echoFeedback;
   /**
    * Length and start delay within the effect, in ms.
    */
   int length;
   int delay;
   IirAudioFilter filter;
   SoundEnvelope filterEnvelope;

   SoundTrack() {
   }

   final void decode(Buffer buffer) {
      this.pitch = new SoundEnvelope();
      this.pitch.readEnvelope(buffer);
      this.volume = new SoundEnvelope();
      this.volume.readEnvelope(buffer);
      // The three optional pairs are read in this fixed order, so the stream must hold the vibrato
      // flag before the tremolo flag, and that before the gate flag.
      if (this.hasOptional(buffer)) {
         this.vibratoRate = new SoundEnvelope();
         this.vibratoRate.readEnvelope(buffer);
         this.vibratoDepth = new SoundEnvelope();
         this.vibratoDepth.readEnvelope(buffer);
      }

      if (this.hasOptional(buffer)) {
         this.tremoloRate = new SoundEnvelope();
         this.tremoloRate.readEnvelope(buffer);
         this.tremoloDepth = new SoundEnvelope();
         this.tremoloDepth.readEnvelope(buffer);
      }

      if (this.hasOptional(buffer)) {
         this.release = new SoundEnvelope();
         this.release.readEnvelope(buffer);
         this.attack = new SoundEnvelope();
         this.attack.readEnvelope(buffer);
      }

      // There are at most ten oscillators; a zero volume ends the list early and is consumed, so
      // the echo fields follow it directly.
      for (int i = 0; i < 10; ++i) {
         int level = buffer.readSmart(-1);
         if (level == 0) {
            break;
         }

         this.oscillatorVolumes[i] = level;
         this.oscillatorPitches[i] = buffer.readShort(-1);
         this.oscillatorDelays[i] = buffer.readSmart(-1);
      }

      this.echoDelay = buffer.readSmart(-1);
      this.echoFeedback = buffer.readSmart(-1);
      this.length = buffer.readUnsignedShort(-1);
      this.delay = buffer.readUnsignedShort(-1);
      // The filter is always created and decodes its own data into filterEnvelope, so getSamples
      // can read filter.pairs without a null check.
      this.filter = new IirAudioFilter();
      this.filterEnvelope = new SoundEnvelope();
      this.filter.decode(buffer, this.filterEnvelope);
   }

   /**
    * Peeks the flag byte of an optional part; a non-zero one is left for the part to read.
    */
   boolean hasOptional(Buffer buffer) {
      if (buffer.data[buffer.position * 88109315] == 0) {
         buffer.readUnsignedByte(-1);
         return false;
      }

      return true;
   }

   /**
    * Renders count samples spread over lengthMs milliseconds.
    */
   final int[] getSamples(int count, int lengthMs) {
      int[] samples = new int[count];
      // With count zero or lengthMs below 10, the zero-filled array comes back without touching
      // the envelopes.
      if (count <= 0 || lengthMs < 10) {
         return samples;
      }

      // Every envelope is reset first, so each render starts from the beginning of the envelopes;
      // resetAll skips the optional ones that are null.
      resetAll(new SoundEnvelope[]{this.pitch, this.volume, this.vibratoRate, this.vibratoDepth, this.tremoloRate, this.tremoloDepth, this.release, this.attack, this.filterEnvelope});
      double[] phases = new double[10];
      double vibratoPhase = 0.0D;
      double tremoloPhase = 0.0D;
      // The low 24 bits of the pitch envelope's first field pick the waveform; any value other
      // than 1 to 4 gives silence through waveform's default.
      int form = this.pitch.duration & 0xffffff;

      for (int n = 0; n < count; ++n) {
         double semitones = level(this.pitch, count);
         if (this.vibratoRate != null) {
            // The vibrato phase counts cycles: a rate of 5 adds 5/22050 per sample, so the sine
            // makes 5 cycles a second. The depth is in semitones added to the pitch.
            vibratoPhase += level(this.vibratoRate, count) / SAMPLE_RATE;
            semitones += level(this.vibratoDepth, count) * Math.sin(2.0D * Math.PI * vibratoPhase);
         }

         double amplitude = level(this.volume, count) / 100.0D;
         if (this.tremoloRate != null) {
            tremoloPhase += level(this.tremoloRate, count) / SAMPLE_RATE;
            // Tremolo scales the amplitude by 1 plus depth percent times the sine, so a depth of
            // 50 swings it between 0.5 and 1.5 times the volume level.
            amplitude *= 1.0D + level(this.tremoloDepth, count) / 100.0D * Math.sin(2.0D * Math.PI * tremoloPhase);
         }

         // With the gate pair present, a sample is muted whenever release is below attack. attack
         // is read only when release exists; decode always sets the two together.
         if (this.release != null && this.release.nextSample(count) < this.attack.nextSample(count)) {
            amplitude = 0.0D;
         }

         // Semitones become Hz relative to A 440: a level of 12 gives 440 * 2^(12/12) = 880 Hz,
         // and -12 gives 220 Hz.
         double frequency = 440.0D * Math.pow(2.0D, semitones / 12.0D);
         double value = 0.0D;

         for (int i = 0; i < 10 && this.oscillatorVolumes[i] != 0; ++i) {
            // The delay in ms is converted to samples: a 100 ms delay keeps the oscillator silent,
            // with its phase unmoved, for the first 2205 samples.
            if (n < this.oscillatorDelays[i] * SAMPLE_RATE / 1000) {
               continue;
            }

            value += waveform(form, phases[i]) * this.oscillatorVolumes[i] / 100.0D;
            // The pitch offset is in cents, and 1200 doubles the frequency, so at 440 Hz an offset
            // of 1200 steps the phase by 880/22050 per sample.
            phases[i] += frequency * Math.pow(2.0D, this.oscillatorPitches[i] / 1200.0D) / SAMPLE_RATE;
            // This keeps the phase within 0 to 1, the range waveform expects, and stops precision
            // loss on long renders.
            phases[i] -= Math.floor(phases[i]);
         }

         // The summed oscillator levels times the amplitude, scaled to 16 bits. Several
         // oscillators at 100 percent can exceed 32767; the final loop clamps that.
         samples[n] = (int)(value * amplitude * 32767.0D);
      }

      if (this.echoDelay > 0 && this.echoFeedback > 0) {
         // The loop runs forward and reads samples that may already hold echo, so each echo feeds
         // back. With a 100 ms delay (2205 samples) and 50 percent feedback, a sample repeats at
         // half strength 2205 samples later and at a quarter 4410 samples later.
         int offset = this.echoDelay * SAMPLE_RATE / 1000;

         for (int n = offset; n < count; ++n) {
            samples[n] += samples[n - offset] * this.echoFeedback / 100;
         }
      }

      // The filter runs only when either entry of filter.pairs is above zero.
      if (this.filter.pairs[0] > 0 || this.filter.pairs[1] > 0) {
         this.applyFilter(samples, count);
      }

      // Clamping comes last, so overshoot from both the echo and the filter is caught.
      for (int n = 0; n < count; ++n) {
         if (samples[n] < -32768) {
            samples[n] = -32768;
         } else if (samples[n] > 32767) {
            samples[n] = 32767;
         }
      }

      return samples;
   }

   /**
    * Runs the filter over the samples, moving its coefficients along the filter envelope every
    * 128 samples.
    */
   void applyFilter(int[] samples, int count) {
      // The unfiltered input is copied because the forward taps must read original samples, while
      // samples is overwritten with the output that the feedback taps read.
      int[] input = (int[])samples.clone();
      int forward = 0;
      int feedback = 0;
      int[] forwardCoefficients = new int[8];
      int[] feedbackCoefficients = new int[8];
      int gain = 65536;

      for (int n = 0; n < count; ++n) {
         // Coefficients are recomputed at samples 0, 128, 256 and so on, moving along the filter
         // envelope; between updates the same taps are reused. compute gives the tap count, and
         // the taps are copied out of IirAudioFilter's static arrays right after each call.
         if ((n & 127) == 0) {
            // Dividing the envelope level by 65536 gives the position, so a level of 32768 is 0.5.
            float position = this.filterEnvelope.nextSample(count) / 65536.0F;
            forward = this.filter.compute(0, position);
            System.arraycopy(IirAudioFilter.coefficients[0], 0, forwardCoefficients, 0, 8);
            gain = IirAudioFilter.forwardGainFixed;
            feedback = this.filter.compute(1, position);
            System.arraycopy(IirAudioFilter.coefficients[1], 0, feedbackCoefficients, 0, 8);
         }

         // Gain and coefficients are 16.16 fixed point: a gain of 65536 passes the input
         // unchanged, and 32768 halves it. long arithmetic keeps the products from overflowing.
         long value = (long)input[n] * gain >> 16;

         // Taps that would reach before sample 0 are skipped, which treats earlier input and
         // output as zero.
         for (int j = 0; j < forward && n - 1 - j >= 0; ++j) {
            value += (long)input[n - 1 - j] * forwardCoefficients[j] >> 16;
         }

         for (int j = 0; j < feedback && n - 1 - j >= 0; ++j) {
            value -= (long)samples[n - 1 - j] * feedbackCoefficients[j] >> 16;
         }

         samples[n] = (int)value;
      }
   }

   /**
    * Null entries are skipped, so a track without its optional envelopes can still pass all of
    * them in one array.
    */
   static void resetAll(SoundEnvelope[] envelopes) {
      for (int i = 0; i < envelopes.length; ++i) {
         if (envelopes[i] != null) {
            envelopes[i].resetState();
         }
      }
   }

   /**
    * The envelope's next level, between its start and end values.
    */
   static double level(SoundEnvelope envelope, int count) {
      // The position runs in 1/65536 steps from start to end: with start 0, end 12 and position
      // 32768, the level is 6.
      int position = envelope.nextSample(count);
      return envelope.start + (double)(envelope.end - envelope.start) * position / 65536.0D;
   }

   /**
    * The waveform's value at phase, from 0 to 1 over one cycle, between -1 and 1.
    */
   static double waveform(int form, double phase) {
      // Form 1 is a square, 2 a sine, 3 a rising saw from -1 to 1 and 4 white noise from the
      // shared Random.
      switch (form) {
         case 1:
            return phase < 0.5D ? 1.0D : -1.0D;
         case 2:
            return Math.sin(2.0D * Math.PI * phase);
         case 3:
            return 2.0D * phase - 1.0D;
         case 4:
            return NOISE.nextDouble() * 2.0D - 1.0D;
         default:
            return 0.0D;
      }
   }
}
