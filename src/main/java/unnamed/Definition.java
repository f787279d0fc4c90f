package unnamed;

/**
 * A definition of config group 8, cached by id (InterfaceUtils.loadDefinition). Its entry layout
 * is read nowhere in this tree, so the entry keeps its bytes undecoded.
 */
public class Definition extends BaseDefinition {
   static DualNodeLruCache cached = new DualNodeLruCache(64);
   static Archive archive;
   byte[] data;

   Definition() {
   }

   /**
    * Keeps the bytes from the buffer's position to its end.
    */
   void decode(Buffer buffer, short guard) {
      int start = 88109315 * buffer.position;
      this.data = new byte[buffer.data.length - start];
      System.arraycopy(buffer.data, start, this.data, 0, this.data.length);
   }
}
