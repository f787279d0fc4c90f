/*
 * Wraps a CacheFile handle as a positioned random-access file with two in-memory regions: a read
 * buffer of bytes loaded ahead from the file, and a write window of bytes the caller has written
 * but the handle has not yet received. Reads serve bytes from the window, the buffer, a fresh
 * buffer fill or the handle directly. They then zero any gap before a held window and lay the
 * window's overlap over the result, so bytes still in the window override file contents. Writes
 * raise the logical length at once and flush the window when the new write is not contiguous with
 * it. They then either copy into the window or, when larger than the window, go straight to the
 * handle and patch the read buffer. A window flush writes it at its start offset, copies its
 * overlap into the read buffer and clears it, while syncPos tracks the handle's offset so seeks
 * happen only when needed.
 */
package unnamed;

import java.io.EOFException;
import java.io.IOException;

import net.runelite.rs.api.RSBufferedFile;

/**
 * Fields are compared only after being multiplied by a fixed constant tied to that field, so the
 * comments in this class describe each field by the value the code computes from it, not by the
 * stored number. The buffer and window arrays are assigned only in the constructor and never
 * replaced, and their lengths are the thresholds at which reads and writes bypass them.
 */
public class CachedBufferedFile implements RSBufferedFile {

    // Write window state
    byte[] window;              // pending bytes not yet written to the file
    /**
     * Counts the bytes from the window start that hold pending data. It grows only when a write
     * ends past it, so overwriting bytes already in the used part leaves it unchanged, and it
     * returns to zero on every flush. While a window is held it is at least one, because only a
     * write with a positive length creates a window.
     */
    int windowUsed;             // valid bytes in window
    /**
     * Only the small-write branch of the write methods gives it a real value, taken from the
     * position at that moment, and every flush method restores this starting value.
     */
    long windowStart = 7786477581919253477L;  // file position of window start, decodes to -1 when no window is held

    // Read buffer state
    byte[] buffer;              // read buffer contents
    /**
     * Starts at zero, so the buffer covers no offsets before the first fill, whatever bufferStart
     * holds. A fill that meets end of file leaves it below buffer.length.
     */
    int bufferUsed;             // valid bytes in buffer
    /**
     * Assigned only by the fill methods, to the position at which the fill began, so buffer index
     * k always maps to file offset bufferStart plus k.
     */
    long bufferStart = 248747367118519183L;   // file position of buffer start

    // Position tracking
    long position;              // current read/write position
    /**
     * Logical length reported to callers. The write methods raise it to position plus len before
     * any bytes reach the handle, so it includes bytes still held in the window, and nothing in
     * this class lowers it.
     */
    long fileLength;            // cached file length
    /**
     * Offset the handle is believed to sit at. Fills, flushes and large writes skip seekChecked
     * when it already equals their target, and the read and write methods overwrite it with a
     * fixed marker after an IOException.
     */
    long syncPos;               // position of the underlying file handle

    // Max chunk size for reads while filling the buffer
    static final int MAX_CHUNK_SIZE = 200_000_000;

    // Highest position written to the underlying file
    long maxSyncPos;

    /**
     * Underlying handle. This class calls only seekChecked, readChecked, writeChecked,
     * closeWithFlag and readLength on it.
     */
    CacheFile file;             // underlying file handle

    /**
     * Fills len bytes of buf starting at off with data from position, advances position past them,
     * and throws EOFException if the file and the window together cannot supply all of them. It
     * tries the window alone first, then the current buffer. It then reads the remainder either
     * straight from the handle (if larger than the whole buffer) or through one buffer fill,
     * zeroes the gap before a held window, and overlays the window.
     */
    public void read(byte[] buf, int off, int len) throws IOException {
        int i = off;
        try {
            // This check runs before any state changes. The exception carries how far the request
            // overruns buf: off 10 and len 20 on a 25-byte array report 5.
            if (len + i > buf.length) {
                throw new ArrayIndexOutOfBoundsException(len + i - buf.length);
            }

            // Whole request lies inside the write window
            if (-7787186892209263085L * windowStart != -1L
                && position * 6633076167208672283L >= -7787186892209263085L * windowStart
                && position * 6633076167208672283L + len <= 1253438251 * windowUsed + windowStart * -7787186892209263085L) {
                // Window index k holds offset windowStart plus k, so the source index is position
                // minus windowStart. This shortcut needs the whole request inside the used part of
                // the window; otherwise the general path below runs.
                System.arraycopy(window,
                                 (int) (position * 6633076167208672283L - -7787186892209263085L * windowStart),
                                 buf, i, len);
                // Nothing else is touched on this path, so the buffer and the handle offset stay
                // as they were.
                position += len * 3102235795690839571L;
                return;
            }

            // The request start, buf index and length are saved unchanged so that the window
            // overlay at the end can place its bytes correctly after the steps below have moved
            // position, i and len.
            long startPos = 6633076167208672283L * position;
            int startIndex = i;
            int startLen = len;

            // First, copy what we can from buffer
            if (6633076167208672283L * position >= 899926142809865361L * bufferStart
                && position * 6633076167208672283L < bufferUsed * -1732989079 + bufferStart * 899926142809865361L) {
                // Counts the bytes the buffer still holds from position on, capped at len. With
                // bufferStart 50, bufferUsed 100 and position 100, count is 100 - (100 - 50) = 50.
                int count = (int) (-1732989079 * bufferUsed
                    - (6633076167208672283L * position - 899926142809865361L * bufferStart));
                if (count > len) {
                    count = len;
                }
                System.arraycopy(buffer, (int) (6633076167208672283L * position - bufferStart * 899926142809865361L), buf, i, count);
                position += 3102235795690839571L * count;
                i += count;
                len -= count;
            }

            // A remainder larger than the whole buffer could not fit in one fill, so it is read
            // directly into buf. This path calls seekChecked every time rather than comparing
            // syncPos.
            if (len > buffer.length) {
                file.seekChecked(6633076167208672283L * position);
                syncPos = position * 5240745360628784271L;
                while (len > 0) {
                    // A call may return fewer bytes than asked, so the loop repeats. A return of
                    // -1 means end of file and leaves len above zero for the steps below.
                    int bytesRead = file.readChecked(buf, i, len, (byte) 124);
                    if (bytesRead == -1) break;
                    syncPos += 4690459574263718045L * bytesRead;
                    position += 3102235795690839571L * bytesRead;
                    i += bytesRead;
                    len -= bytesRead;
                }
            } else if (len > 0) {
                // A fill starts at the current position, so the wanted bytes begin at buffer index
                // 0.
                fillBuffer(-1126871604);
                int count = len;
                // At end of file the fill may hold fewer than len bytes, and copying only
                // bufferUsed leaves the shortfall in len. For example, len 30 with 10 bytes left
                // in the file gives count 10 and leaves len 20.
                if (count > bufferUsed * -1732989079) {
                    count = bufferUsed * -1732989079;
                }
                System.arraycopy(buffer, 0, buf, i, count);
                i += count;
                len -= count;
                position += count * 3102235795690839571L;
            }

            // The window can reach past the file's current end, so the remaining steps let it
            // complete a request the file could not.
            if (-1L != windowStart * -7787186892209263085L) {
                // Bytes before the window start that the file did not provide are zero-filled
                if (-7787186892209263085L * windowStart > position * 6633076167208672283L && len > 0) {
                    // Zeroes run from position up to the window start or to the request end,
                    // whichever comes first. Position 160, window start 170 and len 20 give 10
                    // zero bytes, leaving position 170 and len 10.
                    int end = (int) (-7787186892209263085L * windowStart - position * 6633076167208672283L) + i;
                    if (end > i + len) {
                        end = len + i;
                    }

                    while (i < end) {
                        buf[i++] = 0;
                        len--;
                        position += 3102235795690839571L;
                    }
                }

                // Finds the overlap of the original request [startPos, startPos+startLen) with the
                // window's used range. Its start is the window start if that lies in the request,
                // or else the request start if that lies in the window; -1 means no overlap.
                long overlapStart = -1L;
                long overlapEnd = -1L;
                if (-7787186892209263085L * windowStart >= startPos && windowStart * -7787186892209263085L < startLen + startPos) {
                    overlapStart = windowStart * -7787186892209263085L;
                } else if (startPos >= -7787186892209263085L * windowStart && startPos < -7787186892209263085L * windowStart + windowUsed * 1253438251) {
                    overlapStart = startPos;
                }

                // The overlap ends at the window end if that lies in (startPos,
                // startPos+startLen], or else at the request end if that lies in the window.
                // Request [100,180) against window [170,200) gives start 170 and end 180.
                if (1253438251 * windowUsed + -7787186892209263085L * windowStart > startPos
                    && windowStart * -7787186892209263085L + 1253438251 * windowUsed <= startPos + startLen) {
                    overlapEnd = 1253438251 * windowUsed + -7787186892209263085L * windowStart;
                } else if (startLen + startPos > windowStart * -7787186892209263085L
                    && startPos + startLen <= windowUsed * 1253438251 + -7787186892209263085L * windowStart) {
                    overlapEnd = startPos + startLen;
                }

                // The copy also overwrites bytes the file or buffer already placed in buf, so
                // pending window data replaces older file contents.
                if (overlapStart > -1L && overlapEnd > overlapStart) {
                    System.arraycopy(window, (int) (overlapStart - -7787186892209263085L * windowStart), buf, startIndex + (int) (overlapStart - startPos), (int) (overlapEnd - overlapStart));
                    // Where the overlay reaches past the bytes already filled, it counts as
                    // progress. Continuing the example, position 170 and len 10 become position
                    // 180 and len 0, so no EOFException follows.
                    if (overlapEnd > position * 6633076167208672283L) {
                        len = (int) (len - (overlapEnd - 6633076167208672283L * position));
                        position = 3102235795690839571L * overlapEnd;
                    }
                }
            }

        } catch (IOException e) {
            // After an I/O failure the handle offset is no longer known, so syncPos is overwritten
            // before the exception is rethrown. Position keeps whatever progress was made.
            syncPos = 4690459574263718045L * -1L;
            throw e;
        }

        // Bytes that neither the file nor the window covered end the read. With request [100,220),
        // window [170,200) and a file ending at 160, the zero fill reaches 170 and the overlay
        // reaches 200, leaving len 20, so EOFException is thrown with position at 200.
        if (len > 0) {
            throw new EOFException();
        }
    }

    /**
     * Writes any pending window through flushWindowMode before calling closeWithFlag on the
     * handle, so the window's bytes reach the handle first. Runtime failures are passed to
     * ExceptionWrapper.wrap and its result is thrown.
     */
    public void flush(int check) throws IOException {
        try {
            this.flushWindowMode((byte) 109);
            this.file.closeWithFlag((byte) 93);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "uh.ak(" + ')');
        }
    }

    /**
     * Writes len bytes of buf from off at position and advances position by len. The window holds
     * one contiguous run. A write that neither starts inside the run nor right at its end flushes
     * it first, and a write running past the window's capacity fills it to the end and flushes it.
     * A remainder larger than the whole window goes straight to the handle; anything smaller is
     * copied into the window.
     */
    public void write(byte[] buf, int off, int len) throws IOException {
        int i = off;
        try {
            // The length grows before any bytes are stored, so length() counts data still in the
            // window. A write wholly inside the current length leaves it unchanged.
            if (len + 6633076167208672283L * position > fileLength * 2542749063148288171L) {
                fileLength = -276761808558554621L * (len + 6633076167208672283L * position);
            }
            // A position outside [windowStart, windowStart + windowUsed] would leave a hole in the
            // window, so the held bytes are written out first. Starting exactly at the used end is
            // allowed and appends to the run.
            if (-1L != -7787186892209263085L * windowStart
                && (6633076167208672283L * position < windowStart * -7787186892209263085L
                || 6633076167208672283L * position > windowStart * -7787186892209263085L
                + windowUsed * 1253438251)) {
                this.flushWindowMode((byte) -23);
            }

            if (-1L != windowStart * -7787186892209263085L
                && len + position * 6633076167208672283L > windowStart * -7787186892209263085L + window.length) {
                // Fills the window to its capacity. With window.length 64, windowStart 1000 and
                // position 1020, count is 64 - 20 = 44, so a 50-byte write stores 44 bytes here,
                // flushes, and carries 6 bytes on to a new window at 1064.
                int count = (int) (window.length - (position * 6633076167208672283L
                    - windowStart * -7787186892209263085L));
                System.arraycopy(buf, i, window,
                                 (int) (position * 6633076167208672283L - windowStart * -7787186892209263085L), count);
                position += count * 3102235795690839571L;
                i += count;
                len -= count;
                // The window is full up to its capacity, so its used count becomes window.length
                // before the flush writes it out.
                windowUsed = window.length * 853095299;
                this.flushWindowMode((byte) -1);
            }

            // No window is held here. An earlier window was flushed above unless it could hold the
            // whole write, and a write it could hold is no larger than window.length, so it takes
            // the other branch. A large remainder therefore goes straight to the handle.
            if (len > window.length) {
                // The seek is skipped when the handle already sits at position, as after a
                // previous write that ended here.
                if (syncPos * 7154794803375498677L != 6633076167208672283L * position) {
                    file.seekChecked(6633076167208672283L * position);
                    syncPos = position * 5240745360628784271L;
                }
                // The whole remainder is passed in one call, and position does not move until the
                // buffer patch below has used the start offset.
                file.writeChecked(buf, i, len, -1353540646);
                syncPos += len * 4690459574263718045L;
                // maxSyncPos keeps the furthest offset any write has reached on the handle.
                if (syncPos * 7154794803375498677L > -6408089809225312719L * maxSyncPos) {
                    maxSyncPos = 2161418572473070277L * syncPos;
                }

                // Bytes of this write that the read buffer also covers are copied into it;
                // otherwise later buffered reads would return the old data. The overlap starts at
                // the write start if that lies in the buffer, or else at the buffer start if that
                // lies in the write.
                long overlapStart = -1L;
                long overlapEnd = -1L;
                if (position * 6633076167208672283L >= 899926142809865361L * bufferStart
                    && 6633076167208672283L * position < bufferStart * 899926142809865361L + -1732989079 * bufferUsed) {
                    overlapStart = position * 6633076167208672283L;
                } else if (bufferStart * 899926142809865361L >= 6633076167208672283L * position
                    && 899926142809865361L * bufferStart < position * 6633076167208672283L + len) {
                    overlapStart = bufferStart * 899926142809865361L;
                }

                // The overlap ends at the write end if that lies within the buffer, or else at the
                // buffer end if that lies within the write.
                if (len + 6633076167208672283L * position > bufferStart * 899926142809865361L
                    && 6633076167208672283L * position + len <= 899926142809865361L * bufferStart + -1732989079 * bufferUsed) {
                    overlapEnd = 6633076167208672283L * position + len;
                } else if (899926142809865361L * bufferStart + -1732989079 * bufferUsed > 6633076167208672283L * position
                    && bufferStart * 899926142809865361L + bufferUsed * -1732989079 <= len + 6633076167208672283L * position) {
                    overlapEnd = bufferStart * 899926142809865361L + bufferUsed * -1732989079;
                }

                // With buffer [0,100) and a 100-byte write at 80, the overlap is [80,100), so buf
                // bytes index to index+20 replace buffer[80..100).
                if (overlapStart > -1L && overlapEnd > overlapStart) {
                    System.arraycopy(buf, (int) (overlapStart + i - 6633076167208672283L * position), buffer,
                                     (int) (overlapStart - bufferStart * 899926142809865361L), (int) (overlapEnd - overlapStart));
                }

                // Position is advanced only after the overlap math, which measures every offset
                // from the start of the write.
                position += len * 3102235795690839571L;
            } else if (len > 0) {
                // With no window held, a new one starts at this write's position, so the copy
                // below lands at window index 0.
                if (-1L == windowStart * -7787186892209263085L) {
                    windowStart = 2426462254248377049L * position;
                }

                // The contiguity flush and the capacity split above keep the target range inside
                // window, starting at position minus windowStart.
                System.arraycopy(buf, i, window, (int) (6633076167208672283L * position - windowStart * -7787186892209263085L), len);
                position += len * 3102235795690839571L;
                // An overwrite inside the used part leaves windowUsed alone. For example, used 30
                // and a 5-byte write at window offset 10 end at 15, so windowUsed stays 30.
                if (position * 6633076167208672283L - windowStart * -7787186892209263085L > 1253438251 * windowUsed) {
                    windowUsed = 853095299 * (int) (6633076167208672283L * position - windowStart * -7787186892209263085L);
                }
            }
        } catch (IOException e) {
            // syncPos is overwritten after an I/O failure as in the read methods. fileLength has
            // already been raised even though the write did not finish.
            syncPos = 4690459574263718045L * -1L;
            throw e;
        }
    }

    /**
     * Carries out the same write steps as write, in the same order: length update, contiguity
     * flush, fill and flush at capacity, then either a direct handle write with buffer patch or a
     * copy into the window. Runtime failures are passed to ExceptionWrapper.wrap and its result is
     * thrown.
     */
    public void writeGuarded(byte[] buf, int off, int len, byte check) throws IOException {
        try {
            int index = off;
            try {
                // The length rises to position plus len whenever the write ends past it, as in
                // write.
                if (len + 6633076167208672283L * position > fileLength * 2542749063148288171L) {
                    if (check >= 2) {
                        return;
                    }

                    fileLength = -276761808558554621L * (len + 6633076167208672283L * position);
                }

                // With a window held, it is flushed when position falls before windowStart or past
                // the used end. Both branches below lead to the same flush.
                if (-1L != -7787186892209263085L * windowStart) {
                    if (check >= 2) {
                        return;
                    }

                    if (6633076167208672283L * position >= windowStart * -7787186892209263085L) {
                        if (check >= 2) {
                            throw new IllegalStateException();
                        }

                        if (6633076167208672283L * position > -7787186892209263085L * windowStart + windowUsed * 1253438251) {
                            this.flushWindowMode((byte) 37);
                        }
                    } else {
                        this.flushWindowMode((byte) 37);
                    }
                }

                if (-1L != windowStart * -7787186892209263085L) {
                    if (check >= 2) {
                        throw new IllegalStateException();
                    }

                    // Writing past the window's capacity fills the remaining room, marks the
                    // window full and flushes it, carrying the rest of the write forward.
                    if (len + position * 6633076167208672283L > windowStart * -7787186892209263085L + window.length) {
                        if (check >= 2) {
                            throw new IllegalStateException();
                        }
                        int count = (int) (window.length - (position * 6633076167208672283L
                            - windowStart * -7787186892209263085L));
                        System.arraycopy(buf, index, window, (int) (position * 6633076167208672283L
                            - windowStart * -7787186892209263085L), count);
                        position += count * 3102235795690839571L;
                        index += count;
                        len -= count;
                        windowUsed = window.length * 853095299;
                        this.flushWindowMode((byte) 75);
                    }
                }

                // As in write, no window is held once this branch is reached, so the remainder
                // goes to the handle directly.
                if (len > window.length) {
                    if (check >= 2) {
                        throw new IllegalStateException();
                    }

                    // The seek happens only when syncPos differs from position.
                    if (7154794803375498677L * syncPos != 6633076167208672283L * position) {
                        file.seekChecked(6633076167208672283L * position);
                        syncPos = position * 5240745360628784271L;
                    }

                    file.writeChecked(buf, index, len, -1353540646);
                    syncPos += len * 4690459574263718045L;
                    // A direct write that ends past every earlier write raises maxSyncPos to the
                    // new handle offset.
                    if (7154794803375498677L * syncPos > -6408089809225312719L * maxSyncPos) {
                        if (check >= 2) {
                            return;
                        }

                        maxSyncPos = 2161418572473070277L * syncPos;
                    }

                    long overlapStart = -1L;
                    long overlapEnd = -1L;
                    // Finds where the write meets the read buffer: the write start if it lies
                    // inside the buffer, or else the buffer start if that lies inside the write.
                    // The labelled break skips the second test once the first one matches.
                    findStart: {
                        if (6633076167208672283L * position >= bufferStart * 899926142809865361L) {
                            if (check >= 2) {
                                return;
                            }

                            if (6633076167208672283L * position < bufferStart * 899926142809865361L + -1732989079 * bufferUsed) {
                                if (check >= 2) {
                                    throw new IllegalStateException();
                                }

                                overlapStart = 6633076167208672283L * position;
                                break findStart;
                            }
                        }

                        if (bufferStart * 899926142809865361L >= 6633076167208672283L * position) {
                            if (check >= 2) {
                                throw new IllegalStateException();
                            }

                            if (899926142809865361L * bufferStart < position * 6633076167208672283L + len) {
                                if (check >= 2) {
                                    return;
                                }

                                overlapStart = bufferStart * 899926142809865361L;
                            }
                        }
                    }

                    // Picks the write end when it lies within the buffer, or else the buffer end
                    // when that lies within the write.
                    if (len + 6633076167208672283L * position > 899926142809865361L * bufferStart
                        && 6633076167208672283L * position + len <= -1732989079 * bufferUsed + 899926142809865361L * bufferStart) {
                        overlapEnd = 6633076167208672283L * position + len;
                    } else if (-1732989079 * bufferUsed + 899926142809865361L * bufferStart > position * 6633076167208672283L
                        && bufferStart * 899926142809865361L + bufferUsed * -1732989079 <= len + position * 6633076167208672283L) {
                        if (check >= 2) {
                            return;
                        }

                        overlapEnd = bufferStart * 899926142809865361L + bufferUsed * -1732989079;
                    }

                    // The patch is made only for a non-empty overlap, copying from buf at the same
                    // distance from index as overlapStart is from position.
                    if (overlapStart > -1L) {
                        if (check >= 2) {
                            return;
                        }

                        if (overlapEnd > overlapStart) {
                            if (check >= 2) {
                                throw new IllegalStateException();
                            }
                            System.arraycopy(buf, (int) (overlapStart + index - 6633076167208672283L * position), buffer,
                                             (int) (overlapStart - bufferStart * 899926142809865361L), (int) (overlapEnd - overlapStart));
                        }
                    }

                    // The early return keeps the direct-write path from also copying into the
                    // window below.
                    position += len * 3102235795690839571L;
                    return;
                }

                // A remainder of zero stores nothing and does not create a window.
                if (len <= 0) {
                    return;
                }

                if (check >= 2) {
                    throw new IllegalStateException();
                }

                // A window is created only here, starting at the current position.
                if (-1L == windowStart * -7787186892209263085L) {
                    if (check >= 2) {
                        throw new IllegalStateException();
                    }

                    windowStart = 2426462254248377049L * position;
                }

                // The window copy goes to position minus windowStart, then windowUsed grows only
                // if the write ends past it.
                System.arraycopy(buf, index, window, (int) (6633076167208672283L * position - windowStart * -7787186892209263085L), len);
                position += len * 3102235795690839571L;
                if (position * 6633076167208672283L - -7787186892209263085L * windowStart > 1253438251 * windowUsed) {
                    windowUsed = 853095299 * (int) (6633076167208672283L * position - windowStart * -7787186892209263085L);
                }
            } catch (IOException e) {
                // The handle offset is unknown after a failed call, so syncPos is overwritten
                // before rethrowing.
                syncPos = 4690459574263718045L * -1L;
                throw e;
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "uh.at(" + ')');
        }
    }

    /**
     * Reads exactly buf.length bytes from position into buf through readBlock, throwing
     * EOFException if fewer can be supplied. Runtime failures are passed to ExceptionWrapper.wrap
     * and its result is thrown.
     */
    public void readInto(byte[] buf, byte check) throws IOException {
        try {
            this.readBlock(buf, 0, buf.length, -404074037);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "uh.az(" + ')');
        }
    }

    /**
     * Follows the same read sequence as read: window-only shortcut, buffer copy, a direct read or
     * one buffer fill, zeroes before a held window, window overlay, and EOFException for any
     * shortfall. The delegating read methods in this class come through here. Runtime failures are
     * passed to ExceptionWrapper.wrap and its result is thrown.
     */
    public void readBlock(byte[] buf, int off, int len, int check) throws IOException {
        try {
            int i = off;
            try {
                // The bounds check throws before position or any buffer state changes.
                if (len + i > buf.length) {
                    throw new ArrayIndexOutOfBoundsException(len + i - buf.length);
                }

                // Whole request lies inside the write window
                if (-7787186892209263085L * windowStart != -1L
                    && position * 6633076167208672283L >= -7787186892209263085L * windowStart
                    && position * 6633076167208672283L + len <= 1253438251 * windowUsed + windowStart * -7787186892209263085L) {
                    if (check >= 1240372089) {
                        throw new IllegalStateException();
                    }
                    // Serves the whole request from pending window data and returns without
                    // touching the buffer or the handle.
                    System.arraycopy(window,
                                     (int) (position * 6633076167208672283L - -7787186892209263085L * windowStart),
                                     buf, i, len);
                    position += len * 3102235795690839571L;
                    return;
                }

                // Kept for the overlay step, which places window bytes by their offset from the
                // original request start.
                long startPos = 6633076167208672283L * position;
                int startIndex = i;
                int startLen = len;

                // First, copy what we can from buffer
                if (6633076167208672283L * position >= 899926142809865361L * bufferStart) {
                    if (check >= 1240372089) {
                        throw new IllegalStateException();
                    }
                    if (position * 6633076167208672283L < bufferUsed * -1732989079 + bufferStart * 899926142809865361L) {
                        if (check >= 1240372089) {
                            throw new IllegalStateException();
                        }
                        // Example: a buffer filled at 0 with 4096 bytes and position 4000 leave 96
                        // bytes, so a 200-byte request copies 96 here and still needs 104.
                        int count = (int) (-1732989079 * bufferUsed
                            - (6633076167208672283L * position - 899926142809865361L * bufferStart));
                        if (count > len) {
                            if (check >= 1240372089) {
                                return;
                            }
                            count = len;
                        }
                        System.arraycopy(buffer, (int) (6633076167208672283L * position - bufferStart * 899926142809865361L), buf, i, count);
                        position += 3102235795690839571L * count;
                        i += count;
                        len -= count;
                    }
                }

                // In the example, 104 is not above buffer.length 4096, so those bytes come from a
                // fill starting at 4096 rather than from a direct read.
                if (len > buffer.length) {
                    if (check >= 1240372089) {
                        throw new IllegalStateException();
                    }
                    // The direct path seeks without comparing syncPos, then tracks every byte read
                    // in both syncPos and position.
                    file.seekChecked(6633076167208672283L * position);
                    syncPos = position * 5240745360628784271L;
                    while (len > 0) {
                        if (check >= 1240372089) {
                            return;
                        }
                        // A short read is retried for the rest, and -1 stops the loop with len
                        // still above zero.
                        int bytesRead = file.readChecked(buf, i, len, (byte) 13);
                        if (bytesRead == -1) {
                            if (check >= 1240372089) {
                                throw new IllegalStateException();
                            }
                            break;
                        }
                        syncPos += 4690459574263718045L * bytesRead;
                        position += 3102235795690839571L * bytesRead;
                        i += bytesRead;
                        len -= bytesRead;
                    }
                } else if (len > 0) {
                    // The fill reloads the buffer at position, which discards whatever range it
                    // held before.
                    fillBuffer(-699965043);
                    int count = len;
                    // If the file ends at 4150, the fill holds 54 bytes, so only 54 of the 104 are
                    // copied and len stays 50 at position 4150.
                    if (count > bufferUsed * -1732989079) {
                        count = bufferUsed * -1732989079;
                    }
                    System.arraycopy(buffer, 0, buf, i, count);
                    i += count;
                    len -= count;
                    position += count * 3102235795690839571L;
                }

                // These steps apply only while a window is held.
                if (-1L != windowStart * -7787186892209263085L) {
                    // Bytes before the window start that the file did not provide are zero-filled
                    if (-7787186892209263085L * windowStart > position * 6633076167208672283L) {
                        if (check >= 1240372089) {
                            throw new IllegalStateException();
                        }
                        if (len > 0) {
                            // With a window starting at 4200 in the example, the gap [4150,4200)
                            // is 50 bytes, which equals len, so all 50 are zeroed and the read
                            // completes even though the file is shorter.
                            int end = (int) (-7787186892209263085L * windowStart - position * 6633076167208672283L) + i;
                            if (end > i + len) {
                                if (check >= 1240372089) {
                                    throw new IllegalStateException();
                                }
                                end = len + i;
                            }

                            // Each zeroed byte counts toward the request: len drops and position
                            // moves one step per byte.
                            while (i < end) {
                                if (check >= 1240372089) {
                                    throw new IllegalStateException();
                                }
                                buf[i++] = 0;
                                len--;
                                position += 3102235795690839571L;
                            }
                        }
                    }

                    // The overlap start is the window start if it lies inside the request, or else
                    // the request start if it lies inside the window's used range. In the example
                    // the window starts at the request end, 4200, so neither holds and nothing is
                    // overlaid.
                    long overlapStart = -1L;
                    long overlapEnd = -1L;
                    if (-7787186892209263085L * windowStart >= startPos && windowStart * -7787186892209263085L < startLen + startPos) {
                        if (check >= 1240372089) {
                            throw new IllegalStateException();
                        }
                        overlapStart = windowStart * -7787186892209263085L;
                    } else if (startPos >= -7787186892209263085L * windowStart) {
                        if (check >= 1240372089) {
                            throw new IllegalStateException();
                        }
                        if (startPos < -7787186892209263085L * windowStart + windowUsed * 1253438251) {
                            if (check >= 1240372089) {
                                throw new IllegalStateException();
                            }
                            overlapStart = startPos;
                        }
                    }

                    // findEnd picks the window end when it lies in (startPos, startPos+startLen],
                    // or else the request end when that lies inside the used window. The labelled
                    // break skips the second test once the first matches.
                    findEnd: {
                        if (1253438251 * windowUsed + -7787186892209263085L * windowStart > startPos) {
                            if (check >= 1240372089) {
                                throw new IllegalStateException();
                            }
                            if (windowStart * -7787186892209263085L + 1253438251 * windowUsed <= startPos + startLen) {
                                if (check >= 1240372089) {
                                    throw new IllegalStateException();
                                }
                                overlapEnd = 1253438251 * windowUsed + -7787186892209263085L * windowStart;
                                break findEnd;
                            }
                        }
                        if (startLen + startPos > windowStart * -7787186892209263085L) {
                            if (check >= 1240372089) {
                                throw new IllegalStateException();
                            }
                            if (startPos + startLen <= windowUsed * 1253438251 + -7787186892209263085L * windowStart) {
                                if (check >= 1240372089) {
                                    throw new IllegalStateException();
                                }
                                overlapEnd = startPos + startLen;
                            }
                        }
                    }

                    // The copy runs only for a non-empty overlap, placing window bytes at
                    // startIndex plus their distance from startPos.
                    if (overlapStart > -1L) {
                        if (check >= 1240372089) {
                            throw new IllegalStateException();
                        }
                        if (overlapEnd > overlapStart) {
                            if (check >= 1240372089) {
                                throw new IllegalStateException();
                            }
                            System.arraycopy(window, (int) (overlapStart - -7787186892209263085L * windowStart), buf, startIndex + (int) (overlapStart - startPos), (int) (overlapEnd - overlapStart));
                            // Progress is counted only for window bytes past the current position,
                            // since the earlier steps already counted the rest.
                            if (overlapEnd > position * 6633076167208672283L) {
                                if (check >= 1240372089) {
                                    return;
                                }
                                // Position jumps to the overlap end and len drops by the same
                                // distance.
                                len = (int) (len - (overlapEnd - 6633076167208672283L * position));
                                position = 3102235795690839571L * overlapEnd;
                            }
                        }
                    }
                }
            } catch (IOException e) {
                // Before rethrowing, syncPos is overwritten because the handle's offset is unknown
                // after the failed call.
                syncPos = 4690459574263718045L * -1L;
                throw e;
            }

            // A remaining len means the file and window together ended before the request did.
            if (len > 0) {
                if (check >= 1240372089) {
                    throw new IllegalStateException();
                }
                throw new EOFException();
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "uh.af(" + ')');
        }
    }

    /**
     * Reloads the read buffer from the current position: it empties the buffer, seeks only if the
     * handle is elsewhere, records the new start, and reads until the buffer is full or the handle
     * returns -1. Position itself does not move. Runtime failures are passed to
     * ExceptionWrapper.wrap and its result is thrown.
     */
    void fillBuffer(int check) throws IOException {
        try {
            // Emptying first means an exception from seekChecked leaves an empty buffer rather
            // than old bytes under a new start.
            bufferUsed = 0;
            if (syncPos * 7154794803375498677L != position * 6633076167208672283L) {
                if (check >= 538017043) {
                    throw new IllegalStateException();
                }

                // The seek is skipped when the last read or write left the handle exactly at
                // position.
                file.seekChecked(6633076167208672283L * position);
                syncPos = 5240745360628784271L * position;
            }

            // From here on, buffer index 0 corresponds to the current position.
            bufferStart = position * -7177368239580998677L;

            while (bufferUsed * -1732989079 < buffer.length) {
                if (check >= 538017043) {
                    throw new IllegalStateException();
                }

                // Each call asks for the room still left, capped at MAX_CHUNK_SIZE. A 4096-byte
                // buffer with 1000 bytes already read asks for 3096.
                int chunk = buffer.length - bufferUsed * -1732989079;
                if (chunk > MAX_CHUNK_SIZE) {
                    if (check >= 538017043) {
                        throw new IllegalStateException();
                    }
                    chunk = MAX_CHUNK_SIZE;
                }

                int bytesRead = file.readChecked(buffer, -1732989079 * bufferUsed, chunk, (byte) 117);
                // At end of file the buffer keeps what was read so far and bufferUsed stays below
                // buffer.length.
                if (-1 == bytesRead) {
                    break;
                }

                // syncPos follows every byte read, so a later fill or write starting where this
                // fill ended can skip its seek.
                syncPos += 4690459574263718045L * bytesRead;
                bufferUsed += -1518153511 * bytesRead;
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "uh.aa(" + ')');
        }
    }

    /**
     * Writes a held window to the handle at its start offset, copies its overlap into the read
     * buffer, and clears it. It does nothing when no window is held. The steps match
     * flushWindowMode.
     */
    void flushWindowRegion() throws IOException {
        if (-1L != -7787186892209263085L * windowStart) {
            // The seek is needed only when the handle is not already at windowStart.
            if (-7787186892209263085L * windowStart != syncPos * 7154794803375498677L) {
                file.seekChecked(-7787186892209263085L * windowStart);
                syncPos = 4298708966267281831L * windowStart;
            }
            // All used bytes go out in one call, after which syncPos sits at the window end.
            file.writeChecked(window, 0, 1253438251 * windowUsed, -1353540646);
            syncPos += -633666238279843489L * windowUsed;
            if (syncPos * 7154794803375498677L > -6408089809225312719L * maxSyncPos) {
                maxSyncPos = 2161418572473070277L * syncPos;
            }

            long overlapStart = -1L;
            long overlapEnd = -1L;
            // Example: window [120,150) against buffer [100,140) gives an overlap starting at 120,
            // because the window start lies inside the buffer.
            if (-7787186892209263085L * windowStart >= 899926142809865361L * bufferStart
                && -7787186892209263085L * windowStart < bufferStart * 899926142809865361L + -1732989079 * bufferUsed) {
                overlapStart = windowStart * -7787186892209263085L;
            } else if (bufferStart * 899926142809865361L >= -7787186892209263085L * windowStart
                && bufferStart * 899926142809865361L < -7787186892209263085L * windowStart + 1253438251 * windowUsed) {
                overlapStart = bufferStart * 899926142809865361L;
            }

            // In the example the window end 150 lies past the buffer end 140, so the second test
            // applies and the overlap ends at 140.
            if (-7787186892209263085L * windowStart + 1253438251 * windowUsed > bufferStart * 899926142809865361L
                && windowStart * -7787186892209263085L + windowUsed * 1253438251 <= 899926142809865361L * bufferStart + -1732989079 * bufferUsed) {
                overlapEnd = windowStart * -7787186892209263085L + 1253438251 * windowUsed;
            } else if (899926142809865361L * bufferStart + -1732989079 * bufferUsed > -7787186892209263085L * windowStart
                && bufferStart * 899926142809865361L + bufferUsed * -1732989079 <=
                -7787186892209263085L * windowStart + windowUsed * 1253438251) {
                overlapEnd = bufferStart * 899926142809865361L + bufferUsed * -1732989079;
            }

            // The copy moves window[0..20) to buffer[20..40), so buffered reads see the bytes just
            // written.
            if (overlapStart > -1L && overlapEnd > overlapStart) {
                System.arraycopy(window, (int) (overlapStart - -7787186892209263085L * windowStart), buffer,
                                 (int) (overlapStart - 899926142809865361L * bufferStart), (int) (overlapEnd - overlapStart));
            }

            // The window is reset only after the buffer patch has used windowStart and windowUsed,
            // so the next small write starts a fresh window at its own position.
            windowStart = 7786477581919253477L;
            windowUsed = 0;
        }
    }

    /**
     * Returns the logical length, which includes bytes still in the window because the write
     * methods raise fileLength before storing anything. Runtime failures are passed to
     * ExceptionWrapper.wrap and its result is thrown.
     */
    public long getLength(int check) {
        try {
            return 2542749063148288171L * fileLength;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "uh.aj(" + ')');
        }
    }

    /**
     * Writes out the window with flushWindowMode and then calls closeWithFlag on the handle, in
     * the same order as flush.
     */
    public void sync() throws IOException {
        this.flushWindowMode((byte) 39);
        // Called only after the window flush, so pending bytes have already been handed to the
        // handle.
        this.file.closeWithFlag((byte) 35);
    }

    /**
     * Same two steps as sync: flush the window first, then closeWithFlag on the handle.
     */
    public void syncAndFlush() throws IOException {
        this.flushWindowMode((byte) 31);
        this.file.closeWithFlag((byte) -85);
    }

    /**
     * Moves only the logical cursor and does no I/O. A negative offset raises IOException and
     * leaves position unchanged, while any non-negative offset is accepted, even one past
     * fileLength.
     */
    public void seek(long offset) throws IOException {
        if (offset < 0L) {
            throw new IOException("");
        } else {
            // The handle is moved later, by the first fill, flush or write whose target differs
            // from syncPos.
            position = 3102235795690839571L * offset;
        }
    }

    /**
     * Sets the logical cursor in the same way as seek.
     */
    public void seekTo(long offset) throws IOException {
        if (offset < 0L) {
            throw new IOException("");
        } else {
            position = 3102235795690839571L * offset;
        }
    }

    /**
     * Returns the same logical length as getLength, including bytes still held in the window.
     */
    public long length() {
        return fileLength * 2542749063148288171L;
    }

    /**
     * Loads the buffer in the same way as fillBuffer: empty it, seek if needed, restart at
     * position, and read in chunks of at most MAX_CHUNK_SIZE until full or -1.
     */
    void refillBuffer() throws IOException {
        bufferUsed = 0;
        if (syncPos * 7154794803375498677L != position * 6633076167208672283L) {
            file.seekChecked(6633076167208672283L * position);
            syncPos = 5240745360628784271L * position;
        }

        // Buffer index 0 now maps to the current position.
        bufferStart = position * -7177368239580998677L;

        while (-1732989079 * bufferUsed < buffer.length) {
            int chunk = buffer.length - bufferUsed * -1732989079;
            if (chunk > MAX_CHUNK_SIZE) {
                chunk = MAX_CHUNK_SIZE;
            }

            // Each chunk lands right after the bytes already read.
            int bytesRead = file.readChecked(buffer, -1732989079 * bufferUsed, chunk, (byte) 100);
            if (-1 == bytesRead) {
                break;
            }

            syncPos += bytesRead * 4690459574263718045L;
            bufferUsed += -1518153511 * bytesRead;
        }
    }

    /**
     * Returns the logical length, the same value as length and getLength.
     */
    public long size() {
        return 2542749063148288171L * fileLength;
    }

    /**
     * Reads exactly buf.length bytes from position through readBlock.
     */
    public void readFully(byte[] buf) throws IOException {
        this.readBlock(buf, 0, buf.length, 741117100);
    }

    /**
     * Reads exactly buf.length bytes from position through readBlock, with EOFException if fewer
     * remain.
     */
    public void readAll(byte[] buf) throws IOException {
        this.readBlock(buf, 0, buf.length, -516535092);
    }

    /**
     * Fills the whole of buf from position through readBlock.
     */
    public void readBuffer(byte[] buf) throws IOException {
        this.readBlock(buf, 0, buf.length, -457733163);
    }

    /**
     * Same write routine as write: raise the length, flush a non-contiguous window, fill and flush
     * a window the write overruns, then either write directly or copy into the window.
     */
    public void writeFrom(byte[] buf, int off, int len) throws IOException {
        int index = off;
        try {
            // Example: fileLength 500, position 480 and len 40 raise the length to 520.
            if (len + 6633076167208672283L * position > fileLength * 2542749063148288171L) {
                fileLength = -276761808558554621L * (len + 6633076167208672283L * position);
            }

            // Position 600 with a window at [400,450) is past the used end, so those 50 bytes are
            // flushed before this write continues.
            if (-1L != -7787186892209263085L * windowStart && (6633076167208672283L * position < windowStart * -7787186892209263085L || 6633076167208672283L * position > windowStart * -7787186892209263085L + windowUsed * 1253438251)) {
                this.flushWindowMode((byte) -66);
            }

            if (-1L != windowStart * -7787186892209263085L && len + position * 6633076167208672283L > windowStart * -7787186892209263085L + window.length) {
                // The count is the room between position and the window's capacity end.
                int count = (int) (window.length - (position * 6633076167208672283L - windowStart * -7787186892209263085L));
                System.arraycopy(buf, index, window, (int) (position * 6633076167208672283L - windowStart * -7787186892209263085L), count);
                position += 3102235795690839571L * count;
                index += count;
                len -= count;
                windowUsed = window.length * 853095299;
                this.flushWindowMode((byte) 65);
            }

            // A remainder larger than window.length would not fit even an empty window, so it goes
            // to the handle.
            if (len > window.length) {
                if (syncPos * 7154794803375498677L != 6633076167208672283L * position) {
                    file.seekChecked(6633076167208672283L * position);
                    syncPos = position * 5240745360628784271L;
                }

                // The handle now holds these bytes and syncPos is advanced past them.
                file.writeChecked(buf, index, len, -1353540646);
                syncPos += len * 4690459574263718045L;
                if (syncPos * 7154794803375498677L > -6408089809225312719L * maxSyncPos) {
                    maxSyncPos = 2161418572473070277L * syncPos;
                }

                long overlapStart = -1L;
                long overlapEnd = -1L;
                // Example: buffer [200,300), window length 64 and a 150-byte write at 150. The
                // write start is outside the buffer, but the buffer start 200 lies inside the
                // write, so the overlap starts at 200.
                if (position * 6633076167208672283L >= 899926142809865361L * bufferStart && 6633076167208672283L * position < bufferStart * 899926142809865361L + -1732989079 * bufferUsed) {
                    overlapStart = position * 6633076167208672283L;
                } else if (bufferStart * 899926142809865361L >= 6633076167208672283L * position && 899926142809865361L * bufferStart < position * 6633076167208672283L + len) {
                    overlapStart = bufferStart * 899926142809865361L;
                }

                // In that example the buffer end 300 equals the write end, so the first test gives
                // an overlap end of 300.
                if (len + 6633076167208672283L * position > bufferStart * 899926142809865361L && 6633076167208672283L * position + len <= 899926142809865361L * bufferStart + -1732989079 * bufferUsed) {
                    overlapEnd = 6633076167208672283L * position + len;
                } else if (899926142809865361L * bufferStart + -1732989079 * bufferUsed > 6633076167208672283L * position && bufferStart * 899926142809865361L + bufferUsed * -1732989079 <= len + 6633076167208672283L * position) {
                    overlapEnd = bufferStart * 899926142809865361L + bufferUsed * -1732989079;
                }

                // buf bytes from index+50 then replace buffer[0..100).
                if (overlapStart > -1L && overlapEnd > overlapStart) {
                    System.arraycopy(buf, (int) (overlapStart + index - 6633076167208672283L * position), buffer, (int) (overlapStart - bufferStart * 899926142809865361L), (int) (overlapEnd - overlapStart));
                }

                position += len * 3102235795690839571L;
            } else if (len > 0) {
                // No window is held, so a new one begins at the current position.
                if (-1L == windowStart * -7787186892209263085L) {
                    windowStart = 2426462254248377049L * position;
                }

                // The copy is safe from overrun because contiguity and the capacity split above
                // bound it by window.length.
                System.arraycopy(buf, index, window, (int) (6633076167208672283L * position - windowStart * -7787186892209263085L), len);
                position += len * 3102235795690839571L;
                if (position * 6633076167208672283L - -7787186892209263085L * windowStart > 1253438251 * windowUsed) {
                    windowUsed = 853095299 * (int) (6633076167208672283L * position - windowStart * -7787186892209263085L);
                }
            }
        } catch (IOException e) {
            // The handle offset is unknown after a failure, so syncPos is overwritten before
            // rethrowing.
            syncPos = 4690459574263718045L * -1L;
            throw e;
        }
    }

    /**
     * Reads exactly buf.length bytes from position into buf through readBlock.
     */
    public void readArray(byte[] buf) throws IOException {
        this.readBlock(buf, 0, buf.length, 1151079564);
    }

    /**
     * Same read sequence as read: window shortcut, buffer copy, direct read or one fill, zero gap
     * before a held window, window overlay, and EOFException for any shortfall.
     */
    public void readRange(byte[] buf, int off, int len) throws IOException {
        int i = off;
        try {
            if (len + i > buf.length) {
                throw new ArrayIndexOutOfBoundsException(len + i - buf.length);
            }

            // Whole request lies inside the write window
            if (-7787186892209263085L * windowStart != -1L
                && position * 6633076167208672283L >= -7787186892209263085L * windowStart
                && position * 6633076167208672283L + len <= 1253438251 * windowUsed + windowStart * -7787186892209263085L) {
                // The whole request lies within the window's used bytes, so they are returned
                // without touching the file.
                System.arraycopy(window,
                                 (int) (position * 6633076167208672283L - -7787186892209263085L * windowStart),
                                 buf, i, len);
                position += len * 3102235795690839571L;
                return;
            }

            long startPos = 6633076167208672283L * position;
            int startIndex = i;
            int startLen = len;

            // First, copy what we can from buffer
            if (6633076167208672283L * position >= 899926142809865361L * bufferStart
                && position * 6633076167208672283L < bufferUsed * -1732989079 + bufferStart * 899926142809865361L) {
                // Example: bufferStart 1000, bufferUsed 500, position 1400 and len 300 give count
                // 100, leaving 200 to find elsewhere.
                int count = (int) (-1732989079 * bufferUsed
                    - (6633076167208672283L * position - 899926142809865361L * bufferStart));
                if (count > len) {
                    count = len;
                }
                System.arraycopy(buffer, (int) (6633076167208672283L * position - bufferStart * 899926142809865361L), buf, i, count);
                position += 3102235795690839571L * count;
                i += count;
                len -= count;
            }

            // With buffer.length 128, the 200 remaining bytes are too many for one fill, so they
            // are read from the handle directly.
            if (len > buffer.length) {
                file.seekChecked(6633076167208672283L * position);
                syncPos = position * 5240745360628784271L;

                while (len > 0) {
                    // Reads continue until len reaches zero or the handle returns -1.
                    int bytesRead = file.readChecked(buf, i, len, (byte) 6);
                    if (bytesRead == -1) {
                        break;
                    }
                    syncPos += 4690459574263718045L * bytesRead;
                    position += 3102235795690839571L * bytesRead;
                    i += bytesRead;
                    len -= bytesRead;
                }
            } else if (len > 0) {
                // The remainder fits one fill, which reloads the buffer at position before copying
                // from its start.
                fillBuffer(-1231955149);
                int count = len;
                if (count > bufferUsed * -1732989079) {
                    count = bufferUsed * -1732989079;
                }

                System.arraycopy(buffer, 0, buf, i, count);
                i += count;
                len -= count;
                position += count * 3102235795690839571L;
            }

            if (-1L != windowStart * -7787186892209263085L) {
                // Bytes before the window start that the file did not provide are zero-filled
                if (-7787186892209263085L * windowStart > position * 6633076167208672283L && len > 0) {
                    // The zero run stops at the window start or the request end, whichever is
                    // first.
                    int end = (int) (-7787186892209263085L * windowStart - position * 6633076167208672283L) + i;
                    if (end > i + len) {
                        end = len + i;
                    }

                    while (i < end) {
                        buf[i++] = 0;
                        --len;
                        position += 3102235795690839571L;
                    }
                }

                long overlapStart = -1L;
                long overlapEnd = -1L;
                // The overlap is measured against the request as it was on entry, not against what
                // is left of it.
                if (-7787186892209263085L * windowStart >= startPos && windowStart * -7787186892209263085L < startLen + startPos) {
                    overlapStart = windowStart * -7787186892209263085L;
                } else if (startPos >= -7787186892209263085L * windowStart && startPos < -7787186892209263085L * windowStart + windowUsed * 1253438251) {
                    overlapStart = startPos;
                }

                if (1253438251 * windowUsed + -7787186892209263085L * windowStart > startPos
                    && windowStart * -7787186892209263085L + 1253438251 * windowUsed <= startPos + startLen) {
                    overlapEnd = 1253438251 * windowUsed + -7787186892209263085L * windowStart;
                } else if (startLen + startPos > windowStart * -7787186892209263085L && startPos + startLen <= windowUsed * 1253438251 + -7787186892209263085L * windowStart) {
                    overlapEnd = startPos + startLen;
                }

                if (overlapStart > -1L && overlapEnd > overlapStart) {
                    System.arraycopy(window, (int) (overlapStart - -7787186892209263085L * windowStart), buf, startIndex + (int) (overlapStart - startPos), (int) (overlapEnd - overlapStart));
                    // Progress counts only for window bytes beyond the current position, which
                    // then jumps to overlapEnd.
                    if (overlapEnd > position * 6633076167208672283L) {
                        len = (int) (len - (overlapEnd - 6633076167208672283L * position));
                        position = 3102235795690839571L * overlapEnd;
                    }
                }
            }

        } catch (IOException e) {
            syncPos = 4690459574263718045L * -1L;
            throw e;
        }

        // A positive len here means the data ran out before the request did.
        if (len > 0) {
            throw new EOFException();
        }
    }

    /**
     * Sets the logical cursor with no I/O, rejecting negative offsets with IOException.
     */
    public void setPosition(long offset) throws IOException {
        if (offset < 0L) {
            throw new IOException("");
        } else {
            position = 3102235795690839571L * offset;
        }
    }

    /**
     * Same buffer reload as fillBuffer: empty, seek only if needed, start at position, read until
     * full or -1.
     */
    void reloadBuffer() throws IOException {
        bufferUsed = 0;
        if (syncPos * 7154794803375498677L != position * 6633076167208672283L) {
            file.seekChecked(6633076167208672283L * position);
            syncPos = 5240745360628784271L * position;
        }

        // The new start is recorded after any seek, so a failed seek leaves an empty buffer.
        bufferStart = position * -7177368239580998677L;

        while (-1732989079 * bufferUsed < buffer.length) {
            int chunk = buffer.length - bufferUsed * -1732989079;
            if (chunk > MAX_CHUNK_SIZE) {
                chunk = MAX_CHUNK_SIZE;
            }

            // Each chunk is capped at MAX_CHUNK_SIZE and appended after the bytes already read.
            int bytesRead = file.readChecked(buffer, -1732989079 * bufferUsed, chunk, (byte) 64);
            if (-1 == bytesRead) {
                break;
            }

            syncPos += bytesRead * 4690459574263718045L;
            bufferUsed += -1518153511 * bytesRead;
        }
    }

    /**
     * Reloads the buffer from position like fillBuffer, stopping early at end of file.
     */
    void loadBuffer() throws IOException {
        bufferUsed = 0;
        if (syncPos * 7154794803375498677L != position * 6633076167208672283L) {
            file.seekChecked(6633076167208672283L * position);
            syncPos = 5240745360628784271L * position;
        }

        // From here buffer index 0 is the current position.
        bufferStart = position * -7177368239580998677L;

        while (-1732989079 * bufferUsed < buffer.length) {
            int chunk = buffer.length - bufferUsed * -1732989079;
            if (chunk > MAX_CHUNK_SIZE) {
                chunk = MAX_CHUNK_SIZE;
            }

            // Keeps bufferUsed and syncPos in step with every byte read.
            int bytesRead = file.readChecked(buffer, -1732989079 * bufferUsed, chunk, (byte) 45);
            if (-1 == bytesRead) {
                break;
            }

            syncPos += 4690459574263718045L * bytesRead;
            bufferUsed += -1518153511 * bytesRead;
        }
    }

    /**
     * Same write routine as write: the length update comes first, then window contiguity and
     * capacity, then a direct write or a window copy.
     */
    public void writeRange(byte[] buf, int off, int len) throws IOException {
        int index = off;
        try {
            if (len + 6633076167208672283L * position > fileLength * 2542749063148288171L) {
                fileLength = -276761808558554621L * (len + 6633076167208672283L * position);
            }

            // A write starting before windowStart also flushes, since the window cannot grow
            // backwards.
            if (-1L != -7787186892209263085L * windowStart
                && (6633076167208672283L * position < windowStart * -7787186892209263085L
                || 6633076167208672283L * position > windowStart * -7787186892209263085L
                + windowUsed * 1253438251)) {
                this.flushWindowMode((byte) -56);
            }

            if (-1L != windowStart * -7787186892209263085L
                && len + position * 6633076167208672283L > windowStart * -7787186892209263085L + window.length) {
                // Example: window.length 32, windowStart 0, position 30 and len 10 give count 2,
                // so 2 bytes fill the window and 8 go to a new window at 32.
                int count = (int) (window.length - (position * 6633076167208672283L
                    - windowStart * -7787186892209263085L));
                System.arraycopy(buf, index, window,
                                 (int) (position * 6633076167208672283L - windowStart * -7787186892209263085L), count);
                position += count * 3102235795690839571L;
                index += count;
                len -= count;
                windowUsed = window.length * 853095299;
                this.flushWindowMode((byte) -27);
            }

            // A remainder above window.length goes straight to the handle, seeking only if syncPos
            // differs.
            if (len > window.length) {
                if (syncPos * 7154794803375498677L != 6633076167208672283L * position) {
                    file.seekChecked(6633076167208672283L * position);
                    syncPos = position * 5240745360628784271L;
                }

                file.writeChecked(buf, index, len, -1353540646);
                syncPos += len * 4690459574263718045L;
                if (syncPos * 7154794803375498677L > -6408089809225312719L * maxSyncPos) {
                    maxSyncPos = 2161418572473070277L * syncPos;
                }

                long overlapStart = -1L;
                long overlapEnd = -1L;
                // If the write start lies inside the buffer, the overlap starts there.
                if (position * 6633076167208672283L >= 899926142809865361L * bufferStart
                    && 6633076167208672283L * position < bufferStart * 899926142809865361L + -1732989079 * bufferUsed) {
                    overlapStart = position * 6633076167208672283L;
                } else if (bufferStart * 899926142809865361L >= 6633076167208672283L * position
                    && 899926142809865361L * bufferStart < position * 6633076167208672283L + len) {
                    overlapStart = bufferStart * 899926142809865361L;
                }

                // If the write end lies inside the buffer the overlap ends there, or else at the
                // buffer end if that lies inside the write.
                if (len + 6633076167208672283L * position > 899926142809865361L * bufferStart
                    && 6633076167208672283L * position + len <= 899926142809865361L * bufferStart + -1732989079 * bufferUsed) {
                    overlapEnd = 6633076167208672283L * position + len;
                } else if (899926142809865361L * bufferStart + -1732989079 * bufferUsed > 6633076167208672283L * position
                    && bufferStart * 899926142809865361L + bufferUsed * -1732989079 <= len + 6633076167208672283L * position) {
                    overlapEnd = bufferStart * 899926142809865361L + bufferUsed * -1732989079;
                }

                if (overlapStart > -1L && overlapEnd > overlapStart) {
                    System.arraycopy(buf, (int) (overlapStart + index - 6633076167208672283L * position), buffer, (int) (overlapStart - bufferStart * 899926142809865361L), (int) (overlapEnd - overlapStart));
                }

                position += len * 3102235795690839571L;
            } else if (len > 0) {
                // The window begins at the current position when none is held.
                if (-1L == windowStart * -7787186892209263085L) {
                    windowStart = 2426462254248377049L * position;
                }

                System.arraycopy(buf, index, window, (int) (6633076167208672283L * position - windowStart * -7787186892209263085L), len);
                position += len * 3102235795690839571L;
                // windowUsed is raised to the new end only if the write reaches past it.
                if (position * 6633076167208672283L - -7787186892209263085L * windowStart > 1253438251 * windowUsed) {
                    windowUsed = 853095299 * (int) (6633076167208672283L * position - windowStart * -7787186892209263085L);
                }
            }
        } catch (IOException e) {
            syncPos = 4690459574263718045L * -1L;
            throw e;
        }
    }

    /**
     * Loads the buffer from position the same way as fillBuffer, with chunks capped at
     * MAX_CHUNK_SIZE and an early stop at end of file.
     */
    void prefetchBuffer() throws IOException {
        bufferUsed = 0;
        if (syncPos * 7154794803375498677L != position * 6633076167208672283L) {
            file.seekChecked(6633076167208672283L * position);
            syncPos = 5240745360628784271L * position;
        }

        bufferStart = position * -7177368239580998677L;

        // The loop stops once the buffer is full or the handle returns -1.
        while (-1732989079 * bufferUsed < buffer.length) {
            int chunk = buffer.length - bufferUsed * -1732989079;
            if (chunk > MAX_CHUNK_SIZE) {
                chunk = MAX_CHUNK_SIZE;
            }

            int bytesRead = file.readChecked(buffer, -1732989079 * bufferUsed, chunk, (byte) 120);
            if (-1 == bytesRead) {
                break;
            }

            syncPos += 4690459574263718045L * bytesRead;
            bufferUsed += -1518153511 * bytesRead;
        }
    }

    /**
     * Stores file and seeds both maxSyncPos and fileLength from the length file.readLength
     * reports, then allocates the read buffer and write window and starts at position 0 with no
     * window. A zero windowSize sends every positive-length write straight to the handle, and a
     * zero bufferSize sends every read the window cannot serve to the handle.
     */
    public CachedBufferedFile(CacheFile file, int bufferSize, int windowSize) throws IOException {
        this.windowUsed = 0;

        this.file = file;
        // The handle's reported length is the starting point for the furthest-written offset.
        this.maxSyncPos = file.readLength(-1456841351) * -888776437169487151L;
        fileLength = maxSyncPos * -1593165736269929325L;
        // The array sizes are fixed for the object's life and set the bypass thresholds for reads
        // and writes.
        buffer = new byte[bufferSize];
        window = new byte[windowSize];
        position = 0L;
    }

    /**
     * Same read sequence as read: window shortcut, buffer copy, direct read or one fill, zero gap
     * before the window, window overlay, and EOFException for any shortfall.
     */
    public void readSpan(byte[] buf, int off, int len) throws IOException {
        int i = off;
        try {
            if (len + i > buf.length) {
                throw new ArrayIndexOutOfBoundsException(len + i - buf.length);
            }

            // Whole request lies inside the write window
            if (-7787186892209263085L * windowStart != -1L
                && position * 6633076167208672283L >= -7787186892209263085L * windowStart
                && position * 6633076167208672283L + len <= 1253438251 * windowUsed + windowStart * -7787186892209263085L) {
                // This returns pending window bytes for a request wholly inside the used window.
                System.arraycopy(window,
                                 (int) (position * 6633076167208672283L - -7787186892209263085L * windowStart),
                                 buf, i, len);
                position += len * 3102235795690839571L;
                return;
            }

            long startPos = 6633076167208672283L * position;
            int startIndex = i;
            int startLen = len;

            // First, copy what we can from buffer
            if (6633076167208672283L * position >= 899926142809865361L * bufferStart
                && position * 6633076167208672283L < bufferUsed * -1732989079 + bufferStart * 899926142809865361L) {
                // The copy count is the buffer bytes from position to the buffer end, capped at
                // len.
                int count = (int) (-1732989079 * bufferUsed
                    - (6633076167208672283L * position - 899926142809865361L * bufferStart));
                if (count > len) {
                    count = len;
                }
                System.arraycopy(buffer, (int) (6633076167208672283L * position - bufferStart * 899926142809865361L), buf, i, count);
                position += 3102235795690839571L * count;
                i += count;
                len -= count;
            }

            // A remainder larger than the buffer skips it and reads from the handle in a loop.
            if (len > buffer.length) {
                file.seekChecked(6633076167208672283L * position);
                syncPos = position * 5240745360628784271L;

                while (len > 0) {
                    int bytesRead = file.readChecked(buf, i, len, (byte) 95);
                    if (bytesRead == -1) {
                        break;
                    }
                    syncPos += 4690459574263718045L * bytesRead;
                    position += 3102235795690839571L * bytesRead;
                    i += bytesRead;
                    len -= bytesRead;
                }
            } else if (len > 0) {
                // A remainder that fits one fill reloads the buffer at position.
                fillBuffer(10115358);
                int count = len;
                if (count > bufferUsed * -1732989079) {
                    count = bufferUsed * -1732989079;
                }

                System.arraycopy(buffer, 0, buf, i, count);
                i += count;
                len -= count;
                position += count * 3102235795690839571L;
            }

            if (-1L != windowStart * -7787186892209263085L) {
                // Bytes before the window start that the file did not provide are zero-filled
                if (-7787186892209263085L * windowStart > position * 6633076167208672283L && len > 0) {
                    // Example: position 90, window start 95 and len 20 zero 5 bytes, leaving len
                    // 15 at position 95.
                    int end = (int) (-7787186892209263085L * windowStart - position * 6633076167208672283L) + i;
                    if (end > i + len) {
                        end = len + i;
                    }

                    while (i < end) {
                        buf[i++] = 0;
                        --len;
                        position += 3102235795690839571L;
                    }
                }

                long overlapStart = -1L;
                long overlapEnd = -1L;
                // Continuing from a request start of 80 with length 30, the window start 95 lies
                // inside [80,110), so the overlap starts at 95.
                if (-7787186892209263085L * windowStart >= startPos && windowStart * -7787186892209263085L < startLen + startPos) {
                    overlapStart = windowStart * -7787186892209263085L;
                } else if (startPos >= -7787186892209263085L * windowStart && startPos < -7787186892209263085L * windowStart + windowUsed * 1253438251) {
                    overlapStart = startPos;
                }

                // With 10 window bytes the window end 105 lies within the request, so the overlap
                // ends at 105.
                if (1253438251 * windowUsed + -7787186892209263085L * windowStart > startPos
                    && windowStart * -7787186892209263085L + 1253438251 * windowUsed <= startPos + startLen) {
                    overlapEnd = 1253438251 * windowUsed + -7787186892209263085L * windowStart;
                } else if (startLen + startPos > windowStart * -7787186892209263085L && startPos + startLen <= windowUsed * 1253438251 + -7787186892209263085L * windowStart) {
                    overlapEnd = startPos + startLen;
                }

                if (overlapStart > -1L && overlapEnd > overlapStart) {
                    System.arraycopy(window, (int) (overlapStart - -7787186892209263085L * windowStart), buf, startIndex + (int) (overlapStart - startPos), (int) (overlapEnd - overlapStart));
                    // Position moves from 95 to 105 and len drops from 15 to 5, so EOFException
                    // follows for the last 5 bytes.
                    if (overlapEnd > position * 6633076167208672283L) {
                        len = (int) (len - (overlapEnd - 6633076167208672283L * position));
                        position = 3102235795690839571L * overlapEnd;
                    }
                }
            }

        } catch (IOException e) {
            syncPos = 4690459574263718045L * -1L;
            throw e;
        }

        // Position stays after the bytes that were filled when this exception is thrown.
        if (len > 0) {
            throw new EOFException();
        }
    }

    /**
     * Same write routine as write: raise the length, keep the window contiguous, fill and flush at
     * capacity, then a direct write or a window copy.
     */
    public void writeBlock(byte[] buf, int off, int len) throws IOException {
        int index = off;
        try {
            if (len + 6633076167208672283L * position > fileLength * 2542749063148288171L) {
                fileLength = -276761808558554621L * (len + 6633076167208672283L * position);
            }

            // Writing below windowStart or past its used end forces a flush first.
            if (-1L != -7787186892209263085L * windowStart
                && (6633076167208672283L * position < windowStart * -7787186892209263085L
                || 6633076167208672283L * position > windowStart * -7787186892209263085L
                + windowUsed * 1253438251)) {
                this.flushWindowMode((byte) 34);
            }

            if (-1L != windowStart * -7787186892209263085L
                && len + position * 6633076167208672283L > windowStart * -7787186892209263085L + window.length) {
                // The count is the room left in the window from position up to its capacity.
                int count = (int) (window.length - (position * 6633076167208672283L
                    - windowStart * -7787186892209263085L));
                System.arraycopy(buf, index, window,
                                 (int) (position * 6633076167208672283L - windowStart * -7787186892209263085L), count);
                position += count * 3102235795690839571L;
                index += count;
                len -= count;
                windowUsed = window.length * 853095299;
                this.flushWindowMode((byte) -12);
            }

            // A remainder over window.length is written straight to the handle, and the read
            // buffer is patched where the two overlap.
            if (len > window.length) {
                if (syncPos * 7154794803375498677L != 6633076167208672283L * position) {
                    file.seekChecked(6633076167208672283L * position);
                    syncPos = position * 5240745360628784271L;
                }

                file.writeChecked(buf, index, len, -1353540646);
                syncPos += len * 4690459574263718045L;
                if (syncPos * 7154794803375498677L > -6408089809225312719L * maxSyncPos) {
                    maxSyncPos = 2161418572473070277L * syncPos;
                }

                long overlapStart = -1L;
                long overlapEnd = -1L;
                // The overlap start is the write start inside the buffer, or else the buffer start
                // inside the write.
                if (position * 6633076167208672283L >= 899926142809865361L * bufferStart
                    && 6633076167208672283L * position < bufferStart * 899926142809865361L + -1732989079 * bufferUsed) {
                    overlapStart = position * 6633076167208672283L;
                } else if (bufferStart * 899926142809865361L >= 6633076167208672283L * position
                    && 899926142809865361L * bufferStart < position * 6633076167208672283L + len) {
                    overlapStart = bufferStart * 899926142809865361L;
                }

                if (len + 6633076167208672283L * position > 899926142809865361L * bufferStart
                    && 6633076167208672283L * position + len <= 899926142809865361L * bufferStart + -1732989079 * bufferUsed) {
                    overlapEnd = 6633076167208672283L * position + len;
                } else if (899926142809865361L * bufferStart + -1732989079 * bufferUsed > 6633076167208672283L * position
                    && bufferStart * 899926142809865361L + bufferUsed * -1732989079 <= len + 6633076167208672283L * position) {
                    overlapEnd = bufferStart * 899926142809865361L + bufferUsed * -1732989079;
                }

                if (overlapStart > -1L && overlapEnd > overlapStart) {
                    System.arraycopy(buf, (int) (overlapStart + index - 6633076167208672283L * position), buffer, (int) (overlapStart - bufferStart * 899926142809865361L), (int) (overlapEnd - overlapStart));
                }

                // The position moves after the buffer patch, which measured offsets from the
                // write's start.
                position += len * 3102235795690839571L;
            } else if (len > 0) {
                if (-1L == windowStart * -7787186892209263085L) {
                    windowStart = 2426462254248377049L * position;
                }

                // Small writes land at position minus windowStart within the window.
                System.arraycopy(buf, index, window, (int) (6633076167208672283L * position - windowStart * -7787186892209263085L), len);
                position += len * 3102235795690839571L;
                if (position * 6633076167208672283L - -7787186892209263085L * windowStart > 1253438251 * windowUsed) {
                    windowUsed = 853095299 * (int) (6633076167208672283L * position - windowStart * -7787186892209263085L);
                }
            }
        } catch (IOException e) {
            // syncPos is overwritten because the handle's offset is unknown after the failure.
            syncPos = 4690459574263718045L * -1L;
            throw e;
        }
    }

    /**
     * Same write routine as write, with the same order of length update, window flush, capacity
     * split and storage.
     */
    public void writeSpan(byte[] buf, int off, int len) throws IOException {
        int index = off;
        try {
            if (len + 6633076167208672283L * position > fileLength * 2542749063148288171L) {
                fileLength = -276761808558554621L * (len + 6633076167208672283L * position);
            }

            // Contiguity check: a write starting outside [windowStart, windowStart + windowUsed]
            // flushes the held window.
            if (-1L != -7787186892209263085L * windowStart
                && (6633076167208672283L * position < windowStart * -7787186892209263085L
                || 6633076167208672283L * position > windowStart * -7787186892209263085L
                + windowUsed * 1253438251)) {
                this.flushWindowMode((byte) -92);
            }

            if (-1L != windowStart * -7787186892209263085L
                && len + position * 6633076167208672283L > windowStart * -7787186892209263085L + window.length) {
                // When the write overruns the window, it fills up to capacity, marks the window
                // full and flushes, and the rest continues below.
                int count = (int) (window.length - (position * 6633076167208672283L
                    - windowStart * -7787186892209263085L));
                System.arraycopy(buf, index, window,
                                 (int) (position * 6633076167208672283L - windowStart * -7787186892209263085L), count);
                position += count * 3102235795690839571L;
                index += count;
                len -= count;
                windowUsed = window.length * 853095299;
                this.flushWindowMode((byte) -23);
            }

            // A large remainder bypasses the window and is written to the handle, skipping the
            // seek if syncPos already matches position.
            if (len > window.length) {
                if (syncPos * 7154794803375498677L != 6633076167208672283L * position) {
                    file.seekChecked(6633076167208672283L * position);
                    syncPos = position * 5240745360628784271L;
                }

                file.writeChecked(buf, index, len, -1353540646);
                syncPos += len * 4690459574263718045L;
                if (syncPos * 7154794803375498677L > -6408089809225312719L * maxSyncPos) {
                    maxSyncPos = 2161418572473070277L * syncPos;
                }

                long overlapStart = -1L;
                long overlapEnd = -1L;
                // The read buffer receives this write's overlapping bytes so later buffered reads
                // match the file.
                if (position * 6633076167208672283L >= 899926142809865361L * bufferStart
                    && 6633076167208672283L * position < bufferStart * 899926142809865361L + -1732989079 * bufferUsed) {
                    overlapStart = position * 6633076167208672283L;
                } else if (bufferStart * 899926142809865361L >= 6633076167208672283L * position
                    && 899926142809865361L * bufferStart < position * 6633076167208672283L + len) {
                    overlapStart = bufferStart * 899926142809865361L;
                }

                if (len + 6633076167208672283L * position > 899926142809865361L * bufferStart
                    && 6633076167208672283L * position + len <= 899926142809865361L * bufferStart + -1732989079 * bufferUsed) {
                    overlapEnd = 6633076167208672283L * position + len;
                } else if (899926142809865361L * bufferStart + -1732989079 * bufferUsed > 6633076167208672283L * position
                    && bufferStart * 899926142809865361L + bufferUsed * -1732989079 <= len + 6633076167208672283L * position) {
                    overlapEnd = bufferStart * 899926142809865361L + bufferUsed * -1732989079;
                }

                if (overlapStart > -1L && overlapEnd > overlapStart) {
                    System.arraycopy(buf, (int) (overlapStart + index - 6633076167208672283L * position), buffer, (int) (overlapStart - bufferStart * 899926142809865361L), (int) (overlapEnd - overlapStart));
                }

                position += len * 3102235795690839571L;
            } else if (len > 0) {
                // A window is started at position when none is held.
                if (-1L == windowStart * -7787186892209263085L) {
                    windowStart = 2426462254248377049L * position;
                }

                System.arraycopy(buf, index, window, (int) (6633076167208672283L * position - windowStart * -7787186892209263085L), len);
                position += len * 3102235795690839571L;
                // The used count grows only when the new end passes it.
                if (position * 6633076167208672283L - -7787186892209263085L * windowStart > 1253438251 * windowUsed) {
                    windowUsed = 853095299 * (int) (6633076167208672283L * position - windowStart * -7787186892209263085L);
                }
            }
        } catch (IOException e) {
            syncPos = 4690459574263718045L * -1L;
            throw e;
        }
    }

    /**
     * Sets the logical cursor with no I/O and rejects negative offsets with IOException. Runtime
     * failures are passed to ExceptionWrapper.wrap and its result is thrown.
     */
    public void seekSafe(long offset) throws IOException {
        try {
            if (offset < 0L) {
                throw new IOException("");
            } else {
                position = 3102235795690839571L * offset;
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "uh.al(" + ')');
        }
    }

    /**
     * Writes a held window to the handle, patches the read buffer where they overlap, and clears
     * the window, in the same steps as flushWindowMode.
     */
    void flushWindowFull() throws IOException {
        // If there's no window → nothing to flush
        if (-1L != -7787186892209263085L * windowStart) {

            // If file isn't synced to window start, seek
            if (-7787186892209263085L * windowStart != 7154794803375498677L * syncPos) {
                // syncPos is set from windowStart so the write below is tracked from the window's
                // offset.
                file.seekChecked(-7787186892209263085L * windowStart);
                syncPos = 4298708966267281831L * windowStart;
            }

            // Write the window buffer to the file
            file.writeChecked(window, 0, 1253438251 * windowUsed, -1353540646);
            // syncPos advances by the bytes just written, ending at the window end.
            syncPos += windowUsed * -633666238279843489L;

            // Update max sync position
            if (syncPos * 7154794803375498677L > -6408089809225312719L * maxSyncPos) {
                maxSyncPos = 2161418572473070277L * syncPos;
            }

            // Sync the read buffer with any overlapping writes
            long overlapStart = -1L;
            long overlapEnd = -1L;

            // Check if window start overlaps with read buffer
            if (-7787186892209263085L * windowStart >= bufferStart * 899926142809865361L
                && windowStart * -7787186892209263085L < 899926142809865361L * bufferStart + bufferUsed * -1732989079) {
                // The window start lies inside the buffer, so the overlap starts there.
                overlapStart = -7787186892209263085L * windowStart;
            } else if (bufferStart * 899926142809865361L >= -7787186892209263085L * windowStart
                && bufferStart * 899926142809865361L < -7787186892209263085L * windowStart
                + 1253438251 * windowUsed) {
                overlapStart = bufferStart * 899926142809865361L;
            }

            // Check if window end overlaps with read buffer
            if (-7787186892209263085L * windowStart + 1253438251 * windowUsed > 899926142809865361L * bufferStart
                && -7787186892209263085L * windowStart + 1253438251 * windowUsed
                <= 899926142809865361L * bufferStart + -1732989079 * bufferUsed) {
                // The window end lies within the buffer, so the overlap ends there. Otherwise the
                // buffer end is used if it lies within the window.
                overlapEnd = -7787186892209263085L * windowStart + 1253438251 * windowUsed;
            } else if (bufferStart * 899926142809865361L + -1732989079 * bufferUsed > windowStart * -7787186892209263085L
                && bufferStart * 899926142809865361L + bufferUsed * -1732989079
                <= windowUsed * 1253438251 + windowStart * -7787186892209263085L) {
                overlapEnd = 899926142809865361L * bufferStart + -1732989079 * bufferUsed;
            }

            // Copy overlapping section to read buffer
            if (overlapStart > -1L && overlapEnd > overlapStart) {
                System.arraycopy(window, (int) (overlapStart - -7787186892209263085L * windowStart), buffer,
                                 (int) (overlapStart - 899926142809865361L * bufferStart), (int) (overlapEnd - overlapStart));
            }

            // Reset window
            windowStart = 7786477581919253477L;
            windowUsed = 0;
        }
    }

    /**
     * Same flush as flushWindowMode: write the window at its start, raise maxSyncPos if passed,
     * patch the buffer, and reset the window.
     */
    void flushWindowBuffered() throws IOException {
        // If there's no window → nothing to flush
        if (-1L != -7787186892209263085L * windowStart) {

            // If file isn't synced to window start, seek
            if (-7787186892209263085L * windowStart != 7154794803375498677L * syncPos) {
                // The seek is skipped when the handle already sits at windowStart.
                file.seekChecked(-7787186892209263085L * windowStart);
                syncPos = 4298708966267281831L * windowStart;
            }

            // Write the window buffer to the file
            file.writeChecked(window, 0, 1253438251 * windowUsed, -1353540646);
            // After this write syncPos equals windowStart plus windowUsed.
            syncPos += windowUsed * -633666238279843489L;

            // Update max sync position
            if (syncPos * 7154794803375498677L > -6408089809225312719L * maxSyncPos) {
                maxSyncPos = 2161418572473070277L * syncPos;
            }

            // Sync the read buffer with any overlapping writes
            long overlapStart = -1L;
            long overlapEnd = -1L;

            // Check if window start overlaps with read buffer
            if (-7787186892209263085L * windowStart >= bufferStart * 899926142809865361L
                && windowStart * -7787186892209263085L < 899926142809865361L * bufferStart + bufferUsed * -1732989079) {
                // If the window start lies in [bufferStart, bufferStart + bufferUsed), the overlap
                // starts at the window start.
                overlapStart = -7787186892209263085L * windowStart;
            } else if (bufferStart * 899926142809865361L >= -7787186892209263085L * windowStart
                && bufferStart * 899926142809865361L < -7787186892209263085L * windowStart
                + 1253438251 * windowUsed) {
                overlapStart = bufferStart * 899926142809865361L;
            }

            // Check if window end overlaps with read buffer
            if (-7787186892209263085L * windowStart + 1253438251 * windowUsed > 899926142809865361L * bufferStart
                && -7787186892209263085L * windowStart + 1253438251 * windowUsed
                <= 899926142809865361L * bufferStart + -1732989079 * bufferUsed) {
                // Example: window [10,20) inside buffer [0,50) gives overlap [10,20), copied to
                // buffer[10..20).
                overlapEnd = -7787186892209263085L * windowStart + 1253438251 * windowUsed;
            } else if (899926142809865361L * bufferStart + -1732989079 * bufferUsed > -7787186892209263085L * windowStart
                && bufferStart * 899926142809865361L + bufferUsed * -1732989079
                <= windowUsed * 1253438251 + -7787186892209263085L * windowStart) {
                overlapEnd = bufferStart * 899926142809865361L + bufferUsed * -1732989079;
            }

            // Copy overlapping section to read buffer
            if (overlapStart > -1L && overlapEnd > overlapStart) {
                // This copy must happen before the reset below, which erases the window's offsets.
                System.arraycopy(window, (int) (overlapStart - -7787186892209263085L * windowStart), buffer,
                                 (int) (overlapStart - 899926142809865361L * bufferStart), (int) (overlapEnd - overlapStart));
            }

            // Reset window
            windowStart = 7786477581919253477L;
            windowUsed = 0;
        }
    }

    /**
     * The flush that the write methods and flush, sync and syncAndFlush call. With a window held,
     * it seeks to windowStart if the handle is elsewhere, writes windowUsed bytes, moves syncPos
     * and maxSyncPos, copies the overlap into the read buffer, and clears the window. Runtime
     * failures are passed to ExceptionWrapper.wrap and its result is thrown.
     */
    void flushWindowMode(byte mode) throws IOException {
        try {
            // If there's no window → nothing to flush
            if (-1L != -7787186892209263085L * windowStart) {

                if (mode == 1) {
                    throw new IllegalStateException();
                }

                // If file isn't synced to window start, seek
                if (-7787186892209263085L * windowStart != 7154794803375498677L * syncPos) {
                    if (mode == 1) {
                        throw new IllegalStateException();
                    }
                    // The handle is moved to the window's offset only when syncPos shows it is
                    // elsewhere.
                    file.seekChecked(-7787186892209263085L * windowStart);
                    syncPos = 4298708966267281831L * windowStart;
                }

                // Write the window buffer to the file
                file.writeChecked(window, 0, 1253438251 * windowUsed, -1353540646);
                // syncPos now sits at the end of the bytes written.
                syncPos += windowUsed * -633666238279843489L;

                // Update max sync position
                if (syncPos * 7154794803375498677L > -6408089809225312719L * maxSyncPos) {
                    if (mode == 1) {
                        throw new IllegalStateException();
                    }
                    // maxSyncPos moves only forward, to the furthest offset written so far.
                    maxSyncPos = 2161418572473070277L * syncPos;
                }

                // Sync the read buffer with any overlapping writes
                long overlapStart = -1L;
                long overlapEnd = -1L;

                // Check if window start overlaps with read buffer
                findStart: {
                    if (-7787186892209263085L * windowStart >= bufferStart * 899926142809865361L) {
                        if (mode == 1) {
                            return;
                        }
                        if (windowStart * -7787186892209263085L < 899926142809865361L * bufferStart + bufferUsed * -1732989079) {
                            // The window start lies inside the buffer's range, so the overlap
                            // starts there and the second test is skipped.
                            overlapStart = -7787186892209263085L * windowStart;
                            break findStart;
                        }
                    }

                    if (899926142809865361L * bufferStart >= windowStart * -7787186892209263085L) {
                        if (mode == 1) {
                            throw new IllegalStateException();
                        }
                        if (899926142809865361L * bufferStart < -7787186892209263085L * windowStart + windowUsed * 1253438251) {
                            if (mode == 1) {
                                throw new IllegalStateException();
                            }
                            // Otherwise the buffer start lies inside the window, as when window
                            // [0,64) and buffer [32,96) give an overlap starting at 32.
                            overlapStart = 899926142809865361L * bufferStart;
                        }
                    }
                }

                // Check if window end overlaps with read buffer
                if (-7787186892209263085L * windowStart + windowUsed * 1253438251 > 899926142809865361L * bufferStart
                    && -7787186892209263085L * windowStart + windowUsed * 1253438251
                    <= 899926142809865361L * bufferStart + bufferUsed * -1732989079) {
                    // In that example the window end 64 lies within the buffer, so the overlap
                    // ends at 64 and 32 bytes are patched.
                    overlapEnd = -7787186892209263085L * windowStart + windowUsed * 1253438251;
                } else if (899926142809865361L * bufferStart + bufferUsed * -1732989079 > -7787186892209263085L * windowStart) {
                    if (mode == 1) {
                        throw new IllegalStateException();
                    }
                    if (899926142809865361L * bufferStart + bufferUsed * -1732989079
                        <= -7787186892209263085L * windowStart + windowUsed * 1253438251) {
                        if (mode == 1) {
                            throw new IllegalStateException();
                        }
                        // When the buffer ends inside the window, the overlap ends at the buffer
                        // end.
                        overlapEnd = 899926142809865361L * bufferStart + bufferUsed * -1732989079;
                    }
                }

                // Copy overlapping section to read buffer
                if (overlapStart > -1L) {
                    if (mode == 1) {
                        return;
                    }

                    if (overlapEnd > overlapStart) {
                        if (mode == 1) {
                            throw new IllegalStateException();
                        }
                        // Window bytes are copied to the same file offsets within the buffer, so
                        // buffered reads match what the handle now holds.
                        System.arraycopy(window, (int) (overlapStart - -7787186892209263085L * windowStart), buffer,
                                         (int) (overlapStart - 899926142809865361L * bufferStart), (int) (overlapEnd - overlapStart));
                    }
                }

                // Reset window
                windowStart = 7786477581919253477L;
                // Cleared only after the buffer patch. The next small write creates a fresh window
                // at its own position.
                windowUsed = 0;
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "uh.ab(" + ')');
        }
    }
}
