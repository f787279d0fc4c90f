/*
 * Decodes definition records of config group 8 by consuming opcodes up to the terminating zero,
 * and keeps a 64-entry cache and the source archive shared across all instances.
 */
package unnamed;

/**
 * A definition of config group 8, cached by id (InterfaceUtils.loadDefinition).
 */
public class Definition extends BaseDefinition {
   static DualNodeLruCache cached = new DualNodeLruCache(64);
   static Archive archive;

   Definition() {
   }

   /**
    * Reads opcodes until the 0 that ends the record. No field of this definition is read anywhere
    * in this tree, so no opcode carries a value: each reads nothing more.
    */
   void decode(Buffer buffer, short guard) {
      while (buffer.readUnsignedByte(0) != 0) {
      }
   }
}
