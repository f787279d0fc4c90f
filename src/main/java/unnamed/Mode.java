/*
 * Parses one mapping header from the shared bit reader, dropping the fields that one channel
 * doesn't need, and keeps the floor and residue index of each submap. The reader must already
 * stand at the mapping, and construction advances it past the mapping.
 */
package unnamed;

/**
 * A Vorbis channel mapping for mono samples, read from VorbisSample.bitReader at construction:
 * the submap of the channel, and the floor and residue of each submap.
 */
public class Mode {
   int submap;
   int[] floorIndexes;
   int residueCount;
   int[] residueIndexes;

   Mode() {
      BitBuffer reader = VorbisSample.bitReader;
      // The 16-bit mapping type is read and dropped.
      reader.readBits(16, -1);
      int submaps = reader.readBit(-1) != 0 ? reader.readBits(4, -1) + 1 : 1;
      if (reader.readBit(-1) != 0) {
         // Coupling steps; with one channel their magnitude and angle take no bits.
         reader.readBits(8, -1);
      }

      // Two reserved bits.
      reader.readBits(2, -1);
      // With one channel there is a single 4-bit multiplex entry, and it is read only when there
      // are several submaps.
      this.submap = submaps > 1 ? reader.readBits(4, -1) : 0;
      this.floorIndexes = new int[submaps];
      this.residueIndexes = new int[submaps];

      for (int i = 0; i < submaps; ++i) {
         // Each submap's 8-bit time-config field is skipped.
         reader.readBits(8, -1);
         this.floorIndexes[i] = reader.readBits(8, -1);
         this.residueIndexes[i] = reader.readBits(8, -1);
      }

      this.residueCount = submaps;
   }
}
