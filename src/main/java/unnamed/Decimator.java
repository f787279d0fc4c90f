/*
 * Resamples signed 8-bit audio from one sample rate to another with a fixed-point windowed-sinc
 * filter. The constructor reduces the two rates by their greatest common divisor and precomputes
 * one row of 14 integer taps for each input phase. When the rates are equal it leaves the table
 * null, and every method then returns its input unchanged. The resampling methods spread each
 * input sample over 14 consecutive output slots, advance a phase counter by the output rate, and
 * move the output position whenever that counter passes the input rate. The remaining methods
 * scale a length or position by the same rate ratio.
 */
package unnamed;

import net.runelite.rs.api.RSDecimator;

public class Decimator implements RSDecimator {
	/**
	 * One row per input phase (reduced input rate rows), each holding 14 taps in 16.16 fixed
	 * point; null means no conversion is done.
	 */
	int[][] table;
	static final int FILTER_HALF_WIDTH = 7;
	static final int FILTER_WIDTH = 14;
	int outputRate;
	int inputRate;
	public static PointRasterizer instance;

	/**
	 * Scales a sample count by the rate ratio in 64-bit arithmetic so the product cannot overflow
	 * before the division; the division truncates toward zero.
	 */
	int scaleRate(int value, byte guard) {
		try {
			if (null != this.table) {
				value = (int) ((long) (this.outputRate * -1468640071) * value / (long) (this.inputRate * 1676912385));
			}

			return value;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "cd.al(" + ')');
		}
	}

	int scaleRateUnguarded(int value) {
		if (null != this.table) {
			value = (int) ((long) (this.outputRate * -1468640071) * value / (long) (this.inputRate * 1676912385));
		}

		return value;
	}

	int convertRate(int value) {
		if (null != this.table) {
			value = (int) ((long) (this.outputRate * -1468640071) * value / (long) (this.inputRate * 1676912385));
		}

		return value;
	}

	/**
	 * Equal rates skip the whole body, which leaves the table null and every other method a no-op.
	 */
	public Decimator(int sourceRate, int targetRate) {
		if (sourceRate != targetRate) {
			int originalSource = sourceRate;
			int originalTarget = targetRate;
			// Puts the larger rate first for the Euclid loop; the unswapped copies are kept
			// because the reduction must divide the rates in their original roles.
			if (targetRate > sourceRate) {
				int swap = sourceRate;
				sourceRate = targetRate;
				targetRate = swap;
			}

			// greatest common divisor of both rates
			while (targetRate != 0) {
				int remainder = sourceRate % targetRate;
				sourceRate = targetRate;
				targetRate = remainder;
			}

			int gcd = sourceRate;
			// Example: 22050 to 11025 gives a gcd of 11025, so reducedInput is 2 and reducedOutput
			// is 1, and the table is 2 rows of 14.
			int reducedInput = originalSource / gcd;
			int reducedOutput = originalTarget / gcd;
			this.inputRate = reducedInput * -604153599;
			this.outputRate = reducedOutput * -2113965687;
			this.table = new int[reducedInput][14];

			// windowed sinc filter taps for each input phase
			for (int phase = 0; phase < reducedInput; ++phase) {
				int[] taps = this.table[phase];
				// The filter centre moves by 1/reducedInput of a sample per phase; start and end
				// clamp the nonzero taps to the 14-slot row, so with centre 6.0, start is 0 and
				// end is 13 and tap 13 stays 0.
				double center = (double) phase / reducedInput + 6.0;
				int start = (int) Math.floor(1.0 + (center - 7.0));
				if (start < 0) {
					start = 0;
				}

				int end = (int) Math.ceil(center + 7.0);
				if (end > 14) {
					end = 14;
				}

				// Scaling by output/input lowers the cutoff and gain when downsampling, for
				// example 0.5 for 2:1.
				double ratio = (double) reducedOutput / reducedInput;

				for (int tap = start; tap < end; ++tap) {
					double angle = 3.141592653589793 * (tap - center);
					double weight = ratio;
					// Near the centre sin(x)/x tends to 1, so the division is skipped to avoid
					// dividing by zero.
					if (angle < -1.0E-4 || angle > 1.0E-4) {
						weight *= Math.sin(angle) / angle;
					}

					// Applies a Hamming-style raised-cosine window with the 0.54 and 0.46
					// coefficients.
					weight *= 0.54 + 0.46 * Math.cos(0.2243994752564138 * (tap - center));
					// Rounds to 16.16 fixed point; in the 2:1 example the centre tap is 0.5 × 1.0
					// × 65536 = 32768.
					taps[tap] = (int) Math.floor(0.5 + weight * 65536.0);
				}
			}

		}
	}

	/**
	 * Returns a new array whose length is the scaled input length plus 14, so the tail of the last
	 * samples' filter is kept; the input array comes back unchanged when there is no table.
	 */
	byte[] resampleRaw(byte[] samples) {
		if (this.table != null) {
			int length = FILTER_WIDTH + (int) ((long) (this.outputRate * -1468640071) * samples.length / (long) (this.inputRate * 1676912385));
			int[] accumulated = new int[length];
			int outputIndex = 0;
			int phase = 0;
			byte[] source = samples;

			for (int index = 0; index < source.length; ++index) {
				byte sample = source[index];
				int[] taps = this.table[phase];

				for (int tap = 0; tap < FILTER_WIDTH; ++tap) {
					accumulated[outputIndex + tap] += taps[tap] * sample;
				}

				// The phase accumulates the output rate, and each whole multiple of the input rate
				// moves the output slot on by one and is subtracted back out, so the phase always
				// stays below the input rate and indexes a valid table row.
				int next = phase + this.outputRate * -1468640071;
				int steps = next / (1676912385 * this.inputRate);
				outputIndex += steps;
				phase = next - steps * (1676912385 * this.inputRate);
			}

			samples = new byte[length];

			for (int index = 0; index < length; ++index) {
				// Adds half of 65536 and shifts by 16 to round to nearest; for example an
				// accumulated 3276800 gives (3276800 + 32768) >> 16 = 50, and results outside
				// -128..127 are clamped.
				int value = accumulated[index] + 32768 >> 16;
				if (value < -128) {
					samples[index] = -128;
				} else if (value > 127) {
					samples[index] = 127;
				} else {
					samples[index] = (byte) value;
				}
			}
		}

		return samples;
	}

	/**
	 * Like the rate scaling, but adds 6 to the scaled value whenever a table exists.
	 */
	int scalePosition(int value, byte guard) {
		try {
			if (this.table != null) {
				if (guard >= 0) {
					throw new IllegalStateException();
				}

				value = (int) ((long) (this.outputRate * -1468640071) * value / (long) (this.inputRate * 1676912385)) + 6;
			}

			return value;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "cd.aj(" + ')');
		}
	}

	byte[] resample(byte[] samples, byte guard) {
		try {
			if (this.table != null) {
				int length = FILTER_WIDTH + (int) ((long) (this.outputRate * -1468640071) * samples.length / (long) (this.inputRate * 1676912385));
				int[] accumulated = new int[length];
				int outputIndex = 0;
				int phase = 0;

				for (int index = 0; index < samples.length; ++index) {
					if (guard == 62) {
						throw new IllegalStateException();
					}

					byte sample = samples[index];
					int[] taps = this.table[phase];

					for (int tap = 0; tap < FILTER_WIDTH; ++tap) {
						if (guard == 62) {
							throw new IllegalStateException();
						}

						accumulated[outputIndex + tap] += taps[tap] * sample;
					}

					int next = phase + this.outputRate * -1468640071;
					int steps = next / (this.inputRate * 1676912385);
					outputIndex += steps;
					phase = next - steps * (this.inputRate * 1676912385);
				}

				samples = new byte[length];

				// round back from 16.16 fixed point and clamp to a signed byte
				for (int index = 0; index < length; ++index) {
					int value = accumulated[index] + 32768 >> 16;
					if (value < -128) {
						if (guard == 62) {
							throw new IllegalStateException();
						}

						samples[index] = -128;
					} else if (value > 127) {
						if (guard == 62) {
							throw new IllegalStateException();
						}

						samples[index] = 127;
					} else {
						samples[index] = (byte) value;
					}
				}
			}

			return samples;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "cd.ak(" + ')');
		}
	}

	/**
	 * Same calculation as the guarded position scaling, without the wrapper or guard check.
	 */
	int offsetPosition(int value) {
		if (this.table != null) {
			value = (int) ((long) (this.outputRate * -1468640071) * value / (long) (this.inputRate * 1676912385)) + 6;
		}

		return value;
	}

	int scalePositionUnguarded(int value) {
		if (this.table != null) {
			value = (int) ((long) (this.outputRate * -1468640071) * value / (long) (this.inputRate * 1676912385)) + 6;
		}

		return value;
	}
}
