/*
 * Exercises the disk cache layers on temporary files. CachedBufferedFile is tested for buffered
 * writes, reads and reopening over CacheFile. GzipDecompressor is tested on one gzip member.
 * DiskStore is tested for entries that span sectors and are rewritten, with per-archive ids in a
 * shared data and index file. Settings.decompress is tested on containers stored plain, with gzip
 * and with bzip2. The container helper writes the header that Settings.decompress reads.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Path;
import java.util.zip.GZIPOutputStream;
import org.apache.commons.compress.compressors.bzip2.BZip2CompressorOutputStream;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DiskCacheTest {

	@TempDir
	Path dir;

	@Test
	void bufferedFileWritesAndReadsBack() throws Exception {
		File file = dir.resolve("main_file_cache.dat2").toFile();
		byte[] data = new byte[12000];
		for (int i = 0; i < data.length; i++) {
			// A byte pattern that changes with position, so any misplaced byte shows as a
			// mismatch.
			data[i] = (byte) (i * 7);
		}
		CachedBufferedFile out = new CachedBufferedFile(new CacheFile(file, "rw", 100000L), 5200, 520);
		out.write(data, 0, 300);
		// The data goes in as two writes of unequal size, so the second one continues where the
		// first stopped.
		out.write(data, 300, data.length - 300);
		// The read comes before flush, so it must return the bytes just written whether or not
		// they have reached the file.
		out.seek(100L);
		byte[] middle = new byte[50];
		out.read(middle, 0, 50);
		assertArrayEquals(java.util.Arrays.copyOfRange(data, 100, 150), middle);
		// After flush, a second instance on the same file finds all 12000 bytes.
		out.flush(0);

		CachedBufferedFile in = new CachedBufferedFile(new CacheFile(file, "rw", 100000L), 5200, 520);
		assertEquals(data.length, in.length());
		byte[] back = new byte[data.length];
		in.read(back, 0, back.length);
		assertArrayEquals(data, back);
	}

	@Test
	void gzipMemberInflates() throws Exception {
		byte[] plain = "a gzip member held in a buffer".repeat(20).getBytes("UTF-8");
		ByteArrayOutputStream packed = new ByteArrayOutputStream();
		try (GZIPOutputStream gzip = new GZIPOutputStream(packed)) {
			gzip.write(plain);
		}
		byte[] out = new byte[plain.length];
		// The output array is sized to the plain length, which is the exact size decompress fills.
		new GzipDecompressor().decompress(new Buffer(packed.toByteArray()), out);
		assertArrayEquals(plain, out);
	}

	@Test
	void diskStoreKeepsEntriesAcrossSectorsAndRewrites() throws Exception {
		CachedBufferedFile data = new CachedBufferedFile(new CacheFile(dir.resolve("data").toFile(), "rw", 1L << 24), 5200, 0);
		CachedBufferedFile index = new CachedBufferedFile(new CacheFile(dir.resolve("idx0").toFile(), "rw", 1L << 20), 6000, 0);
		// The first argument is the archive id. The instance built for archive 1 below shares both
		// files with this one.
		DiskStore store = new DiskStore(0, data, index, 1000000);
		byte[] big = bytes(3000, 3);
		byte[] small = bytes(10, 5);
		// 3000 bytes are more than one sector holds, so the entry is written as a chain of
		// sectors.
		assertEquals(true, store.write(7, big, big.length, 0));
		// An id above 65535 is stored and read back alongside id 7.
		assertEquals(true, store.write(70000, small, small.length, 0));
		assertArrayEquals(big, store.read(7, 0));
		assertArrayEquals(small, store.read(70000, 0));
		byte[] shorter = bytes(600, 9);
		// Rewriting id 7 with 600 bytes must read back exactly those 600 bytes, with none of the
		// old entry's tail.
		store.write(7, shorter, shorter.length, 0);
		assertArrayEquals(shorter, store.read(7, 0));
		// An id never written reads as null.
		assertNull(store.read(8, 0));
		DiskStore other = new DiskStore(1, data, index, 1000000);
		// Same files, other archive: the entry written for archive 0 is not found.
		assertNull(other.read(7, 0));
	}

	@Test
	void containersUnpackStoredGzipAndBzip2() throws Exception {
		byte[] plain = "an archive group packed in a container ".repeat(40).getBytes("UTF-8");
		assertArrayEquals(plain, Settings.decompress(container(0, plain, plain), 0));

		ByteArrayOutputStream gz = new ByteArrayOutputStream();
		try (GZIPOutputStream out = new GZIPOutputStream(gz)) {
			out.write(plain);
		}
		assertArrayEquals(plain, Settings.decompress(container(2, gz.toByteArray(), plain), 0));

		ByteArrayOutputStream bz = new ByteArrayOutputStream();
		try (BZip2CompressorOutputStream out = new BZip2CompressorOutputStream(bz, 1)) {
			out.write(plain);
		}
		// The container leaves out the four-byte "BZh1" stream header.
		byte[] packed = java.util.Arrays.copyOfRange(bz.toByteArray(), 4, bz.size());
		assertArrayEquals(plain, Settings.decompress(container(1, packed, plain), 0));

		// The header still claims the full length, but only 20 bytes remain, so decompress has to
		// fail.
		byte[] truncated = java.util.Arrays.copyOf(container(0, plain, plain), 20);
		assertThrows(RuntimeException.class, () -> Settings.decompress(truncated, 0));
	}

	private static byte[] container(int compression, byte[] packed, byte[] plain) {
		// The header is 1 byte of compression type and a 4-byte packed length. A compressed
		// container adds a 4-byte plain length. Stored 10 bytes make 15 in all, and the 9 spare
		// bytes cover the larger header.
		Buffer out = new Buffer(packed.length + 9);
		out.writeByte(compression, 0);
		out.writeInt(packed.length, 0);
		if (compression != 0) {
			out.writeInt(plain.length, 0);
		}
		out.writeBytes(packed, 0, packed.length, 0);
		// position, read through its multiplier, is the count of bytes written.
		return java.util.Arrays.copyOf(out.data, out.position * 88109315);
	}

	private static byte[] bytes(int length, int step) {
		byte[] data = new byte[length];
		for (int i = 0; i < length; i++) {
			data[i] = (byte) (i * step);
		}
		return data;
	}
}
