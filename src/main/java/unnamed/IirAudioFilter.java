/*
 * Reads a filter description from a Buffer and turns it into polynomial coefficients for two
 * directions, 0 and 1. Any of the four identical readers fills start and end phase and magnitude
 * per pair plus start and end unity values, and may pass the buffer on to a SoundEnvelope. compute
 * or computeCoefficients then blends start and end by delta, turns each pair into a second-order
 * section, multiplies the sections together and writes float and 65536-scaled int results into
 * static arrays. Those arrays and the gain are static, so each call overwrites earlier results for
 * all instances, and a read must come first.
 */
package unnamed;

import net.runelite.rs.api.RSAudioFilter;

public class IirAudioFilter implements RSAudioFilter {

   static final float OCTAVES = 8.0F;
   static final float GAIN_SCALE = 100.0F;
   static final float BASE_FREQUENCY = 32.703197F;
   static final int MAX_PAIRS = 4;
   /**
    * Output of the latest compute call per direction: floatCoefficients times 65536, truncated to
    * int, with twice as many valid slots as the direction has pairs.
    */
   static int[][] coefficients = new int[2][8];
   static float[][] floatCoefficients = new float[2][8];
   /**
    * forwardGain times 65536, set only when direction 0 is computed.
    */
   static int forwardGainFixed = 0;
   static float forwardGain = 0.0F;
   /**
    * pairs[d] is the pair count for direction d, taken from the high nibble (d 0) and the low
    * nibble (d 1) of the first byte read.
    */
   int[] pairs = new int[2];
   /**
    * Indexed [direction][0 for start, 1 for end][pair]; raw ints that compute blends by delta.
    */
   int[][][] pairPhase = new int[2][2][4];
   int[][][] pairMagnitude = new int[2][2][4];
   /**
    * Start and end values that set forwardGain; both are zeroed when the first byte is 0.
    */
   int[] unity = new int[2];

   /**
    * Blends start and end magnitude linearly by delta, then maps the blend m to 1 -
    * 10^(-(m*100/65536)/20), since 0.0015258789 is 100/65536. Example: m 13107 gives about 20, so
    * 10^-1 = 0.1 and the result is 0.9; m 0 gives 0.
    */
   float adaptMagnitude(int direction, int pair, float delta) {
      float magnitude = (float)this.pairMagnitude[direction][0][pair] + delta * (float)(this.pairMagnitude[direction][1][pair] - this.pairMagnitude[direction][0][pair]);
      return 1.0F - (float)Math.pow(10.0D, -(magnitude * 0.0015258789F) / 20.0F);
   }

   /**
    * Reads a header byte, then, if it is nonzero, two ints for unity start and end, a mask byte,
    * all start (phase, magnitude) ints for direction 0 and then direction 1, and finally the end
    * values in the same order. Pairs whose mask bit is clear copy their start values, so compute
    * sees no change across delta for them.
    */
   final void readParameters(Buffer buffer, SoundEnvelope envelope) {
      int count = buffer.readUnsignedByte(455886795);
      this.pairs[0] = count >> 4;
      this.pairs[1] = count & 15;
      if(count != 0) {
         this.unity[0] = buffer.readInt(-128100622);
         this.unity[1] = buffer.readInt(1045620363);
         int mask = buffer.readUnsignedByte(-1347491269);

         int direction;
         int pair;
         for(direction = 0; direction < 2; ++direction) {
            for(pair = 0; pair < this.pairs[direction]; ++pair) {
               this.pairPhase[direction][0][pair] = buffer.readInt(235815973);
               this.pairMagnitude[direction][0][pair] = buffer.readInt(1593361064);
            }
         }

         // a set mask bit means the pair has its own end values
         for(direction = 0; direction < 2; ++direction) {
            for(pair = 0; pair < this.pairs[direction]; ++pair) {
               // The bit number is direction*4 + pair, so direction 1, pair 2 tests 0x40.
               if((mask & 1 << direction * 4 << pair) != 0) {
                  this.pairPhase[direction][1][pair] = buffer.readInt(-518509113);
                  this.pairMagnitude[direction][1][pair] = buffer.readInt(-273816278);
               } else {
                  this.pairPhase[direction][1][pair] = this.pairPhase[direction][0][pair];
                  this.pairMagnitude[direction][1][pair] = this.pairMagnitude[direction][0][pair];
               }
            }
         }

         // The envelope reads further bytes only when some end value was sent or the unity ends
         // differ; otherwise the buffer is left just past the last pair.
         if(mask != 0 || this.unity[1] != this.unity[0]) {
            envelope.readSegments(buffer);
         }
      } else {
         // With both counts 0 and unity zeroed, a later compute sets forwardGain to 0.1^0 = 1 and
         // returns 0.
         this.unity[1] = this.unity[0] = 0;
      }

   }

   /**
    * Computes 32.703197 * 2^octave * π / 11025. Example: octave 0 gives about 0.00932 and octave 8
    * about 2.386.
    */
   static float normalize(float octave) {
      return 32.703197F * (float)Math.pow(2.0D, (double)octave) * 3.1415927F / 11025.0F;
   }

   float adaptPhase(int direction, int pair, float delta) {
      float phase = (float)this.pairPhase[direction][0][pair] + delta * (float)(this.pairPhase[direction][1][pair] - this.pairPhase[direction][0][pair]);
      // 1.2207031E-4 is 8/65536, so a raw phase of 65536 becomes octave 8 before normalize.
      return normalize(phase * 1.2207031E-4F);
   }

   // Builds the coefficients of one direction at the given position and returns how many there are.
   int compute(int direction, float delta) {
      int i;
      if(direction == 0) {
         // Unity is blended by delta and scaled by 200/65536 (0.0030517578) before 0.1^(value/20).
         // A blend of 0 gives forwardGain 1 and forwardGainFixed 65536; a blend of 6553.6 gives an
         // exponent of 1 and a gain of about 0.1.
         forwardGain = (float)Math.pow(0.1D, (double)((this.unity[0] + (this.unity[1] - this.unity[0]) * delta) * 0.0030517578F / 20.0F));
         forwardGainFixed = (int)(forwardGain * 6.5536E4F);
      }

      float magnitude;
      if(this.pairs[direction] == 0) {
         i = 0;
      } else {
         // The first pair seeds the polynomial as [linear, squared], the section 1 + linear*t +
         // squared*t^2 with its leading 1 kept implicit.
         magnitude = this.adaptMagnitude(direction, 0, delta);
         floatCoefficients[direction][0] = -2.0F * magnitude * (float)Math.cos((double)this.adaptPhase(direction, 0, delta));
         floatCoefficients[direction][1] = magnitude * magnitude;

         int j;
         // Each further pair multiplies the polynomial by its own section in place. The new top
         // two slots are written first from old values, the middle slots are updated from high to
         // low so that j-1 and j-2 still hold old values when read, and slots 1 and 0 add the
         // terms from the implicit leading 1. Example with pairs (l0, s0) and (l1, s1): [l0+l1,
         // s0+l0*l1+s1, l0*s1+s0*l1, s0*s1].
         for(i = 1; i < this.pairs[direction]; ++i) {
            magnitude = this.adaptMagnitude(direction, i, delta);
            float linear = -2.0F * magnitude * (float)Math.cos((double)this.adaptPhase(direction, i, delta));
            float squared = magnitude * magnitude;
            floatCoefficients[direction][2 * i + 1] = floatCoefficients[direction][2 * i - 1] * squared;
            floatCoefficients[direction][2 * i] = floatCoefficients[direction][2 * i - 1] * linear + floatCoefficients[direction][2 * i - 2] * squared;

            for(j = 2 * i - 1; j >= 2; --j) {
               floatCoefficients[direction][j] += floatCoefficients[direction][j - 1] * linear + floatCoefficients[direction][j - 2] * squared;
            }

            floatCoefficients[direction][1] += floatCoefficients[direction][0] * linear + squared;
            floatCoefficients[direction][0] += linear;
         }

         if(direction == 0) {
            // Only direction 0 is scaled by forwardGain, and only after the full product is built.
            for(i = 0; i < this.pairs[0] * 2; ++i) {
               floatCoefficients[0][i] *= forwardGain;
            }
         }

         for(i = 0; i < this.pairs[direction] * 2; ++i) {
            // The cast truncates toward zero, so 0.99999 * 65536 becomes 65535.
            coefficients[direction][i] = (int)(floatCoefficients[direction][i] * 6.5536E4F);
         }

         // The return value is the count of valid slots. It is 0 for a direction with no pairs,
         // and then neither array is touched for that direction.
         i = this.pairs[direction] * 2;
      }

      return i;
   }

   /**
    * Same byte layout, state changes and envelope handoff as readParameters.
    */
   final void decode(Buffer buffer, SoundEnvelope envelope) {
      int count = buffer.readUnsignedByte(-1242651530);
      this.pairs[0] = count >> 4;
      this.pairs[1] = count & 15;
      if(count != 0) {
         this.unity[0] = buffer.readInt(2067742015);
         this.unity[1] = buffer.readInt(16767649);
         int mask = buffer.readUnsignedByte(-439263186);

         int direction;
         int pair;
         for(direction = 0; direction < 2; ++direction) {
            for(pair = 0; pair < this.pairs[direction]; ++pair) {
               this.pairPhase[direction][0][pair] = buffer.readInt(-719522206);
               this.pairMagnitude[direction][0][pair] = buffer.readInt(-114909110);
            }
         }

         for(direction = 0; direction < 2; ++direction) {
            for(pair = 0; pair < this.pairs[direction]; ++pair) {
               if((mask & 1 << direction * 4 << pair) != 0) {
                  this.pairPhase[direction][1][pair] = buffer.readInt(1376975990);
                  this.pairMagnitude[direction][1][pair] = buffer.readInt(-1296580991);
               } else {
                  this.pairPhase[direction][1][pair] = this.pairPhase[direction][0][pair];
                  this.pairMagnitude[direction][1][pair] = this.pairMagnitude[direction][0][pair];
               }
            }
         }

         if(mask != 0 || this.unity[1] != this.unity[0]) {
            envelope.readSegments(buffer);
         }
      } else {
         this.unity[1] = this.unity[0] = 0;
      }

   }

   /**
    * Gives the same result as adaptMagnitude for equal arguments.
    */
   float interpolateMagnitude(int direction, int pair, float delta) {
      float magnitude = (float)this.pairMagnitude[direction][0][pair] + delta * (float)(this.pairMagnitude[direction][1][pair] - this.pairMagnitude[direction][0][pair]);
      return 1.0F - (float)Math.pow(10.0D, -(magnitude * 0.0015258789F) / 20.0F);
   }

   /**
    * Reads exactly as readParameters does.
    */
   final void readFilter(Buffer buffer, SoundEnvelope envelope) {
      int count = buffer.readUnsignedByte(-40812889);
      this.pairs[0] = count >> 4;
      this.pairs[1] = count & 15;
      if(count != 0) {
         this.unity[0] = buffer.readInt(-616081932);
         this.unity[1] = buffer.readInt(1023457156);
         int mask = buffer.readUnsignedByte(-100757153);

         int direction;
         int pair;
         for(direction = 0; direction < 2; ++direction) {
            for(pair = 0; pair < this.pairs[direction]; ++pair) {
               this.pairPhase[direction][0][pair] = buffer.readInt(-1863877552);
               this.pairMagnitude[direction][0][pair] = buffer.readInt(-1707154537);
            }
         }

         for(direction = 0; direction < 2; ++direction) {
            for(pair = 0; pair < this.pairs[direction]; ++pair) {
               if((mask & 1 << direction * 4 << pair) != 0) {
                  this.pairPhase[direction][1][pair] = buffer.readInt(2089948813);
                  this.pairMagnitude[direction][1][pair] = buffer.readInt(-1532709144);
               } else {
                  this.pairPhase[direction][1][pair] = this.pairPhase[direction][0][pair];
                  this.pairMagnitude[direction][1][pair] = this.pairMagnitude[direction][0][pair];
               }
            }
         }

         if(mask != 0 || this.unity[1] != this.unity[0]) {
            envelope.readSegments(buffer);
         }
      } else {
         this.unity[1] = this.unity[0] = 0;
      }

   }

   /**
    * Gives the same result as adaptPhase for equal arguments.
    */
   float interpolatePhase(int direction, int pair, float delta) {
      float phase = (float)this.pairPhase[direction][0][pair] + delta * (float)(this.pairPhase[direction][1][pair] - this.pairPhase[direction][0][pair]);
      return normalize(phase * 1.2207031E-4F);
   }

   /**
    * Same steps and the same static outputs as compute; it likewise calls adaptMagnitude and
    * adaptPhase rather than the interpolate variants.
    */
   int computeCoefficients(int direction, float delta) {
      int i;
      if(direction == 0) {
         forwardGain = (float)Math.pow(0.1D, (double)((this.unity[0] + (this.unity[1] - this.unity[0]) * delta) * 0.0030517578F / 20.0F));
         forwardGainFixed = (int)(forwardGain * 6.5536E4F);
      }

      float magnitude;
      if(this.pairs[direction] == 0) {
         i = 0;
      } else {
         magnitude = this.adaptMagnitude(direction, 0, delta);
         floatCoefficients[direction][0] = -2.0F * magnitude * (float)Math.cos((double)this.adaptPhase(direction, 0, delta));
         floatCoefficients[direction][1] = magnitude * magnitude;

         int j;
         for(i = 1; i < this.pairs[direction]; ++i) {
            magnitude = this.adaptMagnitude(direction, i, delta);
            float linear = -2.0F * magnitude * (float)Math.cos((double)this.adaptPhase(direction, i, delta));
            float squared = magnitude * magnitude;
            floatCoefficients[direction][2 * i + 1] = floatCoefficients[direction][2 * i - 1] * squared;
            floatCoefficients[direction][2 * i] = floatCoefficients[direction][2 * i - 1] * linear + floatCoefficients[direction][2 * i - 2] * squared;

            for(j = 2 * i - 1; j >= 2; --j) {
               floatCoefficients[direction][j] += floatCoefficients[direction][j - 1] * linear + floatCoefficients[direction][j - 2] * squared;
            }

            floatCoefficients[direction][1] += floatCoefficients[direction][0] * linear + squared;
            floatCoefficients[direction][0] += linear;
         }

         if(direction == 0) {
            for(i = 0; i < this.pairs[0] * 2; ++i) {
               floatCoefficients[0][i] *= forwardGain;
            }
         }

         for(i = 0; i < this.pairs[direction] * 2; ++i) {
            coefficients[direction][i] = (int)(floatCoefficients[direction][i] * 6.5536E4F);
         }

         i = this.pairs[direction] * 2;
      }

      return i;
   }

   /**
    * Same formula as adaptMagnitude.
    */
   float magnitudeAt(int direction, int pair, float delta) {
      float magnitude = (float)this.pairMagnitude[direction][0][pair] + delta * (float)(this.pairMagnitude[direction][1][pair] - this.pairMagnitude[direction][0][pair]);
      return 1.0F - (float)Math.pow(10.0D, -(magnitude * 0.0015258789F) / 20.0F);
   }

   /**
    * Same reading and envelope handoff as readParameters.
    */
   final void load(Buffer buffer, SoundEnvelope envelope) {
      int count = buffer.readUnsignedByte(-475847046);
      this.pairs[0] = count >> 4;
      this.pairs[1] = count & 15;
      if(count != 0) {
         this.unity[0] = buffer.readInt(-1166518645);
         this.unity[1] = buffer.readInt(-1597794168);
         int mask = buffer.readUnsignedByte(-1325884394);

         int direction;
         int pair;
         for(direction = 0; direction < 2; ++direction) {
            for(pair = 0; pair < this.pairs[direction]; ++pair) {
               this.pairPhase[direction][0][pair] = buffer.readInt(-1623928662);
               this.pairMagnitude[direction][0][pair] = buffer.readInt(-1046241180);
            }
         }

         for(direction = 0; direction < 2; ++direction) {
            for(pair = 0; pair < this.pairs[direction]; ++pair) {
               if((mask & 1 << direction * 4 << pair) != 0) {
                  this.pairPhase[direction][1][pair] = buffer.readInt(-1334227591);
                  this.pairMagnitude[direction][1][pair] = buffer.readInt(-490931290);
               } else {
                  this.pairPhase[direction][1][pair] = this.pairPhase[direction][0][pair];
                  this.pairMagnitude[direction][1][pair] = this.pairMagnitude[direction][0][pair];
               }
            }
         }

         if(mask != 0 || this.unity[1] != this.unity[0]) {
            envelope.readSegments(buffer);
         }
      } else {
         this.unity[1] = this.unity[0] = 0;
      }

   }

   /**
    * Fields start zeroed, so compute before any read returns 0 for both directions and sets
    * forwardGain to 1.
    */
   IirAudioFilter() {}
}
