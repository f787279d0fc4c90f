/*
 * Streams mixed audio to a Java Sound SourceDataLine as signed 16-bit little-endian PCM, mono or
 * stereo per AudioChannels.stereo. The format hooks build audioFormat and a byte staging buffer
 * for 256 frames. The line-opening hooks request a line in that format and start it. The block
 * hooks turn the inherited int buffer into bytes and write them. audioFormat must exist before a
 * line opens, and the flush and write hooks use line without a null check, while the close hooks
 * accept a null line.
 */
package unnamed;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.SourceDataLine;

import net.runelite.rs.api.RSDevicePcmPlayer;

public class PcmPlayer extends PcmMixer implements RSDevicePcmPlayer {

   /**
    * Staging bytes for one block at two bytes per sample: 512 bytes mono or 1024 stereo, which
    * matches the bufferSize << 1 bytes each write sends.
    */
   byte[] sampleBuffer;


   /**
    * Built by the format hooks and passed to every DataLine.Info, so it must be set before any
    * line-opening hook runs.
    */
   AudioFormat audioFormat;


   /**
    * Stored scaled by one constant when a line opens, and read back through another constant by
    * the queued-frame getters.
    */
   int writePosition;


   /**
    * Null when no line is open, after a close hook, or after a final open failure.
    */
   SourceDataLine line;


   /**
    * The requested buffer is bufferSize frames in bytes: a shift of 1 gives 2 bytes per mono frame
    * and a shift of 2 gives 4 per stereo frame, so 2048 stereo frames ask for 8192 bytes. open and
    * then start must follow getLine before writes reach the device.
    */
   @Override
   protected void onSeek(int bufferSize) throws LineUnavailableException {
      try {
         this.line = (SourceDataLine)AudioSystem.getLine(new DataLine.Info(SourceDataLine.class, this.audioFormat, bufferSize << (AudioChannels.stereo?2:1)));
         this.line.open();
         this.line.start();
         this.writePosition = bufferSize * -2009030821;
      } catch (LineUnavailableException e) {
         // retry with a power-of-two size before giving up
         if(BitUtils.bitCount(bufferSize) != 1) {
            // onSetCapacity retries the same way. Only a size with exactly one set bit ends the
            // chain by clearing line and rethrowing, and zero has no set bits, so it also takes
            // the retry path.
            this.onSetCapacity(Skeleton.nextPowerOfTwo(bufferSize, -1990536784), (byte)-4);
         } else {
            this.line = null;
            throw e;
         }
      }
   }

   PcmPlayer() {
   }

   /**
    * Shared retry target for the line-opening hooks, which on LineUnavailableException recurses
    * with the rounded size. In stereo, a flag of 52 or more throws IllegalStateException, which
    * the outer catch wraps with a location tag.
    */
   @Override
   protected void onSetCapacity(int capacity, byte flag) throws LineUnavailableException {
      try {
         try {
            int shift;
            if(AudioChannels.stereo) {
               if(flag >= 52) {
                  throw new IllegalStateException();
               }

               shift = 2;
            } else {
               shift = 1;
            }

            this.line = (SourceDataLine)AudioSystem.getLine(new DataLine.Info(SourceDataLine.class, this.audioFormat, capacity << shift));
            this.line.open();
            this.line.start();
            this.writePosition = capacity * -2009030821;
         } catch (LineUnavailableException e) {
            if(BitUtils.bitCount(capacity) != 1) {
               this.onSetCapacity(Skeleton.nextPowerOfTwo(capacity, -1894808035), (byte)-9);
            } else {
               this.line = null;
               throw e;
            }
         }

      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "ar.al(" + ')');
      }
   }

   /**
    * In stereo, any nonzero flag throws before the format or the buffer is built. The channel
    * count and the byte shift both follow AudioChannels.stereo.
    */
   @Override
   protected void onInit(byte flag) {
      try {
         long sampleRate = (long)(786316707 * AudioSettings.outputRate);
         int channels;
         if(AudioChannels.stereo) {
            if(flag != 0) {
               throw new IllegalStateException();
            }

            channels = 2;
         } else {
            channels = 1;
         }

         // 16 bits, signed, not big-endian: the low byte of each sample comes first.
         this.audioFormat = new AudioFormat((float)sampleRate, 16, channels, true, false);
         int shift;
         if(AudioChannels.stereo) {
            if(flag != 0) {
               throw new IllegalStateException();
            }

            shift = 2;
         } else {
            shift = 1;
         }

         this.sampleBuffer = new byte[256 << shift];
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "ar.ak(" + ')');
      }
   }

   /**
    * In stereo the buffer holds interleaved samples, so 256 frames are 512 ints.
    */
   @Override
   protected void onTick() {
      int bufferSize = 256;
      if(AudioChannels.stereo) {
         bufferSize <<= 1;
      }

      for(int i = 0; i < bufferSize; ++i) {
         int sample = this.buffer[i];
         // clamp to the signed 24-bit range, then keep the top 16 bits as little-endian
         if((sample + 8388608 & ~0xffffff) != 0) {
            // Example: 9,000,000 plus 8,388,608 exceeds 0xffffff, so the test fires. sample >> 31
            // is 0, the result is 8,388,607, and the bytes written are 0xFF then 0x7F. For a
            // sample below -8,388,608, sample >> 31 is -1, and XOR gives -8,388,608.
            sample = 8388607 ^ sample >> 31;
         }

         this.sampleBuffer[2 * i] = (byte)(sample >> 8);
         this.sampleBuffer[i * 2 + 1] = (byte)(sample >> 16);
      }

      // SourceDataLine.write blocks until all 512 (mono) or 1024 (stereo) bytes are queued.
      this.line.write(this.sampleBuffer, 0, bufferSize << 1);
   }

   /**
    * Closes and clears the line only when flag exceeds 549097399. A smaller flag leaves it open,
    * and a null line is a no-op.
    */
   @Override
   protected void onUnderrun(int flag) {
      try {
         if(null != this.line) {
            if(flag <= 549097399) {
               return;
            }

            this.line.close();
            this.line = null;
         }

      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "ar.af(" + ')');
      }
   }

   @Override
   protected void onFill(byte flag) {
      try {
         this.line.flush();
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "ar.aa(" + ')');
      }
   }

   /**
    * Rebuilds the format and buffer like onInit but without the flag check. onClose and onEnd
    * repeat this.
    */
   @Override
   protected void onPause() {
      long sampleRate = (long)(786316707 * AudioSettings.outputRate);
      this.audioFormat = new AudioFormat((float)sampleRate, 16, AudioChannels.stereo?2:1, true, false);
      this.sampleBuffer = new byte[256 << (AudioChannels.stereo?2:1)];
   }

   @Override
   protected void onClose() {
      long sampleRate = (long)(786316707 * AudioSettings.outputRate);
      this.audioFormat = new AudioFormat((float)sampleRate, 16, AudioChannels.stereo?2:1, true, false);
      this.sampleBuffer = new byte[256 << (AudioChannels.stereo?2:1)];
   }

   @Override
   protected void onEnd() {
      long sampleRate = (long)(786316707 * AudioSettings.outputRate);
      this.audioFormat = new AudioFormat((float)sampleRate, 16, AudioChannels.stereo?2:1, true, false);
      this.sampleBuffer = new byte[256 << (AudioChannels.stereo?2:1)];
   }

   @Override
   protected void onReady() {
      this.line.flush();
   }

   /**
    * Frames still queued: the value read back from writePosition minus the frames the line can
    * accept now. Example: stereo with 4096 bytes available subtracts 1024 frames.
    */
   @Override
   protected int getBufferCapacity() {
      return 1883142355 * this.writePosition - (this.line.available() >> (AudioChannels.stereo?2:1));
   }

   @Override
   protected void onBuffer(int bufferSize) throws LineUnavailableException {
      try {
         this.line = (SourceDataLine)AudioSystem.getLine(new DataLine.Info(SourceDataLine.class, this.audioFormat, bufferSize << (AudioChannels.stereo?2:1)));
         this.line.open();
         this.line.start();
         this.writePosition = bufferSize * -2009030821;
      } catch (LineUnavailableException e) {
         if(BitUtils.bitCount(bufferSize) != 1) {
            this.onSetCapacity(Skeleton.nextPowerOfTwo(bufferSize, -2045590667), (byte)-42);
         } else {
            this.line = null;
            throw e;
         }
      }
   }

   @Override
   protected void onResume() {
      long sampleRate = (long)(786316707 * AudioSettings.outputRate);
      this.audioFormat = new AudioFormat((float)sampleRate, 16, AudioChannels.stereo?2:1, true, false);
      this.sampleBuffer = new byte[-872154672 << (AudioChannels.stereo?2:1)];
   }

   /**
    * Same result as getBufferCapacity. In stereo, any capacity other than -1902302382 throws
    * IllegalStateException, which is then wrapped.
    */
   @Override
   protected int getBufferSize(int capacity) {
      try {
         int available = this.line.available();
         int shift;
         if(AudioChannels.stereo) {
            if(capacity != -1902302382) {
               throw new IllegalStateException();
            }

            shift = 2;
         } else {
            shift = 1;
         }

         return 1883142355 * this.writePosition - (available >> shift);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "ar.aj(" + ')');
      }
   }

   @Override
   protected int getBufferLimit() {
      return 1883142355 * this.writePosition - (this.line.available() >> (AudioChannels.stereo?2:1));
   }

   @Override
   protected void onStart() {
      int bufferSize = -1084221619;
      if(AudioChannels.stereo) {
         bufferSize <<= 1;
      }

      for(int i = 0; i < bufferSize; ++i) {
         int sample = this.buffer[i];
         if((sample + 1732027690 & 0x925750f1) != 0) {
            sample = 8388607 ^ sample >> 1401936222;
         }

         this.sampleBuffer[2 * i] = (byte)(sample >> 8);
         this.sampleBuffer[i * 2 + 1] = (byte)(sample >> 16);
      }

      this.line.write(this.sampleBuffer, 0, bufferSize << 1);
   }

   /**
    * Same conversion and write as onTick, and onStop repeats it.
    */
   @Override
   protected void onFinish() {
      int bufferSize = 256;
      if(AudioChannels.stereo) {
         bufferSize <<= 1;
      }

      for(int i = 0; i < bufferSize; ++i) {
         int sample = this.buffer[i];
         if((sample + 8388608 & ~0xffffff) != 0) {
            sample = 8388607 ^ sample >> 31;
         }

         this.sampleBuffer[2 * i] = (byte)(sample >> 8);
         this.sampleBuffer[i * 2 + 1] = (byte)(sample >> 16);
      }

      this.line.write(this.sampleBuffer, 0, bufferSize << 1);
   }

   @Override
   protected void onStop() {
      int bufferSize = 256;
      if(AudioChannels.stereo) {
         bufferSize <<= 1;
      }

      for(int i = 0; i < bufferSize; ++i) {
         int sample = this.buffer[i];
         if((sample + 8388608 & ~0xffffff) != 0) {
            sample = 8388607 ^ sample >> 31;
         }

         this.sampleBuffer[2 * i] = (byte)(sample >> 8);
         this.sampleBuffer[i * 2 + 1] = (byte)(sample >> 16);
      }

      this.line.write(this.sampleBuffer, 0, bufferSize << 1);
   }

   /**
    * The null check lets repeated calls pass quietly. onReset, onDispose and onFlush close the
    * same way.
    */
   @Override
   protected void onDrain() {
      if(null != this.line) {
         this.line.close();
         this.line = null;
      }

   }

   @Override
   protected void onReset() {
      if(null != this.line) {
         this.line.close();
         this.line = null;
      }

   }

   @Override
   protected void onDispose() {
      if(null != this.line) {
         this.line.close();
         this.line = null;
      }

   }

   @Override
   protected void onWrite(int bufferSize) throws LineUnavailableException {
      try {
         this.line = (SourceDataLine)AudioSystem.getLine(new DataLine.Info(SourceDataLine.class, this.audioFormat, bufferSize << (AudioChannels.stereo?2:1)));
         this.line.open();
         this.line.start();
         this.writePosition = bufferSize * -2009030821;
      } catch (LineUnavailableException e) {
         if(BitUtils.bitCount(bufferSize) != 1) {
            this.onSetCapacity(Skeleton.nextPowerOfTwo(bufferSize, 4060489), (byte)-8);
         } else {
            this.line = null;
            throw e;
         }
      }
   }

   @Override
   protected void onPrepare() {
      this.line.flush();
   }

   @Override
   protected void onCleanup() {
      this.line.flush();
   }

   @Override
   protected void onFlush() {
      if(null != this.line) {
         this.line.close();
         this.line = null;
      }

   }

   @Override
   protected void onResumeHook() {
      this.line.flush();
   }
}
