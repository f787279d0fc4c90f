/*
 * Exposes a SlotTable through the Pixels get method and ignores the guard; each call looks the
 * index up afresh, so later changes to the table show through.
 */
package unnamed;

/**
 * Reads the int values held in a SlotTable: the value set for an id, or -1 when the id has none.
 */
public class SourceWrapper implements Pixels {
   final SlotTable table;

   SourceWrapper(SlotTable table) {
      this.table = table;
   }

   @Override
   public int get(int index, int guard) {
      Object value = this.table.getValue(index);
      return value == null ? -1 : ((Integer) value).intValue();
   }
}
