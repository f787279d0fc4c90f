/*
 * One static field and no instances; the constructor throws.
 */
package unnamed;

/**
 * Holds the channel member last picked by name (ValueComparator.setCurrentName); null for none.
 */
public class ConfigTable {
   static ActionEntry currentEntry;

   ConfigTable() throws Throwable {
      throw new Error();
   }
}
