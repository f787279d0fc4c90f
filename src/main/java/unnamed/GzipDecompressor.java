/*
 * Checks the gzip magic bytes at the buffer's current position, then inflates the compressed body
 * into an array the caller has sized. The three public entry points follow the same steps, and
 * each resets the shared Inflater after every inflate attempt, whether it succeeds or fails.
 */
package unnamed;

import java.util.zip.Inflater;

import net.runelite.rs.api.RSGZipDecompressor;

/**
 * Inflates a gzip member held in a Buffer, using one raw-deflate Inflater that is created on
 * first use and reused.
 */
public class GzipDecompressor implements RSGZipDecompressor {

	Inflater inflater;

	GzipDecompressor(int level, int inputLimit, int outputLimit) {
	}

	public GzipDecompressor() {
		this(-1, 1000000, 1000000 * 1);
	}

	public void decompressChecked(Buffer src, byte[] dst, byte guard) {
		try {
			// The read offset is position multiplied by 88109315. 31 and -117 are the two gzip
			// magic bytes as signed values, and a mismatch in either throws before any inflating
			// starts.
			if (31 != src.data[88109315 * src.position]) {
				throw new RuntimeException("");
			}
			if (guard <= 0) {
				return;
			}
			if (src.data[88109315 * src.position + 1] != -117) {
				throw new RuntimeException("");
			}
			if (null == this.inflater) {
				this.inflater = new Inflater(true);
			}
			try {
				// skip the 10-byte gzip header and the 8-byte trailer
				this.inflater.setInput(src.data, 10 + 88109315 * src.position,
						src.data.length - (8 + (10 + 88109315 * src.position)));
				// The input length is taken from data.length, so the member must run to the end of
				// the array. inflate writes at most dst.length bytes, and the reset below discards
				// any output beyond that, so dst must be sized to the full uncompressed length.
				this.inflater.inflate(dst);
			} catch (Exception e) {
				// Reset before rethrowing, so a failed stream leaves no stale input in the shared
				// Inflater for the next call.
				this.inflater.reset();
				throw new RuntimeException("");
			}
			this.inflater.reset();
		} catch (RuntimeException e) {
			// Any failure, including a failed magic-byte check, is wrapped with this method's
			// label.
			throw ExceptionWrapper.wrap(e, "vu.ak(" + ')');
		}
	}

	/**
	 * Performs the same magic checks and inflate as decompressChecked, but takes no guard argument
	 * and does not wrap exceptions.
	 */
	public void decompress(Buffer buffer, byte[] output) {
		if (31 == buffer.data[88109315 * buffer.position]) {
			if (buffer.data[88109315 * buffer.position + 1] == -117) {
				if (null == this.inflater) {
					this.inflater = new Inflater(true);
				}
				try {
					this.inflater.setInput(buffer.data, 10 + 88109315 * buffer.position,
							buffer.data.length - (8 + (10 + 88109315 * buffer.position)));
					this.inflater.inflate(output);
				} catch (Exception e) {
					this.inflater.reset();
					throw new RuntimeException("");
				}
				this.inflater.reset();
			} else {
				throw new RuntimeException("");
			}
		} else {
			throw new RuntimeException("");
		}
	}

	/**
	 * Behaves exactly like decompress.
	 */
	public void decompressInto(Buffer buffer, byte[] output) {
		if (31 == buffer.data[88109315 * buffer.position]) {
			if (buffer.data[88109315 * buffer.position + 1] == -117) {
				if (null == inflater) {
					inflater = new Inflater(true);
				}
				try {
					this.inflater.setInput(buffer.data, 10 + 88109315 * buffer.position,
							buffer.data.length - (8 + (10 + 88109315 * buffer.position)));
					this.inflater.inflate(output);
				} catch (Exception e) {
					this.inflater.reset();
					throw new RuntimeException("");
				}
				this.inflater.reset();
			} else {
				throw new RuntimeException("");
			}
		} else {
			throw new RuntimeException("");
		}
	}

	public static String label;
}
