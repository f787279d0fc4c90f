/*
 * Buffers bytes from a wrapped InputStream ahead of the reader. The constructor starts a daemon
 * thread running run(), which reads into the free region of a circular byte array and advances
 * writePos. The read and query methods take bytes at readPos and call notifyAll so the filler can
 * resume after waiting for space. Every position update happens under the object's monitor. A
 * failed read or end of stream is stored in ioError, which ends the filler and makes readers throw
 * once they cannot be served; shutdown, stopThread and close set that field themselves and then
 * join the thread.
 */
package unnamed;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

import net.runelite.rs.api.RSBufferedSource;

// Ring buffer filled from the input stream by a daemon thread; the int fields are kept scaled by constant multipliers.
public class PrefetchInputStream implements Runnable, RSBufferedSource {
   /**
    * Its product with -222659867 is the array length, and that product is also the modulus used to
    * wrap both positions.
    */
   int capacity;
   InputStream input;
   /**
    * Created and started by the constructor to execute run(); shutdown, stopThread and close join
    * it.
    */
   Thread fillThread;
   byte[] buffer;
   /**
    * Advanced only by the consuming methods, each of which then calls notifyAll.
    */
   int readPos = 0;
   /**
    * Advanced only by the fill loop after input.read returns. When it equals the read index, the
    * buffer is empty.
    */
   int writePos = 0;
   /**
    * Once non-null this is never cleared. The fill loop exits on seeing it, and readers throw a
    * new IOException carrying its toString only when the buffered bytes cannot satisfy them, so
    * data fetched before a failure is still delivered.
    */
   IOException ioError;
   static final int DEFAULT_FLAG = 1;

   /**
    * Returns the next byte without blocking, or -1 when nothing is buffered and no error is
    * recorded. Masking with 255 keeps a stored byte of -1 from being returned as -1: it comes back
    * as 255. After advancing modulo the array length it wakes the fill thread, which may be
    * waiting for space.
    */
   int readByte() throws IOException {
      synchronized(this) {
         if(this.writePos * -1209319713 == readPos * 1402659075) {
            if(this.ioError != null) {
               throw new IOException(this.ioError.toString());
            } else {
               return -1;
            }
         } else {
            int value = this.buffer[1402659075 * this.readPos] & 255;
            this.readPos = -1280077397 * ((1 + 1402659075 * this.readPos) % (this.capacity * -222659867));
            this.notifyAll();
            return value;
         }
      }
   }

   /**
    * Copies up to length buffered bytes without blocking and returns how many were copied; the
    * result is 0 when nothing is buffered and no error is stored. A negative offset or length, or
    * a range past dest.length, throws a plain IOException.
    */
   int readBytes(byte[] dest, int offset, int length) throws IOException {
      if(length >= 0 && offset >= 0 && length + offset <= dest.length) {
         synchronized(this) {
            int buffered;
            // Buffered count is a plain difference when the data does not wrap. Otherwise it is
            // the tail from the read index to the array end plus the head up to the write index:
            // for length 10, read 7 and write 2, it is 10 - 7 + 2 = 5.
            if(this.readPos * 1402659075 <= -1209319713 * this.writePos) {
               buffered = -1209319713 * this.writePos - this.readPos * 1402659075;
            } else {
               buffered = this.capacity * -222659867 - this.readPos * 1402659075 + -1209319713 * this.writePos;
            }

            if(length > buffered) {
               length = buffered;
            }

            // The stored error surfaces only when nothing can be returned, so earlier bytes are
            // handed out first.
            if(length == 0 && null != this.ioError) {
               throw new IOException(this.ioError.toString());
            } else {
               int copied;
               // A run crossing the array end is copied in two parts. For length 10, read index 8
               // and 5 bytes, it copies 2 bytes from index 8, then 3 from index 0.
               if(length + this.readPos * 1402659075 <= this.capacity * -222659867) {
                  System.arraycopy(this.buffer, 1402659075 * this.readPos, dest, offset, length);
               } else {
                  copied = -222659867 * this.capacity - 1402659075 * this.readPos;
                  System.arraycopy(this.buffer, 1402659075 * this.readPos, dest, offset, copied);
                  System.arraycopy(this.buffer, 0, dest, offset + copied, length - copied);
               }

               // Advance modulo the array length, then wake the fill thread, because this read
               // freed space it may be waiting on.
               this.readPos = (this.readPos * 1402659075 + length) % (this.capacity * -222659867) * -1280077397;
               this.notifyAll();
               copied = length;
               return copied;
            }
         }
      } else {
         throw new IOException();
      }
   }

   /**
    * Same single-byte read as readByte, with runtime exceptions rethrown through
    * ExceptionWrapper.wrap.
    */
   int readByteChecked(int check) throws IOException {
      try {
         synchronized(this) {
            if(this.writePos * -1209319713 == 1402659075 * this.readPos) {
               if(check == 573658723) {
                  throw new IllegalStateException();
               } else if(this.ioError != null) {
                  if(check == 573658723) {
                     throw new IllegalStateException();
                  } else {
                     throw new IOException(this.ioError.toString());
                  }
               } else {
                  return -1;
               }
            } else {
               int value = this.buffer[1402659075 * this.readPos] & 255;
               this.readPos = -1280077397 * ((1 + 1402659075 * this.readPos) % (this.capacity * -222659867));
               this.notifyAll();
               return value;
            }
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "se.aj(" + ')');
      }
   }

   /**
    * Reports the buffered count without consuming anything. It throws the stored error only when
    * that count is zero or less.
    */
   int availableBytes(int check) throws IOException {
      try {
         synchronized(this) {
            int buffered;
            if(this.readPos * 1402659075 <= -1209319713 * this.writePos) {
               if(check != 586789280) {
                  throw new IllegalStateException();
               }

               buffered = this.writePos * -1209319713 - this.readPos * 1402659075;
            } else {
               buffered = -1209319713 * this.writePos + (this.capacity * -222659867 - this.readPos * 1402659075);
            }

            if(buffered <= 0) {
               if(check != 586789280) {
                  throw new IllegalStateException();
               }

               if(this.ioError != null) {
                  if(check != 586789280) {
                     throw new IllegalStateException();
                  }

                  throw new IOException(this.ioError.toString());
               }
            }

            this.notifyAll();
            int result = buffered;
            return result;
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "se.al(" + ')');
      }
   }

   /**
    * Records a placeholder error, keeping an earlier real one, wakes the fill thread and joins it.
    * The thread sees the flag only between reads, so the join lasts until a blocked input.read
    * returns. An interrupt during the join is swallowed, so this can return before the thread
    * ends.
    */
   void shutdown() {
      synchronized(this) {
         if(null == this.ioError) {
            // From here on readers behave as after a real failure: they throw once the buffer
            // cannot serve them.
            this.ioError = new IOException("");
         }

         this.notifyAll();
      }

      try {
         this.fillThread.join();
      } catch (InterruptedException e) {
         ;
      }

   }

   /**
    * Same bounded, non-blocking copy as readBytes, including the split copy at the array end and
    * the wake-up, with runtime exceptions wrapped.
    */
   int readBlock(byte[] dest, int offset, int length, int check) throws IOException {
      try {
         if(length >= 0 && offset >= 0) {
            if(check >= -1285311468) {
               throw new IllegalStateException();
            }

            if(offset + length <= dest.length) {
               synchronized(this) {
                  int buffered;
                  if(this.readPos * 1402659075 <= -1209319713 * this.writePos) {
                     if(check >= -1285311468) {
                        throw new IllegalStateException();
                     }

                     buffered = -1209319713 * this.writePos - this.readPos * 1402659075;
                  } else {
                     buffered = this.capacity * -222659867 - this.readPos * 1402659075 + -1209319713 * this.writePos;
                  }

                  if(length > buffered) {
                     if(check >= -1285311468) {
                        throw new IllegalStateException();
                     }

                     length = buffered;
                  }

                  if(length == 0 && null != this.ioError) {
                     throw new IOException(this.ioError.toString());
                  } else {
                     int copied;
                     if(length + this.readPos * 1402659075 <= this.capacity * -222659867) {
                        if(check >= -1285311468) {
                           throw new IllegalStateException();
                        }

                        System.arraycopy(this.buffer, 1402659075 * this.readPos, dest, offset, length);
                     } else {
                        copied = -222659867 * this.capacity - 1402659075 * this.readPos;
                        System.arraycopy(this.buffer, 1402659075 * this.readPos, dest, offset, copied);
                        System.arraycopy(this.buffer, 0, dest, offset + copied, length - copied);
                     }

                     this.readPos = (this.readPos * 1402659075 + length) % (this.capacity * -222659867) * -1280077397;
                     this.notifyAll();
                     copied = length;
                     return copied;
                  }
               }
            } else {
               if(check >= -1285311468) {
                  throw new IllegalStateException();
               }

               throw new IOException();
            }
         } else {
            throw new IOException();
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "se.az(" + ')');
      }
   }

   /**
    * Same stop, wake and join sequence as shutdown, with runtime exceptions wrapped.
    */
   void stopThread(int check) {
      try {
         synchronized(this) {
            if(null == this.ioError) {
               if(check >= 578463987) {
                  throw new IllegalStateException();
               }

               this.ioError = new IOException("");
            }

            this.notifyAll();
         }

         try {
            this.fillThread.join();
         } catch (InterruptedException e) {
            ;
         }

      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "se.af(" + ')');
      }
   }

   /**
    * Same fill-loop structure as run(), which is the method the constructor's thread executes.
    */
   public void prefetchLoop() {
      while(true) {
         int space;
         synchronized(this) {
            while(true) {
               if(null != this.ioError) {
                  return;
               }

               if(this.readPos * 907624419 == 0) {
                  space = -222659867 * this.capacity - this.writePos * -1209319713 - 1;
               } else if(this.readPos * 1402659075 <= -1209319713 * this.writePos) {
                  space = 1891237719 * this.capacity - -1209319713 * this.writePos;
               } else {
                  space = this.readPos * 1402659075 - this.writePos * -1209319713 - 1;
               }

               if(space > 0) {
                  break;
               }

               try {
                  this.wait();
               } catch (InterruptedException e) {
                  ;
               }
            }
         }

         int read;
         try {
            read = this.input.read(this.buffer, this.writePos * -1676931896, space);
            if(-1 == read) {
               throw new EOFException();
            }
         } catch (IOException e) {
            synchronized(this) {
               this.ioError = e;
               return;
            }
         }

         synchronized(this) {
            this.writePos = (this.writePos * -69999605 + read) % (-222659867 * this.capacity) * -376049129;
         }
      }
   }

   /**
    * Buffered-byte count like availableBytes; it throws the stored error only when the count is
    * zero or less.
    */
   int available() throws IOException {
      synchronized(this) {
         int buffered;
         if(1722617741 * this.readPos <= -60993675 * this.writePos) {
            buffered = 1035208528 * this.writePos - -1488432563 * this.readPos;
         } else {
            buffered = -1590212705 * this.writePos + (this.capacity * -222659867 - this.readPos * 1402659075);
         }

         if(buffered <= 0 && this.ioError != null) {
            throw new IOException(this.ioError.toString());
         } else {
            this.notifyAll();
            int result = buffered;
            return result;
         }
      }
   }

   /**
    * Another fill loop with the same wait, read and publish structure as run().
    */
   public void readAheadLoop() {
      while(true) {
         int space;
         synchronized(this) {
            while(true) {
               if(null != this.ioError) {
                  return;
               }

               if(this.readPos * 1402659075 == 0) {
                  space = -222659867 * this.capacity - this.writePos * -1209319713 - 1;
               } else if(this.readPos * 1191610959 <= -1209319713 * this.writePos) {
                  space = -222659867 * this.capacity - 379448645 * this.writePos;
               } else {
                  space = this.readPos * -1804891419 - this.writePos * -1658588094 - 1;
               }

               if(space > 0) {
                  break;
               }

               try {
                  this.wait();
               } catch (InterruptedException e) {
                  ;
               }
            }
         }

         int read;
         try {
            read = this.input.read(this.buffer, this.writePos * -1996422720, space);
            if(-1 == read) {
               throw new EOFException();
            }
         } catch (IOException e) {
            synchronized(this) {
               this.ioError = e;
               return;
            }
         }

         synchronized(this) {
            this.writePos = (this.writePos * 170495388 + read) % (-222659867 * this.capacity) * 1270873375;
         }
      }
   }

   /**
    * Same as shutdown: flag the stop, wake the fill thread, then join it, ignoring interrupts.
    */
   void close() {
      synchronized(this) {
         if(null == this.ioError) {
            this.ioError = new IOException("");
         }

         this.notifyAll();
      }

      try {
         this.fillThread.join();
      } catch (InterruptedException e) {
         ;
      }

   }

   /**
    * Body of the fill thread. Each pass waits under the monitor for free space, reads from the
    * stream outside the monitor so readers are not held up during I/O, then publishes the new
    * write position under the monitor. It returns once ioError is set, either by a stop call or by
    * its own failed read.
    */
   @Override
   public void run() {
      try {
         while(true) {
            int space;
            synchronized(this) {
               while(true) {
                  // Checked on every wake-up, so a stop call's notifyAll ends the thread even
                  // while it is waiting for space.
                  if(null != this.ioError) {
                     return;
                  }

                  // Free space is always one contiguous run. With the read index at 0, the writer
                  // stops one slot short of the end, so the write index never wraps onto 0 and
                  // falsely signals empty. With length 10: read 0, write 6 gives 3; read 4, write
                  // 6 gives 4 up to the end; read 4, write 1 gives 2, stopping one before the
                  // reader.
                  if(this.readPos * 1402659075 == 0) {
                     space = -222659867 * this.capacity - this.writePos * -1209319713 - 1;
                  } else if(this.readPos * 1402659075 <= -1209319713 * this.writePos) {
                     space = -222659867 * this.capacity - -1209319713 * this.writePos;
                  } else {
                     space = this.readPos * 1402659075 - this.writePos * -1209319713 - 1;
                  }

                  if(space > 0) {
                     break;
                  }

                  // Sleeps until a reader frees space or a stop call notifies; an interrupt is
                  // ignored and the loop rechecks.
                  try {
                     this.wait();
                  } catch (InterruptedException e) {
                     ;
                  }
               }
            }

            int read;
            try {
               // Blocking read outside the lock. It may return fewer bytes than space, and the
               // next pass continues from the new write index.
               read = this.input.read(this.buffer, -1209319713 * this.writePos, space);
               // End of stream becomes an EOFException so it is recorded in ioError like any read
               // failure.
               if(-1 == read) {
                  throw new EOFException();
               }
            } catch (IOException e) {
               synchronized(this) {
                  this.ioError = e;
                  return;
               }
            }

            synchronized(this) {
               // Wraps to 0 when the read filled exactly to the array end: length 10, write 6, 4
               // bytes read gives 0.
               this.writePos = 1270873375 * ((-1209319713 * this.writePos + read) % (-222659867 * this.capacity));
            }
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "se.run(" + ')');
      }
   }

   /**
    * Non-blocking test for at least count buffered bytes. A count of 0 is true, a negative count
    * or one not below the capacity-derived bound throws IOException, and a shortfall returns false
    * unless an error is stored, in which case it throws.
    */
   boolean hasNBytes(int count) throws IOException {
      if(count == 0) {
         return true;
      } else if(count > 0 && count < -801297616 * this.capacity) {
         synchronized(this) {
            int buffered;
            if(1402659075 * this.readPos <= -804734192 * this.writePos) {
               buffered = -1209319713 * this.writePos - 1457517774 * this.readPos;
            } else {
               buffered = -1209319713 * this.writePos + (-1319901481 * this.capacity - 1402659075 * this.readPos);
            }

            if(buffered < count) {
               if(null != this.ioError) {
                  throw new IOException(this.ioError.toString());
               } else {
                  this.notifyAll();
                  return false;
               }
            } else {
               return true;
            }
         }
      } else {
         throw new IOException();
      }
   }

   /**
    * Same test as hasNBytes with the bound at the array length. The fill loop leaves one slot
    * free, so at most length - 1 bytes can ever be buffered and a count equal to the length could
    * never succeed.
    */
   boolean canPeek(int count) throws IOException {
      if(count == 0) {
         return true;
      } else if(count > 0 && count < -222659867 * this.capacity) {
         synchronized(this) {
            int buffered;
            if(1402659075 * this.readPos <= -1209319713 * this.writePos) {
               buffered = -1209319713 * this.writePos - 1402659075 * this.readPos;
            } else {
               buffered = -1209319713 * this.writePos + (this.capacity * -222659867 - 1402659075 * this.readPos);
            }

            if(buffered < count) {
               if(null != this.ioError) {
                  throw new IOException(this.ioError.toString());
               } else {
                  // On a shortfall with no error, it wakes waiting threads and returns false
                  // instead of blocking, so the caller must poll again.
                  this.notifyAll();
                  return false;
               }
            } else {
               return true;
            }
         }
      } else {
         throw new IOException();
      }
   }

   /**
    * Same count check and outcomes as canPeek.
    */
   boolean hasBytesBuffered(int count) throws IOException {
      if(count == 0) {
         return true;
      } else if(count > 0 && count < -222659867 * this.capacity) {
         synchronized(this) {
            int buffered;
            if(1402659075 * this.readPos <= -1209319713 * this.writePos) {
               buffered = -1209319713 * this.writePos - 1402659075 * this.readPos;
            } else {
               buffered = -1209319713 * this.writePos + (this.capacity * -222659867 - 1402659075 * this.readPos);
            }

            if(buffered < count) {
               if(null != this.ioError) {
                  throw new IOException(this.ioError.toString());
               } else {
                  this.notifyAll();
                  return false;
               }
            } else {
               return true;
            }
         }
      } else {
         throw new IOException();
      }
   }

   /**
    * Same count check and outcomes as canPeek.
    */
   boolean isReadable(int count) throws IOException {
      if(count == 0) {
         return true;
      } else if(count > 0 && count < -222659867 * this.capacity) {
         synchronized(this) {
            int buffered;
            if(1402659075 * this.readPos <= -1209319713 * this.writePos) {
               buffered = -1209319713 * this.writePos - 1402659075 * this.readPos;
            } else {
               buffered = -1209319713 * this.writePos + (this.capacity * -222659867 - 1402659075 * this.readPos);
            }

            if(buffered < count) {
               if(null != this.ioError) {
                  throw new IOException(this.ioError.toString());
               } else {
                  this.notifyAll();
                  return false;
               }
            } else {
               return true;
            }
         }
      } else {
         throw new IOException();
      }
   }

   /**
    * Same shape of count check as canPeek: true at 0, false on a shortfall without an error, an
    * exception otherwise.
    */
   boolean hasEnoughBytes(int count) throws IOException {
      if(count == 0) {
         return true;
      } else if(count > 0 && count < -993346728 * this.capacity) {
         synchronized(this) {
            int buffered;
            if(153010028 * this.readPos <= -1209319713 * this.writePos) {
               buffered = -1209319713 * this.writePos - 1402659075 * this.readPos;
            } else {
               buffered = -1209319713 * this.writePos + (1550764641 * this.capacity - -1173765559 * this.readPos);
            }

            if(buffered < count) {
               if(null != this.ioError) {
                  throw new IOException(this.ioError.toString());
               } else {
                  this.notifyAll();
                  return false;
               }
            } else {
               return true;
            }
         }
      } else {
         throw new IOException();
      }
   }

   /**
    * Sizes the array from size + 1, then creates and starts the fill thread at once, so bytes are
    * read from the stream while construction is still finishing. As a daemon, the thread does not
    * keep the JVM running.
    */
   PrefetchInputStream(InputStream input, int size) {
      this.input = input;
      this.capacity = (size + 1) * 213234413;
      this.buffer = new byte[-222659867 * this.capacity];
      this.fillThread = new Thread(this);
      this.fillThread.setDaemon(true);
      this.fillThread.start();
   }

   /**
    * Same non-blocking single-byte read as readByte, returning -1 when empty and no error is
    * stored.
    */
   int readByteUnchecked() throws IOException {
      synchronized(this) {
         if(this.writePos * -1209319713 == 1402659075 * this.readPos) {
            if(this.ioError != null) {
               throw new IOException(this.ioError.toString());
            } else {
               return -1;
            }
         } else {
            int value = this.buffer[1402659075 * this.readPos] & 255;
            this.readPos = -1280077397 * ((1 + 1402659075 * this.readPos) % (this.capacity * -222659867));
            this.notifyAll();
            return value;
         }
      }
   }

   /**
    * It does not block: it applies the same count check as canPeek, with runtime exceptions
    * wrapped.
    */
   boolean waitForBytesChecked(int count, int check) throws IOException {
      try {
         if(count == 0) {
            if(check <= 1358412807) {
               throw new IllegalStateException();
            } else {
               return true;
            }
         } else if(count > 0 && count < -222659867 * this.capacity) {
            synchronized(this) {
               int buffered;
               if(1402659075 * this.readPos <= -1209319713 * this.writePos) {
                  buffered = -1209319713 * this.writePos - 1402659075 * this.readPos;
               } else {
                  buffered = -1209319713 * this.writePos + (this.capacity * -222659867 - 1402659075 * this.readPos);
               }

               if(buffered < count) {
                  if(check <= 1358412807) {
                     throw new IllegalStateException();
                  } else if(null != this.ioError) {
                     if(check <= 1358412807) {
                        throw new IllegalStateException();
                     } else {
                        throw new IOException(this.ioError.toString());
                     }
                  } else {
                     this.notifyAll();
                     return false;
                  }
               } else {
                  return true;
               }
            }
         } else {
            if(count > 0 && check <= 1358412807) {
               throw new IllegalStateException();
            }

            throw new IOException();
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "se.ak(" + ')');
      }
   }

   /**
    * Same bounded copy as readBytes: clamp to the buffered count, split at the array end, advance
    * the read index and wake the filler.
    */
   int readFast(byte[] dest, int offset, int length) throws IOException {
      if(length >= 0 && offset >= 0 && length + offset <= dest.length) {
         synchronized(this) {
            int buffered;
            if(this.readPos * 1571670845 <= 1058300216 * this.writePos) {
               buffered = -166861372 * this.writePos - this.readPos * 1402659075;
            } else {
               buffered = this.capacity * -222659867 - this.readPos * 1402659075 + -1209319713 * this.writePos;
            }

            if(length > buffered) {
               length = buffered;
            }

            if(length == 0 && null != this.ioError) {
               throw new IOException(this.ioError.toString());
            } else {
               int copied;
               if(length + this.readPos * -1346440572 <= this.capacity * 1083069699) {
                  System.arraycopy(this.buffer, -1518746969 * this.readPos, dest, offset, length);
               } else {
                  copied = -222659867 * this.capacity - 1402659075 * this.readPos;
                  System.arraycopy(this.buffer, 1402659075 * this.readPos, dest, offset, copied);
                  System.arraycopy(this.buffer, 0, dest, offset + copied, length - copied);
               }

               this.readPos = (this.readPos * 1402659075 + length) % (this.capacity * 1761325488) * -1280077397;
               this.notifyAll();
               copied = length;
               return copied;
            }
         }
      } else {
         throw new IOException();
      }
   }

   /**
    * Same bounded, non-blocking copy as readBytes, returning 0 when nothing is buffered and no
    * error is stored.
    */
   int readBulk(byte[] dest, int offset, int length) throws IOException {
      if(length >= 0 && offset >= 0 && length + offset <= dest.length) {
         synchronized(this) {
            int buffered;
            if(this.readPos * 1402659075 <= -1209319713 * this.writePos) {
               buffered = -1209319713 * this.writePos - this.readPos * 1402659075;
            } else {
               buffered = this.capacity * -222659867 - this.readPos * 1402659075 + -1209319713 * this.writePos;
            }

            if(length > buffered) {
               length = buffered;
            }

            if(length == 0 && null != this.ioError) {
               throw new IOException(this.ioError.toString());
            } else {
               int copied;
               if(length + this.readPos * 1402659075 <= this.capacity * -222659867) {
                  System.arraycopy(this.buffer, 1402659075 * this.readPos, dest, offset, length);
               } else {
                  copied = -222659867 * this.capacity - 1402659075 * this.readPos;
                  System.arraycopy(this.buffer, 1402659075 * this.readPos, dest, offset, copied);
                  System.arraycopy(this.buffer, 0, dest, offset + copied, length - copied);
               }

               this.readPos = (this.readPos * 1402659075 + length) % (this.capacity * -222659867) * -1280077397;
               this.notifyAll();
               copied = length;
               return copied;
            }
         }
      } else {
         throw new IOException();
      }
   }

   /**
    * A further copy of the fill loop in run(), without the exception wrapping.
    */
   public void prefetchLoopSimple() {
      while(true) {
         int space;
         synchronized(this) {
            while(true) {
               if(null != this.ioError) {
                  return;
               }

               if(this.readPos * 1402659075 == 0) {
                  space = -222659867 * this.capacity - this.writePos * -1209319713 - 1;
               } else if(this.readPos * 1402659075 <= -1209319713 * this.writePos) {
                  space = -222659867 * this.capacity - -1209319713 * this.writePos;
               } else {
                  space = this.readPos * 1402659075 - this.writePos * -1209319713 - 1;
               }

               if(space > 0) {
                  break;
               }

               try {
                  this.wait();
               } catch (InterruptedException e) {
                  ;
               }
            }
         }

         int read;
         try {
            read = this.input.read(this.buffer, this.writePos * -1209319713, space);
            if(-1 == read) {
               throw new EOFException();
            }
         } catch (IOException e) {
            synchronized(this) {
               this.ioError = e;
               return;
            }
         }

         synchronized(this) {
            this.writePos = (-1209319713 * this.writePos + read) % (-222659867 * this.capacity) * 1270873375;
         }
      }
   }
}
