/*
 * Reads a Vorbis residue setup from the shared VorbisSample.bitReader, then decodes residue
 * vectors for one channel into a float buffer. The constructor reads fields in a fixed bit order,
 * so it must run while that reader sits at a residue header. Decoding zeroes the output, then
 * makes eight passes over the partitions of [begin, end): pass 0 also reads the classifications,
 * and each pass adds codebook vectors for partitions whose classification has a book for that
 * pass. Type 0 interleaves vector components across a partition; other types write them back to
 * back. The three decode methods differ only in form.
 */
package unnamed;

import net.runelite.rs.api.RSVorbisResidue;

public class ResidueDecoder implements RSVorbisResidue {

	/**
	 * Index into VorbisSample.codebooks of the book whose scalars encode the classifications.
	 */
	int codebookIndex;
	int begin;
	int end;
	int type;
	/**
	 * Number of classifications, 1 to 64: a 6-bit field plus 1.
	 */
	int partitionCount;
	/**
	 * Samples per partition: a 24-bit field plus 1, so never 0.
	 */
	int partSize;
	/**
	 * Codebook index per classification and pass at classification * 8 + pass, or -1 where that
	 * pass adds nothing.
	 */
	int[] cascade;

	/**
	 * Clears samples[0..length) first, so a skipped channel yields zeros.
	 */
	void decodeResidue(float[] samples, int length, boolean skip, BitBuffer reader) {
		for (int i = 0; i < length; ++i) {
			samples[i] = 0.0F;
		}
		if (!skip) {
			int dimension = VorbisSample.codebooks[codebookIndex].dimensions;
			// Rounded down, so any remainder past the last full partition is never decoded.
			// Example: begin 0, end 100, partSize 32 gives 3 partitions covering 0 to 95.
			int partitions = (this.end - begin) / partSize;
			int[] classifications = new int[partitions];
			for (int pass = 0; pass < 8; ++pass) {
				int i = 0;

				while (i < partitions) {
					int j;
					if (pass == 0) {
						// One scalar packs dimension classifications in base partitionCount, the
						// last partition in the lowest digit. Example: partitionCount 4, dimension
						// 2, scalar 9: classifications[i+1] = 9 % 4 = 1, then 9 / 4 = 2 gives
						// classifications[i] = 2.
						j = VorbisSample.codebooks[codebookIndex].readScalar(reader);
						for (int l = dimension - 1; l >= 0; --l) {
							// Digits past the last partition are still divided out but dropped.
							if (i + l < partitions) {
								classifications[i + l] = j % partitionCount;
							}
							j /= partitionCount;
						}
					}
					// One scalar covers dimension partitions, so i advances once per partition
					// here and the loop stops early at the end.
					for (j = 0; j < dimension; ++j) {
						int classification = classifications[i];
						int passTypeIndex = cascade[classification * 8 + pass];
						if (passTypeIndex >= 0) {
							int offset = begin + i * partSize;
							VorbisCodebook codebook = VorbisSample.codebooks[passTypeIndex];
							int step;
							if (type == 0) {
								// Interleaved layout: component c of vector v goes to offset + v +
								// c * step. Example: partSize 8, book dimension 2: step 4, vector
								// 0 fills offsets 0 and 4, vector 1 fills 1 and 5.
								step = partSize / codebook.dimensions;
								for (int vectorIndex = 0; vectorIndex < step; ++vectorIndex) {
									float[] vector = codebook.readVector(reader);
									for (int componentIndex = 0; componentIndex < codebook.dimensions; ++componentIndex) {
										int valueIndex = offset + vectorIndex + componentIndex * step;
										samples[valueIndex] += vector[componentIndex];
									}
								}
							} else {
								// Back-to-back layout: components fill consecutive samples until
								// partSize is covered.
								step = 0;
								while (step < partSize) {
									float[] vector = codebook.readVector(reader);
									for (int componentIndex = 0; componentIndex < codebook.dimensions; ++componentIndex) {
										int valueIndex = offset + step;
										samples[valueIndex] += vector[componentIndex];
										++step;
									}
								}
							}
						}
						if (++i >= partitions) {
							break;
						}
					}
				}
			}
		}
	}

	/**
	 * Read order is type 16 bits, begin 24, end 24, partition size 24, classification count 6,
	 * classbook 8; reordering misaligns every later read.
	 */
	ResidueDecoder() {
		BitBuffer reader = VorbisSample.bitReader;
		type = reader.readBits(16, 517306639);
		begin = reader.readBits(24, 2078031880);
		this.end = reader.readBits(24, 1397064853);
		partSize = reader.readBits(24, 918719622) + 1;
		partitionCount = reader.readBits(6, -406767022) + 1;
		codebookIndex = reader.readBits(8, 611948509);
		// Each classification's 8-bit pass mask comes as 3 low bits, then a flag bit and, if set,
		// 5 high bits. Example: low 5, flag 1, high 2 gives 2 << 3 | 5 = 21, passes 0, 2 and 4.
		int[] cascadeHigh = new int[partitionCount];
		for (int i = 0; i < partitionCount; ++i) {
			int val = 0;
			int low3 = reader.readBits(3, -286737204);
			boolean hasHighBit = reader.readBit(-2013312889) != 0;
			if (hasHighBit) {
				val = reader.readBits(5, 986624820);
			}
			cascadeHigh[i] = val << 3 | low3;
		}
		// Each set bit of a classification's 8-bit mask selects a codebook for that pass
		cascade = new int[partitionCount * 8];
		for (int i = 0; i < partitionCount * 8; ++i) {
			cascade[i] = 0 != (cascadeHigh[i >> 3] & 1 << (i & 7)) ? reader.readBits(8, 1130313829) : -1;
		}
	}

	/**
	 * Same decoding as decodeResidue.
	 */
	void decodeResidueCopy(float[] samples, int length, boolean skip, BitBuffer reader) {
		for (int i = 0; i < length; ++i) {
			samples[i] = 0.0F;
		}
		if (!skip) {
			int dimension = VorbisSample.codebooks[this.codebookIndex].dimensions;
			int partitions = (this.end - this.begin) / this.partSize;
			int[] classifications = new int[partitions];
			for (int pass = 0; pass < 8; ++pass) {
				int i = 0;
				while (i < partitions) {
					int j;
					if (pass == 0) {
						j = VorbisSample.codebooks[this.codebookIndex].readScalar(reader);
						for (int l = dimension - 1; l >= 0; --l) {
							if (i + l < partitions) {
								classifications[i + l] = j % this.partitionCount;
							}
							j /= this.partitionCount;
						}
					}
					for (j = 0; j < dimension; ++j) {
						int classification = classifications[i];
						int passTypeIndex = this.cascade[classification * 8 + pass];
						if (passTypeIndex >= 0) {
							int offset = this.begin + i * this.partSize;
							VorbisCodebook codebook = VorbisSample.codebooks[passTypeIndex];
							if (this.type == 0) {
								int step = this.partSize / codebook.dimensions;
								for (int vectorIndex = 0; vectorIndex < step; ++vectorIndex) {
									float[] vector = codebook.readVector(reader);
									for (int componentIndex = 0; componentIndex < codebook.dimensions; ++componentIndex) {
										int valueIndex = offset + vectorIndex + componentIndex * step;
										samples[valueIndex] += vector[componentIndex];
									}
								}
							} else {
								int step = 0;
								while (step < this.partSize) {
									float[] vector = codebook.readVector(reader);
									for (int componentIndex = 0; componentIndex < codebook.dimensions; ++componentIndex) {
										int valueIndex = offset + step;
										samples[valueIndex] += vector[componentIndex];
										++step;
									}
								}
							}
						}
						++i;
						if (i >= partitions) {
							break;
						}
					}
				}
			}
		}
	}

	/**
	 * Same decoding as decodeResidue.
	 */
	void decodeResidueBlock(float[] samples, int length, boolean skip, BitBuffer reader) {
		for (int i = 0; i < length; ++i) {
			samples[i] = 0.0F;
		}
		if (!skip) {
			int dimension = VorbisSample.codebooks[this.codebookIndex].dimensions;
			int partitions = (this.end - this.begin) / this.partSize;
			int[] classifications = new int[partitions];
			for (int pass = 0; pass < 8; ++pass) {
				int i = 0;
				while (i < partitions) {
					int j;
					if (pass == 0) {
						j = VorbisSample.codebooks[this.codebookIndex].readScalar(reader);
						for (int l = dimension - 1; l >= 0; --l) {
							if (i + l < partitions) {
								classifications[i + l] = j % this.partitionCount;
							}
							j /= this.partitionCount;
						}
					}
					for (j = 0; j < dimension; ++j) {
						int classification = classifications[i];
						int passTypeIndex = this.cascade[classification * 8 + pass];
						if (passTypeIndex >= 0) {
							int offset = this.begin + i * this.partSize;
							VorbisCodebook codebook = VorbisSample.codebooks[passTypeIndex];
							if (this.type == 0) {
								int step = this.partSize / codebook.dimensions;
								for (int vectorIndex = 0; vectorIndex < step; ++vectorIndex) {
									float[] vector = codebook.readVector(reader);
									for (int componentIndex = 0; componentIndex < codebook.dimensions; ++componentIndex) {
										int valueIndex = offset + vectorIndex + componentIndex * step;
										samples[valueIndex] += vector[componentIndex];
									}
								}
							} else {
								int step = 0;
								while (step < this.partSize) {
									float[] vector = codebook.readVector(reader);
									for (int componentIndex = 0; componentIndex < codebook.dimensions; ++componentIndex) {
										int valueIndex = offset + step;
										samples[valueIndex] += vector[componentIndex];
										++step;
									}
								}
							}
						}
						++i;
						if (i >= partitions) {
							break;
						}
					}
				}
			}
		}
	}
}
