/*
 * Holds one static int array; the constructor throws, so the class serves only as shared storage.
 */
package unnamed;

/**
 * The int table that RotationTables.lookupTable indexes.
 */
public class DataTables {
   static int[] values;

   DataTables() throws Throwable {
      throw new Error();
   }
}
