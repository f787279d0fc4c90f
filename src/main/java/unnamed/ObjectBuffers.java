package unnamed;

/**
 * The constructor creates table and heap. keys, values, extras and cache start null.
 */
public class ObjectBuffers {
  ObjectTable table;
  MapRefresh heap;
  public Object[] keys;
  public Object[] values;
  public TextField entries = new TextField();

  public Object[] extras;

  public Object[] cache;

  ObjectBuffers() {
    this.heap = new MapRefresh();
    this.table = new ObjectTable();
  }
}
