/*
 * Wraps a RandomAccessFile with a fixed size limit and tracks the current offset in its own field
 * alongside the file pointer. Reads and seeks move both. Every write method first checks that the
 * write ends at or before the limit, and otherwise throws EOFException instead of writing the
 * data. The close variants each optionally sync the descriptor, close it and null the field, so a
 * second close does nothing and later reads or writes fail on the null file. finalize and the
 * closeOn methods close a file that is still open.
 */
package unnamed;

import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.SyncFailedException;

import net.runelite.rs.api.RSAccessFile;

public final class CacheFile implements RSAccessFile {

  /**
   * Set to null once closed; the close methods test this so that repeated closes are harmless.
   */
  RandomAccessFile file;

  // position and length are stored multiplied by encoding constants
  long position;

  public static int instanceCount;

  /**
   * Fixed in the constructor; getLength and every write check read it through the same multiplier.
   */
  final long length;

  public final void closeStream(boolean sync) throws IOException {
    if(null != this.file) {
      if(sync) {
        // A sync failure is swallowed so that the close below still runs.
        try {
          this.file.getFD().sync();
        } catch (SyncFailedException e) {
          ;
        }
      }

      this.file.close();
      this.file = null;
    }
  }

  public long getPosition() {
    return this.position * 7464592388017412915L;
  }

  public RandomAccessFile getFile() {
    return this.file;
  }

  public long getLength() {
    return this.length * -6654413090181825883L;
  }

  public final void closeAll() throws IOException {
    this.closeFile(false, -1046803903);
  }

  /**
   * Returns the real on-disk length, which can differ from the limit held in length.
   */
  public final long readLength(int check) throws IOException {
    try {
      return this.file.length();
    } catch (RuntimeException e) {
      throw ExceptionWrapper.wrap(e, "ue.af(" + ')');
    }
  }

  /**
   * Returns the count from RandomAccessFile.read, which is -1 at end of file; only positive counts
   * advance position, so a result of -1 or 0 leaves it unchanged.
   */
  public final int readBytes(byte[] buffer, int offset, int count) throws IOException {
    int read = this.file.read(buffer, offset, count);
    if(read > 0) {
      this.position += (long)read * 5574221255158962171L;
    }

    return read;
  }

  public final void closeQuietly(boolean sync) throws IOException {
    if(null != this.file) {
      if(sync) {
        try {
          this.file.getFD().sync();
        } catch (SyncFailedException e) {
          ;
        }
      }

      this.file.close();
      this.file = null;
    }
  }

  public final void writeSlice(byte[] buffer, int offset, int count) throws IOException {
    // The test is strict. With a limit of 100 and position 90, a 10-byte write ends exactly at 100
    // and proceeds, while an 11-byte write takes this branch. That branch writes one byte at the
    // limit offset before throwing, so the file can grow one byte past the limit while position
    // keeps its earlier value.
    if(this.position * 7464592388017412915L + (long)count > this.length * -6654413090181825883L) {
      this.file.seek(this.length * -6654413090181825883L);
      this.file.write(1);
      throw new EOFException();
    } else {
      this.file.write(buffer, offset, count);
      this.position += 5574221255158962171L * (long)count;
    }
  }

  public final void closeDefault() throws IOException {
    this.closeFile(false, -1046803903);
  }

  public final long totalLength() throws IOException {
    return this.file.length();
  }

  public final long currentLength() throws IOException {
    return this.file.length();
  }

  public final void writeRange(byte[] buffer, int offset, int count) throws IOException {
    if(this.position * 7464592388017412915L + (long)count > this.length * -6654413090181825883L) {
      this.file.seek(this.length * -6654413090181825883L);
      this.file.write(1);
      throw new EOFException();
    } else {
      this.file.write(buffer, offset, count);
      this.position += 5574221255158962171L * (long)count;
    }
  }

  public final void writeBuffer(byte[] buffer, int offset, int count) throws IOException {
    if(this.position * 7464592388017412915L + (long)count > this.length * -6654413090181825883L) {
      this.file.seek(this.length * -6654413090181825883L);
      this.file.write(1);
      throw new EOFException();
    } else {
      this.file.write(buffer, offset, count);
      this.position += 5574221255158962171L * (long)count;
    }
  }

  /**
   * Moves the file pointer and records the same absolute offset in position; seekAbsolute, seekTo
   * and seekChecked do the same.
   */
  final void seekOffset(long offset) throws IOException {
    this.file.seek(offset);
    this.position = offset * 5574221255158962171L;
  }

  public final long fileLength() throws IOException {
    return this.file.length();
  }

  final void seekAbsolute(long offset) throws IOException {
    this.file.seek(offset);
    this.position = offset * 5574221255158962171L;
  }

  final void seekTo(long offset) throws IOException {
    this.file.seek(offset);
    this.position = offset * 5574221255158962171L;
  }

  protected void closeOnCollect() throws Throwable {
    if(this.file != null) {
      // Closes without syncing through closeWithFlag, whose flag argument does not change how the
      // file is closed.
      System.out.println("");
      this.closeWithFlag((byte)-109);
    }

  }

  public final void closeHandle(boolean sync) throws IOException {
    if(null != this.file) {
      if(sync) {
        try {
          this.file.getFD().sync();
        } catch (SyncFailedException e) {
          ;
        }
      }

      this.file.close();
      this.file = null;
    }
  }

  final void seekChecked(long offset) throws IOException {
    try {
      this.file.seek(offset);
      this.position = offset * 5574221255158962171L;
    } catch (RuntimeException e) {
      throw ExceptionWrapper.wrap(e, "ue.ak(" + ')');
    }
  }

  protected void closeOnRelease() throws Throwable {
    if(this.file != null) {
      System.out.println("");
      this.closeWithFlag((byte)-16);
    }

  }

  public final void writeBytes(byte[] buffer, int offset, int count) throws IOException {
    if(this.position * 7464592388017412915L + (long)count > this.length * -6654413090181825883L) {
      this.file.seek(this.length * -6654413090181825883L);
      this.file.write(1);
      throw new EOFException();
    } else {
      this.file.write(buffer, offset, count);
      this.position += 5574221255158962171L * (long)count;
    }
  }

  public final void closeSync(boolean sync) throws IOException {
    if(null != this.file) {
      if(sync) {
        try {
          this.file.getFD().sync();
        } catch (SyncFailedException e) {
          ;
        }
      }

      this.file.close();
      this.file = null;
    }
  }

  public final void writeChecked(byte[] buffer, int offset, int count, int check) throws IOException {
    try {
      if(this.position * 7464592388017412915L + (long)count > this.length * -6654413090181825883L) {
        this.file.seek(this.length * -6654413090181825883L);
        this.file.write(1);
        throw new EOFException();
      } else {
        this.file.write(buffer, offset, count);
        this.position += 5574221255158962171L * (long)count;
      }
    } catch (RuntimeException e) {
      throw ExceptionWrapper.wrap(e, "ue.al(" + ')');
    }
  }

  @Override
  protected void finalize() throws Throwable {
    try {
      if(this.file != null) {
        System.out.println("");
        this.closeWithFlag((byte)55);
      }

    } catch (RuntimeException e) {
      throw ExceptionWrapper.wrap(e, "ue.finalize(" + ')');
    }
  }

  /**
   * Ignores flag and closes without syncing, passing closeFile the one check value it accepts.
   */
  public final void closeWithFlag(byte flag) throws IOException {
    try {
      this.closeFile(false, -1046803903);
    } catch (RuntimeException e) {
      throw ExceptionWrapper.wrap(e, "ue.aj(" + ')');
    }
  }

  /**
   * With the file open, any check other than -1046803903 throws IllegalStateException before
   * anything is closed; when the file is already null, nothing is checked and nothing happens.
   */
  public final void closeFile(boolean sync, int check) throws IOException {
    try {
      if(null != this.file) {
        if(check != -1046803903) {
          throw new IllegalStateException();
        }

        if(sync) {
          if(check != -1046803903) {
            return;
          }

          try {
            this.file.getFD().sync();
          } catch (SyncFailedException ignored) {
            ;
          }
        }

        this.file.close();
        this.file = null;
      }
    } catch (RuntimeException e) {
      throw ExceptionWrapper.wrap(e, "ue.az(" + ')');
    }
  }

  public CacheFile(File file, String mode, long maxLength) throws IOException {
    // A value of -1 means no limit: maxLength becomes Long.MAX_VALUE, which in practice disables
    // the write-limit check.
    if(-1L == maxLength) {
      maxLength = Long.MAX_VALUE;
    }

    // An existing file longer than the limit is deleted before opening, so a writing mode
    // recreates it empty, while mode r then fails to open the missing file.
    if(file.length() > maxLength) {
      file.delete();
    }

    this.file = new RandomAccessFile(file, mode);
    this.length = maxLength * -3697130648897020627L;
    this.position = 0L;
    // In a writable mode, a non-empty file gets its first byte rewritten with its own value, which
    // leaves the contents unchanged; an empty file (read returns -1) or mode r skips this step.
    int first = this.file.read();
    if(first != -1 && !mode.equals("r")) {
      this.file.seek(0L);
      this.file.write(first);
    }

    // Every path through the constructor leaves the pointer at 0, which matches the zero position.
    this.file.seek(0L);
  }

  /**
   * When bytes were read and check is 3 or less, IllegalStateException is thrown before position
   * advances, although the file pointer has already moved.
   */
  public final int readChecked(byte[] buffer, int offset, int count, byte check) throws IOException {
    try {
      int read = this.file.read(buffer, offset, count);
      if(read > 0) {
        if(check <= 3) {
          throw new IllegalStateException();
        }

        this.position += (long)read * 5574221255158962171L;
      }

      return read;
    } catch (RuntimeException e) {
      throw ExceptionWrapper.wrap(e, "ue.aa(" + ')');
    }
  }
}
