package unnamed;

/**
 * The constructor creates table and heap; the four listener argument lists start null.
 */
public class ObjectBuffers {
  ObjectTable table;
  MapRefresh heap;
  public Object[] listener1436;
  public Object[] listener1437;
  public TextField entries = new TextField();

  public Object[] listener1438;

  public Object[] listener1439;

  ObjectBuffers() {
    this.heap = new MapRefresh();
    this.table = new ObjectTable();
  }
}
