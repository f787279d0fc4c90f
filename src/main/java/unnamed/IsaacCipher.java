/*
 * Implements the ISAAC pseudo-random generator. The constructor copies a seed of up to 256 words
 * into results, initSeed scrambles it into the 256-word memory, and generateBlock refills all 256
 * words of results at a time. Each take method decrements remaining, uses the decoded count as its
 * index and refills when the count reaches zero; the peek methods return that same next word
 * without consuming it. remaining, state and mixCounter are kept scaled, so each read multiplies
 * by one constant and each write by another.
 */
package unnamed;

import net.runelite.rs.api.RSClient;
import net.runelite.rs.api.RSIsaacCipher;
import net.unethicalite.api.events.IsaacCipherGenerated;

public final class IsaacCipher implements RSIsaacCipher {

	// stored scaled by an obfuscation multiplier
	int remaining;
	/**
	 * Holds the output block. Until initSeed has run it also holds the seed, because the first
	 * seeding pass reads it before generateBlock overwrites it.
	 */
	int[] results;
	/**
	 * The accumulator is read as state * -1366229673 and written back multiplied by 197738087.
	 * Every update goes through that pair of constants.
	 */
	int state;
	/**
	 * Bumped once at the start of each generateBlock, and its new value feeds mixCounter.
	 */
	int counter;
	/**
	 * Links one step to the next. Each step stores its output word here, and the following step
	 * adds it into the new memory word.
	 */
	int mixCounter;
	/**
	 * x & 1020 keeps bits 2 to 9, so (x & 1020) >> 2 gives an index from 0 to 255. For x = 4660
	 * that is 564 >> 2 = 141.
	 */
	static final int wordMask = 1020;
	/**
	 * The seeding loops mix eight words per pass, stepping j by this many.
	 */
	static final int blockWords = 8;
	/**
	 * Internal state. generateBlock rewrites every entry in place and reads entries on both sides
	 * of the one it is replacing.
	 */
	int[] memory = new int[256];

	/**
	 * Runs the same three seeding stages as initSeed, without the key argument or exception
	 * wrapping, and also ends by generating the first block.
	 */
	final void seedState() {
		int h0 = -1640531527;
		int h1 = -1640531527;
		int h2 = -1640531527;
		int h3 = -1640531527;
		int h4 = -1640531527;
		int h5 = -1640531527;
		int h6 = -1640531527;
		int h7 = -1640531527;

		// Four rounds scramble the eight equal starting words, so they already differ before any
		// seed word is mixed in.
		for (int j = 0; j < 4; ++j) {
			int t9 = h7 ^ h6 << 11;
			int t10 = h4 + t9;
			int t11 = h6 + h5 ^ h5 >>> 2;
			int t12 = h3 + t11;
			int t13 = h5 + t10 ^ t10 << 8;
			int t14 = h2 + t13;
			h4 = t10 + t12 ^ t12 >>> 16;
			int t15 = h1 + h4;
			h3 = t12 + t14 ^ t14 << 10;
			int t16 = h0 + h3;
			h2 = t14 + t15 ^ t15 >>> 4;
			int t17 = t9 + h2;
			h1 = t15 + t16 ^ t16 << 8;
			h6 = t11 + h1;
			h0 = t16 + t17 ^ t17 >>> 9;
			h5 = t13 + h0;
			h7 = t17 + h6;
		}

		// First pass: adds each group of eight seed words from results, mixes them, and stores the
		// group in memory.
		for (int j = 0; j < 256; j += 8) {
			int t9 = h7 + this.results[j];
			int t10 = h6 + this.results[j + 1];
			int t11 = h5 + this.results[j + 2];
			int t12 = h4 + this.results[3 + j];
			int t13 = h3 + this.results[4 + j];
			int t14 = h2 + this.results[j + 5];
			int t15 = h1 + this.results[6 + j];
			int t16 = h0 + this.results[j + 7];
			int t17 = t9 ^ t10 << 11;
			int t18 = t12 + t17;
			int t19 = t10 + t11 ^ t11 >>> 2;
			int t20 = t13 + t19;
			int t21 = t11 + t18 ^ t18 << 8;
			int t22 = t14 + t21;
			h4 = t18 + t20 ^ t20 >>> 16;
			int t23 = t15 + h4;
			h3 = t20 + t22 ^ t22 << 10;
			int t24 = t16 + h3;
			h2 = t22 + t23 ^ t23 >>> 4;
			int t25 = t17 + h2;
			h1 = t23 + t24 ^ t24 << 8;
			h6 = t19 + h1;
			h0 = t24 + t25 ^ t25 >>> 9;
			h5 = t21 + h0;
			h7 = t25 + h6;
			this.memory[j] = h7;
			this.memory[1 + j] = h6;
			this.memory[j + 2] = h5;
			this.memory[j + 3] = h4;
			this.memory[4 + j] = h3;
			this.memory[5 + j] = h2;
			this.memory[6 + j] = h1;
			this.memory[j + 7] = h0;
		}

		// Second pass: mixes memory with itself. The h words now carry the whole seed, so every
		// memory word ends up depending on all of it, not only on the words before it.
		for (int j = 0; j < 256; j += 8) {
			int t9 = h7 + this.memory[j];
			int t10 = h6 + this.memory[1 + j];
			int t11 = h5 + this.memory[j + 2];
			int t12 = h4 + this.memory[3 + j];
			int t13 = h3 + this.memory[4 + j];
			int t14 = h2 + this.memory[5 + j];
			int t15 = h1 + this.memory[j + 6];
			int t16 = h0 + this.memory[j + 7];
			int t17 = t9 ^ t10 << 11;
			int t18 = t12 + t17;
			int t19 = t10 + t11 ^ t11 >>> 2;
			int t20 = t13 + t19;
			int t21 = t11 + t18 ^ t18 << 8;
			int t22 = t14 + t21;
			h4 = t18 + t20 ^ t20 >>> 16;
			int t23 = t15 + h4;
			h3 = t20 + t22 ^ t22 << 10;
			int t24 = t16 + h3;
			h2 = t22 + t23 ^ t23 >>> 4;
			int t25 = t17 + h2;
			h1 = t23 + t24 ^ t24 << 8;
			h6 = t19 + h1;
			h0 = t24 + t25 ^ t25 >>> 9;
			h5 = t21 + h0;
			h7 = t25 + h6;
			this.memory[j] = h7;
			this.memory[1 + j] = h6;
			this.memory[j + 2] = h5;
			this.memory[j + 3] = h4;
			this.memory[j + 4] = h3;
			this.memory[5 + j] = h2;
			this.memory[j + 6] = h1;
			this.memory[j + 7] = h0;
		}

		// Fills results once so the first take has words ready, then marks the block available.
		this.generateBlock((byte) 76);
		this.remaining = 645793536;
	}

	/**
	 * A seed longer than 256 words throws ArrayIndexOutOfBoundsException. A shorter seed leaves
	 * the rest of results at zero.
	 */
	public IsaacCipher(int[] seed) {
		this.results = new int[256];

		for (int i = 0; i < seed.length; ++i) {
			this.results[i] = seed[i];
		}

		// Seeding must come before the event, so that listeners receive a cipher that already has
		// output ready.
		this.initSeed(-365128613);
		this.rl$init(seed);
	}

	/**
	 * Returns the word the next take would return, without consuming it. When the block is
	 * exhausted, it refills only if guard is below -1072099446. Otherwise it throws
	 * IllegalStateException, which is then wrapped.
	 */
	public final int peekChecked(int guard) {
		try {
			if (0 == 549097399 * this.remaining) {
				if (guard >= -1072099446)
					throw new IllegalStateException();
				this.generateBlock((byte) 74);
				this.remaining = 645793536;
			}
			return this.results[-1 + 549097399 * this.remaining];
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "vr.al(" + ')');
		}
	}

	/**
	 * Produces 256 new words in results and updates memory in place. Any positive mode runs the
	 * full loop, because the checks inside test only mode.
	 */
	final void generateBlock(byte mode) {
		try {
			
			// counter is bumped first, and the new value is then added into mixCounter, before the
			// loop starts.
			this.mixCounter += (this.counter += 1182132113) * -418106573;

			for (int idx = 0; idx < 256; ++idx) {
				if (mode <= 0)
					break;
				int prev = this.memory[idx];
				// The shift applied to the accumulator cycles with idx mod 4: left 13, right 6,
				// left 2, then right 16, for idx ending in binary 00, 01, 10 and 11.
				if (0 == (idx & 2)) {
					if (mode <= 0)
						throw new IllegalStateException();
					if (0 == (idx & 1)) {
						if (mode <= 0)
							throw new IllegalStateException();
						this.state = 197738087 * (this.state * -1366229673 ^ -1366229673 * this.state << 13);
					} else {
						this.state = 197738087 * (this.state * -1366229673 ^ -1366229673 * this.state >>> 6);
					}
				} else if (0 == (idx & 1)) {
					if (mode <= 0)

						break;
					this.state = 197738087 * (this.state * -1366229673 ^ -1366229673 * this.state << 2);
				} else {
					this.state = 197738087 * (this.state * -1366229673 ^ -1366229673 * this.state >>> 16);
				}

				// 128 + idx & 255 parses as (128 + idx) & 255, which reads the word half a block
				// away. For example, idx 200 reads memory[72].
				this.state += 197738087 * this.memory[128 + idx & 255];
				int next;
				// The new memory word is the word picked by bits 2 to 9 of the old word, plus the
				// accumulator, plus mixCounter.
				this.memory[idx] = next = this.mixCounter * -929931061 + (this.memory[(prev & 1020) >> 2] + -1366229673 * this.state);
				// (next >> 8 & 1020) >> 2 equals bits 10 to 17 of the new word. The output is the
				// memory word at that index plus the old word, and it also becomes mixCounter for
				// the next idx.
				this.results[idx] = (this.mixCounter = (this.memory[(next >> 8 & 1020) >> 2] + prev) * 1962083555) * -929931061;
					

			}

		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "vr.aj(" + ')');
		}
	}

	/**
	 * Refills an exhausted block, then decrements remaining and indexes results with the decoded
	 * new count. Because peek reads the count minus one before decrementing, take and peek agree
	 * on which word comes next.
	 */
	public final int takeNext() {
		if (0 == 549097399 * this.remaining) {
			this.generateBlock((byte) 20);
			this.remaining = 645793536;
		}
		return this.results[(this.remaining -= -1524204025) * 549097399];
	}

	/**
	 * Works like takeNext, except that an exhausted block refills only when guard is below
	 * -43429037. Otherwise it throws IllegalStateException, which is then wrapped.
	 */
	public final int takeNextChecked(int guard) {
		try {
			if (0 == 549097399 * this.remaining) {
				if (guard >= -43429037)
					throw new IllegalStateException();
				this.generateBlock((byte) 10);
				this.remaining = 645793536;
			}
			return this.results[(this.remaining -= -1524204025) * 549097399];
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "vr.ak(" + ')');
		}
	}

	/**
	 * Seeds memory from the current contents of results in three stages, then generates the first
	 * block and marks it available.
	 */
	final void initSeed(int key) {
		try {
			int h1 = -1640531527;
			int h2 = -1640531527;
			int h3 = -1640531527;
			int h4 = -1640531527;
			int h5 = -1640531527;
			int h6 = -1640531527;
			int h7 = -1640531527;
			int h8 = -1640531527;

			for (int j = 0; j < 4; ++j) {
				if (key == 65280)
					throw new IllegalStateException();
				int t10 = h8 ^ h7 << 11;
				int t11 = h5 + t10;
				int t12 = h7 + h6 ^ h6 >>> 2;
				int t13 = h4 + t12;
				int t14 = h6 + t11 ^ t11 << 8;
				int t15 = h3 + t14;
				h5 = t11 + t13 ^ t13 >>> 16;
				int t16 = h2 + h5;
				h4 = t13 + t15 ^ t15 << 10;
				int t17 = h1 + h4;
				h3 = t15 + t16 ^ t16 >>> 4;
				int t18 = t10 + h3;
				h2 = t16 + t17 ^ t17 << 8;
				h7 = t12 + h2;
				h1 = t17 + t18 ^ t18 >>> 9;
				h6 = t14 + h1;
				h8 = t18 + h7;
			}

			for (int j = 0; j < 256; j += 8) {
				if (key == 65280)
					throw new IllegalStateException();
				int t10 = h8 + this.results[j];
				int t11 = h7 + this.results[j + 1];
				int t12 = h6 + this.results[j + 2];
				int t13 = h5 + this.results[3 + j];
				int t14 = h4 + this.results[4 + j];
				int t15 = h3 + this.results[j + 5];
				int t16 = h2 + this.results[6 + j];
				int t17 = h1 + this.results[j + 7];
				int t18 = t10 ^ t11 << 11;
				int t19 = t13 + t18;
				int t20 = t11 + t12 ^ t12 >>> 2;
				int t21 = t14 + t20;
				int t22 = t12 + t19 ^ t19 << 8;
				int t23 = t15 + t22;
				h5 = t19 + t21 ^ t21 >>> 16;
				int t24 = t16 + h5;
				h4 = t21 + t23 ^ t23 << 10;
				int t25 = t17 + h4;
				h3 = t23 + t24 ^ t24 >>> 4;
				int t26 = t18 + h3;
				h2 = t24 + t25 ^ t25 << 8;
				h7 = t20 + h2;
				h1 = t25 + t26 ^ t26 >>> 9;
				h6 = t22 + h1;
				h8 = t26 + h7;
				this.memory[j] = h8;
				this.memory[1 + j] = h7;
				this.memory[j + 2] = h6;
				this.memory[j + 3] = h5;
				this.memory[4 + j] = h4;
				this.memory[5 + j] = h3;
				this.memory[6 + j] = h2;
				this.memory[j + 7] = h1;
			}

			for (int j = 0; j < 256; j += 8) {
				if (key == 65280)
					return;
				int t10 = h8 + this.memory[j];
				int t11 = h7 + this.memory[1 + j];
				int t12 = h6 + this.memory[j + 2];
				int t13 = h5 + this.memory[3 + j];
				int t14 = h4 + this.memory[4 + j];
				int t15 = h3 + this.memory[5 + j];
				int t16 = h2 + this.memory[j + 6];
				int t17 = h1 + this.memory[j + 7];
				int t18 = t10 ^ t11 << 11;
				int t19 = t13 + t18;
				int t20 = t11 + t12 ^ t12 >>> 2;
				int t21 = t14 + t20;
				int t22 = t12 + t19 ^ t19 << 8;
				int t23 = t15 + t22;
				h5 = t19 + t21 ^ t21 >>> 16;
				int t24 = t16 + h5;
				h4 = t21 + t23 ^ t23 << 10;
				int t25 = t17 + h4;
				h3 = t23 + t24 ^ t24 >>> 4;
				int t26 = t18 + h3;
				h2 = t24 + t25 ^ t25 << 8;
				h7 = t20 + h2;
				h1 = t25 + t26 ^ t26 >>> 9;
				h6 = t22 + h1;
				h8 = t26 + h7;
				this.memory[j] = h8;
				this.memory[1 + j] = h7;
				this.memory[j + 2] = h6;
				this.memory[j + 3] = h5;
				this.memory[j + 4] = h4;
				this.memory[5 + j] = h3;
				this.memory[j + 6] = h2;
				this.memory[j + 7] = h1;
			}

			this.generateBlock((byte) 34);
			this.remaining = 645793536;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "vr.az(" + ')');
		}
	}

	/**
	 * Behaves the same as takeNext. The mode passed to generateBlock only needs to be positive.
	 */
	public final int takeNextFast() {
		if (0 == 549097399 * this.remaining) {
			this.generateBlock((byte) 104);
			this.remaining = 645793536;
		}
		return this.results[(this.remaining -= -1524204025) * 549097399];
	}
	
	/**
	 * Performs the same block step as generateBlock, without the mode checks or the exception
	 * wrapping.
	 */
	final void mixBlock() {
		this.mixCounter += (this.counter += 1182132113) * -418106573;
		for (int idx = 0; idx < 256; ++idx) {
			int prev = this.memory[idx];
			if (0 == (idx & 2)) {
				if (0 == (idx & 1)) {
					this.state = 197738087 * (this.state * -1366229673 ^ -1366229673 * this.state << 13);
				} else {
					this.state = 197738087 * (this.state * -1366229673 ^ -1366229673 * this.state >>> 6);
				}
			} else if (0 == (idx & 1)) {
				this.state = 197738087 * (this.state * -1366229673 ^ -1366229673 * this.state << 2);
			} else {
				this.state = 197738087 * (this.state * -1366229673 ^ -1366229673 * this.state >>> 16);
			}

			this.state += 197738087 * this.memory[128 + idx & 255];
			int next;
			this.memory[idx] = next = this.mixCounter * -929931061 + (this.memory[(prev & 1020) >> 2] + -1366229673 * this.state);
			this.results[idx] = (this.mixCounter = (this.memory[(next >> 8 & 1020) >> 2] + prev) * 1962083555) * -929931061;

		}
	}

	/**
	 * Unguarded peek: refills an exhausted block, then returns the word at the decoded count minus
	 * one without changing remaining.
	 */
	public final int peekRaw() {
		if (0 == 549097399 * this.remaining) {
			this.generateBlock((byte) 110);
			this.remaining = 645793536;
		}
		return this.results[-1 + 549097399 * this.remaining];
	}

	
	/**
	 * Repeats the seeding from whatever results holds at the time of the call. After any block has
	 * been generated, that content is generator output, not the original seed.
	 */
	final void resetState() {
		int h0 = -1640531527;
		int h1 = -1640531527;
		int h2 = -1640531527;
		int h3 = -1640531527;
		int h4 = -1640531527;
		int h5 = -1640531527;
		int h6 = -1640531527;
		int h7 = -1640531527;

		for (int j = 0; j < 4; ++j) {
			int t9 = h7 ^ h6 << 11;
			int t10 = h4 + t9;
			int t11 = h6 + h5 ^ h5 >>> 2;
			int t12 = h3 + t11;
			int t13 = h5 + t10 ^ t10 << 8;
			int t14 = h2 + t13;
			h4 = t10 + t12 ^ t12 >>> 16;
			int t15 = h1 + h4;
			h3 = t12 + t14 ^ t14 << 10;
			int t16 = h0 + h3;
			h2 = t14 + t15 ^ t15 >>> 4;
			int t17 = t9 + h2;
			h1 = t15 + t16 ^ t16 << 8;
			h6 = t11 + h1;
			h0 = t16 + t17 ^ t17 >>> 9;
			h5 = t13 + h0;
			h7 = t17 + h6;
		}

		for (int j = 0; j < 256; j += 8) {
			int t9 = h7 + this.results[j];
			int t10 = h6 + this.results[j + 1];
			int t11 = h5 + this.results[j + 2];
			int t12 = h4 + this.results[3 + j];
			int t13 = h3 + this.results[4 + j];
			int t14 = h2 + this.results[j + 5];
			int t15 = h1 + this.results[6 + j];
			int t16 = h0 + this.results[j + 7];
			int t17 = t9 ^ t10 << 11;
			int t18 = t12 + t17;
			int t19 = t10 + t11 ^ t11 >>> 2;
			int t20 = t13 + t19;
			int t21 = t11 + t18 ^ t18 << 8;
			int t22 = t14 + t21;
			h4 = t18 + t20 ^ t20 >>> 16;
			int t23 = t15 + h4;
			h3 = t20 + t22 ^ t22 << 10;
			int t24 = t16 + h3;
			h2 = t22 + t23 ^ t23 >>> 4;
			int t25 = t17 + h2;
			h1 = t23 + t24 ^ t24 << 8;
			h6 = t19 + h1;
			h0 = t24 + t25 ^ t25 >>> 9;
			h5 = t21 + h0;
			h7 = t25 + h6;
			this.memory[j] = h7;
			this.memory[1 + j] = h6;
			this.memory[j + 2] = h5;
			this.memory[j + 3] = h4;
			this.memory[4 + j] = h3;
			this.memory[5 + j] = h2;
			this.memory[6 + j] = h1;
			this.memory[j + 7] = h0;
		}

		for (int j = 0; j < 256; j += 8) {
			int t9 = h7 + this.memory[j];
			int t10 = h6 + this.memory[1 + j];
			int t11 = h5 + this.memory[j + 2];
			int t12 = h4 + this.memory[3 + j];
			int t13 = h3 + this.memory[4 + j];
			int t14 = h2 + this.memory[5 + j];
			int t15 = h1 + this.memory[j + 6];
			int t16 = h0 + this.memory[j + 7];
			int t17 = t9 ^ t10 << 11;
			int t18 = t12 + t17;
			int t19 = t10 + t11 ^ t11 >>> 2;
			int t20 = t13 + t19;
			int t21 = t11 + t18 ^ t18 << 8;
			int t22 = t14 + t21;
			h4 = t18 + t20 ^ t20 >>> 16;
			int t23 = t15 + h4;
			h3 = t20 + t22 ^ t22 << 10;
			int t24 = t16 + h3;
			h2 = t22 + t23 ^ t23 >>> 4;
			int t25 = t17 + h2;
			h1 = t23 + t24 ^ t24 << 8;
			h6 = t19 + h1;
			h0 = t24 + t25 ^ t25 >>> 9;
			h5 = t21 + h0;
			h7 = t25 + h6;
			this.memory[j] = h7;
			this.memory[1 + j] = h6;
			this.memory[j + 2] = h5;
			this.memory[j + 3] = h4;
			this.memory[j + 4] = h3;
			this.memory[5 + j] = h2;
			this.memory[j + 6] = h1;
			this.memory[j + 7] = h0;
		}

		this.generateBlock((byte) 70);
		this.remaining = 645793536;
	}
	

	/**
	 * Requires NamedEntry.clientRef to be an RSClient, or the cast throws.
	 */
	public void rl$init(int[] ints) {
		((RSClient) NamedEntry.clientRef).getCallbacks().post(new IsaacCipherGenerated(ints, this));
	}
}
