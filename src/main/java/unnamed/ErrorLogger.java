/*
 * Buffers bytes in a fixed-size circular array so that callers can hand off output without waiting
 * on the underlying OutputStream, while a daemon worker thread started by the constructor copies
 * them out. The write methods copy caller bytes in at writeIndex under the object's monitor and
 * call notifyAll. The worker computes how many bytes are pending, writes them outside the lock and
 * then advances readIndex. Setting closed through a shutdown method wakes the worker, which closes
 * the stream and records an IOException so that later writes fail. Any stored error stops both
 * sides, and report sends crash details to the client logger.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;

import net.runelite.rs.api.RSBufferedSink;
import net.runelite.rs.api.RSClient;
import net.runelite.rs.api.RSRunException;

/**
 * Writer threads move only writeIndex and the draining thread moves only readIndex. Both run under
 * this object's monitor, which is also the condition the worker waits on.
 */
public class ErrorLogger implements Runnable, RSBufferedSink {

    /**
     * Ring storage whose length is the capacity, one more than the requested size, so that one
     * slot can stay empty.
     */
    byte[] buffer;
    /**
     * Stored in multiplied form: every use takes readIndex times -2082251661 as the position of
     * the next byte to drain.
     */
    int readIndex = 0;
    /**
     * Stored in multiplied form: every use takes writeIndex times -1075813443 as the slot for the
     * next written byte.
     */
    int writeIndex;
    /**
     * Stored in multiplied form: every use takes capacity times -1983328937 as the ring length C.
     */
    int capacity;
    /**
     * Set by the shutdown methods and read by the close checks, which close the stream once it is
     * true.
     */
    boolean closed;
    OutputStream output;
    /**
     * Sticky failure: once non-null, writes throw and draining loops return. It is also set after
     * a normal close, so it marks the end of the stream.
     */
    IOException error;
    /**
     * Daemon thread running run(). The shutdown methods join it.
     */
    Thread worker;

    /**
     * Copies length bytes into the ring without blocking: if they don't fit it throws instead of
     * waiting for the worker.
     */
    void write(byte[] data, int offset, int length) throws IOException {
        // Rejects a bad range before locking, so a failed check leaves the ring unchanged.
        if (length < 0 || offset < 0 || offset + length > data.length) throw new IOException();
        synchronized (this) {
            // An earlier failure or close is reported again with the stored exception's text.
            if (null != error) throw new IOException(error.toString());
            int free;
            // One slot is kept empty so that equal positions mean empty. With C=8, read 2, write
            // 5: free = 2+(8-5)-1 = 4. With read 6, write 2: free = 6-2-1 = 3.
            if (readIndex * -2082251661 <= writeIndex * -1075813443)
                free = readIndex * -2082251661 + (-1983328937 * capacity - -1075813443 * writeIndex) - 1;
            else free = readIndex * -2082251661 - writeIndex * -1075813443 - 1;
            // A write that doesn't fit fails whole, so no partial data enters the ring.
            if (free < length) throw new IOException("");
            // Uses one copy when the bytes end at or before the ring's end, and two when they
            // wrap.
            if (writeIndex * -1075813443 + length <= capacity * -1983328937)
                System.arraycopy(data, offset, buffer, -1075813443 * writeIndex, length);
            else {
                // With C=8, write 6, length 4: tail=2 bytes go to slots 6..7, and the remaining 2
                // go to slots 0..1.
                int tail = -1983328937 * capacity - writeIndex * -1075813443;
                System.arraycopy(data, offset, buffer, -1075813443 * writeIndex, tail);
                System.arraycopy(data, tail + offset, buffer, 0, length - tail);
            }
            // The new position wraps modulo C (for example (6+4)%8 = 2) and is multiplied by
            // 313749397 to store it.
            writeIndex = 313749397 * ((writeIndex * -1075813443 + length) % (capacity * -1983328937));
            // Wakes the worker if it is waiting in an idle ring.
            notifyAll();
        }
    }

    /**
     * When closed is set, this closes the stream and returns true, ending the draining loop.
     * Otherwise it returns false. A code of 80 or more throws while closed. Every shown caller
     * passes a smaller value.
     */
    boolean closeStream(byte code) {
        try {
            if (closed) {
                if (code >= 80) throw new IllegalStateException();
                try {
                    output.close();
                    if (error == null) {
                        if (code >= 80) throw new IllegalStateException();
                        // After a clean close, the error is set to an empty-message IOException so
                        // that later writes throw instead of filling a ring that nobody drains.
                        error = new IOException("");
                    }
                } catch (IOException e) {
                    // A failing close keeps any earlier error and otherwise wraps the close
                    // failure.
                    if (error == null) error = new IOException(e);
                }
                return true;
            }
            return false;
        } catch (RuntimeException e) {
            // Runtime failures are rethrown as whatever ExceptionWrapper.wrap returns, tagged with
            // a method label.
            throw ExceptionWrapper.wrap(e, "sr.ak(" + ')');
        }
    }

    // Worker loop: drains the ring buffer into the output stream until closed or failed.
    @Override
    public void run() {
        try {
            do {
                int pending;
                synchronized (this) {
                    while (true) {
                        // Checked on every wake-up, so a write failure or close ends the loop even
                        // while bytes are pending.
                        if (error != null) return;
                        // Unwrapped case: pending = write-read. Wrapped case: with C=8, read 6,
                        // write 2, pending = 8-6+2 = 4.
                        if (readIndex * -2082251661 <= -1075813443 * writeIndex)
                            pending = -1075813443 * writeIndex - -2082251661 * readIndex;
                        else
                            pending = capacity * -1983328937 - -2082251661 * readIndex + writeIndex * -1075813443;
                        if (pending > 0) break;
                        try {
                            // Flushes only when the ring is empty, so a burst of writes is pushed
                            // out together before the thread idles.
                            output.flush();
                        } catch (IOException e) {
                            error = e;
                            return;
                        }
                        // Only an idle, closed ring closes the stream here, so bytes written
                        // before shutdown are drained first.
                        if (closeStream((byte) -85)) return;
                        try {
                            // Interrupts are ignored: the loop simply recomputes pending and
                            // checks error again.
                            wait();
                        } catch (InterruptedException e) {
                        }
                    }
                }
                // Writes outside the lock so that writers can keep filling free slots during slow
                // I/O. The pending snapshot stays valid because only this thread advances
                // readIndex.
                try {
                    if (pending + -2082251661 * readIndex <= -1983328937 * capacity)
                        output.write(buffer, readIndex * -2082251661, pending);
                    else {
                        // Splits a wrapped run: with read 6, pending 4 and C=8, it writes 2 bytes
                        // from slot 6, then 2 bytes from slot 0.
                        int tail = capacity * -1983328937 - -2082251661 * readIndex;
                        output.write(buffer, readIndex * -2082251661, tail);
                        output.write(buffer, 0, pending - tail);
                    }
                } catch (IOException e) {
                    synchronized (this) {
                        // Stored under the lock so that writers see the failure on their next
                        // call.
                        error = e;
                    }
                    return;
                }
                synchronized (this) {
                    // Advances by the amount just written, modulo C, and stores the result
                    // multiplied by -356472645.
                    readIndex = (pending + readIndex * -2082251661) % (-1983328937 * capacity) * -356472645;
                }
            }
            while (!closeStream((byte) 17));
        } catch (RuntimeException e) {
            // The same wrap is applied with this method's label.
            throw ExceptionWrapper.wrap(e, "sr.run(" + ')');
        }
    }

    /**
     * Ring write that proceeds only when mode is below -2147483640. Any other mode returns without
     * writing or checking arguments. A bad length, offset or range ends in the IOException at the
     * bottom.
     */
    void writeBytes(byte[] data, int offset, int length, int mode) throws IOException {
        try {
            if (length >= 0) {
                if (mode >= -2147483640) return;
                if (offset >= 0) {
                    if (mode >= -2147483640) throw new IllegalStateException();
                    if (offset + length <= data.length) {
                        synchronized (this) {
                            if (null != error) {
                                if (mode >= -2147483640) throw new IllegalStateException();
                                throw new IOException(error.toString());
                            }
                            int free;
                            if (readIndex * -2082251661 <= writeIndex * -1075813443) {
                                if (mode >= -2147483640) throw new IllegalStateException();
                                free = readIndex * -2082251661 + (-1983328937 * capacity - -1075813443 * writeIndex) - 1;
                            } else
                                free = readIndex * -2082251661 - writeIndex * -1075813443 - 1;
                            if (free < length) throw new IOException("");
                            if (writeIndex * -1075813443 + length <= capacity * -1983328937) {
                                if (mode >= -2147483640) throw new IllegalStateException();
                                System.arraycopy(data, offset, buffer, -1075813443 * writeIndex, length);
                            } else {
                                int tail = -1983328937 * capacity - writeIndex * -1075813443;
                                System.arraycopy(data, offset, buffer, -1075813443 * writeIndex, tail);
                                System.arraycopy(data, tail + offset, buffer, 0, length - tail);
                            }
                            writeIndex = 313749397 * ((writeIndex * -1075813443 + length) % (capacity * -1983328937));
                            notifyAll();
                        }
                        return;
                    }
                    if (mode >= -2147483640) throw new IllegalStateException();
                }
            }
            // Reached for a negative length or offset, or a range past the end of data.
            throw new IOException();
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "sr.al(" + ')');
        }
    }

    /**
     * Marks the sink closed, wakes the worker so that it drains what remains and closes the
     * stream, then waits for the worker to end.
     */
    void shutdown() {
        synchronized (this) {
            closed = true;
            notifyAll();
        }
        try {
            // An interrupt ends the wait early, and the worker may still be running on return.
            worker.join();
        } catch (InterruptedException e) {
        }
    }

    /**
     * Runs the same drain loop as run() on the calling thread. It returns on error, or once the
     * sink is closed and the stream has been closed.
     */
    public void drainOne() {
        do {
            int pending;
            synchronized (this) {
                while (true) {
                    if (error != null) return;
                    if (readIndex * -2082251661 <= -1075813443 * writeIndex)
                        pending = -1075813443 * writeIndex - -2082251661 * readIndex;
                    else
                        pending = capacity * -1983328937 - -2082251661 * readIndex + writeIndex * -1075813443;
                    if (pending > 0) break;
                    try {
                        output.flush();
                    } catch (IOException e) {
                        error = e;
                        return;
                    }
                    if (closeStream((byte) -117)) return;
                    try {
                        wait();
                    } catch (InterruptedException e) {
                    }
                }
            }
            try {
                if (pending + -2082251661 * readIndex <= -1983328937 * capacity)
                    output.write(buffer, readIndex * -2082251661, pending);
                else {
                    int tail = capacity * -1983328937 - -2082251661 * readIndex;
                    output.write(buffer, readIndex * -2082251661, tail);
                    output.write(buffer, 0, pending - tail);
                }
            } catch (IOException e) {
                synchronized (this) {
                    error = e;
                }
                return;
            }
            synchronized (this) {
                readIndex = (pending + readIndex * -2082251661) % (-1983328937 * capacity) * -356472645;
            }
        }
        while (!closeStream((byte) -21));
    }

    /**
     * Uses the same drain loop as run(), on the caller's thread, with other values for the close
     * check.
     */
    public void drainTwo() {
        do {
            int pending;
            synchronized (this) {
                while (true) {
                    if (error != null) return;
                    if (readIndex * -2082251661 <= -1075813443 * writeIndex)
                        pending = -1075813443 * writeIndex - -2082251661 * readIndex;
                    else
                        pending = capacity * -1983328937 - -2082251661 * readIndex + writeIndex * -1075813443;
                    if (pending > 0) break;
                    try {
                        output.flush();
                    } catch (IOException e) {
                        error = e;
                        return;
                    }
                    if (closeStream((byte) -57)) return;
                    try {
                        wait();
                    } catch (InterruptedException e) {
                    }
                }
            }
            try {
                if (pending + -2082251661 * readIndex <= -1983328937 * capacity)
                    output.write(buffer, readIndex * -2082251661, pending);
                else {
                    int tail = capacity * -1983328937 - -2082251661 * readIndex;
                    output.write(buffer, readIndex * -2082251661, tail);
                    output.write(buffer, 0, pending - tail);
                }
            } catch (IOException e) {
                synchronized (this) {
                    error = e;
                }
                return;
            }
            synchronized (this) {
                readIndex = (pending + readIndex * -2082251661) % (-1983328937 * capacity) * -356472645;
            }
        }
        while (!closeStream((byte) 30));
    }

    /**
     * The same drain loop again, differing only in the close-check values.
     */
    public void drainThree() {
        do {
            int pending;
            synchronized (this) {
                while (true) {
                    if (error != null) return;
                    if (readIndex * -2082251661 <= -1075813443 * writeIndex)
                        pending = -1075813443 * writeIndex - -2082251661 * readIndex;
                    else
                        pending = capacity * -1983328937 - -2082251661 * readIndex + writeIndex * -1075813443;
                    if (pending > 0) break;
                    try {
                        output.flush();
                    } catch (IOException e) {
                        error = e;
                        return;
                    }
                    if (closeStream((byte) -26)) return;
                    try {
                        wait();
                    } catch (InterruptedException e) {
                    }
                }
            }
            try {
                if (pending + -2082251661 * readIndex <= -1983328937 * capacity)
                    output.write(buffer, readIndex * -2082251661, pending);
                else {
                    int tail = capacity * -1983328937 - -2082251661 * readIndex;
                    output.write(buffer, readIndex * -2082251661, tail);
                    output.write(buffer, 0, pending - tail);
                }
            } catch (IOException e) {
                synchronized (this) {
                    error = e;
                }
                return;
            }
            synchronized (this) {
                readIndex = (pending + readIndex * -2082251661) % (-1983328937 * capacity) * -356472645;
            }
        }
        while (!closeStream((byte) -55));
    }

    /**
     * Same close step as closeStream, without the code check. It returns true only when closed was
     * set.
     */
    boolean tryClose() {
        if (closed) {
            try {
                output.close();
                if (error == null) error = new IOException("");
            } catch (IOException e) {
                if (error == null) error = new IOException(e);
            }
            return true;
        }
        return false;
    }

    /**
     * Same close step. The stored error becomes a plain IOException, or wraps a failure from
     * close().
     */
    boolean tryCloseAlt() {
        if (closed) {
            try {
                output.close();
                if (error == null) error = new IOException("");
            } catch (IOException e) {
                if (error == null) error = new IOException(e);
            }
            return true;
        }
        return false;
    }

    /**
     * Same close step, returning false while the sink is still open.
     */
    boolean tryCloseAlt2() {
        if (closed) {
            try {
                output.close();
                if (error == null) error = new IOException("");
            } catch (IOException e) {
                if (error == null) error = new IOException(e);
            }
            return true;
        }
        return false;
    }

    /**
     * Same close step. An earlier error is never replaced.
     */
    boolean tryCloseAlt3() {
        if (closed) {
            try {
                output.close();
                if (error == null) error = new IOException("");
            } catch (IOException e) {
                if (error == null) error = new IOException(e);
            }
            return true;
        }
        return false;
    }

    /**
     * Same sequence as shutdown(): set closed, notify, then join the worker while ignoring
     * interrupts.
     */
    void shutdownAlt() {
        synchronized (this) {
            closed = true;
            notifyAll();
        }
        try {
            worker.join();
        } catch (InterruptedException e) {
        }
    }

    /**
     * Same ring copy as write(): it throws when the bytes don't fit or an error is stored.
     */
    void writeAlt(byte[] data, int offset, int length) throws IOException {
        if (length < 0 || offset < 0 || offset + length > data.length) throw new IOException();
        synchronized (this) {
            if (null != error) throw new IOException(error.toString());
            int free;
            if (readIndex * -2082251661 <= writeIndex * -1075813443)
                free = readIndex * -2082251661 + (-1983328937 * capacity - -1075813443 * writeIndex) - 1;
            else free = readIndex * -2082251661 - writeIndex * -1075813443 - 1;
            if (free < length) throw new IOException("");
            if (writeIndex * -1075813443 + length <= capacity * -1983328937)
                System.arraycopy(data, offset, buffer, -1075813443 * writeIndex, length);
            else {
                int tail = -1983328937 * capacity - writeIndex * -1075813443;
                System.arraycopy(data, offset, buffer, -1075813443 * writeIndex, tail);
                System.arraycopy(data, tail + offset, buffer, 0, length - tail);
            }
            writeIndex = 313749397 * ((writeIndex * -1075813443 + length) % (capacity * -1983328937));
            notifyAll();
        }
    }

    /**
     * Despite its name, this runs the shutdown sequence and does not return until the worker ends
     * or the wait is interrupted. flag is not read.
     */
    void flush(int flag) {
        try {
            synchronized (this) {
                closed = true;
                notifyAll();
            }
            try {
                worker.join();
            } catch (InterruptedException e) {
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "sr.aj(" + ')');
        }
    }

    /**
     * Same ring copy as write(): a whole write is accepted or rejected as a unit.
     */
    void writeAlt2(byte[] data, int offset, int length) throws IOException {
        if (length < 0 || offset < 0 || offset + length > data.length) throw new IOException();
        synchronized (this) {
            if (null != error) throw new IOException(error.toString());
            int free;
            if (readIndex * -2082251661 <= writeIndex * -1075813443)
                free = readIndex * -2082251661 + (-1983328937 * capacity - -1075813443 * writeIndex) - 1;
            else free = readIndex * -2082251661 - writeIndex * -1075813443 - 1;
            if (free < length) throw new IOException("");
            if (writeIndex * -1075813443 + length <= capacity * -1983328937)
                System.arraycopy(data, offset, buffer, -1075813443 * writeIndex, length);
            else {
                int tail = -1983328937 * capacity - writeIndex * -1075813443;
                System.arraycopy(data, offset, buffer, -1075813443 * writeIndex, tail);
                System.arraycopy(data, tail + offset, buffer, 0, length - tail);
            }
            writeIndex = 313749397 * ((writeIndex * -1075813443 + length) % (capacity * -1983328937));
            notifyAll();
        }
    }

    /**
     * Same shutdown sequence. Calling it again after the worker has ended returns at once from
     * join.
     */
    void shutdownAlt2() {
        synchronized (this) {
            closed = true;
            notifyAll();
        }
        try {
            worker.join();
        } catch (InterruptedException e) {
        }
    }

    /**
     * The capacity is bufferSize+1 because one slot is always left empty, so exactly bufferSize
     * bytes can be queued.
     */
    ErrorLogger(OutputStream output, int bufferSize) {
        writeIndex = 0;
        this.output = output;
        capacity = 1637248615 * (1 + bufferSize);
        buffer = new byte[-1983328937 * capacity];
        // The thread starts last, so the fields it reads are set before it runs.
        worker = new Thread(this);
        // A daemon thread, so a pending drain doesn't keep the JVM alive.
        worker.setDaemon(true);
        worker.start();
    }

    /**
     * Same ring copy as write(). A length of zero still notifies waiters.
     */
    void writeAlt3(byte[] data, int offset, int length) throws IOException {
        if (length < 0 || offset < 0 || offset + length > data.length) throw new IOException();
        synchronized (this) {
            if (null != error) throw new IOException(error.toString());
            int free;
            if (readIndex * -2082251661 <= writeIndex * -1075813443)
                free = readIndex * -2082251661 + (-1983328937 * capacity - -1075813443 * writeIndex) - 1;
            else free = readIndex * -2082251661 - writeIndex * -1075813443 - 1;
            if (free < length) throw new IOException("");
            if (writeIndex * -1075813443 + length <= capacity * -1983328937)
                System.arraycopy(data, offset, buffer, -1075813443 * writeIndex, length);
            else {
                int tail = -1983328937 * capacity - writeIndex * -1075813443;
                System.arraycopy(data, offset, buffer, -1075813443 * writeIndex, tail);
                System.arraycopy(data, tail + offset, buffer, 0, length - tail);
            }
            writeIndex = 313749397 * ((writeIndex * -1075813443 + length) % (capacity * -1983328937));
            notifyAll();
        }
    }

    /**
     * Same shutdown sequence: it sets closed, wakes waiters and joins the worker.
     */
    void shutdownAlt3() {
        synchronized (this) {
            closed = true;
            notifyAll();
        }
        try {
            worker.join();
        } catch (InterruptedException e) {
        }
    }

    /**
     * Same shutdown sequence, and interrupts while joining are ignored.
     */
    void shutdownAlt4() {
        synchronized (this) {
            closed = true;
            notifyAll();
        }
        try {
            worker.join();
        } catch (InterruptedException e) {
        }
    }

    /**
     * Logs a crash only when error is non-null, with message as the placeholder text. flag is not
     * read.
     */
    public static void report(String message, Throwable error, int flag) {
        if (error != null) {
            Throwable cause = error;
            // For an RSRunException, the exception from getParent() is logged instead of the
            // wrapper.
            if (error instanceof RSRunException)
                cause = ((RSRunException) error).getParent();
            ((RSClient) NamedEntry.clientRef).getLogger().error("Game crash: {}", message, cause);
        }
    }
}
