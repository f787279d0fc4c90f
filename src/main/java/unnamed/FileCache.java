/*
 * Resolves relative paths under a root directory and caches each resulting File in a shared static
 * Hashtable. On the first lookup of a path, it checks that the file can be opened read-write.
 * setRootDirectory must run before any resolve method, and each one throws until it has. The six
 * resolve methods share the same body and the same cache, so a path resolved by one is returned as
 * is by the others. The clear methods empty only that map, so the next lookup probes the file
 * again.
 */
package unnamed;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.Hashtable;

import net.runelite.rs.api.RSFileSystem;

public class FileCache implements RSFileSystem {
	
	/**
	 * Maps each requested relative path to its File, starting with capacity BUFFER_CAPACITY.
	 */
	static Hashtable fileCache;
	
	public static final int MAX_FILE_SIZE = 1008;
	static final int BUFFER_CAPACITY = 16;
	
	/**
	 * Set to true only by setRootDirectory once the root exists; every resolve method checks it
	 * first.
	 */
	static boolean initialized;
	
	static final int RETRY_LIMIT = 9;
	
	static {
		fileCache = new Hashtable(BUFFER_CAPACITY);
		initialized = false;
	}
	
	/**
	 * clearCache, resetCache and flushCache each only empty the path map; files on disk are left
	 * as they are.
	 */
	public static void clearCache() {
		fileCache.clear();
	}
	
	public static void resetCache() {
		fileCache.clear();
	}
	
	/**
	 * The key packs level from bit 16 up, column into bits 8-15 and row into bits 0-7, so column
	 * and row must fit in 8 bits; e.g. level 1, column 2, row 3 gives 0x10203 = 66051. The size
	 * passed is 4 bytes per pixel.
	 */
	static void writeBlock(Sprite sprite, int column, int row, int level, byte mode) {
		try {
			MapRegion.spriteCache.putWithSize(sprite, (level << 16) | (column << 8) | row, 4 * sprite.pixels.length);
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "gi.al(" + ')');
		}
	}
	
	public static void flushCache() {
		fileCache.clear();
	}
	
	/**
	 * The root is assigned before the existence check, so a missing directory still replaces
	 * BitUtils.cacheFile but throws before initialized is set.
	 */
	static void setRootDirectory(File dir) {
		BitUtils.cacheFile = dir;
		if (!BitUtils.cacheFile.exists()) {
			throw new RuntimeException("");
		}
		initialized = true;
	}
	
	/**
	 * Always throws, so the class is used only through its static members.
	 */
	FileCache() throws Throwable {
		throw new Error();
	}
	
	/**
	 * A cache hit returns at once without touching the disk; a miss builds the File under the root
	 * and probes it before caching.
	 */
	static File resolveFile(String path) {
		if (!initialized) {
			throw new RuntimeException("");
		}
		
		File cached = (File) fileCache.get(path);
		if (null != cached) {
			return cached;
		}
		
		File file = new File(BitUtils.cacheFile, path);
		RandomAccessFile raf = null;
		
		try {
			// The parent directory is not created here; a path such as a/b fails unless a already
			// exists under the root.
			if (!new File(file.getParent()).exists()) {
				throw new RuntimeException("");
			}
			
			// Mode rw creates the file if it is absent. Reading the first byte and writing it back
			// at offset 0 leaves a non-empty file unchanged while proving write access. An empty
			// file reads -1, and write(-1) stores the low byte 0xFF, so the file becomes one byte
			// long.
			raf = new RandomAccessFile(file, "rw");
			int first = raf.read();
			
			raf.seek(0L);
			raf.write(first);
			raf.seek(0L);
			raf.close();
			
			fileCache.put(path, file);
			return file;
		} catch (Exception err) {
			try {
				if (raf != null) {
					raf.close();
					raf = null;
				}
			} catch (Exception ignored) {
			}
			
			throw new RuntimeException();
		}
	}
	
	/**
	 * Same steps and the same cache as resolveFile.
	 */
	static File resolveCacheFile(String path) {
		if (!initialized) {
			throw new RuntimeException("");
		}
		
		File cached = (File) fileCache.get(path);
		if (null != cached) {
			return cached;
		}
		
		File file = new File(BitUtils.cacheFile, path);
		RandomAccessFile raf = null;
		
		try {
			if (!new File(file.getParent()).exists()) {
				throw new RuntimeException("");
			}
			
			raf = new RandomAccessFile(file, "rw");
			int value = raf.read();
			
			raf.seek(0L);
			raf.write(value);
			raf.seek(0L);
			raf.close();
			
			fileCache.put(path, file);
			return file;
		} catch (Exception err) {
			try {
				if (raf != null) {
					raf.close();
					raf = null;
				}
			} catch (Exception ignored) {
			}
			
			throw new RuntimeException();
		}
	}
	
	/**
	 * Same steps and the same cache as resolveFile.
	 */
	static File getCacheFile(String path) {
		if (!initialized) {
			throw new RuntimeException("");
		}
		
		File cached = (File) fileCache.get(path);
		if (null != cached) {
			return cached;
		}
		
		File file = new File(BitUtils.cacheFile, path);
		RandomAccessFile raf = null;
		
		try {
			if (!new File(file.getParent()).exists()) {
				throw new RuntimeException("");
			}
			
			raf = new RandomAccessFile(file, "rw");
			int value = raf.read();
			
			raf.seek(0L);
			raf.write(value);
			raf.seek(0L);
			raf.close();
			
			fileCache.put(path, file);
			return file;
		} catch (Exception err) {
			try {
				if (raf != null) {
					raf.close();
					raf = null;
				}
			} catch (Exception ignored) {
			}
			
			throw new RuntimeException();
		}
	}
	
	/**
	 * Same steps and the same cache as resolveFile.
	 */
	static File createCacheFile(String path) {
		if (!initialized) {
			throw new RuntimeException("");
		}
		
		File cached = (File) fileCache.get(path);
		if (null != cached) {
			return cached;
		}
		
		File file = new File(BitUtils.cacheFile, path);
		RandomAccessFile raf = null;
		
		try {
			if (!new File(file.getParent()).exists()) {
				throw new RuntimeException("");
			}
			
			raf = new RandomAccessFile(file, "rw");
			int value = raf.read();
			
			raf.seek(0L);
			raf.write(value);
			raf.seek(0L);
			raf.close();
			
			fileCache.put(path, file);
			return file;
		} catch (Exception err) {
			try {
				if (raf != null) {
					raf.close();
					raf = null;
				}
			} catch (Exception ignored) {
			}
			
			throw new RuntimeException();
		}
	}
	
	/**
	 * Same steps and the same cache as resolveFile.
	 */
	static File lookupCacheFile(String path) {
		if (!initialized) {
			throw new RuntimeException("");
		}
		
		File cached = (File) fileCache.get(path);
		if (null != cached) {
			return cached;
		}
		
		File file = new File(BitUtils.cacheFile, path);
		RandomAccessFile raf = null;
		
		try {
			if (!new File(file.getParent()).exists()) {
				throw new RuntimeException("");
			}
			
			raf = new RandomAccessFile(file, "rw");
			int value = raf.read();
			
			raf.seek(0L);
			raf.write(value);
			raf.seek(0L);
			raf.close();
			
			fileCache.put(path, file);
			return file;
		} catch (Exception err) {
			try {
				if (raf != null) {
					raf.close();
					raf = null;
				}
			} catch (Exception ignored) {
			}
			
			throw new RuntimeException();
		}
	}
	
	/**
	 * Same steps and the same cache as resolveFile.
	 */
	static File openCacheFile(String path) {
		if (!initialized) {
			throw new RuntimeException("");
		}
		
		File cached = (File) fileCache.get(path);
		if (null != cached) {
			return cached;
		}
		
		File file = new File(BitUtils.cacheFile, path);
		RandomAccessFile raf = null;
		
		try {
			if (!new File(file.getParent()).exists()) {
				throw new RuntimeException("");
			}
			
			raf = new RandomAccessFile(file, "rw");
			int value = raf.read();
			
			raf.seek(0L);
			raf.write(value);
			raf.seek(0L);
			raf.close();
			
			fileCache.put(path, file);
			return file;
		} catch (Exception err) {
			try {
				if (raf != null) {
					raf.close();
					raf = null;
				}
			} catch (Exception ignored) {
			}
			
			throw new RuntimeException();
		}
	}
}
