/*
 * Loads a HealthBarDefinition from two archives. The packed id splits into a high and a low 16-bit
 * half, which select an entry in the index archive. Bytes 1 and 2 of that entry give the id of the
 * data to fetch from the second archive. A definition is built from both archives only when both
 * lookups return bytes. Before building, the method creates the shared PcmMixer thread pool if it
 * does not exist yet.
 */
package unnamed;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ResourceLoader2 {

   int sizeFactor;
   LazyObjectHolder callback;
   public static final int BUFFER_COUNT = 10 + 2;
   static ByteOutput fileCache;
   static Archive2 resourceStore;

   ResourceLoader2(int size, LazyObjectHolder callback) {
      this.sizeFactor = size * -1592137995;
      this.callback = callback;
   }

   public static HealthBarDefinition createLoader(Archive indexArchive, Archive dataArchive, int id, boolean byFile, int guard) {
      try {
         // The high half of id is the first getFile argument and the low half the second; e.g.
         // 0x00030005 asks for (3, 5).
         byte[] header = indexArchive.getFile(id >> 16 & '\uffff', '\uffff' & id, (byte)56);
         if(null == header) {
            if(guard <= -1743362676) {
               throw new IllegalStateException();
            } else {
               return null;
            }
         } else {
            // Big-endian 16-bit value from header bytes 1 and 2, ignoring byte 0; e.g. bytes {?,
            // 0x01, 0x02} give 258.
            int dataId = (header[1] & 255) << 8 | header[2] & 255;
            byte[] data;
            // byFile puts dataId in the second getFile slot with 0 first; otherwise dataId goes
            // first and 0 second.
            if(byFile) {
               if(guard <= -1743362676) {
                  throw new IllegalStateException();
               } else {
                  data = dataArchive.getFile(0, dataId, (byte)2);
               }
            } else {
               data = dataArchive.getFile(dataId, 0, (byte)106);
            }

            boolean found = data != null;
            if(!found) {
               if(guard <= -1743362676) {
                  throw new IllegalStateException();
               }
            } else {
               // create the shared worker pool on first use
               if(null == PcmMixer.executor) {
                  if(guard <= -1743362676) {
                     throw new IllegalStateException();
                  }

                  HealthBarDefinition.threadCount = Runtime.getRuntime().availableProcessors() * -914864209;
                  // With a core size of 0 and a zero keep-alive, idle threads end at once, and
                  // work beyond the bounded queue's capacity is rejected by the executor's default
                  // policy.
                  PcmMixer.executor = new ThreadPoolExecutor(0, 910389071 * HealthBarDefinition.threadCount, 0L, TimeUnit.MILLISECONDS, new ArrayBlockingQueue(100 + HealthBarDefinition.threadCount * 910389071), new WorkerThreadFactory());
               }

               HealthBarDefinition result;
               try {
                  result = new HealthBarDefinition(indexArchive, dataArchive, id, byFile);
               } catch (Exception e) {
                  result = null;
               }

               return result;
            }

            // Reached only when the data lookup returned null.
            return null;
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "my.ak(" + ')');
      }
   }
}
