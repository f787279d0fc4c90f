/*
 * Declares the mutable fields of a bzip2 block decoder and allocates its fixed-size tables. It has
 * no logic of its own, so other code fills and reads every field.
 */
package unnamed;

import net.runelite.rs.api.RSBZip2State;

public final class Bzip2State implements RSBZip2State {

	final int mtfGroupSize = 16;
	final int maxAlphaSize = 258;
	final int maxGroups = 6;
	final int groupSizeLimit = 50;
	final int blockSize = 4096;
	final int maxSelectors = 18002;

	int streamCrc = 0;
	int inputOffset = 0;
	byte[] inputBuffer;
	int outputPos;
	byte[] outputBuffer;
	int outputOffset;
	int bitBuffer;
	byte currentByte;
	int bitCount;
	int[] charCounts = new int[256];
	int blockIndex;
	int[] cumulativeCounts = new int[257];
	int[] perm;
	boolean[] inUse = new boolean[256];
	boolean[] inUse16 = new boolean[16];
	byte[] seqToUnseq = new byte[256];
	byte[] mtfBuffer = new byte[4096];
	int[] inUseGroups = new int[16];
	byte[] selectorsMtf;
	int nSelectors;
	byte[] selectors;
	byte[][] codeLengths;
	int[][] codeBases;
	int[][] codeLimits;
	int[][] codeMinLens;
	int nGroups;
	int blockLength;
	int origPtr;
	int blockCrc;
	int blockCount;
	int runLength;
	int bytesDecoded;

	/**
	 * Each code table has one row per group and one column per symbol, which matches maxGroups by
	 * maxAlphaSize. The two selector arrays match maxSelectors.
	 */
	Bzip2State() {
		this.selectorsMtf = new byte[18002];
		this.selectors = new byte[18002];
		this.codeLengths = new byte[6][258];
		this.codeBases = new int[6][258];
		this.codeLimits = new int[6][258];
		this.codeMinLens = new int[6][258];
		this.perm = new int[6];
	}

}
