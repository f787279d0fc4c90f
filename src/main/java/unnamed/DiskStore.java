/*
 * Reads and writes one archive's entries as chains of fixed-size sectors in a data file shared
 * with other archives, guided by six-byte index records. read follows an entry's chain from the
 * index's first sector, checking each sector header against the entry id, chunk number and archive
 * id. write first tries to reuse the existing chain and otherwise appends fresh sectors at the end
 * of the file. Both lock the data file, so stores sharing it never interleave their seeks and
 * transfers.
 */
package unnamed;

import java.io.EOFException;
import java.io.IOException;

import net.runelite.rs.api.RSArchiveDisk;

/**
 * One archive's entries on disk. The index file holds six bytes per entry id: its length and its
 * first sector, three bytes each. The data file, shared by every archive, is cut into sectors of
 * 520 bytes: a header (the entry id, two bytes, or four above 65535; the chunk number, two bytes;
 * the next sector, three bytes; the archive id, one byte) and the chunk itself. Sector 0 is never
 * used, so a next sector of 0 ends the chain. Every access locks the data file.
 */
public class DiskStore implements RSArchiveDisk {

	/**
	 * Each sector holds 512 data bytes under an 8-byte header, or 510 under the 10-byte header of
	 * ids above 65535.
	 */
	static final int SECTOR_SIZE = 520;

	/**
	 * Written into and checked against the last header byte, so a sector of another archive in the
	 * shared file is rejected.
	 */
	final int archiveId;

	CachedBufferedFile dataFile;

	CachedBufferedFile indexFile;

	/**
	 * Index entries claiming more bytes than this are taken as damaged.
	 */
	final int maxEntrySize;

	public DiskStore(int archiveId, CachedBufferedFile dataFile, CachedBufferedFile indexFile, int maxEntrySize) {
		this.archiveId = archiveId;
		this.dataFile = dataFile;
		this.indexFile = indexFile;
		this.maxEntrySize = maxEntrySize;
	}

	/**
	 * The entry's bytes, or null when the index has no such entry or its sector chain is broken.
	 */
	public byte[] read(int id, int guard) {
		synchronized (this.dataFile) {
			try {
				// An entry needs six index bytes at offset id * 6; for id 10 the file must be at
				// least 66 bytes long.
				if (this.indexFile.length() < (long) (id * 6 + 6)) {
					return null;
				}

				// One 520-byte buffer serves first for the 6-byte index record and then for each
				// whole sector.
				byte[] header = new byte[SECTOR_SIZE];
				this.indexFile.seek((long) (id * 6));
				this.indexFile.read(header, 0, 6);
				// Big-endian three-byte values, so length and sector each stay below 16777216.
				int length = ((header[0] & 255) << 16) + ((header[1] & 255) << 8) + (header[2] & 255);
				int sector = ((header[3] & 255) << 16) + ((header[4] & 255) << 8) + (header[5] & 255);
				if (length < 0 || length > this.maxEntrySize) {
					return null;
				}

				// Sector 0 is reserved, and the first sector must lie within the file's count of
				// whole sectors.
				if (sector <= 0 || (long) sector > this.dataFile.length() / SECTOR_SIZE) {
					return null;
				}

				byte[] data = new byte[length];
				int read = 0;

				// Example: 1000 bytes under id 5 take two sectors, 512 bytes from chunk 0 and 488
				// from chunk 1.
				for (int chunk = 0; read < length; ++chunk) {
					// A chain that ends before length bytes are read is broken.
					if (sector == 0) {
						return null;
					}

					boolean wide = id > 65535;
					int headerSize = wide ? 10 : 8;
					int count = Math.min(length - read, SECTOR_SIZE - headerSize);
					this.dataFile.seek((long) sector * SECTOR_SIZE);
					// Reads header and data in one transfer; the last chunk reads only its
					// remaining bytes.
					this.dataFile.read(header, 0, headerSize + count);
					int storedId;
					int pos;
					if (wide) {
						storedId = ((header[0] & 255) << 24) + ((header[1] & 255) << 16) + ((header[2] & 255) << 8) + (header[3] & 255);
						pos = 4;
					} else {
						storedId = ((header[0] & 255) << 8) + (header[1] & 255);
						pos = 2;
					}

					int storedChunk = ((header[pos] & 255) << 8) + (header[pos + 1] & 255);
					int next = ((header[pos + 2] & 255) << 16) + ((header[pos + 3] & 255) << 8) + (header[pos + 4] & 255);
					int storedArchive = header[pos + 5] & 255;
					// Any mismatch means the sector belongs to another entry or archive, or the
					// chain is out of order.
					if (storedId != id || storedChunk != chunk || storedArchive != this.archiveId) {
						return null;
					}

					if (next < 0 || (long) next > this.dataFile.length() / SECTOR_SIZE) {
						return null;
					}

					System.arraycopy(header, headerSize, data, read, count);
					read += count;
					sector = next;
				}

				return data;
			} catch (IOException e) {
				return null;
			}
		}
	}

	/**
	 * Stores length bytes of data as entry id, over its old sectors where the chain is intact and
	 * at the end of the data file otherwise. False when neither works.
	 */
	public boolean write(int id, byte[] data, int length, int guard) {
		synchronized (this.dataFile) {
			// Bad lengths throw rather than return false, naming archive, id and length in the
			// message.
			if (length < 0 || length > this.maxEntrySize) {
				throw new IllegalArgumentException("" + this.archiveId + ',' + id + ',' + length);
			}

			// The first pass reuses the existing chain; if it cannot, the second writes everything
			// into new sectors at the end of the file and repoints the index entry.
			boolean written = this.write(id, data, length, true);
			if (!written) {
				written = this.write(id, data, length, false);
			}

			return written;
		}
	}

	boolean write(int id, byte[] data, int length, boolean overwrite) {
		try {
			byte[] header = new byte[SECTOR_SIZE];
			int sector;
			if (overwrite) {
				// Without an index record there is no chain to reuse.
				if (this.indexFile.length() < (long) (id * 6 + 6)) {
					return false;
				}

				this.indexFile.seek((long) (id * 6));
				this.indexFile.read(header, 0, 6);
				sector = ((header[3] & 255) << 16) + ((header[4] & 255) << 8) + (header[5] & 255);
				// A first sector outside the file likewise leaves nothing to reuse.
				if (sector <= 0 || (long) sector > this.dataFile.length() / SECTOR_SIZE) {
					return false;
				}
			} else {
				// Append mode starts the chain at the first sector past the file's end.
				sector = this.endSector();
			}

			header[0] = (byte) (length >> 16);
			header[1] = (byte) (length >> 8);
			header[2] = (byte) length;
			header[3] = (byte) (sector >> 16);
			header[4] = (byte) (sector >> 8);
			header[5] = (byte) sector;
			// The index record is written before any data; a failed reuse pass leaves it pointing
			// at the old chain, and the append pass then rewrites it.
			this.indexFile.seek((long) (id * 6));
			this.indexFile.write(header, 0, 6);
			boolean wide = id > 65535;
			int headerSize = wide ? 10 : 8;
			int written = 0;

			for (int chunk = 0; written < length; ++chunk) {
				int next = 0;
				if (overwrite) {
					this.dataFile.seek((long) sector * SECTOR_SIZE);

					try {
						this.dataFile.read(header, 0, headerSize);
					} catch (EOFException e) {
						// The chain runs past the end of the file: the rest goes to new sectors.
						overwrite = false;
					}

					if (overwrite) {
						int pos = wide ? 4 : 2;
						int storedId = wide
								? ((header[0] & 255) << 24) + ((header[1] & 255) << 16) + ((header[2] & 255) << 8) + (header[3] & 255)
								: ((header[0] & 255) << 8) + (header[1] & 255);
						int storedChunk = ((header[pos] & 255) << 8) + (header[pos + 1] & 255);
						next = ((header[pos + 2] & 255) << 16) + ((header[pos + 3] & 255) << 8) + (header[pos + 4] & 255);
						int storedArchive = header[pos + 5] & 255;
						// A reused sector must still belong to this entry, chunk and archive,
						// otherwise the pass gives up and the append pass takes over.
						if (storedId != id || storedChunk != chunk || storedArchive != this.archiveId) {
							return false;
						}

						if (next < 0 || (long) next > this.dataFile.length() / SECTOR_SIZE) {
							return false;
						}
					}
				}

				// No sector to follow, because the old chain ended or this is append mode: take
				// the end of the file.
				if (next == 0) {
					overwrite = false;
					next = this.endSector();
					// When the current sector is itself the unwritten end sector, endSector
					// returns it again, so the next chunk goes one further; an empty data file
					// gives sector 1 for chunk 0 and then 2 for chunk 1.
					if (next == sector) {
						++next;
					}
				}

				int count = Math.min(length - written, SECTOR_SIZE - headerSize);
				// The last chunk marks the end of the chain with 0.
				if (length - written <= SECTOR_SIZE - headerSize) {
					next = 0;
				}

				int pos;
				if (wide) {
					header[0] = (byte) (id >> 24);
					header[1] = (byte) (id >> 16);
					header[2] = (byte) (id >> 8);
					header[3] = (byte) id;
					pos = 4;
				} else {
					header[0] = (byte) (id >> 8);
					header[1] = (byte) id;
					pos = 2;
				}

				header[pos] = (byte) (chunk >> 8);
				header[pos + 1] = (byte) chunk;
				header[pos + 2] = (byte) (next >> 16);
				header[pos + 3] = (byte) (next >> 8);
				header[pos + 4] = (byte) next;
				header[pos + 5] = (byte) this.archiveId;
				// Header and chunk go out together from the shared buffer.
				System.arraycopy(data, written, header, headerSize, count);
				this.dataFile.seek((long) sector * SECTOR_SIZE);
				this.dataFile.write(header, 0, headerSize + count);
				written += count;
				sector = next;
			}

			return true;
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * The first sector past the end of the data file; never 0.
	 */
	int endSector() {
		// Rounds the length up to whole sectors: 1040 bytes give 2 and 1041 give 3; an empty file
		// gives 0, which becomes 1 because sector 0 is reserved.
		int sector = (int) ((this.dataFile.length() + (long) (SECTOR_SIZE - 1)) / SECTOR_SIZE);
		return sector == 0 ? 1 : sector;
	}
}
