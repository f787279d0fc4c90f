/*
 * Maps a cell of an 8-cell-wide square through one of four quarter turns. All four public methods
 * apply the same mapping to their arguments.
 */
package unnamed;

public class TileOrientation {
  static int counter;
  public static final int VERSION = 74;
  static CacheStore cache;

  /**
   * Only the low two bits of rotation count. Turn 0 yields y, 1 yields 7 - x, 2 yields 7 - y and 3
   * yields x. With x 2 and y 5, rotation 1 gives 5 and rotation 6 (turn 2) gives 2.
   */
  public static int orientIndex(int x, int y, int rotation) {
    int turn = 3 & rotation;
    if (0 == turn) {
      return y;
    } else if (1 == turn) {
      return 7 - x;
    } else {
      return 2 == turn ? 7 - y : x;
    }
  }

  public static int orientCoord(int x, int y, int rotation) {
    int turn = 3 & rotation;
    if (0 == turn) {
      return y;
    } else if (1 == turn) {
      return 7 - x;
    } else {
      return 2 == turn ? 7 - y : x;
    }
  }

  TileOrientation() throws Throwable {
    throw new Error();
  }

  public static int orientX(int x, int y, int rotation) {
    int turn = 3 & rotation;
    if (0 == turn) {
      return y;
    } else if (1 == turn) {
      return 7 - x;
    } else {
      return 2 == turn ? 7 - y : x;
    }
  }

  public static int orientY(int x, int y, int rotation) {
    int turn = 3 & rotation;
    if (0 == turn) {
      return y;
    } else if (1 == turn) {
      return 7 - x;
    } else {
      return 2 == turn ? 7 - y : x;
    }
  }
}
