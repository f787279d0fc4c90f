/*
 * Reads a container's header and checks the lengths against the array. It then copies the body, or
 * inflates it with bzip2 or gzip, into a new array of the stated size.
 */
package unnamed;

/**
 * Static holder; decompress unpacks the stored form of an archive table or group.
 */
public final class Settings {

	/**
	 * Inflates gzip-packed containers; shared, so its use is serialised.
	 */
	static final GzipDecompressor gzip = new GzipDecompressor();
	// the kind of build the client is (read as -1969802501 * buildType): 33 a release candidate,
	// 34 a work in progress, which the preferences file name tells apart
	static int buildType;

	Settings() throws Throwable {
		throw new Error();
	}

	/**
	 * A container is a compression byte (0 none, 1 bzip2, 2 gzip) and the packed length, four
	 * bytes; a packed one then gives its unpacked length, four bytes, before the packed bytes.
	 * Bytes past the packed length (a version trailer) are ignored. The guard is not used.
	 */
	static final byte[] decompress(byte[] data, int guard) {
		Buffer buffer = new Buffer(data);
		int compression = buffer.readUnsignedByte(0);
		int length = buffer.readInt(0);
		// The length must fit after the five header bytes, so a 30-byte container allows at most
		// 25.
		if (length < 0 || length > data.length - 5) {
			throw new RuntimeException();
		}

		if (compression == 0) {
			byte[] out = new byte[length];
			buffer.readBytes(out, 0, length, 0);
			return out;
		}

		int size = buffer.readInt(0);
		// Packed containers need nine header bytes; the unpacked size only has to be non-negative.
		if (size < 0 || length > data.length - 9) {
			throw new RuntimeException();
		}

		byte[] out = new byte[size];
		// Any compression value other than 0 and 1 takes the gzip path.
		if (compression == 1) {
			Bzip2Decompressor.decompress(out, size, data, length, 9);
		} else {
			synchronized (gzip) {
				// After the three header reads the buffer sits at offset 9, the start of the
				// packed bytes.
				gzip.decompress(buffer, out);
			}
		}

		return out;
	}
}
