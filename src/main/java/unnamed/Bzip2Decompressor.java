/*
 * Undoes the bzip2 stages for each block in turn. First come Huffman symbols with a table chosen
 * per group by the selectors, then move-to-front and run decoding into links, then the inverse
 * Burrows-Wheeler transform, and finally the first run-length step written to the output.
 * decompress primes the shared state and loops over decodeBlock. Every read goes through getBits,
 * whose bit buffer carries over from one block to the next, since blocks are not byte aligned.
 */
package unnamed;

/**
 * Decodes a bzip2 stream whose four-byte "BZh" header has been left off, so the data starts at the
 * first block's magic number. The work runs over one shared Bzip2State; calls are serialised.
 */
public final class Bzip2Decompressor {

	static final Bzip2State state = new Bzip2State();

	/**
	 * Per block position: the byte in the low 8 bits, the link of the inverse transform above.
	 * Sized for the largest block the format allows.
	 */
	static int[] links;

	Bzip2Decompressor() throws Throwable {
		throw new Error();
	}

	/**
	 * Decodes the stream held in in[offset .. offset + length) into out[0 .. outLength), block by
	 * block, until the end-of-stream mark or a full output. Returns the bytes written. Block
	 * checksums are not verified: the container's CRC covers the packed bytes. Damaged data throws.
	 */
	public static int decompress(byte[] out, int outLength, byte[] in, int length, int offset) {
		synchronized (state) {
			Bzip2State s = state;
			s.inputBuffer = in;
			s.inputOffset = offset;
			s.outputBuffer = out;
			s.outputPos = 0;
			s.outputOffset = outLength;
			s.bitBuffer = 0;
			s.bitCount = 0;
			s.bytesDecoded = 0;
			s.blockCount = 0;
			// Allocated on first use and then kept, as it is by far the largest buffer here.
			if (links == null) {
				links = new int[900000];
			}

			// The end of the input is only tested between blocks.
			while (s.outputPos < s.outputOffset && s.inputOffset < offset + length && decodeBlock(s)) {
				++s.blockCount;
			}

			// Drops the caller's arrays so that the shared state does not keep hold of them.
			s.inputBuffer = null;
			s.outputBuffer = null;
			return s.outputPos;
		}
	}

	/**
	 * Decodes one block into the output. False at the end-of-stream mark.
	 */
	static boolean decodeBlock(Bzip2State s) {
		int magic1 = getBits(24, s);
		int magic2 = getBits(24, s);
		if (magic1 == 0x177245 && magic2 == 0x385090) {
			// Read as two halves because getBits keeps its bits in an int and cannot return 32 at
			// once.
			s.streamCrc = getBits(16, s) << 16 | getBits(16, s);
			return false;
		}

		if (magic1 != 0x314159 || magic2 != 0x265359) {
			throw new RuntimeException("bzip2 block");
		}

		s.blockCrc = getBits(16, s) << 16 | getBits(16, s);
		if (getBits(1, s) != 0) {
			throw new RuntimeException("bzip2 randomised block");
		}

		// The position in the block where the inverse transform below starts.
		s.origPtr = getBits(24, s);

		// The bytes used in the block: 16 ranges of 16, then the bytes of each range present.
		for (int i = 0; i < 16; ++i) {
			s.inUse16[i] = getBits(1, s) == 1;
		}

		for (int i = 0; i < 256; ++i) {
			s.inUse[i] = false;
		}

		for (int i = 0; i < 16; ++i) {
			if (s.inUse16[i]) {
				for (int j = 0; j < 16; ++j) {
					if (getBits(1, s) == 1) {
						s.inUse[i * 16 + j] = true;
					}
				}
			}
		}

		int inUseCount = 0;

		for (int i = 0; i < 256; ++i) {
			if (s.inUse[i]) {
				s.seqToUnseq[inUseCount++] = (byte) i;
			}
		}

		if (inUseCount == 0) {
			throw new RuntimeException("bzip2 empty mapping");
		}

		// Symbols 0 and 1 are runs, symbols 2 to inUseCount are move-to-front places 1 to
		// inUseCount - 1, and inUseCount + 1 ends the block.
		int alphaSize = inUseCount + 2;
		s.nGroups = getBits(3, s);
		if (s.nGroups < 2 || s.nGroups > s.maxGroups) {
			throw new RuntimeException("bzip2 groups");
		}

		s.nSelectors = getBits(15, s);
		if (s.nSelectors < 1) {
			throw new RuntimeException("bzip2 selectors");
		}

		for (int i = 0; i < s.nSelectors; ++i) {
			int j = 0;

			// Each selector is coded in unary, as j ones followed by a zero; j must stay below
			// nGroups.
			while (getBits(1, s) == 1) {
				++j;
				if (j >= s.nGroups) {
					throw new RuntimeException("bzip2 selector");
				}
			}

			// Selectors beyond maxSelectors are still read and then dropped, so that the bit
			// position stays correct.
			if (i < s.maxSelectors) {
				s.selectorsMtf[i] = (byte) j;
			}
		}

		if (s.nSelectors > s.maxSelectors) {
			s.nSelectors = s.maxSelectors;
		}

		// Selectors are sent move-to-front coded.
		byte[] order = new byte[s.maxGroups];

		for (int i = 0; i < s.nGroups; ++i) {
			order[i] = (byte) i;
		}

		// Example with three groups: order 0,1,2 and a coded 2 give group 2, and the order becomes
		// 2,0,1.
		for (int i = 0; i < s.nSelectors; ++i) {
			int v = s.selectorsMtf[i];
			byte front = order[v];

			while (v > 0) {
				order[v] = order[v - 1];
				--v;
			}

			order[0] = front;
			s.selectors[i] = front;
		}

		// Code lengths per group, delta coded from a five-bit start.
		for (int t = 0; t < s.nGroups; ++t) {
			int length = getBits(5, s);

			for (int i = 0; i < alphaSize; ++i) {
				while (true) {
					// The check runs before each bit is read, so every stored length is within 1
					// to 20.
					if (length < 1 || length > 20) {
						throw new RuntimeException("bzip2 code length");
					}

					// A 0 ends this symbol's length; the pair 10 adds one and the pair 11
					// subtracts one.
					if (getBits(1, s) == 0) {
						break;
					}

					if (getBits(1, s) == 0) {
						++length;
					} else {
						--length;
					}
				}

				s.codeLengths[t][i] = (byte) length;
			}
		}

		// perm[t] keeps group t's shortest code length; codeMinLens[t] its symbols by code.
		for (int t = 0; t < s.nGroups; ++t) {
			int minLength = 32;
			int maxLength = 0;

			for (int i = 0; i < alphaSize; ++i) {
				int length = s.codeLengths[t][i];
				if (length > maxLength) {
					maxLength = length;
				}

				if (length < minLength) {
					minLength = length;
				}
			}

			buildTables(s.codeLimits[t], s.codeBases[t], s.codeMinLens[t], s.codeLengths[t], minLength, maxLength, alphaSize);
			s.perm[t] = minLength;
		}

		// Move-to-front and run-length decoding of the symbols into links.
		int endOfBlock = inUseCount + 1;
		// Any run or byte that would go past this limit is rejected, so links never overflows.
		int limit = links.length;

		for (int i = 0; i < 256; ++i) {
			s.charCounts[i] = 0;
			s.mtfBuffer[i] = (byte) i;
		}

		s.blockLength = 0;
		s.blockIndex = -1;
		int groupLeft = 0;
		// Passing -1 moves to the first selector; groupLeft then counts the symbols still left in
		// that group.
		int symbol = nextSymbol(s, -1);
		groupLeft = s.groupSizeLimit - 1;

		while (symbol != endOfBlock) {
			if (symbol <= 1) {
				int run = 0;
				int weight = 1;

				do {
					// Runs are counted in bijective base 2: symbol 0 adds weight and symbol 1 adds
					// twice weight, so 0 followed by 1 gives 1 + 4 = 5. The weight <= limit test
					// stops run before it can overflow.
					run += weight << symbol;
					weight <<= 1;
					if (groupLeft == 0) {
						symbol = nextSymbol(s, -1);
						groupLeft = s.groupSizeLimit - 1;
					} else {
						symbol = nextSymbol(s, s.blockIndex);
						--groupLeft;
					}
				} while (symbol <= 1 && weight <= limit);

				// A run repeats the byte at the front of the move-to-front list without moving it.
				// The list holds places in seqToUnseq, not bytes.
				byte value = s.seqToUnseq[s.mtfBuffer[0] & 255];
				s.charCounts[value & 255] += run;
				if (s.blockLength + run > limit) {
					throw new RuntimeException("bzip2 block size");
				}

				while (run-- > 0) {
					links[s.blockLength++] = value & 255;
				}
			} else {
				// For example, symbol 3 is place 2: that entry moves to the front and its byte is
				// output.
				int index = symbol - 1;
				byte front = s.mtfBuffer[index];
				System.arraycopy(s.mtfBuffer, 0, s.mtfBuffer, 1, index);
				s.mtfBuffer[0] = front;
				byte value = s.seqToUnseq[front & 255];
				s.charCounts[value & 255]++;
				if (s.blockLength >= limit) {
					throw new RuntimeException("bzip2 block size");
				}

				links[s.blockLength++] = value & 255;
				if (groupLeft == 0) {
					symbol = nextSymbol(s, -1);
					groupLeft = s.groupSizeLimit - 1;
				} else {
					symbol = nextSymbol(s, s.blockIndex);
					--groupLeft;
				}
			}
		}

		// origPtr must name a position inside the block just decoded.
		if (s.origPtr < 0 || s.origPtr >= s.blockLength) {
			throw new RuntimeException("bzip2 origin");
		}

		// Inverse Burrows-Wheeler transform: each position links to the next in the output.
		s.cumulativeCounts[0] = 0;

		// cumulativeCounts[v] ends up as the number of block bytes below v, which is the first
		// sorted place for byte v.
		for (int i = 1; i <= 256; ++i) {
			s.cumulativeCounts[i] = s.cumulativeCounts[i - 1] + s.charCounts[i - 1];
		}

		for (int i = 0; i < s.blockLength; ++i) {
			int value = links[i] & 255;
			// Each position i goes into the next sorted place of its byte value. The |= keeps the
			// low byte, which this same loop still reads at later positions.
			links[s.cumulativeCounts[value]++] |= i << 8;
		}

		// Undo the initial run-length step: four equal bytes are followed by a count of more.
		int position = links[s.origPtr] >>> 8;
		int last = -1;
		s.runLength = 0;

		for (int i = 0; i < s.blockLength; ++i) {
			position = links[position];
			int value = position & 255;
			position >>>= 8;
			// After four equal bytes the next value is a count, so a a a a 3 writes a seven times.
			if (s.runLength == 4) {
				for (int k = 0; k < value; ++k) {
					if (!put(s, last)) {
						// A full output ends the block early; decompress then stops on its length
						// check.
						return true;
					}
				}

				s.runLength = 0;
			} else {
				if (value != last) {
					last = value;
					s.runLength = 1;
				} else {
					++s.runLength;
				}

				if (!put(s, value)) {
					return true;
				}
			}
		}

		return true;
	}

	/**
	 * The next Huffman symbol. A group of -1 moves to the next selector first.
	 */
	static int nextSymbol(Bzip2State s, int group) {
		// Only the sign of group is read; for any other value the current selector stays.
		if (group < 0) {
			++s.blockIndex;
			if (s.blockIndex >= s.nSelectors) {
				throw new RuntimeException("bzip2 selector overrun");
			}
		}

		int table = s.selectors[s.blockIndex];
		int length = s.perm[table];
		// Starts with the group's shortest code length and adds one bit at a time until the code
		// is no greater than that length's limit.
		int code = getBits(length, s);

		while (length > 20 || code > s.codeLimits[table][length]) {
			if (length >= 20) {
				throw new RuntimeException("bzip2 code");
			}

			++length;
			code = code << 1 | getBits(1, s);
		}

		// Example from buildTables: lengths 2, 2, 3, 3 give limit[2] = 1, limit[3] = 5 and base[3]
		// = 2, so the 3-bit code 101 (5) decodes to place 3.
		int index = code - s.codeBases[table][length];
		if (index < 0 || index >= s.maxAlphaSize) {
			throw new RuntimeException("bzip2 code");
		}

		return s.codeMinLens[table][index];
	}

	/**
	 * Canonical Huffman tables: limit[n] is the largest code of length n, base[n] the offset from a
	 * code of length n to its symbol's place in symbols.
	 */
	static void buildTables(int[] limit, int[] base, int[] symbols, byte[] lengths, int minLength, int maxLength, int alphaSize) {
		int count = 0;

		// Orders symbols by length, with ties broken by symbol, which is the order in which
		// canonical codes are handed out.
		for (int i = minLength; i <= maxLength; ++i) {
			for (int j = 0; j < alphaSize; ++j) {
				if (lengths[j] == i) {
					symbols[count++] = j;
				}
			}
		}

		for (int i = 0; i < 23; ++i) {
			base[i] = 0;
			limit[i] = 0;
		}

		for (int i = 0; i < alphaSize; ++i) {
			// The count is shifted up by one index, so after the sums below base[n] holds the
			// number of symbols shorter than n.
			++base[lengths[i] + 1];
		}

		for (int i = 1; i < 23; ++i) {
			base[i] += base[i - 1];
		}

		int code = 0;

		for (int i = minLength; i <= maxLength; ++i) {
			// Adds the number of codes of length i, so limit[i] is the last code of that length;
			// the shift then gives the first code of the next length.
			code += base[i + 1] - base[i];
			limit[i] = code - 1;
			code <<= 1;
		}

		for (int i = minLength + 1; i <= maxLength; ++i) {
			// The first code of length i minus the number of symbols before it, so code - base[i]
			// is an index into symbols.
			base[i] = (limit[i - 1] + 1 << 1) - base[i];
		}
	}

	static boolean put(Bzip2State s, int value) {
		// Here outputOffset holds the output limit set by decompress.
		if (s.outputPos >= s.outputOffset) {
			return false;
		}

		s.currentByte = (byte) value;
		s.outputBuffer[s.outputPos++] = s.currentByte;
		++s.bytesDecoded;
		return true;
	}

	/**
	 * Reads count bits, most significant first.
	 */
	static int getBits(int count, Bzip2State s) {
		while (s.bitCount < count) {
			s.bitBuffer = s.bitBuffer << 8 | s.inputBuffer[s.inputOffset++] & 255;
			s.bitCount += 8;
		}

		// Takes the count bits just below the bits still unread; the older bits above them are
		// masked off. For example, with 10 bits held and count 3 this is bitBuffer >> 7 & 7.
		int value = s.bitBuffer >> s.bitCount - count & (1 << count) - 1;
		s.bitCount -= count;
		return value;
	}
}
