/*
 * Reads one codebook from VorbisSample.bitReader in the constructor, in stream order: first the
 * codeword length of every entry, then buildTree turns those lengths into a binary decoding tree,
 * then, for a lookup type above 0, the value vectors. After that, readScalar walks tree one bit at
 * a time down to an entry, and readVector maps that entry to its vector. Both reads need the
 * constructor to have finished.
 */
package unnamed;

/**
 * One Vorbis codebook, read from VorbisSample.bitReader at construction: a Huffman code over its
 * entries and, when it has a lookup table, the vector of values each entry stands for.
 */
public class VorbisCodebook {
   int dimensions;
   int entries;
   /**
    * Codeword length per entry, from 1 to 32, or 0 for an unused entry that gets no codeword.
    */
   int[] lengths;
   /**
    * The Huffman tree: node n has children tree[2n] and tree[2n + 1]; a negative child -(e + 1)
    * is entry e, 0 is no child.
    */
   int[] tree;
   float[][] vectors;

   VorbisCodebook() {
      BitBuffer reader = VorbisSample.bitReader;
      reader.readBits(24, -1);
      this.dimensions = reader.readBits(16, -1);
      this.entries = reader.readBits(24, -1);
      this.lengths = new int[this.entries];
      boolean ordered = reader.readBit(-1) != 0;
      if (ordered) {
         int entry = 0;
         int length = reader.readBits(5, -1) + 1;

         while (entry < this.entries) {
            // Runs share one length, and each run is one longer than the last. The run size is as
            // wide as BitUtils.bitLength gives for the entries still unassigned. A run larger than
            // that makes lengths[entry++] throw ArrayIndexOutOfBoundsException.
            int count = reader.readBits(BitUtils.bitLength(this.entries - entry), -1);

            for (int i = 0; i < count; ++i) {
               this.lengths[entry++] = length;
            }

            ++length;
         }
      } else {
         boolean sparse = reader.readBit(-1) != 0;

         for (int entry = 0; entry < this.entries; ++entry) {
            if (sparse && reader.readBit(-1) == 0) {
               this.lengths[entry] = 0;
            } else {
               this.lengths[entry] = reader.readBits(5, -1) + 1;
            }
         }
      }

      this.buildTree();
      int lookupType = reader.readBits(4, -1);
      if (lookupType > 0) {
         float minimum = VorbisSample.unpackFloat(reader.readBits(32, -1));
         float delta = VorbisSample.unpackFloat(reader.readBits(32, -1));
         int valueBits = reader.readBits(4, -1) + 1;
         boolean sequence = reader.readBit(-1) != 0;
         // Type 1 keeps one shared table, and each vector picks one value per dimension; any other
         // type keeps one value for every entry and dimension.
         int lookupValues = lookupType == 1 ? lookup1Values(this.entries, this.dimensions) : this.entries * this.dimensions;
         int[] multiplicands = new int[lookupValues];

         for (int i = 0; i < lookupValues; ++i) {
            multiplicands[i] = reader.readBits(valueBits, -1);
         }

         this.vectors = new float[this.entries][this.dimensions];

         for (int entry = 0; entry < this.entries; ++entry) {
            float last = 0.0F;
            int divisor = 1;

            for (int i = 0; i < this.dimensions; ++i) {
               int offset;
               if (lookupType == 1) {
                  // The entry is read as a number in base lookupValues, one digit per dimension:
                  // with lookupValues 3, entry 7 gives offsets 1, 2, then 0.
                  offset = entry / divisor % lookupValues;
                  divisor *= lookupValues;
               } else {
                  offset = entry * this.dimensions + i;
               }

               // With the sequence flag set, each value adds the one before it in the same vector;
               // last starts again at 0 for every entry.
               float value = (float)multiplicands[offset] * delta + minimum + last;
               if (sequence) {
                  last = value;
               }

               this.vectors[entry][i] = value;
            }
         }
      }
   }

   /**
    * The largest count whose dimensions-th power does not exceed entries.
    */
   static int lookup1Values(int entries, int dimensions) {
      // The pow root is only a first guess: if it rounds 81^(1/4) down to 2.999, floor gives 2 and
      // the loop below raises it to 3.
      int values = (int)Math.floor(Math.pow((double)entries, 1.0D / (double)dimensions));

      while (Math.pow((double)(values + 1), (double)dimensions) <= (double)entries) {
         ++values;
      }

      while (values > 0 && Math.pow((double)values, (double)dimensions) > (double)entries) {
         --values;
      }

      return values;
   }

   /**
    * Gives each used entry, in order, the lowest free codeword of its length, and threads the
    * codewords into the tree, most significant bit first.
    */
   void buildTree() {
      // marker[j] is the lowest free codeword of length j, for j from 1 to 32; all start at 0, so
      // the first entry of any length is all zero bits.
      int[] marker = new int[33];
      this.tree = new int[8];
      int nodes = 1;

      for (int entry = 0; entry < this.entries; ++entry) {
         int length = this.lengths[entry];
         if (length <= 0) {
            continue;
         }

         int code = marker[length];

         // Marks code as used. Even markers along the way step to their odd sibling. At the first
         // odd one, that length's next free code is built from the shorter length's marker shifted
         // left.
         for (int j = length; j > 0; --j) {
            if ((marker[j] & 1) != 0) {
               if (j == 1) {
                  ++marker[1];
               } else {
                  marker[j] = marker[j - 1] << 1;
               }

               break;
            }

            ++marker[j];
         }

         int chain = code;

         // Longer markers that still extend the taken code move under the new free prefix: after a
         // first entry of length 1 takes 0, marker[2] goes from 00 to 10 and marker[3] from 000 to
         // 100.
         for (int j = length + 1; j < 33; ++j) {
            if (marker[j] >>> 1 != chain) {
               break;
            }

            chain = marker[j];
            marker[j] = marker[j - 1] << 1;
         }

         int node = 0;

         for (int bit = length - 1; bit >= 0; --bit) {
            // Bits are read from the top down; node n owns slots 2n and 2n + 1. The leaf is stored
            // as -(entry + 1), so entry 0 is still negative.
            int slot = node * 2 + (code >>> bit & 1);
            if (bit == 0) {
               this.tree[slot] = -(entry + 1);
            } else {
               if (this.tree[slot] <= 0) {
                  if (nodes * 2 + 2 > this.tree.length) {
                     int[] grown = new int[this.tree.length * 2];
                     System.arraycopy(this.tree, 0, grown, 0, this.tree.length);
                     this.tree = grown;
                  }

                  this.tree[slot] = nodes++;
               }

               node = this.tree[slot];
            }
         }
      }
   }

   /**
    * Reads one Huffman codeword and returns its entry.
    */
   int readScalar(BitBuffer reader) {
      int node = 0;

      while (true) {
         int child = this.tree[node * 2 + reader.readBit(-1)];
         if (child < 0) {
            return -child - 1;
         }

         // Node 0 is the root and never a child, so 0 means the bits lead to no codeword; the read
         // then gives entry 0.
         if (child == 0) {
            return 0;
         }

         node = child;
      }
   }

   /**
    * Reads one codeword and returns the vector of its entry.
    */
   float[] readVector(BitBuffer reader) {
      return this.vectors[this.readScalar(reader)];
   }
}
