/*
 * Decodes a compressed sound, stored as a header followed by length-prefixed packets, into signed
 * 8-bit PCM. A loadSetup variant reads shared setup data once from archive file (0, 0) into static
 * tables: block sizes, transform twiddles, codebooks, floors, residues, modes and mappings. load
 * then builds an instance, whose constructor splits the sound file into packets. readSamples and
 * the readers shaped like it walk the packets in order. Each packet goes through decodeBlock,
 * which runs floor and residue decoding, an inverse MDCT and windowing, then overlap-adds against
 * the block kept from the previous packet. Instance fields carry this state between calls, so
 * decoding can stop when a byte budget runs out and resume where it left off.
 */
package unnamed;

import net.runelite.rs.api.RSVorbisSample;

/**
 * Static fields hold setup shared by every instance and must be filled by readSetup before any
 * decode. Instance fields hold one sound's packets and its decoding position.
 */
public class VorbisSample extends Node2 implements RSVorbisSample {

	/**
	 * Next write index in outBuffer. It is kept between calls so that a budget-limited read
	 * resumes where it stopped.
	 */
	int outPos;

	int channels;

	/**
	 * Size of outBuffer and the cap on bytes written. A decoded block that would pass it is
	 * truncated.
	 */
	int outLength;

	int sampleRate;

	/**
	 * Always stored non-negative: a negative header value is bit-inverted and sets flipped
	 * instead.
	 */
	int sampleCount;

	static ResidueDecoder[] residues;

	/**
	 * Encoded packets, one per block, decoded in index order through blockIndex.
	 */
	byte[][] packets;

	/**
	 * Short block size in samples, 1 shifted left by a 4-bit setup field; a field of 8 gives 256.
	 */
	static int shortBlock;

	/**
	 * Set once setup has been read, so the loadSetup variants do not read it again.
	 */
	static boolean loaded;

	static VorbisCodebook[] codebooks;

	static Floor[] floors;

	/**
	 * Quarter-length table of interleaved cos and −sin pairs of (4k+2)π/N for the short size N,
	 * used by the post-rotation step of the transform.
	 */
	static float[] shortSlopeTable;

	static Mode[] modes;

	/**
	 * Per mapping entry, whether packets using it are long blocks. It is indexed by the mode
	 * number read from each packet.
	 */
	static boolean[] modeLong;

	/**
	 * Per mapping entry, the index into modes.
	 */
	static int[] modeMappings;

	static int[] longBitReverse;

	/**
	 * Work buffer for the block being decoded. It is reallocated at the long size on every decode,
	 * then swapped into prevPcm.
	 */
	float[] pcmBuffer;

	/**
	 * Size of the last decoded block. A value of 0 means there is none, and then the next decode
	 * returns null because nothing can be overlapped.
	 */
	int prevBlockSize;

	boolean flipped;

	/**
	 * When true, the previous block's tail is not added into the next output. It is derived from a
	 * floor flag of that block.
	 */
	boolean prevWindowFlag;

	/**
	 * One reader reused by every readSetup call.
	 */
	static BitBuffer bitReader;

	/**
	 * Half-length table of interleaved cos(4πk/N) and −sin(4πk/N) pairs for the short size N, used
	 * as twiddles by the transform.
	 */
	static float[] shortCosTable;

	/**
	 * Interleaved cos and sin of (2k+1)π/(2N) for the short size, used by the final rotation of
	 * the transform.
	 */
	static float[] shortSinTable;

	/**
	 * Number of samples from the previous block's second half that start the next output; it
	 * equals that block's rightEnd minus n/2.
	 */
	int overlap;

	static float[] longCosTable;

	static float[] longSinTable;

	static float[] longSlopeTable;

	static int[] shortBitReverse;

	/**
	 * Windowed samples of the previous block. Its second half is overlap-added into the next
	 * output.
	 */
	float[] prevPcm;

	/**
	 * Output being filled. It is null when no decode is in progress, which makes the next read
	 * restart from packet 0.
	 */
	byte[] outBuffer;

	static int longBlock;

	/**
	 * Index of the next packet to decode, kept across budget-limited calls.
	 */
	int blockIndex;

	static {
		// Decoding methods create their own BitBuffer per packet, while readSetup always goes
		// through this shared one.
		bitReader = new BitBuffer();
		loaded = false;
	}

	/**
	 * Returns the finished samples that overlap the previous block, or null for the first block
	 * after a reset. It mutates prevPcm, pcmBuffer, prevBlockSize, overlap and prevWindowFlag, so
	 * packets must be fed in order.
	 */
	float[] decodeFrame(int index) {
		BitBuffer bits = new BitBuffer();
		bits.init(this.packets[index], 0, -1671599532);
		// Always long-sized and zero-filled, so it fits either block size.
		this.pcmBuffer = new float[longBlock];
		// The leading bit of the packet is read and ignored.
		bits.readBit(-1357821485);
		// The mode number is as wide as PopupMessage.bitLength gives for the highest mapping
		// index.
		int modeIndex = bits.readBits(PopupMessage.bitLength(modeMappings.length - 1, -829713781), 1779757680);
		// This local boolean shadows the static block size, which is why the next line reads the
		// size through VorbisSample.longBlock.
		boolean longBlock = modeLong[modeIndex];
		int n = longBlock ? VorbisSample.longBlock : shortBlock;
		int leftFlag = 0;
		int rightFlag = 0;
		// Only long blocks carry the two neighbour bits; a short block always uses slopes spanning
		// a full half.
		if(longBlock) {
			leftFlag = bits.readBit(-714290051) != 0 ? 1 : 0;
			rightFlag = bits.readBit(-941435196) != 0 ? 1 : 0;
		}

		int halfSize = n >> 1;
		int leftStart;
		int leftEnd;
		int leftLen;
		// A long block whose left flag is 0 gets a short-width slope centred on n/4. With n = 2048
		// and shortBlock = 256 that is 448 to 576, length 128. Otherwise the slope covers the
		// whole first half.
		if(longBlock && leftFlag == 0) {
			leftStart = (n >> 2) - (shortBlock >> 2);
			leftEnd = (n >> 2) + (shortBlock >> 2);
			leftLen = shortBlock >> 1;
		} else {
			leftStart = 0;
			leftEnd = halfSize;
			leftLen = n >> 1;
		}

		int rightStart;
		int rightEnd;
		int rightLen;
		// Mirror of the left case around 3n/4. With n = 2048 and shortBlock = 256 this gives
		// rightStart 1472, rightEnd 1600 and rightLen 128.
		if(longBlock && rightFlag == 0) {
			rightStart = n - (n >> 2) - (shortBlock >> 2);
			rightEnd = n - (n >> 2) + (shortBlock >> 2);
			rightLen = shortBlock >> 1;
		} else {
			rightStart = halfSize;
			rightEnd = n;
			rightLen = n >> 1;
		}

		// The packet's mapping entry selects the mode, and the mode's submap entry selects the
		// floor that reads next from the same bit stream.
		Mode mode = modes[modeMappings[modeIndex]];
		int submapIdx = mode.submap;
		int submap = mode.floorIndexes[submapIdx];
		Floor floor = floors[submap];
		Floor floorInstance = floor.decode(bits);
		// The residue decoders read from bits right after the floor, so the floor must be decoded
		// first.
		boolean noResidue = !floorInstance.flag((byte) 56);

		// Each residue of the mode writes into the first n/2 entries of pcmBuffer.
		for(int i = 0; i < mode.residueCount; ++i) {
			residues[mode.residueIndexes[i]].decodeResidue(this.pcmBuffer, n >> 1, noResidue, bits);
		}

		if(floorInstance.flag((byte) 13)) {
			int submap2 = mode.submap;
			int mapping2 = mode.floorIndexes[submap2];
			// Runs only after every residue has written pcmBuffer, over the same n/2 entries.
			floorInstance.render(this.pcmBuffer, n >> 1, (byte) -22);
		}

		// When this flag is false, the transform and windowing are skipped and the upper half is
		// zeroed, so the part the next block overlaps with holds silence.
		if(!floorInstance.flag((byte) 45)) {
			for(int i = n >> 1; i < n; ++i) {
				this.pcmBuffer[i] = 0.0F;
			}
		} else {
			// inverse MDCT
			int half = n >> 1;
			int quarter = n >> 2;
			int eighth = n >> 3;
			float[] pcm = this.pcmBuffer;

			for(int i = 0; i < half; ++i) {
				// Halving comes before the mirror below, so the mirrored half carries the halved
				// values too.
				pcm[i] *= 0.5F;
			}

			for(int i = half; i < n; ++i) {
				// The upper half becomes the lower half reversed and negated; with n = 8, pcm[4] =
				// -pcm[3] and pcm[7] = -pcm[0].
				pcm[i] = -pcm[n - i - 1];
			}

			// The tables must match the block's own size, since their lengths scale with it.
			float[] cosTable = longBlock ? longCosTable : shortCosTable;
			float[] sinTable = longBlock ? longSinTable : shortSinTable;
			float[] slopeTable = longBlock ? longSlopeTable : shortSlopeTable;
			int[] bitReverse = longBlock ? longBitReverse : shortBitReverse;

			for(int i = 0; i < quarter; ++i) {
				// Each iteration reads only even slots plus the two odd slots it then overwrites,
				// so no value is clobbered before use. The (cos, −sin) pair from cosTable rotates
				// the difference pair.
				float x0 = pcm[4 * i] - pcm[n - 4 * i - 1];
				float x1 = pcm[4 * i + 2] - pcm[n - 4 * i - 3];
				float cos = cosTable[2 * i];
				float sin = cosTable[2 * i + 1];
				pcm[n - 4 * i - 1] = x0 * cos - x1 * sin;
				pcm[n - 4 * i - 3] = x0 * sin + x1 * cos;
			}

			for(int i = 0; i < eighth; ++i) {
				// Sums the odd slots of the two halves into the upper half and rotates their
				// difference into the lower half. The twiddles walk cosTable backward from index
				// half − 4 down to 0.
				float a0 = pcm[half + 3 + 4 * i];
				float a1 = pcm[half + 1 + 4 * i];
				float b0 = pcm[4 * i + 3];
				float b1 = pcm[4 * i + 1];
				pcm[half + 3 + 4 * i] = a0 + b0;
				pcm[half + 1 + 4 * i] = a1 + b1;
				float cos = cosTable[half - 4 - 4 * i];
				float sin = cosTable[half - 3 - 4 * i];
				pcm[4 * i + 3] = (a0 - b0) * cos - (a1 - b1) * sin;
				pcm[4 * i + 1] = (a1 - b1) * cos + (a0 - b0) * sin;
			}

			int log2n = PopupMessage.bitLength(n - 1, -829713781);

			for(int stage = 0; stage < log2n - 3; ++stage) {
				// Each stage halves span and doubles the group count. With n = 256, stage 0 has
				// span 64, step 8 and two groups (upper 256 with lower 192, upper 128 with lower
				// 64), with 16 iterations per group.
				int span = n >> stage + 2;
				int step = 8 << stage;

				for(int group = 0; group < 2 << stage; ++group) {
					int upper = n - span * 2 * group;
					int lower = n - span * (2 * group + 1);

					for(int i = 0; i < n >> stage + 4; ++i) {
						int offset = 4 * i;
						float a0 = pcm[upper - 1 - offset];
						float a1 = pcm[upper - 3 - offset];
						float b0 = pcm[lower - 1 - offset];
						float b1 = pcm[lower - 3 - offset];
						pcm[upper - 1 - offset] = a0 + b0;
						pcm[upper - 3 - offset] = a1 + b1;
						// i·step stays below n/2, because (n >> stage+4) times (8 << stage) equals
						// n/2, so twiddle reads stay inside the half-length cosTable.
						float cos = cosTable[i * step];
						float sin = cosTable[i * step + 1];
						pcm[lower - 1 - offset] = (a0 - b0) * cos - (a1 - b1) * sin;
						pcm[lower - 3 - offset] = (a1 - b1) * cos + (a0 - b0) * sin;
					}
				}
			}

			for(int i = 1; i < eighth - 1; ++i) {
				// Swaps the odd slots of the 8-float groups i and bitReverse[i]. The i < reversed
				// test makes each pair swap once rather than twice.
				int reversed = bitReverse[i];
				if(i < reversed) {
					int from = 8 * i;
					int to = 8 * reversed;
					float tmp1 = pcm[from + 1];
					pcm[from + 1] = pcm[to + 1];
					pcm[to + 1] = tmp1;
					float tmp3 = pcm[from + 3];
					pcm[from + 3] = pcm[to + 3];
					pcm[to + 3] = tmp3;
					float tmp5 = pcm[from + 5];
					pcm[from + 5] = pcm[to + 5];
					pcm[to + 5] = tmp5;
					float tmp7 = pcm[from + 7];
					pcm[from + 7] = pcm[to + 7];
					pcm[to + 7] = tmp7;
				}
			}

			for(int i = 0; i < half; ++i) {
				// Compacts the odd slots into the first half. Ascending order is required because
				// source 2i+1 is always read before iteration 2i+1 overwrites it.
				pcm[i] = pcm[2 * i + 1];
			}

			for(int i = 0; i < eighth; ++i) {
				// Reads only the first half and writes only [half, n), spreading the compacted
				// values into the upper half in reversed pairs.
				pcm[n - 1 - 2 * i] = pcm[4 * i];
				pcm[n - 2 - 2 * i] = pcm[4 * i + 1];
				pcm[n - quarter - 1 - 2 * i] = pcm[4 * i + 2];
				pcm[n - quarter - 2 - 2 * i] = pcm[4 * i + 3];
			}

			for(int i = 0; i < eighth; ++i) {
				float cos = slopeTable[2 * i];
				float sin = slopeTable[2 * i + 1];
				float a0 = pcm[half + 2 * i];
				float a1 = pcm[half + 2 * i + 1];
				float b0 = pcm[n - 2 - 2 * i];
				float b1 = pcm[n - 1 - 2 * i];
				// Combines mirrored pairs from the two ends of the upper half with the slopeTable
				// twiddle, halving each result.
				float re = sin * (a0 - b0) + cos * (a1 + b1);
				pcm[half + 2 * i] = (a0 + b0 + re) * 0.5F;
				pcm[n - 2 - 2 * i] = (a0 + b0 - re) * 0.5F;
				float im = sin * (a1 + b1) - cos * (a0 - b0);
				pcm[half + 2 * i + 1] = (a1 - b1 + im) * 0.5F;
				pcm[n - 1 - 2 * i] = (-a1 + b1 + im) * 0.5F;
			}

			for(int i = 0; i < quarter; ++i) {
				// Writes only the first half while reading the upper half, so writing pcm[i] first
				// does not disturb the second formula.
				pcm[i] = pcm[2 * i + half] * sinTable[2 * i] + pcm[2 * i + 1 + half] * sinTable[2 * i + 1];
				pcm[half - 1 - i] = pcm[2 * i + half] * sinTable[2 * i + 1] - pcm[2 * i + 1 + half] * sinTable[2 * i];
			}

			for(int i = 0; i < quarter; ++i) {
				// These four copies unfold n/2 values into n samples, and each reads slots an
				// earlier loop set. The last quarter must take the negated first quarter before
				// the next loop overwrites it.
				pcm[n - quarter + i] = -pcm[i];
			}

			for(int i = 0; i < quarter; ++i) {
				pcm[i] = pcm[quarter + i];
			}

			for(int i = 0; i < quarter; ++i) {
				// Reflects the new first quarter, negated, into the second quarter.
				pcm[quarter + i] = -pcm[quarter - i - 1];
			}

			for(int i = 0; i < quarter; ++i) {
				// The third quarter is the last quarter reversed, so it holds the old first
				// quarter negated and reversed.
				pcm[half + i] = pcm[n - i - 1];
			}

			// window slopes
			for(int i = leftStart; i < leftEnd; ++i) {
				// Weight is sin(π/2 · sin²(π/2 · (i − start + 0.5)/len)), which rises from near 0
				// to near 1 across the slope. Samples outside both slopes keep weight 1.
				float slope = (float)Math.sin((i - leftStart + 0.5) / leftLen * 0.5 * 3.141592653589793);
				this.pcmBuffer[i] *= (float)Math.sin(1.5707963267948966 * slope * slope);
			}

			for(int i = rightStart; i < rightEnd; ++i) {
				// Adding π/2 inside the inner sine makes this weight fall across the right slope
				// instead of rising.
				float slope = (float)Math.sin((i - rightStart + 0.5) / rightLen * 0.5 * 3.141592653589793 + 1.5707963267948966);
				this.pcmBuffer[i] *= (float)Math.sin(1.5707963267948966 * slope * slope);
			}
		}

		// overlap-add with the previous block
		float[] output = null;
		// Nothing is returned for the first block after a reset, since there is no earlier half to
		// combine with.
		if(this.prevBlockSize > 0) {
			// Length is (prev + n) >> 2. A 2048 block with rightFlag 0 (overlap 576) followed by a
			// 256 block gives 576, and the short block's samples 0..127 land at output[448..575].
			output = new float[this.prevBlockSize + n >> 2];
			// The previous block's second half fills the start of the output, up to overlap
			// samples.
			if(!this.prevWindowFlag) {
				for(int i = 0; i < this.overlap; ++i) {
					int src = (this.prevBlockSize >> 1) + i;
					output[i] += this.prevPcm[src];
				}
			}

			if(floorInstance.flag((byte) 63)) {
				// Current samples from leftStart to n/2 are right-aligned in output. After a 256
				// block, a 2048 block with leftFlag 0 gives length 576 and maps i = 448..1023 to
				// output[0..575], overlapping the earlier 128 samples.
				for(int i = leftStart; i < n >> 1; ++i) {
					output[output.length - (n >> 1) + i] += this.pcmBuffer[i];
				}
			}
		}

		// Swapping keeps this block for the next call. The old prevPcm becomes pcmBuffer but is
		// replaced by a fresh array on the next decode.
		float[] previous = this.prevPcm;
		this.prevPcm = this.pcmBuffer;
		this.pcmBuffer = previous;
		this.prevBlockSize = n;
		// How far the right slope reaches past n/2: 576 for a 2048 block with rightFlag 0 and
		// shortBlock 256, and n/2 otherwise.
		this.overlap = rightEnd - (n >> 1);
		this.prevWindowFlag = !floorInstance.flag((byte) 16);
		return output;
	}

	/**
	 * Reads four header ints and a packet count, then each packet as a laced length followed by
	 * its bytes. A length is the sum of unsigned bytes read until one is below 255, so 255, 255,
	 * 10 means 520 bytes and a lone 0 means an empty packet.
	 */
	void readHeader(byte[] data) {
		Buffer buf = new Buffer(data);
		this.channels = buf.readInt((byte) 72);
		this.outLength = buf.readInt((byte) 88);
		this.sampleRate = buf.readInt((byte) 68);
		this.sampleCount = buf.readInt((byte) 111);
		// A negative count is inverted with ~ and recorded in flipped; -5 becomes 4.
		if(this.sampleCount < 0) {
			this.sampleCount = ~this.sampleCount;
			this.flipped = true;
		}

		int packetCount = buf.readInt((byte) 43);
		this.packets = new byte[packetCount][];

		for(int i = 0; i < packetCount; ++i) {
			int size = 0;

			int part;
			do {
				part = buf.readUnsignedByte(-739067356);
				size += part;
			} while(part >= 255);

			byte[] chunk = new byte[size];
			buf.readBytes(chunk, 0, size, 1887787884);
			this.packets[i] = chunk;
		}

	}

	/**
	 * Overwrites every static table from setup data: two 4-bit block-size exponents, the transform
	 * tables for both sizes, then the codebook, time, floor, residue, mode and mapping sections.
	 */
	static void readSetup(byte[] data) {
		BitBuffer bits = bitReader;
		bits.init(data, 0, -1568196059);
		shortBlock = 1 << bits.readBits(4, 182503331);
		longBlock = 1 << bits.readBits(4, 1368934778);

		// Pass 0 builds the short tables and pass 1 the long ones, with the same formulas and N
		// set to the block size.
		for(int pass = 0; pass < 2; ++pass) {
			int size = pass != 0?longBlock:shortBlock;
			int half = size >> 1;
			int quarter = size >> 2;
			int eighth = size >> 3;
			float[] cosTable = new float[half];

			int k;
			// Fills all N/2 entries with cos(4πk/N) and −sin(4πk/N) pairs for k < N/4.
			for(k = 0; k < quarter; ++k) {
				cosTable[2 * k] = (float)Math.cos(4.0D * (double)k * 3.141592653589793D / (double)size);
				cosTable[k * 2 + 1] = -((float)Math.sin(4.0D * (double)k * 3.141592653589793D / (double)size));
			}

			float[] sinTable = new float[half];

			// Pairs of cos and sin of (2k+1)π/(2N).
			for(k = 0; k < quarter; ++k) {
				sinTable[2 * k] = (float)Math.cos((2.0D * (double)k + 1.0D) * 3.141592653589793D / (2.0D * (double)size));
				sinTable[2 * k + 1] = (float)Math.sin((double)(2 * k + 1) * 3.141592653589793D / (double)(2 * size));
			}

			float[] slopeTable = new float[quarter];

			// Pairs of cos and −sin of (4k+2)π/N for k < N/8.
			for(k = 0; k < eighth; ++k) {
				slopeTable[2 * k] = (float)Math.cos((4.0D * (double)k + 2.0D) * 3.141592653589793D / (double)size);
				slopeTable[2 * k + 1] = -((float)Math.sin(3.141592653589793D * (4.0D * (double)k + 2.0D) / (double)size));
			}

			int[] reverseTable = new int[eighth];
			// Each k below N/8 is reversed over the bit width of N/8 − 1, indexing the 8-float
			// groups swapped in the transform.
			int reverseBits = PopupMessage.bitLength(eighth - 1, -829713781);

			for(k = 0; k < eighth; ++k) {
				reverseTable[k] = BitUtils.reverseBits(k, reverseBits);
			}

			if(pass != 0) {
				longCosTable = cosTable;
				longSinTable = sinTable;
				longSlopeTable = slopeTable;
				longBitReverse = reverseTable;
			} else {
				shortCosTable = cosTable;
				shortSinTable = sinTable;
				shortSlopeTable = slopeTable;
				shortBitReverse = reverseTable;
			}
		}

		// Counts are stored minus one, so a field of 0 means one entry. The no-argument
		// constructors run between reads of the shared reader, so these sections must stay in this
		// order.
		int codebookCount = bits.readBits(8, 374037884) + 1;
		codebooks = new VorbisCodebook[codebookCount];

		int i;
		for(i = 0; i < codebookCount; ++i) {
			codebooks[i] = new VorbisCodebook();
		}

		int timeCount = bits.readBits(6, 1206823701) + 1;

		// Each time entry is a 16-bit field that is read and discarded so the fields after it are
		// read from the right position.
		for(i = 0; i < timeCount; ++i) {
			bits.readBits(16, 1868733344);
		}

		int floorCount = bits.readBits(6, 1586432010) + 1;
		floors = new Floor[floorCount];

		for(i = 0; i < floorCount; ++i) {
			floors[i] = new Floor();
		}

		int residueCount = bits.readBits(6, 784779812) + 1;
		residues = new ResidueDecoder[residueCount];

		for(i = 0; i < residueCount; ++i) {
			residues[i] = new ResidueDecoder();
		}

		int modeCount = bits.readBits(6, 1400624108) + 1;
		modes = new Mode[modeCount];

		for(i = 0; i < modeCount; ++i) {
			modes[i] = new Mode();
		}

		int mappingCount = bits.readBits(6, 540891737) + 1;
		modeLong = new boolean[mappingCount];
		modeMappings = new int[mappingCount];

		// Each mapping entry holds one long-block bit, two skipped 16-bit fields and an 8-bit mode
		// index.
		for(i = 0; i < mappingCount; ++i) {
			modeLong[i] = bits.readBit(-1822808616) != 0;
			bits.readBits(16, -46807029);
			bits.readBits(16, -55342671);
			modeMappings[i] = bits.readBits(8, 632264691);
		}

	}

	/**
	 * Every sample reader calls this method for each packet. It runs the same steps as
	 * decodeFrame, with different byte arguments in the floor's flag calls.
	 */
	float[] decodeBlock(int index) {
		BitBuffer bits = new BitBuffer();
		bits.init(this.packets[index], 0, -1030739921);
		// A fresh zeroed long-sized buffer is used for every packet, whatever its block size.
		this.pcmBuffer = new float[longBlock];
		bits.readBit(-873724104);
		int modeIndex = bits.readBits(PopupMessage.bitLength(modeMappings.length - 1, -829713781), 208697388);
		boolean longBlock = modeLong[modeIndex];
		// The static size is reached through the class name because the local boolean shadows it.
		int n = longBlock ? VorbisSample.longBlock : shortBlock;
		int leftFlag = 0;
		int rightFlag = 0;
		if(longBlock) {
			leftFlag = bits.readBit(-1694753795) != 0 ? 1 : 0;
			rightFlag = bits.readBit(-2020132525) != 0 ? 1 : 0;
		}

		int halfSize = n >> 1;
		int leftStart;
		int leftEnd;
		int leftLen;
		if(longBlock && leftFlag == 0) {
			leftStart = (n >> 2) - (shortBlock >> 2);
			leftEnd = (n >> 2) + (shortBlock >> 2);
			leftLen = shortBlock >> 1;
		} else {
			leftStart = 0;
			leftEnd = halfSize;
			leftLen = n >> 1;
		}

		int rightStart;
		int rightEnd;
		int rightLen;
		if(longBlock && rightFlag == 0) {
			rightStart = n - (n >> 2) - (shortBlock >> 2);
			rightEnd = n - (n >> 2) + (shortBlock >> 2);
			rightLen = shortBlock >> 1;
		} else {
			rightStart = halfSize;
			rightEnd = n;
			rightLen = n >> 1;
		}

		Mode mode = modes[modeMappings[modeIndex]];
		int submapIdx = mode.submap;
		int submap = mode.floorIndexes[submapIdx];
		Floor floor = floors[submap];
		// The residue loop below reads bits straight after this floor decode.
		Floor floorInstance = floor.decode(bits);
		boolean noResidue = !floorInstance.flag((byte) 101);

		for(int i = 0; i < mode.residueCount; ++i) {
			residues[mode.residueIndexes[i]].decodeResidue(this.pcmBuffer, n >> 1, noResidue, bits);
		}

		if(floorInstance.flag((byte) 55)) {
			int submap2 = mode.submap;
			int mapping2 = mode.floorIndexes[submap2];
			floorInstance.render(this.pcmBuffer, n >> 1, (byte) -22);
		}

		// A false flag skips the transform and leaves a zeroed upper half for the next overlap.
		if(!floorInstance.flag((byte) 114)) {
			for(int i = n >> 1; i < n; ++i) {
				this.pcmBuffer[i] = 0.0F;
			}
		} else {
			// inverse MDCT
			int half = n >> 1;
			int quarter = n >> 2;
			int eighth = n >> 3;
			float[] pcm = this.pcmBuffer;

			for(int i = 0; i < half; ++i) {
				pcm[i] *= 0.5F;
			}

			for(int i = half; i < n; ++i) {
				pcm[i] = -pcm[n - i - 1];
			}

			float[] cosTable = longBlock ? longCosTable : shortCosTable;
			float[] sinTable = longBlock ? longSinTable : shortSinTable;
			float[] slopeTable = longBlock ? longSlopeTable : shortSlopeTable;
			int[] bitReverse = longBlock ? longBitReverse : shortBitReverse;

			for(int i = 0; i < quarter; ++i) {
				float x0 = pcm[4 * i] - pcm[n - 4 * i - 1];
				float x1 = pcm[4 * i + 2] - pcm[n - 4 * i - 3];
				float cos = cosTable[2 * i];
				float sin = cosTable[2 * i + 1];
				pcm[n - 4 * i - 1] = x0 * cos - x1 * sin;
				pcm[n - 4 * i - 3] = x0 * sin + x1 * cos;
			}

			for(int i = 0; i < eighth; ++i) {
				float a0 = pcm[half + 3 + 4 * i];
				float a1 = pcm[half + 1 + 4 * i];
				float b0 = pcm[4 * i + 3];
				float b1 = pcm[4 * i + 1];
				pcm[half + 3 + 4 * i] = a0 + b0;
				pcm[half + 1 + 4 * i] = a1 + b1;
				float cos = cosTable[half - 4 - 4 * i];
				float sin = cosTable[half - 3 - 4 * i];
				pcm[4 * i + 3] = (a0 - b0) * cos - (a1 - b1) * sin;
				pcm[4 * i + 1] = (a1 - b1) * cos + (a0 - b0) * sin;
			}

			int log2n = PopupMessage.bitLength(n - 1, -829713781);

			for(int stage = 0; stage < log2n - 3; ++stage) {
				int span = n >> stage + 2;
				int step = 8 << stage;

				for(int group = 0; group < 2 << stage; ++group) {
					int upper = n - span * 2 * group;
					int lower = n - span * (2 * group + 1);

					// As in decodeFrame, i·step stays below n/2, so cosTable is never overrun.
					for(int i = 0; i < n >> stage + 4; ++i) {
						int offset = 4 * i;
						float a0 = pcm[upper - 1 - offset];
						float a1 = pcm[upper - 3 - offset];
						float b0 = pcm[lower - 1 - offset];
						float b1 = pcm[lower - 3 - offset];
						pcm[upper - 1 - offset] = a0 + b0;
						pcm[upper - 3 - offset] = a1 + b1;
						float cos = cosTable[i * step];
						float sin = cosTable[i * step + 1];
						pcm[lower - 1 - offset] = (a0 - b0) * cos - (a1 - b1) * sin;
						pcm[lower - 3 - offset] = (a1 - b1) * cos + (a0 - b0) * sin;
					}
				}
			}

			for(int i = 1; i < eighth - 1; ++i) {
				int reversed = bitReverse[i];
				if(i < reversed) {
					int from = 8 * i;
					int to = 8 * reversed;
					float tmp1 = pcm[from + 1];
					pcm[from + 1] = pcm[to + 1];
					pcm[to + 1] = tmp1;
					float tmp3 = pcm[from + 3];
					pcm[from + 3] = pcm[to + 3];
					pcm[to + 3] = tmp3;
					float tmp5 = pcm[from + 5];
					pcm[from + 5] = pcm[to + 5];
					pcm[to + 5] = tmp5;
					float tmp7 = pcm[from + 7];
					pcm[from + 7] = pcm[to + 7];
					pcm[to + 7] = tmp7;
				}
			}

			for(int i = 0; i < half; ++i) {
				pcm[i] = pcm[2 * i + 1];
			}

			for(int i = 0; i < eighth; ++i) {
				pcm[n - 1 - 2 * i] = pcm[4 * i];
				pcm[n - 2 - 2 * i] = pcm[4 * i + 1];
				pcm[n - quarter - 1 - 2 * i] = pcm[4 * i + 2];
				pcm[n - quarter - 2 - 2 * i] = pcm[4 * i + 3];
			}

			for(int i = 0; i < eighth; ++i) {
				float cos = slopeTable[2 * i];
				float sin = slopeTable[2 * i + 1];
				float a0 = pcm[half + 2 * i];
				float a1 = pcm[half + 2 * i + 1];
				float b0 = pcm[n - 2 - 2 * i];
				float b1 = pcm[n - 1 - 2 * i];
				float re = sin * (a0 - b0) + cos * (a1 + b1);
				pcm[half + 2 * i] = (a0 + b0 + re) * 0.5F;
				pcm[n - 2 - 2 * i] = (a0 + b0 - re) * 0.5F;
				float im = sin * (a1 + b1) - cos * (a0 - b0);
				pcm[half + 2 * i + 1] = (a1 - b1 + im) * 0.5F;
				pcm[n - 1 - 2 * i] = (-a1 + b1 + im) * 0.5F;
			}

			for(int i = 0; i < quarter; ++i) {
				pcm[i] = pcm[2 * i + half] * sinTable[2 * i] + pcm[2 * i + 1 + half] * sinTable[2 * i + 1];
				pcm[half - 1 - i] = pcm[2 * i + half] * sinTable[2 * i + 1] - pcm[2 * i + 1 + half] * sinTable[2 * i];
			}

			for(int i = 0; i < quarter; ++i) {
				pcm[n - quarter + i] = -pcm[i];
			}

			for(int i = 0; i < quarter; ++i) {
				pcm[i] = pcm[quarter + i];
			}

			for(int i = 0; i < quarter; ++i) {
				pcm[quarter + i] = -pcm[quarter - i - 1];
			}

			for(int i = 0; i < quarter; ++i) {
				pcm[half + i] = pcm[n - i - 1];
			}

			// window slopes
			for(int i = leftStart; i < leftEnd; ++i) {
				float slope = (float)Math.sin((i - leftStart + 0.5) / leftLen * 0.5 * 3.141592653589793);
				this.pcmBuffer[i] *= (float)Math.sin(1.5707963267948966 * slope * slope);
			}

			for(int i = rightStart; i < rightEnd; ++i) {
				float slope = (float)Math.sin((i - rightStart + 0.5) / rightLen * 0.5 * 3.141592653589793 + 1.5707963267948966);
				this.pcmBuffer[i] *= (float)Math.sin(1.5707963267948966 * slope * slope);
			}
		}

		// overlap-add with the previous block
		float[] output = null;
		if(this.prevBlockSize > 0) {
			// Output length is a quarter of the two block sizes combined; two 256 blocks give 128.
			output = new float[this.prevBlockSize + n >> 2];
			if(!this.prevWindowFlag) {
				for(int i = 0; i < this.overlap; ++i) {
					int src = (this.prevBlockSize >> 1) + i;
					output[i] += this.prevPcm[src];
				}
			}

			if(floorInstance.flag((byte) 3)) {
				for(int i = leftStart; i < n >> 1; ++i) {
					output[output.length - (n >> 1) + i] += this.pcmBuffer[i];
				}
			}
		}

		// These five assignments are the only state carried to the next packet; skipping them
		// would break the overlap of every later block.
		float[] previous = this.prevPcm;
		this.prevPcm = this.pcmBuffer;
		this.pcmBuffer = previous;
		this.prevBlockSize = n;
		this.overlap = rightEnd - (n >> 1);
		this.prevWindowFlag = !floorInstance.flag((byte) 22);
		return output;
	}

	/**
	 * Reads setup file (0, 0) once. While that file is unavailable it returns false and leaves
	 * loaded unset, so a later call retries.
	 */
	static boolean loadSetup(Archive archive) {
		if(!loaded) {
			byte[] data = archive.getFile(0, 0, 1556905856);
			if(data == null) {
				return false;
			}

			readSetup(data);
			loaded = true;
		}
		return true;
	}

	/**
	 * Same one-time setup load as loadSetup.
	 */
	static boolean loadSetupAlt(Archive archive) {
		if(!loaded) {
			byte[] data = archive.getFile(0, 0, 833326692);
			if(data == null) {
				return false;
			}

			readSetup(data);
			loaded = true;
		}
		return true;
	}

	/**
	 * Same decoding and overlap-add steps as decodeFrame, with other byte arguments to the floor's
	 * flag and render calls.
	 */
	float[] decodeBlockAlt(int index) {
		BitBuffer bits = new BitBuffer();
		bits.init(this.packets[index], 0, -1885521885);
		// Long-sized so that either block size fits.
		this.pcmBuffer = new float[longBlock];
		bits.readBit(-2006331077);
		int modeIndex = bits.readBits(PopupMessage.bitLength(modeMappings.length - 1, -829713781), 1755196121);
		boolean longBlock = modeLong[modeIndex];
		int n = longBlock ? VorbisSample.longBlock : shortBlock;
		int leftFlag = 0;
		int rightFlag = 0;
		if(longBlock) {
			leftFlag = bits.readBit(-636959322) != 0 ? 1 : 0;
			rightFlag = bits.readBit(-948125018) != 0 ? 1 : 0;
		}

		int halfSize = n >> 1;
		int leftStart;
		int leftLen;
		int leftEnd;
		if(longBlock && leftFlag == 0) {
			leftStart = (n >> 2) - (shortBlock >> 2);
			leftEnd = (n >> 2) + (shortBlock >> 2);
			leftLen = shortBlock >> 1;
		} else {
			leftStart = 0;
			leftEnd = halfSize;
			leftLen = n >> 1;
		}

		int rightStart;
		int rightLen;
		int rightEnd;
		if(longBlock && rightFlag == 0) {
			rightStart = n - (n >> 2) - (shortBlock >> 2);
			rightEnd = n - (n >> 2) + (shortBlock >> 2);
			rightLen = shortBlock >> 1;
		} else {
			rightStart = halfSize;
			rightEnd = n;
			rightLen = n >> 1;
		}

		Mode mode = modes[modeMappings[modeIndex]];
		int submapIdx = mode.submap;
		int submap = mode.floorIndexes[submapIdx];
		Floor floor = floors[submap];
		// The floor decodes first, and the residues continue reading the same stream.
		Floor floorInstance = floor.decode(bits);
		boolean noResidue = !floorInstance.flag((byte) 113);

		for(int i = 0; i < mode.residueCount; ++i) {
			residues[mode.residueIndexes[i]].decodeResidue(this.pcmBuffer, n >> 1, noResidue, bits);
		}

		if(floorInstance.flag((byte) 6)) {
			int submap2 = mode.submap;
			int mapping2 = mode.floorIndexes[submap2];
			floorInstance.render(this.pcmBuffer, n >> 1, (byte) -9);
		}

		if(!floorInstance.flag((byte) 30)) {
			for(int i = n >> 1; i < n; ++i) {
				this.pcmBuffer[i] = 0.0F;
			}
		} else {
			// inverse MDCT
			int half = n >> 1;
			int quarter = n >> 2;
			int eighth = n >> 3;
			float[] pcm = this.pcmBuffer;

			for(int i = 0; i < half; ++i) {
				pcm[i] *= 0.5F;
			}

			for(int i = half; i < n; ++i) {
				pcm[i] = -pcm[n - i - 1];
			}

			float[] cosTable = longBlock ? longCosTable : shortCosTable;
			float[] sinTable = longBlock ? longSinTable : shortSinTable;
			float[] slopeTable = longBlock ? longSlopeTable : shortSlopeTable;
			int[] bitReverse = longBlock ? longBitReverse : shortBitReverse;

			for(int i = 0; i < quarter; ++i) {
				float x0 = pcm[4 * i] - pcm[n - 4 * i - 1];
				float x1 = pcm[4 * i + 2] - pcm[n - 4 * i - 3];
				float cos = cosTable[2 * i];
				float sin = cosTable[2 * i + 1];
				pcm[n - 4 * i - 1] = x0 * cos - x1 * sin;
				pcm[n - 4 * i - 3] = x0 * sin + x1 * cos;
			}

			for(int i = 0; i < eighth; ++i) {
				float a0 = pcm[half + 3 + 4 * i];
				float a1 = pcm[half + 1 + 4 * i];
				float b0 = pcm[4 * i + 3];
				float b1 = pcm[4 * i + 1];
				pcm[half + 3 + 4 * i] = a0 + b0;
				pcm[half + 1 + 4 * i] = a1 + b1;
				float cos = cosTable[half - 4 - 4 * i];
				float sin = cosTable[half - 3 - 4 * i];
				pcm[4 * i + 3] = (a0 - b0) * cos - (a1 - b1) * sin;
				pcm[4 * i + 1] = (a1 - b1) * cos + (a0 - b0) * sin;
			}

			int log2n = PopupMessage.bitLength(n - 1, -829713781);

			for(int stage = 0; stage < log2n - 3; ++stage) {
				int span = n >> stage + 2;
				int step = 8 << stage;

				for(int group = 0; group < 2 << stage; ++group) {
					int upper = n - span * 2 * group;
					int lower = n - span * (2 * group + 1);

					for(int i = 0; i < n >> stage + 4; ++i) {
						int offset = 4 * i;
						float a0 = pcm[upper - 1 - offset];
						float a1 = pcm[upper - 3 - offset];
						float b0 = pcm[lower - 1 - offset];
						float b1 = pcm[lower - 3 - offset];
						pcm[upper - 1 - offset] = a0 + b0;
						pcm[upper - 3 - offset] = a1 + b1;
						float cos = cosTable[i * step];
						float sin = cosTable[i * step + 1];
						pcm[lower - 1 - offset] = (a0 - b0) * cos - (a1 - b1) * sin;
						pcm[lower - 3 - offset] = (a1 - b1) * cos + (a0 - b0) * sin;
					}
				}
			}

			for(int i = 1; i < eighth - 1; ++i) {
				int reversed = bitReverse[i];
				if(i < reversed) {
					int from = 8 * i;
					int to = 8 * reversed;
					float tmp1 = pcm[from + 1];
					pcm[from + 1] = pcm[to + 1];
					pcm[to + 1] = tmp1;
					float tmp3 = pcm[from + 3];
					pcm[from + 3] = pcm[to + 3];
					pcm[to + 3] = tmp3;
					float tmp5 = pcm[from + 5];
					pcm[from + 5] = pcm[to + 5];
					pcm[to + 5] = tmp5;
					float tmp7 = pcm[from + 7];
					pcm[from + 7] = pcm[to + 7];
					pcm[to + 7] = tmp7;
				}
			}

			for(int i = 0; i < half; ++i) {
				pcm[i] = pcm[2 * i + 1];
			}

			for(int i = 0; i < eighth; ++i) {
				pcm[n - 1 - 2 * i] = pcm[4 * i];
				pcm[n - 2 - 2 * i] = pcm[4 * i + 1];
				pcm[n - quarter - 1 - 2 * i] = pcm[4 * i + 2];
				pcm[n - quarter - 2 - 2 * i] = pcm[4 * i + 3];
			}

			for(int i = 0; i < eighth; ++i) {
				float cos = slopeTable[2 * i];
				float sin = slopeTable[2 * i + 1];
				float a0 = pcm[half + 2 * i];
				float a1 = pcm[half + 2 * i + 1];
				float b0 = pcm[n - 2 - 2 * i];
				float b1 = pcm[n - 1 - 2 * i];
				float re = sin * (a0 - b0) + cos * (a1 + b1);
				pcm[half + 2 * i] = (a0 + b0 + re) * 0.5F;
				pcm[n - 2 - 2 * i] = (a0 + b0 - re) * 0.5F;
				float im = sin * (a1 + b1) - cos * (a0 - b0);
				pcm[half + 2 * i + 1] = (a1 - b1 + im) * 0.5F;
				pcm[n - 1 - 2 * i] = (-a1 + b1 + im) * 0.5F;
			}

			for(int i = 0; i < quarter; ++i) {
				pcm[i] = pcm[2 * i + half] * sinTable[2 * i] + pcm[2 * i + 1 + half] * sinTable[2 * i + 1];
				pcm[half - 1 - i] = pcm[2 * i + half] * sinTable[2 * i + 1] - pcm[2 * i + 1 + half] * sinTable[2 * i];
			}

			for(int i = 0; i < quarter; ++i) {
				pcm[n - quarter + i] = -pcm[i];
			}

			for(int i = 0; i < quarter; ++i) {
				pcm[i] = pcm[quarter + i];
			}

			for(int i = 0; i < quarter; ++i) {
				pcm[quarter + i] = -pcm[quarter - i - 1];
			}

			for(int i = 0; i < quarter; ++i) {
				pcm[half + i] = pcm[n - i - 1];
			}

			// window slopes
			for(int i = leftStart; i < leftEnd; ++i) {
				float slope = (float)Math.sin((i - leftStart + 0.5) / leftLen * 0.5 * 3.141592653589793);
				this.pcmBuffer[i] *= (float)Math.sin(1.5707963267948966 * slope * slope);
			}

			for(int i = rightStart; i < rightEnd; ++i) {
				float slope = (float)Math.sin((i - rightStart + 0.5) / rightLen * 0.5 * 3.141592653589793 + 1.5707963267948966);
				this.pcmBuffer[i] *= (float)Math.sin(1.5707963267948966 * slope * slope);
			}
		}

		// overlap-add with the previous block
		float[] output = null;
		if(this.prevBlockSize > 0) {
			// With a previous block of prevBlockSize samples and this one of n, the output has
			// (prevBlockSize + n) >> 2 samples.
			output = new float[this.prevBlockSize + n >> 2];
			if(!this.prevWindowFlag) {
				for(int i = 0; i < this.overlap; ++i) {
					int src = (this.prevBlockSize >> 1) + i;
					output[i] += this.prevPcm[src];
				}
			}

			if(floorInstance.flag((byte) 50)) {
				for(int i = leftStart; i < n >> 1; ++i) {
					output[output.length - (n >> 1) + i] += this.pcmBuffer[i];
				}
			}
		}

		float[] previous = this.prevPcm;
		this.prevPcm = this.pcmBuffer;
		this.pcmBuffer = previous;
		this.prevBlockSize = n;
		// Saved for the next packet's overlap-add.
		this.overlap = rightEnd - (n >> 1);
		this.prevWindowFlag = !floorInstance.flag((byte) 64);
		return output;
	}

	/**
	 * The packed layout is low 21 bits magnitude, bits 21–30 exponent and top bit sign, giving
	 * ±magnitude × 2^(exponent − 788). Magnitude 3 with exponent 789 gives 6.0.
	 */
	static float unpackFloat(int packed) {
		int mantissa = packed & 2097151;
		int sign = packed & Integer.MIN_VALUE;
		// The mask excludes the sign bit, so the shift cannot pull sign bits into the exponent.
		int exponent = (packed & 2145386496) >> 21;
		if(sign != 0) {
			mantissa = -mantissa;
		}

		return (float)((double)mantissa * Math.pow(2.0D, (double)(exponent - 788)));
	}

	/**
	 * One-time setup load; returns false until file (0, 0) is available.
	 */
	static boolean loadSetupBackup(Archive archive) {
		if(!loaded) {
			byte[] data = archive.getFile(0, 0, 573399164);
			if(data == null) {
				return false;
			}

			readSetup(data);
			loaded = true;
		}

		return true;
	}

	/**
	 * Same header and laced-packet layout as readHeader.
	 */
	void parseHeader(byte[] header) {
		Buffer buf = new Buffer(header);
		channels = buf.readInt((byte) 93);
		outLength = buf.readInt((byte) 90);
		sampleRate = buf.readInt((byte) 40);
		sampleCount = buf.readInt((byte) 94);
		// A negative count is stored inverted, with flipped set.
		if(sampleCount < 0) {
			sampleCount = ~sampleCount;
			flipped = true;
		}

		int packetCount = buf.readInt((byte) 88);
		packets = new byte[packetCount][];

		for(int i = 0; i < packetCount; ++i) {
			int size = 0;

			int part;
			do {
				part = buf.readUnsignedByte(-294365009);
				size += part;
			} while(part >= 255);

			byte[] chunk = new byte[size];
			buf.readBytes(chunk, 0, size, 1887787884);
			packets[i] = chunk;
		}

	}

	/**
	 * Same header and laced-packet layout as readHeader.
	 */
	void parseHeaderAlt(byte[] header) {
		Buffer buf = new Buffer(header);
		this.channels = buf.readInt((byte) 67);
		this.outLength = buf.readInt((byte) 96);
		this.sampleRate = buf.readInt((byte) 113);
		this.sampleCount = buf.readInt((byte) 57);
		if(this.sampleCount < 0) {
			this.sampleCount = ~this.sampleCount;
			this.flipped = true;
		}

		int packetCount = buf.readInt((byte) 97);
		this.packets = new byte[packetCount][];

		for(int i = 0; i < packetCount; ++i) {
			int size = 0;

			int part;
			do {
				part = buf.readUnsignedByte(-301448077);
				size += part;
			} while(part >= 255);

			byte[] chunk = new byte[size];
			buf.readBytes(chunk, 0, size, 1887787884);
			this.packets[i] = chunk;
		}

	}

	/**
	 * Decodes every packet into an 8-bit RawSound, optionally limited by a budget in remaining[0].
	 * When the budget is spent it returns null but keeps blockIndex, outPos and prevPcm, so a
	 * later call continues. A null remaining means no limit.
	 */
	RawSound readSamples(int[] remaining) {
		if(remaining != null && remaining[0] <= 0) {
			return null;
		} else {
			// outBuffer is null only before the first call or after a finished sound, so decoding
			// restarts at packet 0 with no previous block.
			if(this.outBuffer == null) {
				this.prevBlockSize = 0;
				this.prevPcm = new float[longBlock];
				this.outBuffer = new byte[this.outLength];
				this.outPos = 0;
				this.blockIndex = 0;
			}

			int pos;
			int count;
			byte value;
			while(this.blockIndex < this.packets.length) {
				// The budget is checked only before each block, so one call may write a whole
				// block past it and leave remaining[0] negative.
				if(remaining != null && remaining[0] <= 0) {
					return null;
				}

				float[] block = this.decodeBlock(this.blockIndex);
				// The first block yields null and adds no bytes.
				if(block != null) {
					pos = this.outPos;
					count = block.length;
					// Truncates the block so writes never pass outLength.
					if(count > this.outLength - pos) {
						count = this.outLength - pos;
					}

					for(int i = 0; i < count; ++i) {
						// Maps −1..1 onto 0..256 around 128; 0.5 gives 192, which becomes byte 64.
						int sample = (int)(128.0F + 128.0F * block[i]);
						if((sample & -256) != 0) {
							// Out-of-range values clamp: a negative sample gives (−1 ^ −1) = 0,
							// and an overflow gives (0 ^ −1) = −1, which the byte cast turns into
							// 127. So 1.2 → 281 → 127 and −1.5 → −64 → −128.
							sample = sample >> 31 ^ -1;
						}

						value = (byte)(sample - 128);
						this.outBuffer[pos++] = value;
					}

					if(remaining != null) {
						remaining[0] -= pos - this.outPos;
					}

					this.outPos = pos;
				}

				++this.blockIndex;
			}

			// Clearing outBuffer marks the sound finished, so the next call starts over from
			// packet 0.
			this.prevPcm = null;
			byte[] result = this.outBuffer;
			this.outBuffer = null;
			return new RawSound(this.channels, result, this.sampleRate, this.sampleCount, this.flipped);
		}
	}

	/**
	 * Same resumable, budget-limited decode loop as readSamples, returning null while the budget
	 * is spent.
	 */
	RawSound drainSamples(int[] remaining) {
		if(remaining != null && remaining[0] <= 0) {
			return null;
		} else {
			if(this.outBuffer == null) {
				this.prevBlockSize = 0;
				this.prevPcm = new float[longBlock];
				this.outBuffer = new byte[this.outLength];
				this.outPos = 0;
				this.blockIndex = 0;
			}

			int pos;
			int count;
			byte value;
			while(this.blockIndex < this.packets.length) {
				if(remaining != null && remaining[0] <= 0) {
					return null;
				}

				float[] block = this.decodeBlock(this.blockIndex);
				// A null block, the first after a reset, writes nothing.
				if(block != null) {
					pos = this.outPos;
					count = block.length;
					if(count > this.outLength - pos) {
						count = this.outLength - pos;
					}

					for(int i = 0; i < count; ++i) {
						int sample = (int)(128.0F + 128.0F * block[i]);
						// The same clamp as readSamples, to the 0..255 range before the −128
						// shift.
						if((sample & -256) != 0) {
							sample = sample >> 31 ^ -1;
						}

						value = (byte)(sample - 128);
						this.outBuffer[pos++] = value;
					}

					if(remaining != null) {
						remaining[0] -= pos - this.outPos;
					}

					this.outPos = pos;
				}

				++this.blockIndex;
			}

			this.prevPcm = null;
			byte[] result = this.outBuffer;
			this.outBuffer = null;
			return new RawSound(this.channels, result, this.sampleRate, this.sampleCount, this.flipped);
		}
	}

	/**
	 * Same resumable decode loop as readSamples; state in outBuffer, outPos and blockIndex
	 * persists across null returns.
	 */
	RawSound pullSamples(int[] remaining) {
		if(remaining != null && remaining[0] <= 0) {
			return null;
		} else {
			if(this.outBuffer == null) {
				this.prevBlockSize = 0;
				this.prevPcm = new float[longBlock];
				this.outBuffer = new byte[this.outLength];
				this.outPos = 0;
				this.blockIndex = 0;
			}

			int pos;
			int count;
			byte value;
			while(this.blockIndex < this.packets.length) {
				if(remaining != null && remaining[0] <= 0) {
					return null;
				}

				float[] block = this.decodeBlock(this.blockIndex);
				if(block != null) {
					pos = this.outPos;
					count = block.length;
					// The write is capped at outLength.
					if(count > this.outLength - pos) {
						count = this.outLength - pos;
					}

					for(int i = 0; i < count; ++i) {
						int sample = (int)(128.0F + 128.0F * block[i]);
						if((sample & -256) != 0) {
							sample = sample >> 31 ^ -1;
						}

						value = (byte)(sample - 128);
						this.outBuffer[pos++] = value;
					}

					if(remaining != null) {
						remaining[0] -= pos - this.outPos;
					}

					this.outPos = pos;
				}

				++this.blockIndex;
			}

			this.prevPcm = null;
			byte[] result = this.outBuffer;
			this.outBuffer = null;
			return new RawSound(this.channels, result, this.sampleRate, this.sampleCount, this.flipped);
		}
	}

	/**
	 * Same resumable decode loop and 8-bit conversion as readSamples.
	 */
	RawSound pullSamplesScaled(int[] remaining) {
		if(remaining != null && remaining[0] <= 0) {
			return null;
		} else {
			if(this.outBuffer == null) {
				this.prevBlockSize = 0;
				this.prevPcm = new float[longBlock];
				this.outBuffer = new byte[this.outLength];
				this.outPos = 0;
				this.blockIndex = 0;
			}

			int pos;
			int count;
			byte value;
			while(this.blockIndex < this.packets.length) {
				if(remaining != null && remaining[0] <= 0) {
					return null;
				}

				float[] block = this.decodeBlock(this.blockIndex);
				if(block != null) {
					pos = this.outPos;
					count = block.length;
					if(count > this.outLength - pos) {
						count = this.outLength - pos;
					}

					for(int i = 0; i < count; ++i) {
						int sample = (int)(128.0F + 128.0F * block[i]);
						if((sample & -256) != 0) {
							sample = sample >> 31 ^ -1;
						}

						value = (byte)(sample - 128);
						this.outBuffer[pos++] = value;
					}

					// Charges the budget with the bytes actually written in this block.
					if(remaining != null) {
						remaining[0] -= pos - this.outPos;
					}

					this.outPos = pos;
				}

				++this.blockIndex;
			}

			this.prevPcm = null;
			byte[] result = this.outBuffer;
			this.outBuffer = null;
			return new RawSound(this.channels, result, this.sampleRate, this.sampleCount, this.flipped);
		}
	}

	/**
	 * Same resumable decode loop as readSamples. A null remaining decodes every packet in one
	 * call.
	 */
	RawSound fetchSamples(int[] remaining) {
		if(remaining != null && remaining[0] <= 0) {
			return null;
		} else {
			if(this.outBuffer == null) {
				this.prevBlockSize = 0;
				this.prevPcm = new float[longBlock];
				this.outBuffer = new byte[this.outLength];
				this.outPos = 0;
				this.blockIndex = 0;
			}

			int pos;
			int count;
			byte value;
			while(this.blockIndex < this.packets.length) {
				if(remaining != null && remaining[0] <= 0) {
					return null;
				}

				float[] block = this.decodeBlock(this.blockIndex);
				if(block != null) {
					pos = this.outPos;
					count = block.length;
					if(count > this.outLength - pos) {
						count = this.outLength - pos;
					}

					for(int i = 0; i < count; ++i) {
						int sample = (int)(128.0F + 128.0F * block[i]);
						if((sample & -256) != 0) {
							sample = sample >> 31 ^ -1;
						}

						value = (byte)(sample - 128);
						this.outBuffer[pos++] = value;
					}

					if(remaining != null) {
						remaining[0] -= pos - this.outPos;
					}

					this.outPos = pos;
				}

				++this.blockIndex;
			}

			// The previous block is dropped once the last packet is done, and the next call
			// allocates a fresh one.
			this.prevPcm = null;
			byte[] result = this.outBuffer;
			this.outBuffer = null;
			return new RawSound(this.channels, result, this.sampleRate, this.sampleCount, this.flipped);
		}
	}

	/**
	 * Returns null when the setup file is not yet available, after requesting group/file through
	 * tryLoadFile, or when the sound file itself is missing. Otherwise it returns an instance with
	 * its packets parsed.
	 */
	static VorbisSample load(Archive archive, int group, int file) {
		if(!loadSetup(archive)) {
			archive.tryLoadFile(group, file, -1994214319);
			return null;
		} else {
			byte[] data = archive.getFile(group, file, -1163171069);
			return data == null?null:new VorbisSample(data);
		}
	}

	/**
	 * Only parses the header and packets; decoding also needs the static setup loaded.
	 */
	VorbisSample(byte[] data) {
		this.readHeader(data);
	}

}
