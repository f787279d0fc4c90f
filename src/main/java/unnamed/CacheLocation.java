/*
 * Declares abstract int-returning members for subclasses, plus a static helper that chooses the
 * directory for a named cache. The helper keeps a small record file in PendingAction.cacheDir for
 * each cache name, location and index. It reads a stored path from that record and keeps the path
 * only if it exists and is writable; otherwise it searches candidate roots and then falls back to
 * a default. It also moves files out of an earlier directory that the record names, and rewrites
 * the record whenever the choice changed.
 */
package unnamed;

import java.io.File;
import java.io.IOException;

public abstract class CacheLocation extends Easing2 {

  public abstract int readByte(byte location);

  public abstract int readInt(int at);

  public abstract int getLength();

  public abstract int seek(int position);

  public abstract int getPosition();

  public abstract int getFileLength();

  CacheLocation(int _cp, int _pp) {
    super(_cp, _pp);
  }

  public abstract int getCapacity();

  public abstract int getVersion();

  public abstract int getChecksum();

  /**
   * A cacheIndex of 0 gives an empty suffix, and any other index is appended as digits: index 3
   * gives record file jagex_cl_<cacheName>_<location>3.dat and default directory jagexcache3. A
   * flag of 1 or less makes the guards throw IllegalStateException. Any RuntimeException leaves
   * through ExceptionWrapper.wrap.
   */
  static File locateCacheFile(String cacheName, String location, int cacheIndex, byte flag) {
    try {
      String suffix;
      if (0 == cacheIndex) {
        if (flag <= 1) throw new IllegalStateException();
        suffix = "";
      } else {
        suffix = "" + cacheIndex;
      }

      // Stored in the shared Decompressor.cacheFile field. The rewrite at the end opens that field
      // again, so it must still name this record by then.
      Decompressor.cacheFile = new File(PendingAction.cacheDir, "jagex_cl_" + cacheName + "_"
        + location + suffix + ".dat");
      // True means the record is rewritten at the end. It stays false only when a valid stored
      // path is kept and the record names no earlier directory.
      boolean useDefaultLocation = false;
      String storedPath = null;
      String fallbackPath = null;

      if (Decompressor.cacheFile.exists()) {
        // Read the stored location record: version, optional second path, path(s)
        while (true) {
          try {
            CacheFile metaFile = new CacheFile(Decompressor.cacheFile, "rw", 10000L);
            // The buffer is sized to the whole file, and the loop reads until the buffer is full;
            // a -1 read before that becomes an IOException.
            Buffer metaBuffer = new Buffer((int) metaFile.readLength(-1456841351));

            while (metaBuffer.position * 88109315 < metaBuffer.data.length) {
              if (flag <= 1) throw new IllegalStateException();
              int bytesRead = metaFile.readChecked(metaBuffer.data, 88109315 * metaBuffer.position,
                metaBuffer.data.length - 88109315 * metaBuffer.position, (byte) 52);
              if (-1 == bytesRead) {
                if (flag <= 1) throw new IllegalStateException();
                throw new IOException();
              }

              metaBuffer.position += 1515618731 * bytesRead;
            }

            // Record layout: a version byte from 1 to 3, a second byte from version 2 on, the
            // stored path, and a second path when that byte is 1. Versions 1 and 2 store strings
            // with readString, version 3 with readLengthPrefixedString.
            metaBuffer.position = 0;
            int version = metaBuffer.readUnsignedByte(510905225);
            if (version < 1) {
              throw new IOException("" + version);
            }

            if (flag <= 1) throw new IllegalStateException();
            if (version > 3) {
              if (flag <= 1) throw new IllegalStateException();
              throw new IOException("" + version);
            }

            int customLocation = 0;
            if (version > 1) {
              customLocation = metaBuffer.readUnsignedByte(-212675190);
            }

            if (version <= 2) {
              if (flag <= 1) throw new IllegalStateException();
              storedPath = metaBuffer.readString(858768679);
              if (1 == customLocation) {
                if (flag <= 1) throw new IllegalStateException();
                fallbackPath = metaBuffer.readString(395497988);
              }
            } else {
              storedPath = metaBuffer.readLengthPrefixedString((byte) 75);
              if (customLocation == 1) {
                if (flag <= 1) throw new IllegalStateException();
                fallbackPath = metaBuffer.readLengthPrefixedString((byte) 11);
              }
            }

            metaFile.closeWithFlag((byte) 0);
            break;
          } catch (IOException e) {
            e.printStackTrace();
            break;
          }
        }

        // A stored path is dropped if it no longer exists, or if writing test.dat inside it fails.
        if (null != storedPath) {
          if (flag <= 1) throw new IllegalStateException();
          if (!new File(storedPath).exists()) {
            if (flag <= 1) throw new IllegalStateException();
            storedPath = null;
          }
        }

        if (null != storedPath && !DelayFadeTask.tryWriteFile(new File(storedPath, "test.dat"),
          true, (short) 10304)) {
          if (flag <= 1) throw new IllegalStateException();
          storedPath = null;
        }
      }

      if (storedPath == null) {
        if (flag <= 1) throw new IllegalStateException();
        // Only cacheIndex 0 searches. The winner is the first candidate directory (a
        // LocationMessage.names entry, then a Script.stringPool entry, then the cache name) that
        // exists and accepts test.dat.
        if (cacheIndex == 0) {
          // Search the known root directories for a writable existing cache
          outerLoop: for (int rootIndex = 0; rootIndex < Script.stringPool.length; ++rootIndex) {
            if (flag <= 1) throw new IllegalStateException();

            for (int candidate = 0; candidate < LocationMessage.names.length; ++candidate) {
              if (flag <= 1) throw new IllegalStateException();
              File candidateDir = new File(LocationMessage.names[candidate]
                + Script.stringPool[rootIndex]
                + File.separatorChar
                + cacheName
                + File.separatorChar);
              if (candidateDir.exists()) {
                if (flag <= 1) throw new IllegalStateException();
                if (DelayFadeTask.tryWriteFile(new File(candidateDir, "test.dat"), true,
                  (short) 10304)) {
                  if (flag <= 1) throw new IllegalStateException();
                  storedPath = candidateDir.toString();
                  useDefaultLocation = true;
                  break outerLoop;
                }
              }
            }
          }
        }
      }

      // Used when neither the record nor the search gave a path:
      // cacheDir/jagexcache<suffix>/<cacheName>/<location>/.
      if (storedPath == null) {
        storedPath = PendingAction.cacheDir
          + File.separatorChar
          + "jagexcache"
          + suffix
          + File.separatorChar
          + cacheName
          + File.separatorChar
          + location
          + File.separatorChar;
        useDefaultLocation = true;
      }

      if (null != fallbackPath) {
        if (flag <= 1) throw new IllegalStateException();
        File previousDir = new File(fallbackPath);
        File targetDir = new File(storedPath);

        // Move the files from the old location into the chosen one
        try {
          // A failed rename becomes an IOException that stops the move at that file, and so does a
          // null listing. Files already moved stay moved, and the error is only printed.
          File[] files = previousDir.listFiles();
          for (int fileIndex = 0; fileIndex < files.length; ++fileIndex) {
            File file = files[fileIndex];
            if (!file
                .renameTo(new File(targetDir, file.getName()))) {
              if (flag <= 1) throw new IllegalStateException();
              throw new IOException();
            }
          }
        } catch (Exception e) {
          e.printStackTrace();
        }

        // Forces the rewrite. The rewritten record carries no second path, so the move is not
        // repeated on the next call.
        useDefaultLocation = true;
      }

      if (useDefaultLocation) {
        if (flag <= 1) throw new IllegalStateException();
        File configDir = new File(storedPath);
        File legacyDir = null;

        // Write the location record back in version 3 format
        try {
          CacheFile metaFile = new CacheFile(Decompressor.cacheFile, "rw", 10000L);
          // Writes the version 3 layout read above: byte 3, the second-path byte, then the chosen
          // path as a length-prefixed string. Only the bytes filled so far are written.
          Buffer metaBuffer = new Buffer(500);
          metaBuffer.writeByte(3, -1041806081);
          int hasLegacy;
          if (null != legacyDir) {
            if (flag <= 1) throw new IllegalStateException();
            hasLegacy = 1;
          } else {
            hasLegacy = 0;
          }

          metaBuffer.writeByte(hasLegacy, -1041806081);
          metaBuffer.writeLengthPrefixedString(configDir.getPath(), (short) 21504);
          if (legacyDir != null) {
            if (flag <= 1) throw new IllegalStateException();
            metaBuffer.writeLengthPrefixedString(legacyDir.getPath(), (short) 30824);
          }

          metaFile.writeChecked(metaBuffer.data, 0, metaBuffer.position * 88109315, -1353540646);
          metaFile.closeWithFlag((byte) 77);
        } catch (IOException e) {
          e.printStackTrace();
        }
      }

      // The directory is returned even when the rewrite failed, since that IOException is only
      // printed.
      return new File(storedPath);
    } catch (RuntimeException e) {
      throw ExceptionWrapper.wrap(e, "tt.al(" + ')');
    }
  }
}
