package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Path;
import java.util.zip.GZIPOutputStream;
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
			data[i] = (byte) (i * 7);
		}
		CachedBufferedFile out = new CachedBufferedFile(new CacheFile(file, "rw", 100000L), 5200, 520);
		out.write(data, 0, 300);
		out.write(data, 300, data.length - 300);
		out.seek(100L);
		byte[] middle = new byte[50];
		out.read(middle, 0, 50);
		assertArrayEquals(java.util.Arrays.copyOfRange(data, 100, 150), middle);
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
		new GzipDecompressor().decompress(new Buffer(packed.toByteArray()), out);
		assertArrayEquals(plain, out);
	}
}
