/*
 * Implements Vorbis floor type 1. The constructor reads the floor setup (partition classes,
 * subclass codebooks, multiplier and x positions) and sorts the x positions. decode reads one
 * packet's y values with the shared codebooks and resolves each against a line predicted from
 * neighbouring points. render draws line segments through the kept points and multiplies each
 * spectrum value by a decibel lookup. A decoded Floor shares every setup array with the Floor it
 * came from, so decode runs on a setup Floor and render only on its result.
 */
package unnamed;

/**
 * A Vorbis floor (type 1), read from VorbisSample.bitReader at construction. decode reads one
 * packet's floor values into a new Floor that shares this setup; that one renders the curve the
 * residue spectrum is scaled by.
 */
public class Floor {
   /**
    * The y range for multipliers 1 to 4, indexed by multiplier - 1; multiplier 2 gives 128.
    */
   static final int[] RANGES = new int[]{256, 128, 86, 64};
   static final float[] INVERSE_DB = new float[256];

   static {
      // Each step is about 0.55 dB; entry 255 is 1.0.
      for (int i = 0; i < 256; ++i) {
         INVERSE_DB[i] = (float)Math.pow(1.0649863D, (double)(i - 255));
      }
   }

   int[] partitionClasses;
   int[] classDimensions;
   int[] classSubclasses;
   int[] classMasterbooks;
   int[][] subclassBooks;
   int multiplier;
   int[] xList;
   /**
    * Indexes of xList in ascending x order.
    */
   int[] sorted;
   /**
    * Of a decoded packet: whether the floor is used, its final y values and which points are
    * drawn.
    */
   boolean nonzero;
   int[] finalY;
   boolean[] step2;

   Floor() {
      BitBuffer reader = VorbisSample.bitReader;
      // Skips the 16-bit floor type field.
      reader.readBits(16, -1);
      int partitions = reader.readBits(5, -1);
      this.partitionClasses = new int[partitions];
      int maxClass = -1;

      for (int i = 0; i < partitions; ++i) {
         this.partitionClasses[i] = reader.readBits(4, -1);
         if (this.partitionClasses[i] > maxClass) {
            maxClass = this.partitionClasses[i];
         }
      }

      // Sized by the highest class any partition uses, so classes 0 to maxClass all get arrays.
      this.classDimensions = new int[maxClass + 1];
      this.classSubclasses = new int[maxClass + 1];
      this.classMasterbooks = new int[maxClass + 1];
      this.subclassBooks = new int[maxClass + 1][];

      for (int c = 0; c <= maxClass; ++c) {
         this.classDimensions[c] = reader.readBits(3, -1) + 1;
         int subclasses = this.classSubclasses[c] = reader.readBits(2, -1);
         if (subclasses != 0) {
            this.classMasterbooks[c] = reader.readBits(8, -1);
         }

         this.subclassBooks[c] = new int[1 << subclasses];

         for (int i = 0; i < 1 << subclasses; ++i) {
            // Stored values are book numbers plus one, so 0 becomes -1, meaning no book and a y of
            // 0.
            this.subclassBooks[c][i] = reader.readBits(8, -1) - 1;
         }
      }

      this.multiplier = reader.readBits(2, -1) + 1;
      int rangeBits = reader.readBits(4, -1);
      int count = 2;

      for (int i = 0; i < partitions; ++i) {
         count += this.classDimensions[this.partitionClasses[i]];
      }

      // Two fixed end points, x 0 and 1 << rangeBits, come before the per-partition points; with
      // rangeBits 7 the right end is 128.
      this.xList = new int[count];
      this.xList[0] = 0;
      this.xList[1] = 1 << rangeBits;
      count = 2;

      for (int i = 0; i < partitions; ++i) {
         for (int j = 0; j < this.classDimensions[this.partitionClasses[i]]; ++j) {
            this.xList[count++] = reader.readBits(rangeBits, -1);
         }
      }

      this.sorted = new int[count];

      for (int i = 0; i < count; ++i) {
         this.sorted[i] = i;
      }

      // Insertion sort keeps points with equal x in their original order.
      for (int i = 1; i < count; ++i) {
         int index = this.sorted[i];
         int j = i - 1;

         while (j >= 0 && this.xList[this.sorted[j]] > this.xList[index]) {
            this.sorted[j + 1] = this.sorted[j];
            --j;
         }

         this.sorted[j + 1] = index;
      }
   }

   Floor(Floor setup) {
      this.partitionClasses = setup.partitionClasses;
      this.classDimensions = setup.classDimensions;
      this.classSubclasses = setup.classSubclasses;
      this.classMasterbooks = setup.classMasterbooks;
      this.subclassBooks = setup.subclassBooks;
      this.multiplier = setup.multiplier;
      this.xList = setup.xList;
      this.sorted = setup.sorted;
   }

   /**
    * Reads this floor's values for one packet.
    */
   Floor decode(BitBuffer reader) {
      Floor packet = new Floor(this);
      // A zero bit means no floor this packet and leaves finalY and step2 unset, so render needs
      // flag to be true.
      packet.nonzero = reader.readBit(-1) != 0;
      if (!packet.nonzero) {
         return packet;
      }

      int range = RANGES[this.multiplier - 1];
      int count = this.xList.length;
      int[] y = new int[count];
      int bits = BitUtils.bitLength(range - 1);
      // The two end points are read raw, in the bit width of range - 1.
      y[0] = reader.readBits(bits, -1);
      y[1] = reader.readBits(bits, -1);
      int offset = 2;

      for (int i = 0; i < this.partitionClasses.length; ++i) {
         int c = this.partitionClasses[i];
         int dimensions = this.classDimensions[c];
         int subclassBits = this.classSubclasses[c];
         int mask = (1 << subclassBits) - 1;
         int value = 0;
         // With subclasses, the master book's value packs one subclass choice per dimension into
         // its low bits.
         if (subclassBits > 0) {
            value = VorbisSample.codebooks[this.classMasterbooks[c]].readScalar(reader);
         }

         for (int j = 0; j < dimensions; ++j) {
            // Example with subclassBits 2: value 13 picks subclass 1 for the first point and 3 for
            // the second.
            int book = this.subclassBooks[c][value & mask];
            value >>>= subclassBits;
            y[offset + j] = book >= 0 ? VorbisSample.codebooks[book].readScalar(reader) : 0;
         }

         offset += dimensions;
      }

      packet.finalY = new int[count];
      packet.step2 = new boolean[count];
      packet.finalY[0] = y[0];
      packet.finalY[1] = y[1];
      packet.step2[0] = true;
      packet.step2[1] = true;

      // Points are resolved in stored order, each predicted from the already resolved points
      // nearest below and above it in x.
      for (int i = 2; i < count; ++i) {
         // Starts at the end points, x 0 and the maximum, which bound every other point.
         int low = 0;
         int high = 1;

         for (int j = 0; j < i; ++j) {
            if (this.xList[j] < this.xList[i] && this.xList[j] > this.xList[low]) {
               low = j;
            }

            if (this.xList[j] > this.xList[i] && this.xList[j] < this.xList[high]) {
               high = j;
            }
         }

         // Example: range 256 and predicted 100 give highRoom 156, lowRoom 100 and room 200; value
         // 7 gives 96, value 8 gives 104, and value 250 gives 250.
         int predicted = renderPoint(this.xList[low], packet.finalY[low], this.xList[high], packet.finalY[high], this.xList[i]);
         int value = y[i];
         int highRoom = range - predicted;
         int lowRoom = predicted;
         int room = (highRoom < lowRoom ? highRoom : lowRoom) * 2;
         if (value != 0) {
            // A nonzero value keeps this point and both its neighbours in the drawn line.
            packet.step2[low] = true;
            packet.step2[high] = true;
            packet.step2[i] = true;
            if (value >= room) {
               packet.finalY[i] = highRoom > lowRoom ? value - lowRoom + predicted : predicted - value + highRoom - 1;
            } else if ((value & 1) != 0) {
               packet.finalY[i] = predicted - (value + 1 >> 1);
            } else {
               packet.finalY[i] = predicted + (value >> 1);
            }
         } else {
            // A zero value takes the prediction and drops the point unless a later point marks it
            // as a neighbour.
            packet.step2[i] = false;
            packet.finalY[i] = predicted;
         }
      }

      return packet;
   }

   /**
    * Whether the decoded floor is used; an unused one leaves its channel silent.
    */
   boolean flag(byte check) {
      return this.nonzero;
   }

   /**
    * Scales the first n spectrum values by the decoded floor curve.
    */
   void render(float[] spectrum, int n, byte check) {
      int[] curve = new int[n];
      int lx = 0;
      // Starts at the lowest x point, scaling y by the multiplier so levels reach about 255
      // whatever the range.
      int ly = this.finalY[this.sorted[0]] * this.multiplier;
      int hx = 0;
      int hy = ly;

      for (int i = 1; i < this.sorted.length; ++i) {
         int index = this.sorted[i];
         // Points not marked in step2 are skipped, so the line runs straight across them.
         if (this.step2[index]) {
            hx = this.xList[index];
            hy = this.finalY[index] * this.multiplier;
            renderLine(lx, ly, hx, hy, curve, n);
            lx = hx;
            ly = hy;
         }
      }

      // renderLine never writes its end x, so the last level is carried flat from hx to n, which
      // also writes curve[hx].
      if (hx < n) {
         renderLine(hx, hy, n, hy, curve, n);
      }

      for (int i = 0; i < n; ++i) {
         int level = curve[i];
         // Levels are clamped to the table's 0 to 255 index range.
         if (level < 0) {
            level = 0;
         } else if (level > 255) {
            level = 255;
         }

         spectrum[i] *= INVERSE_DB[level];
      }
   }

   /**
    * Linear interpolation rounded toward y0: from (0, 10) to (4, 3) at x 2 it gives 10 - 7 * 2 / 4
    * = 7.
    */
   static int renderPoint(int x0, int y0, int x1, int y1, int x) {
      int dy = y1 - y0;
      int adx = x1 - x0;
      int ady = dy < 0 ? -dy : dy;
      int offset = ady * (x - x0) / adx;
      return dy < 0 ? y0 - offset : y0 + offset;
   }

   /**
    * Draws an integer line from x0 up to but not including x1, clipped at n, stepping by base and
    * taking sy's extra unit when the error passes adx; from (0, 10) to (4, 3) it gets base -1, sy
    * -2 and ady 3 and writes 10, 9, 7, 5.
    */
   static void renderLine(int x0, int y0, int x1, int y1, int[] curve, int n) {
      int dy = y1 - y0;
      int adx = x1 - x0;
      // A line of zero or negative width writes nothing.
      if (adx <= 0) {
         return;
      }

      int ady = dy < 0 ? -dy : dy;
      int base = dy / adx;
      int sy = dy < 0 ? base - 1 : base + 1;
      int y = y0;
      int error = 0;
      ady -= (base < 0 ? -base : base) * adx;
      if (x0 < n) {
         curve[x0] = y;
      }

      for (int x = x0 + 1; x < x1 && x < n; ++x) {
         error += ady;
         if (error >= adx) {
            error -= adx;
            y += sy;
         } else {
            y += base;
         }

         curve[x] = y;
      }
   }
}
