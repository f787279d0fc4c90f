/*
 * Builds an archive's reference table and packed group by hand as stored containers, then checks
 * that Archive2 loads the table from the index store, compares it with the crc and revision in a
 * prepared batch index, resolves names, and fetches groups through the requester or its data
 * store. Tests pass responses straight to storeEntryE rather than running a network. Each fetch is
 * detected by finding key (archive << 16) + group in the requester's urgent queue. The table
 * embeds the crc of textsGroup's container, so the two builders must stay in step.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.Arrays;
import java.util.zip.CRC32;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ArchiveTest {

	static final int ID = 5;

	static final byte[] HUFFMAN = bytes(40, 3);

	/**
	 * The two files differ in length and step, so a slice taken from the wrong file or chunk fails
	 * the array comparison.
	 */
	static final byte[] FILE_A = bytes(30, 5);

	static final byte[] FILE_B = bytes(200, 7);

	@TempDir
	Path dir;

	/**
	 * The table names group 0 "huffman" (one file, unnamed) and group 3 "texts" (files 1 "a" and
	 * 4 "b"). Format 6, revision 7.
	 */
	static byte[] table(int format) {
		Buffer out = new Buffer(200);
		out.writeByte(format, 0);
		out.writeInt(7, 0);
		out.writeByte(1, 0);
		out.writeShort(2, 0);
		// Group ids are delta-coded: 0, then 0 + 3, giving groups 0 and 3.
		out.writeShort(0, 0);
		out.writeShort(3, 0);
		out.writeInt(Archive.hashName("huffman"), 0);
		out.writeInt(Archive.hashName("texts"), 0);
		byte[] huffman = container(HUFFMAN);
		// Each crc covers the whole container, including its 5-byte header.
		out.writeInt(crc(huffman, huffman.length), 0);
		byte[] texts = textsGroup();
		out.writeInt(crc(texts, texts.length), 0);
		// Per-group versions in group order; group 3's version is 2, which the disk test relies
		// on.
		out.writeInt(1, 0);
		out.writeInt(2, 0);
		out.writeShort(1, 0);
		out.writeShort(2, 0);
		// File ids are delta-coded within each group: group 0 gets file 0, and group 3 gets 1,
		// then 1 + 3 = 4, which getFileId(3, "b") returns.
		out.writeShort(0, 0);
		out.writeShort(1, 0);
		out.writeShort(3, 0);
		out.writeInt(Archive.hashName(""), 0);
		out.writeInt(Archive.hashName("a"), 0);
		out.writeInt(Archive.hashName("b"), 0);
		return container(Arrays.copyOf(out.data, 88109315 * out.position));
	}

	/**
	 * Group 3 packed in two chunks: each file's bytes are split across both.
	 */
	static byte[] textsGroup() {
		Buffer out = new Buffer(300);
		out.writeBytes(FILE_A, 0, 10, 0);
		out.writeBytes(FILE_B, 0, 150, 0);
		out.writeBytes(FILE_A, 10, 20, 0);
		out.writeBytes(FILE_B, 150, 50, 0);
		// Sizes are delta-coded within each chunk. Chunk one gives a 10 and b 10 + 140 = 150, and
		// chunk two gives a 20 and b 20 + 30 = 50, so a totals 30 bytes and b totals 200.
		out.writeInt(10, 0);
		out.writeInt(140, 0);
		out.writeInt(20, 0);
		out.writeInt(30, 0);
		// Trailing chunk count; the size table just before it holds 4 bytes per file per chunk.
		out.writeByte(2, 0);
		return container(Arrays.copyOf(out.data, 88109315 * out.position));
	}

	/**
	 * A stored container (compression 0), as the stores and the network hand it over.
	 */
	static byte[] container(byte[] plain) {
		// The buffer is exactly header plus payload, so its array is returned untrimmed.
		Buffer out = new Buffer(plain.length + 5);
		out.writeByte(0, 0);
		out.writeInt(plain.length, 0);
		out.writeBytes(plain, 0, plain.length, 0);
		return out.data;
	}

	static int crc(byte[] data, int length) {
		CRC32 crc = new CRC32();
		crc.update(data, 0, length);
		// The cast keeps the low 32 bits, the width the table stores.
		return (int) crc.getValue();
	}

	DiskStore store(String name, int archive) throws Exception {
		CachedBufferedFile data = new CachedBufferedFile(new CacheFile(dir.resolve(name + ".dat").toFile(), "rw", 1L << 22), 5200, 0);
		CachedBufferedFile index = new CachedBufferedFile(new CacheFile(dir.resolve(name + ".idx").toFile(), "rw", 1L << 20), 6000, 0);
		return new DiskStore(archive, data, index, 1000000);
	}

	/**
	 * The network's batch index (archive 255, group 255) as ResourceRequester keeps it: the
	 * container header, then each archive's table crc and revision.
	 */
	static ResourceRequester netWithIndex(int tableCrc, int revision) {
		ResourceRequester net = new ResourceRequester();
		Buffer index = new Buffer(5 + 8 * (ID + 1));
		// Slot ID follows the 5-byte header at 8 bytes per archive. For ID 5, the crc and revision
		// fill bytes 45 to 52, the end of the 53-byte buffer.
		index.position = (5 + 8 * ID) * 1515618731;
		index.writeInt(tableCrc, 0);
		index.writeInt(revision, 0);
		net.batchBuffer = index;
		return net;
	}

	/**
	 * A group's response as ResourceRequester hands it over: the container with two spare bytes.
	 */
	static void respond(Archive2 archive, int group, byte[] container) {
		// Appends two zero bytes after the container, as requester responses carry.
		archive.storeEntryE(group, Arrays.copyOf(container, container.length + 2), false, true, -1889348316);
	}

	@Test
	void tableFromIndexStoreAndGroupsFromNetworkUnpackIntoNamedFiles() throws Exception {
		DiskStore index = store("index", 255);
		byte[] table = table(6);
		index.write(ID, table, table.length, 0);
		ResourceRequester net = netWithIndex(crc(table, table.length), 7);

		// With a null data store, groups can only arrive through the requester.
		Archive2 archive = new Archive2(null, index, net, ID, false, false, false, false, false);
		assertTrue(archive.isLoaded());
		assertEquals(4, archive.groupMode(0));
		// The capitalised name still finds group 0, so the name lookup ignores case.
		assertEquals(0, archive.getGroupId("Huffman", (byte) 0));
		assertEquals(3, archive.getGroupId("texts", (byte) 0));
		assertEquals(-1, archive.getGroupId("nothing", (byte) 0));
		assertEquals(4, archive.getFileId(3, "b", 0));
		assertEquals(5, archive.entryMode(3, 0));

		// The group is not loaded yet, so the call returns null and queues an urgent request under
		// (5 << 16) + 3 = 327683.
		assertNull(archive.getFile(3, 1, 0));
		assertNotNull(net.urgentRequests.findNode((ID << 16) + 3));
		respond(archive, 3, textsGroup());
		respond(archive, 0, container(HUFFMAN));
		assertArrayEquals(FILE_A, archive.readFile("texts", "a", 0));
		assertArrayEquals(FILE_B, archive.getFile(3, 4, 0));
		assertArrayEquals(HUFFMAN, archive.readFile("huffman", "", 0));
		// Group 3 holds only files 1 and 4.
		assertNull(archive.getFile(3, 2, 0));
	}

	@Test
	void tableThatFailsItsChecksIsAskedOfTheNetwork() throws Exception {
		DiskStore index = store("index", 255);
		byte[] table = table(6);
		int tableCrc = crc(table, table.length);
		// (255 << 16) + 5 = 16711685, the key of this archive's table in archive 255.
		long tableKey = (255L << 16) + ID;

		// Not in the store yet.
		ResourceRequester net = netWithIndex(tableCrc + 1, 7);
		Archive2 archive = new Archive2(null, index, net, ID, false, false, false, false, false);
		// With no usable table, groupMode reports 0 instead of the 4 it reports once loaded.
		assertEquals(0, archive.groupMode(0));
		assertNotNull(net.urgentRequests.findNode(tableKey));

		// In the store, but not the table the index names.
		index.write(ID, table, table.length, 0);
		net = netWithIndex(tableCrc + 1, 7);
		archive = new Archive2(null, index, net, ID, false, false, false, false, false);
		assertEquals(0, archive.groupMode(0));
		assertNotNull(net.urgentRequests.findNode(tableKey));

		// The right bytes, but an older revision than the index names.
		net = netWithIndex(tableCrc, 8);
		archive = new Archive2(null, index, net, ID, false, false, false, false, false);
		assertEquals(0, archive.groupMode(0));
		assertNotNull(net.urgentRequests.findNode(tableKey));

		// A format this client can't read is an error, not something to fetch again.
		byte[] format7 = table(7);
		index.write(ID, format7, format7.length, 0);
		ResourceRequester bad = netWithIndex(crc(format7, format7.length), 7);
		assertThrows(RuntimeException.class, () -> new Archive2(null, index, bad, ID, false, false, false, false, false));
	}

	@Test
	void groupKeptOnDiskIsReadBackAndAStaleCopyIsRefetched() throws Exception {
		DiskStore index = store("index", 255);
		DiskStore data = store("data", ID);
		byte[] table = table(6);
		index.write(ID, table, table.length, 0);
		ResourceRequester net = netWithIndex(crc(table, table.length), 7);
		// Groups are dropped once split, so each read goes back to where the group is kept.
		Archive2 archive = new Archive2(data, index, net, ID, true, false, false, false, false);

		byte[] group = textsGroup();
		respond(archive, 3, group);
		// The store write runs on a background worker, so the test waits before relying on the
		// disk copy.
		ArchiveDiskWorker.waitForIdle();
		assertArrayEquals(FILE_A, archive.getFile(3, 1, 0));
		// After clearing, the group is read back from disk, so no urgent request is queued.
		archive.clearGroup(3, 0);
		assertNull(net.urgentRequests.findNode((ID << 16) + 3));
		assertArrayEquals(FILE_B, archive.getFile(3, 4, 0));

		// Version 2 is expected; a copy left with version 1 no longer counts.
		byte[] stale = Arrays.copyOf(group, group.length + 2);
		// Marks the copy with version 1 in its last byte, older than the table's version 2.
		stale[stale.length - 1] = 1;
		data.write(3, stale, stale.length, 0);
		archive.clearGroup(3, 0);
		assertNull(archive.getFile(3, 1, 0));
		assertNotNull(net.urgentRequests.findNode((ID << 16) + 3));
	}

	static byte[] bytes(int length, int step) {
		byte[] data = new byte[length];
		for (int i = 0; i < length; i++) {
			// Values wrap to a byte: FILE_B at i = 40 gives 281, which is stored as 25.
			data[i] = (byte) (i * step + 1);
		}
		return data;
	}
}
