/*
 * Builds and caches a table of square on/off pixel masks, one per tile shape family and rotation,
 * and draws shaped tiles by handing a chosen mask to Rasterizer.drawMasked. Every mask's side
 * length comes from the encoded scale, so the table is built lazily by one of the ensure methods.
 * Each ensure method allocates an 8-by-4 table and then runs one builder per shape family in order
 * 0 to 7. The draw methods pick a slot with toBaseIndex and adjustRotation, and they skip drawing
 * when shape or scale is zero or the table is absent. Several builders write the same slots, so
 * whichever runs last decides their contents.
 */
package unnamed;

import net.runelite.rs.api.RSWorldMapScaleHandler;

/**
 * Instance state is the mask table and the encoded scale. No method shown here clears masks or
 * reassigns scale after construction, so the first table built is reused by every later draw.
 * Exceptions raised inside guarded methods, including their own IllegalStateExceptions, are caught
 * as RuntimeException and rethrown as whatever ExceptionWrapper.wrap returns for a fixed tag.
 */
public class WorldMapScaler implements RSWorldMapScaleHandler {
  // Tile shape masks, indexed by [shape - 1][rotation].
  byte[][][] masks;
  // Held in encoded form; the code decodes it by multiplying with -411117179.
  int scale;
  public static final int MAX_SCALE = 18;

  /**
   * Fills masks[5][0..3] with half-tile masks. Slots 0 and 2 test the column and slots 1 and 3
   * test the row against a midpoint. Index advances once per inner step, so each array is written
   * row by row. Array sizes, loop bounds and midpoints here each use their own multiplier on scale
   * rather than the one the field comment gives.
   */
  void buildMasks5A() {
    byte[] unusedMask = new byte[-411117179 * this.scale * (-411117179 * this.scale)];
    int unusedIndex = 0;
    byte[] mask = new byte[this.scale * 1741934317 * (this.scale * -411117179)];
    int index = 0;

    int row;
    int col;
    for(row = 0; row < this.scale * -1563899858; ++row) {
      for(col = 0; col < -411117179 * this.scale; ++col) {
        if(col <= this.scale * -1842696126 / 2) {
          mask[index] = (byte)-1;
        }

        ++index;
      }
    }

    // Each later block allocates a fresh array and resets index before filling the next rotation
    // slot.
    this.masks[5][0] = mask;
    mask = new byte[38050156 * this.scale * (-411117179 * this.scale)];
    index = 0;

    for(row = 0; row < -411117179 * this.scale; ++row) {
      for(col = 0; col < this.scale * -411117179; ++col) {
        if(row <= this.scale * -664635769 / 2) {
          mask[index] = (byte)-1;
        }

        ++index;
      }
    }

    this.masks[5][1] = mask;
    mask = new byte[this.scale * 468086267 * (this.scale * -411117179)];
    index = 0;

    for(row = 0; row < this.scale * -959415969; ++row) {
      for(col = 0; col < -411117179 * this.scale; ++col) {
        if(col >= this.scale * -411117179 / 2) {
          mask[index] = (byte)-1;
        }

        ++index;
      }
    }

    this.masks[5][2] = mask;
    mask = new byte[-821762519 * this.scale * (this.scale * 547430392)];
    index = 0;

    for(row = 0; row < -411117179 * this.scale; ++row) {
      for(col = 0; col < this.scale * -411117179; ++col) {
        if(row >= -411117179 * this.scale / 2) {
          mask[index] = (byte)-1;
        }

        ++index;
      }
    }

    this.masks[5][3] = mask;
  }

  /**
   * Fills masks[3][0..3] with wedges bounded by the lines col = row / 2 and col = 2 * row. Slots
   * differ in which side of the line is set and in whether rows or columns are scanned in reverse.
   * Sizes and bounds use several different multipliers on scale.
   */
  void buildMasks3A() {
    byte[] mask = new byte[-411117179 * this.scale * (this.scale * -411117179)];
    int index = 0;

    int row;
    int col;
    // Counting row down while index counts up stores the loop's last row first, which mirrors the
    // mask top to bottom.
    for(row = this.scale * 472280736 - 1; row >= 0; --row) {
      for(col = 0; col < this.scale * -1205618064; ++col) {
        // row >> 1 halves row, rounding down, and row is never negative inside this loop.
        if(col >= row >> 1) {
          mask[index] = (byte)-1;
        }

        ++index;
      }
    }

    this.masks[3][0] = mask;
    index = 0;
    mask = new byte[1988349520 * this.scale * (-1583380119 * this.scale)];

    for(row = 0; row < -53475556 * this.scale; ++row) {
      for(col = 0; col < -411117179 * this.scale; ++col) {
        if(col <= row << 1) {
          mask[index] = (byte)-1;
        }

        ++index;
      }
    }

    this.masks[3][1] = mask;
    index = 0;
    mask = new byte[-411117179 * this.scale * (this.scale * 1180585762)];

    for(row = 0; row < -411117179 * this.scale; ++row) {
      for(col = -411117179 * this.scale - 1; col >= 0; --col) {
        if(col >= row >> 1) {
          mask[index] = (byte)-1;
        }

        ++index;
      }
    }

    this.masks[3][2] = mask;
    index = 0;
    mask = new byte[this.scale * -689219306 * (2067164760 * this.scale)];

    for(row = -411117179 * this.scale - 1; row >= 0; --row) {
      for(col = this.scale * -1746404878 - 1; col >= 0; --col) {
        if(col <= row << 1) {
          mask[index] = (byte)-1;
        }

        ++index;
      }
    }

    this.masks[3][3] = mask;
  }

  /**
   * Maps the rotation of shapes 9, 10 and 11 to the rotation slot of the mask family they borrow,
   * and passes other shapes through unchanged. The & 3 keeps the result in 0..3 even for a
   * negative input. For example, shape 10 with rotation 0 gives (0 + 3) & 3 = 3, and shape 9 with
   * rotation 3 gives (1 + 3) & 3 = 0.
   */
  int adjustRotation(int rotation, int shape, byte check) {
    try {
      // Shapes 9 and 10 require check below 8, and every caller shown passes a negative byte.
      // Eight or more throws, and the catch below wraps that exception like any other runtime
      // failure.
      if(9 == shape) {
        if(check >= 8) {
          throw new IllegalStateException();
        }

        // Addition binds tighter than &, so this is (1 + rotation) & 3, a quarter turn forward.
        // For example, rotation -1 becomes 0.
        rotation = 1 + rotation & 3;
      }

      if(10 == shape) {
        if(check >= 8) {
          throw new IllegalStateException();
        }

        // Adding 3 and masking turns back one quarter, so rotation 2 becomes 5 & 3 = 1.
        rotation = rotation + 3 & 3;
      }

      // Shape 11 gets the same backward quarter turn as shape 10, but without the check test.
      if(11 == shape) {
        rotation = rotation + 3 & 3;
      }

      return rotation;
    } catch (RuntimeException e) {
      throw ExceptionWrapper.wrap(e, "lr.al(" + ')');
    }
  }

  /**
   * Returns the 1-based shape family whose masks stand in for shape: 9 and 10 use family 1, 11
   * uses family 8, and any other value returns itself. Callers subtract 1 to index masks, so only
   * results 1 to 8 are usable. Shape 12, for example, would select masks[11], and the 8-row table
   * makes that access throw.
   */
  int toBaseIndex(int shape, byte check) {
    try {
      // Shape 9 skips every check test and falls through to return 1. Every other shape requires
      // check to be exactly 0.
      if(shape != 9) {
        if(check != 0) {
          throw new IllegalStateException();
        }

        if(10 != shape) {
          if(shape == 11) {
            if(check != 0) {
              throw new IllegalStateException();
            }

            return 8;
          }

          // Shapes 1 to 8 map to themselves. Shape 0 would give 0, and thus masks[-1], but the
          // draw methods return before calling this for shape 0.
          return shape;
        }

        if(check != 0) {
          throw new IllegalStateException();
        }
      }

      return 1;
    } catch (RuntimeException e) {
      throw ExceptionWrapper.wrap(e, "lr.aj(" + ')');
    }
  }

  /**
   * Stores archive in the static DbTable.loader, replacing any earlier value. Because the field is
   * static, every user of DbTable sees the change, not only this instance.
   */
  public static void setHandler(Archive archive, byte check) {
    try {
      DbTable.loader = archive;
    } catch (RuntimeException e) {
      throw ExceptionWrapper.wrap(e, "lr.ak(" + ')');
    }
  }

  /**
   * Builds the same four family-3 masks as buildMasks3C, with the same loop directions and tests
   * but no guards. Running it after buildMasks3C with an unchanged scale stores equal contents in
   * masks[3].
   */
  void buildMasks3B() {
    byte[] mask = new byte[-411117179 * this.scale * (this.scale * -411117179)];
    int index = 0;

    int row;
    int col;
    // With n = 4, slot 0 reads .XXX, .XXX, XXXX, XXXX from the first array row down. The reversed
    // rows put the narrow halves first: the loop's row 3 gives col >= 1.
    for(row = this.scale * -411117179 - 1; row >= 0; --row) {
      for(col = 0; col < this.scale * -411117179; ++col) {
        if(col >= row >> 1) {
          mask[index] = (byte)-1;
        }

        ++index;
      }
    }

    this.masks[3][0] = mask;
    index = 0;
    mask = new byte[-411117179 * this.scale * (-411117179 * this.scale)];

    for(row = 0; row < -411117179 * this.scale; ++row) {
      for(col = 0; col < -411117179 * this.scale; ++col) {
        // With n = 4, this reads X..., XXX., XXXX, XXXX: row 0 allows only col 0 and row 1 allows
        // col <= 2.
        if(col <= row << 1) {
          mask[index] = (byte)-1;
        }

        ++index;
      }
    }

    this.masks[3][1] = mask;
    index = 0;
    mask = new byte[-411117179 * this.scale * (this.scale * -411117179)];

    for(row = 0; row < -411117179 * this.scale; ++row) {
      for(col = -411117179 * this.scale - 1; col >= 0; --col) {
        if(col >= row >> 1) {
          mask[index] = (byte)-1;
        }

        ++index;
      }
    }

    this.masks[3][2] = mask;
    index = 0;
    mask = new byte[this.scale * -411117179 * (-411117179 * this.scale)];

    for(row = -411117179 * this.scale - 1; row >= 0; --row) {
      for(col = this.scale * -411117179 - 1; col >= 0; --col) {
        if(col <= row << 1) {
          mask[index] = (byte)-1;
        }

        ++index;
      }
    }

    this.masks[3][3] = mask;
  }

  /**
   * Fills family 1, the thin wedges. Slots 0 and 2 keep cells with col <= row / 2, and slots 1 and
   * 3 keep cells with col >= 2 * row; reversing the row or column loop mirrors each pair. Every
   * guard compares check with -508008600, and every ensure method passes exactly that value. Any
   * other value throws, or returns before all four slots are stored.
   */
  void buildMasks1A(int check) {
    try {
      byte[] mask = new byte[-411117179 * this.scale * (-411117179 * this.scale)];
      int index = 0;

      int row;
      int col;
      for(row = this.scale * -411117179 - 1; row >= 0; --row) {
        for(col = 0; col < -411117179 * this.scale; ++col) {
          if(check != -508008600) {
            throw new IllegalStateException();
          }

          // With n = 4, slot 0 reads XX.., XX.., X..., X..., because the loop's rows 3 and 2 halve
          // to 1 and rows 1 and 0 halve to 0.
          if(col <= row >> 1) {
            if(check != -508008600) {
              throw new IllegalStateException();
            }

            mask[index] = (byte)-1;
          }

          ++index;
        }
      }

      this.masks[1][0] = mask;
      mask = new byte[-411117179 * this.scale * (-411117179 * this.scale)];
      index = 0;

      for(row = 0; row < this.scale * -411117179; ++row) {
        if(check != -508008600) {
          throw new IllegalStateException();
        }

        for(col = 0; col < this.scale * -411117179; ++col) {
          if(check != -508008600) {
            // An early return leaves masks[1][1] to masks[1][3] as they were before this call.
            return;
          }

          // A write happens only while index lies inside mask. Rows and columns each run n times
          // over an n*n array, so index stays in range and the continue path is taken. Both paths
          // advance index once per cell.
          if(index >= 0) {
            if(check != -508008600) {
              throw new IllegalStateException();
            }

            if(index < mask.length) {
              // With n = 4, slot 1 reads XXXX, ..XX, ...., ....: row 1 needs col >= 2, and from
              // row 2 on the bound 4 exceeds every column.
              if(col >= row << 1) {
                if(check != -508008600) {
                  return;
                }

                mask[index] = (byte)-1;
              }

              ++index;
              continue;
            }

            if(check != -508008600) {
              throw new IllegalStateException();
            }
          }

          ++index;
        }
      }

      this.masks[1][1] = mask;
      mask = new byte[this.scale * -411117179 * (-411117179 * this.scale)];
      index = 0;

      for(row = 0; row < -411117179 * this.scale; ++row) {
        if(check != -508008600) {
          throw new IllegalStateException();
        }

        for(col = this.scale * -411117179 - 1; col >= 0; --col) {
          if(check != -508008600) {
            throw new IllegalStateException();
          }

          if(col <= row >> 1) {
            if(check != -508008600) {
              throw new IllegalStateException();
            }

            mask[index] = (byte)-1;
          }

          ++index;
        }
      }

      this.masks[1][2] = mask;
      mask = new byte[-411117179 * this.scale * (-411117179 * this.scale)];
      index = 0;

      for(row = -411117179 * this.scale - 1; row >= 0; --row) {
        if(check != -508008600) {
          return;
        }

        for(col = -411117179 * this.scale - 1; col >= 0; --col) {
          if(check != -508008600) {
            return;
          }

          if(col >= row << 1) {
            if(check != -508008600) {
              throw new IllegalStateException();
            }

            mask[index] = (byte)-1;
          }

          ++index;
        }
      }

      this.masks[1][3] = mask;
    } catch (RuntimeException e) {
      throw ExceptionWrapper.wrap(e, "lr.aa(" + ')');
    }
  }

  /**
   * Applies the same rotation mapping as adjustRotation, without the check argument or exception
   * wrapping. Shape 9 turns forward a quarter, shapes 10 and 11 turn back a quarter, and other
   * shapes are unchanged.
   */
  int rotateIndex(int rotation, int shape) {
    if(9 == shape) {
      rotation = 1 + rotation & 3;
    }

    if(10 == shape) {
      rotation = rotation + 3 & 3;
    }

    if(11 == shape) {
      rotation = rotation + 3 & 3;
    }

    return rotation;
  }

  /**
   * Fills family 0, the half-tile triangles split along a diagonal. Slot 0 keeps col <= row, the
   * lower-left half with the diagonal included. Slot 1 is slot 0 with rows reversed, the upper
   * left; slot 2 keeps col >= row, the upper right; slot 3 is slot 2 reversed. Each covers
   * n(n+1)/2 of n*n cells, 10 of 16 for n = 4. Guards fire only for check at or below -1316781831,
   * and the ensure methods pass larger values.
   */
  void buildMasks0A(int check) {
    try {
      byte[] mask = new byte[-411117179 * this.scale * (-411117179 * this.scale)];
      int index = 0;

      int row;
      int col;
      // Ascending loops with index bumped once per inner step store cell (row, col) at row * n +
      // col, where n is the decoded scale.
      for(row = 0; row < -411117179 * this.scale; ++row) {
        for(col = 0; col < this.scale * -411117179; ++col) {
          if(check <= -1316781831) {
            throw new IllegalStateException();
          }

          if(col <= row) {
            if(check <= -1316781831) {
              throw new IllegalStateException();
            }

            mask[index] = (byte)-1;
          }

          ++index;
        }
      }

      this.masks[0][0] = mask;
      mask = new byte[this.scale * -411117179 * (-411117179 * this.scale)];
      index = 0;

      // Reversed rows store the loop's last row first, so for n = 4 the array rows read XXXX,
      // XXX., XX.., X....
      for(row = -411117179 * this.scale - 1; row >= 0; --row) {
        if(check <= -1316781831) {
          return;
        }

        for(col = 0; col < -411117179 * this.scale; ++col) {
          if(check <= -1316781831) {
            throw new IllegalStateException();
          }

          if(col <= row) {
            if(check <= -1316781831) {
              throw new IllegalStateException();
            }

            mask[index] = (byte)-1;
          }

          ++index;
        }
      }

      this.masks[0][1] = mask;
      mask = new byte[-411117179 * this.scale * (-411117179 * this.scale)];
      index = 0;

      for(row = 0; row < -411117179 * this.scale; ++row) {
        if(check <= -1316781831) {
          return;
        }

        for(col = 0; col < -411117179 * this.scale; ++col) {
          if(check <= -1316781831) {
            throw new IllegalStateException();
          }

          // The >= test flips which side of the diagonal is set, so slots 0 and 2 overlap only on
          // the diagonal itself.
          if(col >= row) {
            if(check <= -1316781831) {
              throw new IllegalStateException();
            }

            mask[index] = (byte)-1;
          }

          ++index;
        }
      }

      this.masks[0][2] = mask;
      mask = new byte[this.scale * -411117179 * (this.scale * -411117179)];
      index = 0;

      for(row = -411117179 * this.scale - 1; row >= 0; --row) {
        if(check <= -1316781831) {
          throw new IllegalStateException();
        }

        for(col = 0; col < -411117179 * this.scale; ++col) {
          if(col >= row) {
            if(check <= -1316781831) {
              throw new IllegalStateException();
            }

            mask[index] = (byte)-1;
          }

          ++index;
        }
      }

      this.masks[0][3] = mask;
    } catch (RuntimeException e) {
      throw ExceptionWrapper.wrap(e, "lr.af(" + ')');
    }
  }

  /**
   * Fills masks[5][0..3] with the same four half-tile tests as buildMasks5C, each slot with its
   * own multipliers on scale for size, bounds and midpoint, and with no guards.
   */
  void buildMasks5B() {
    byte[] unusedMask = new byte[this.scale * 512782420 * (-1306353296 * this.scale)];
    int unusedIndex = 0;
    byte[] mask = new byte[this.scale * 1311999663 * (this.scale * -746528145)];
    int index = 0;

    int row;
    int col;
    for(row = 0; row < -810028299 * this.scale; ++row) {
      for(col = 0; col < this.scale * -350435698; ++col) {
        if(col <= -411117179 * this.scale / 2) {
          mask[index] = (byte)-1;
        }

        ++index;
      }
    }

    this.masks[5][0] = mask;
    mask = new byte[-411117179 * this.scale * (-411117179 * this.scale)];
    index = 0;

    for(row = 0; row < -411117179 * this.scale; ++row) {
      for(col = 0; col < this.scale * -1024784021; ++col) {
        if(row <= this.scale * -411117179 / 2) {
          mask[index] = (byte)-1;
        }

        ++index;
      }
    }

    this.masks[5][1] = mask;
    mask = new byte[this.scale * -1246542585 * (this.scale * 1364377955)];
    index = 0;

    for(row = 0; row < this.scale * -411117179; ++row) {
      for(col = 0; col < -411117179 * this.scale; ++col) {
        if(col >= this.scale * -411117179 / 2) {
          mask[index] = (byte)-1;
        }

        ++index;
      }
    }

    this.masks[5][2] = mask;
    mask = new byte[-1861716124 * this.scale * (this.scale * -411117179)];
    index = 0;

    for(row = 0; row < 1163157438 * this.scale; ++row) {
      for(col = 0; col < this.scale * -411117179; ++col) {
        if(row >= 129485418 * this.scale / 2) {
          mask[index] = (byte)-1;
        }

        ++index;
      }
    }

    this.masks[5][3] = mask;
  }

  /**
   * Fills family 5, halves split through the middle: slot 0 keeps col <= n / 2, slot 1 row <= n /
   * 2, slot 2 col >= n / 2, and slot 3 row >= n / 2. Guards fire only for check of 8212 or more,
   * and every ensure method passes a negative short.
   */
  void buildMasks5C(short check) {
    try {
      byte[] unusedMask = new byte[this.scale * -411117179 * (-411117179 * this.scale)];
      int unusedIndex = 0;
      byte[] mask = new byte[this.scale * -411117179 * (this.scale * -411117179)];
      int index = 0;

      int row;
      int col;
      for(row = 0; row < -411117179 * this.scale; ++row) {
        if(check >= 8212) {
          throw new IllegalStateException();
        }

        for(col = 0; col < this.scale * -411117179; ++col) {
          if(check >= 8212) {
            throw new IllegalStateException();
          }

          // Integer division with inclusive tests makes opposite halves share the middle line. For
          // n = 4, n / 2 = 2, so slot 0 sets columns 0 to 2 and slot 2 sets columns 2 and 3. For n
          // = 5, each side gets three of the five columns.
          if(col <= -411117179 * this.scale / 2) {
            mask[index] = (byte)-1;
          }

          ++index;
        }
      }

      this.masks[5][0] = mask;
      mask = new byte[-411117179 * this.scale * (-411117179 * this.scale)];
      index = 0;

      for(row = 0; row < -411117179 * this.scale; ++row) {
        if(check >= 8212) {
          throw new IllegalStateException();
        }

        for(col = 0; col < this.scale * -411117179; ++col) {
          if(check >= 8212) {
            throw new IllegalStateException();
          }

          // Testing row instead of col sets whole rows at once, turning the vertical split of slot
          // 0 into a horizontal one.
          if(row <= this.scale * -411117179 / 2) {
            if(check >= 8212) {
              // Returning here leaves masks[5][1] to masks[5][3] as they were.
              return;
            }

            mask[index] = (byte)-1;
          }

          ++index;
        }
      }

      this.masks[5][1] = mask;
      mask = new byte[this.scale * -411117179 * (this.scale * -411117179)];
      index = 0;

      for(row = 0; row < this.scale * -411117179; ++row) {
        if(check >= 8212) {
          throw new IllegalStateException();
        }

        for(col = 0; col < -411117179 * this.scale; ++col) {
          if(check >= 8212) {
            throw new IllegalStateException();
          }

          if(col >= this.scale * -411117179 / 2) {
            if(check >= 8212) {
              throw new IllegalStateException();
            }

            mask[index] = (byte)-1;
          }

          ++index;
        }
      }

      this.masks[5][2] = mask;
      mask = new byte[-411117179 * this.scale * (this.scale * -411117179)];
      index = 0;

      for(row = 0; row < -411117179 * this.scale; ++row) {
        if(check >= 8212) {
          throw new IllegalStateException();
        }

        for(col = 0; col < this.scale * -411117179; ++col) {
          if(row >= -411117179 * this.scale / 2) {
            if(check >= 8212) {
              return;
            }

            mask[index] = (byte)-1;
          }

          ++index;
        }
      }

      this.masks[5][3] = mask;
    } catch (RuntimeException e) {
      throw ExceptionWrapper.wrap(e, "lr.ao(" + ')');
    }
  }

  /**
   * Returns the same family as toBaseIndex, without the check or wrapping: 9 and 10 give 1, 11
   * gives 8, and anything else comes back unchanged, including 0 and values above 8.
   */
  int mappedIndex(int shape) {
    if(shape != 9 && 10 != shape) {
      return shape == 11 ? 8 : shape;
    } else {
      return 1;
    }
  }

  /**
   * Fills family 7, near-full masks missing one corner triangle. A cell is cleared only when col <
   * row - n / 2, so rows 0 to n / 2 are always full. For n = 4, slot 0 clears only (row 3, col 0)
   * and sets 15 of 16 cells. Slots 1, 2 and 3 reverse rows, both loops, and columns, moving the
   * gap to the top left, top right and bottom right. Guards fire for check at or above
   * -2089863918, and the ensure methods pass smaller values.
   */
  void buildMasks7A(int check) {
    try {
      byte[] unusedMask = new byte[this.scale * -411117179 * (-411117179 * this.scale)];
      int unusedIndex = 0;
      byte[] mask = new byte[this.scale * -411117179 * (-411117179 * this.scale)];
      int index = 0;

      int row;
      int col;
      for(row = 0; row < -411117179 * this.scale; ++row) {
        for(col = 0; col < this.scale * -411117179; ++col) {
          if(check >= -2089863918) {
            throw new IllegalStateException();
          }

          // Division happens before subtraction, so the bound is row - (n / 2). It is zero or
          // negative for the first n / 2 + 1 rows, which makes them fully set.
          if(col >= row - this.scale * -411117179 / 2) {
            mask[index] = (byte)-1;
          }

          ++index;
        }
      }

      this.masks[7][0] = mask;
      mask = new byte[this.scale * -411117179 * (-411117179 * this.scale)];
      index = 0;

      for(row = this.scale * -411117179 - 1; row >= 0; --row) {
        if(check >= -2089863918) {
          throw new IllegalStateException();
        }

        for(col = 0; col < -411117179 * this.scale; ++col) {
          if(check >= -2089863918) {
            throw new IllegalStateException();
          }

          if(col >= row - -411117179 * this.scale / 2) {
            if(check >= -2089863918) {
              return;
            }

            mask[index] = (byte)-1;
          }

          ++index;
        }
      }

      this.masks[7][1] = mask;
      mask = new byte[this.scale * -411117179 * (this.scale * -411117179)];
      index = 0;

      for(row = this.scale * -411117179 - 1; row >= 0; --row) {
        if(check >= -2089863918) {
          throw new IllegalStateException();
        }

        for(col = -411117179 * this.scale - 1; col >= 0; --col) {
          if(check >= -2089863918) {
            throw new IllegalStateException();
          }

          if(col >= row - this.scale * -411117179 / 2) {
            if(check >= -2089863918) {
              throw new IllegalStateException();
            }

            mask[index] = (byte)-1;
          }

          ++index;
        }
      }

      this.masks[7][2] = mask;
      mask = new byte[-411117179 * this.scale * (-411117179 * this.scale)];
      index = 0;

      for(row = 0; row < -411117179 * this.scale; ++row) {
        if(check >= -2089863918) {
          throw new IllegalStateException();
        }

        for(col = -411117179 * this.scale - 1; col >= 0; --col) {
          if(col >= row - -411117179 * this.scale / 2) {
            if(check >= -2089863918) {
              throw new IllegalStateException();
            }

            mask[index] = (byte)-1;
          }

          ++index;
        }
      }

      this.masks[7][3] = mask;
    } catch (RuntimeException e) {
      throw ExceptionWrapper.wrap(e, "lr.av(" + ')');
    }
  }

  /**
   * Draws one shaped tile only when shape is non-zero, the table exists and a scale-derived value
   * is non-zero. The mask comes from masks[toBaseIndex(shape) - 1][adjustRotation(rotation,
   * shape)]. Rasterizer.drawMasked receives color and overlayColor before width and height, which
   * is a different order from this method's parameters.
   */
  void drawTileA(int x, int y, int width, int height, int color, int overlayColor, int shape, int rotation) {
    if(0 != shape && 0 != -1409222782 * this.scale && this.masks != null) {
      // The byte -125 is below 8, so adjustRotation never throws for shapes 9 or 10 here.
      int rotationIndex = this.adjustRotation(rotation, shape, (byte)-125);
      // Check 0 satisfies toBaseIndex for every shape, and shape 0 never reaches here. That keeps
      // the row index below from becoming -1.
      int shapeIndex = this.toBaseIndex(shape, (byte)0);
      Rasterizer.drawMasked(x, y, color, overlayColor, width, height, this.masks[shapeIndex - 1][rotationIndex], -2104612192 * this.scale, true);
    }
  }

  /**
   * Uses the same slot selection as drawTileA, but here both the zero test and the size given to
   * the rasterizer use the decoded scale. That matches the side length the builders use when scale
   * is unchanged since the table was built.
   */
  void drawTileB(int x, int y, int width, int height, int color, int overlayColor, int shape, int rotation) {
    if(0 != shape && 0 != -411117179 * this.scale && this.masks != null) {
      int rotationIndex = this.adjustRotation(rotation, shape, (byte)-31);
      int shapeIndex = this.toBaseIndex(shape, (byte)0);
      Rasterizer.drawMasked(x, y, color, overlayColor, width, height, this.masks[shapeIndex - 1][rotationIndex], -411117179 * this.scale, true);
    }
  }

  /**
   * Fills family 6, small corner triangles, with the same tests and loop directions as
   * buildMasks6C but no guards. A cell is set only when col <= row - n / 2. For n = 4, row 2 sets
   * column 0 and row 3 sets columns 0 and 1, three cells in all.
   */
  void buildMasks6A() {
    byte[] unusedMask = new byte[-411117179 * this.scale * (-411117179 * this.scale)];
    int unusedIndex = 0;
    byte[] mask = new byte[this.scale * -411117179 * (this.scale * -411117179)];
    int index = 0;

    int row;
    int col;
    for(row = 0; row < this.scale * -411117179; ++row) {
      for(col = 0; col < -411117179 * this.scale; ++col) {
        if(col <= row - -411117179 * this.scale / 2) {
          mask[index] = (byte)-1;
        }

        ++index;
      }
    }

    this.masks[6][0] = mask;
    mask = new byte[-411117179 * this.scale * (-411117179 * this.scale)];
    index = 0;

    for(row = this.scale * -411117179 - 1; row >= 0; --row) {
      for(col = 0; col < this.scale * -411117179; ++col) {
        if(col <= row - this.scale * -411117179 / 2) {
          mask[index] = (byte)-1;
        }

        ++index;
      }
    }

    this.masks[6][1] = mask;
    mask = new byte[this.scale * -411117179 * (this.scale * -411117179)];
    index = 0;

    for(row = this.scale * -411117179 - 1; row >= 0; --row) {
      for(col = this.scale * -411117179 - 1; col >= 0; --col) {
        if(col <= row - this.scale * -411117179 / 2) {
          mask[index] = (byte)-1;
        }

        ++index;
      }
    }

    this.masks[6][2] = mask;
    mask = new byte[this.scale * -411117179 * (this.scale * -411117179)];
    index = 0;

    for(row = 0; row < -411117179 * this.scale; ++row) {
      for(col = this.scale * -411117179 - 1; col >= 0; --col) {
        if(col <= row - -411117179 * this.scale / 2) {
          mask[index] = (byte)-1;
        }

        ++index;
      }
    }

    this.masks[6][3] = mask;
  }

  /**
   * Repeats the rotation mapping of rotateIndex: shape 9 turns forward a quarter, 10 and 11 turn
   * back a quarter, and other shapes pass through.
   */
  int rotateIndexChecked(int rotation, int shape) {
    if(9 == shape) {
      rotation = 1 + rotation & 3;
    }

    if(10 == shape) {
      rotation = rotation + 3 & 3;
    }

    if(11 == shape) {
      rotation = rotation + 3 & 3;
    }

    return rotation;
  }

  /**
   * Repeats mappedIndex: 9 and 10 give 1, 11 gives 8, and other values are returned as given.
   */
  int mappedIndexChecked(int shape) {
    if(shape != 9 && 10 != shape) {
      return shape == 11 ? 8 : shape;
    } else {
      return 1;
    }
  }

  /**
   * Fills family 3, the wide wedges. Slots 0 and 2 keep col >= row / 2, and slots 1 and 3 keep col
   * <= 2 * row, with the row or column loop reversed to mirror each pair. Guards fire or return
   * for check at or below -248639237, and the ensure methods pass larger values. An early return
   * leaves the remaining slots of masks[3] as they were.
   */
  void buildMasks3C(int check) {
    try {
      byte[] mask = new byte[-411117179 * this.scale * (this.scale * -411117179)];
      int index = 0;

      int row;
      int col;
      for(row = this.scale * -411117179 - 1; row >= 0; --row) {
        if(check <= -248639237) {
          return;
        }

        for(col = 0; col < this.scale * -411117179; ++col) {
          if(check <= -248639237) {
            return;
          }

          if(col >= row >> 1) {
            if(check <= -248639237) {
              throw new IllegalStateException();
            }

            mask[index] = (byte)-1;
          }

          ++index;
        }
      }

      this.masks[3][0] = mask;
      mask = new byte[-411117179 * this.scale * (-411117179 * this.scale)];
      index = 0;

      for(row = 0; row < -411117179 * this.scale; ++row) {
        if(check <= -248639237) {
          return;
        }

        for(col = 0; col < -411117179 * this.scale; ++col) {
          if(check <= -248639237) {
            throw new IllegalStateException();
          }

          if(col <= row << 1) {
            if(check <= -248639237) {
              return;
            }

            mask[index] = (byte)-1;
          }

          ++index;
        }
      }

      this.masks[3][1] = mask;
      mask = new byte[-411117179 * this.scale * (this.scale * -411117179)];
      index = 0;

      for(row = 0; row < -411117179 * this.scale; ++row) {
        if(check <= -248639237) {
          throw new IllegalStateException();
        }

        for(col = -411117179 * this.scale - 1; col >= 0; --col) {
          if(check <= -248639237) {
            throw new IllegalStateException();
          }

          // Reversing only the column loop mirrors slot 0's shape left to right once the row
          // reversal is dropped. For n = 4, this reads XXX., XXX., XXXX, XXXX.
          if(col >= row >> 1) {
            if(check <= -248639237) {
              return;
            }

            mask[index] = (byte)-1;
          }

          ++index;
        }
      }

      this.masks[3][2] = mask;
      mask = new byte[-411117179 * this.scale * (-411117179 * this.scale)];
      index = 0;

      for(row = -411117179 * this.scale - 1; row >= 0; --row) {
        for(col = this.scale * -411117179 - 1; col >= 0; --col) {
          if(col <= row << 1) {
            if(check <= -248639237) {
              return;
            }

            mask[index] = (byte)-1;
          }

          ++index;
        }
      }

      this.masks[3][3] = mask;
    } catch (RuntimeException e) {
      throw ExceptionWrapper.wrap(e, "lr.ab(" + ')');
    }
  }

  /**
   * Builds the mask table on first use. When a table already exists, nothing happens unless check
   * is at or below -1188034265, which throws through the wrapper. The table must be assigned
   * before the builders run, since each writes into this.masks. If a builder throws, the partly
   * filled table stays assigned, and no later ensure call rebuilds it.
   */
  void ensureMasks(int check) {
    try {
      if(this.masks != null) {
        if(check <= -1188034265) {
          throw new IllegalStateException();
        }

      } else {
        // Eight shape families by four rotations, with inner arrays null until a builder stores
        // them. Each mask is n*n bytes in row-major order, where n is the decoded scale; -1 marks
        // a pixel inside the shape and 0 one outside.
        this.masks = new byte[8][4][];
        // Each check value below lies on the passing side of its builder's guard. For example,
        // 2008849410 is above buildMasks0A's -1316781831 limit, so all eight families are filled
        // in order.
        this.buildMasks0A(2008849410);
        this.buildMasks1A(-508008600);
        this.buildMasks2A(-1783221292);
        this.buildMasks3C(1616318238);
        this.buildMasks4C(1228866794);
        this.buildMasks5C((short)-30708);
        this.buildMasks6C((short)-12641);
        this.buildMasks7A(-2115599699);
      }
    } catch (RuntimeException e) {
      throw ExceptionWrapper.wrap(e, "lr.az(" + ')');
    }
  }

  /**
   * Fills masks[4][0..3] with family-4 wedges using the same tests and loop directions as
   * buildMasks4C. Here array sizes and loop bounds take various multipliers on scale, and there
   * are no guards.
   */
  void buildMasks4A() {
    byte[] mask = new byte[this.scale * -1153342380 * (-411117179 * this.scale)];
    int index = 0;

    int row;
    int col;
    for(row = this.scale * -529273348 - 1; row >= 0; --row) {
      for(col = -411117179 * this.scale - 1; col >= 0; --col) {
        if(col >= row >> 1) {
          mask[index] = (byte)-1;
        }

        ++index;
      }
    }

    this.masks[4][0] = mask;
    index = 0;
    mask = new byte[this.scale * 1005685606 * (this.scale * -411117179)];

    for(row = -411117179 * this.scale - 1; row >= 0; --row) {
      for(col = 0; col < -411117179 * this.scale; ++col) {
        if(col <= row << 1) {
          mask[index] = (byte)-1;
        }

        ++index;
      }
    }

    this.masks[4][1] = mask;
    index = 0;
    mask = new byte[this.scale * -384534986 * (-411117179 * this.scale)];

    for(row = 0; row < -627322624 * this.scale; ++row) {
      for(col = 0; col < this.scale * 1490382921; ++col) {
        if(col >= row >> 1) {
          mask[index] = (byte)-1;
        }

        ++index;
      }
    }

    this.masks[4][2] = mask;
    index = 0;
    mask = new byte[-411117179 * this.scale * (-1112838774 * this.scale)];

    for(row = 0; row < this.scale * -411117179; ++row) {
      for(col = -1816889499 * this.scale - 1; col >= 0; --col) {
        if(col <= row << 1) {
          mask[index] = (byte)-1;
        }

        ++index;
      }
    }

    this.masks[4][3] = mask;
  }

  /**
   * Runs the same lazy build as ensureMasks without a check parameter. A table that already exists
   * returns at once; otherwise all eight families are built in order 0 to 7.
   */
  void ensureMasksDefault() {
    if(this.masks != null) {
      return;
    }

    this.masks = new byte[8][4][];
    this.buildMasks0A(-1022960906);
    this.buildMasks1A(-508008600);
    // -1610079693 is below buildMasks2A's limit of -1331040163, so that builder completes instead
    // of returning early.
    this.buildMasks2A(-1610079693);
    this.buildMasks3C(-143301655);
    this.buildMasks4C(-1723348842);
    this.buildMasks5C((short)-7122);
    this.buildMasks6C((short)-12176);
    this.buildMasks7A(-2123939975);
  }

  /**
   * Fills family 2, family 1's thin wedges reflected. Slots 0 and 2 keep col <= row / 2, and slots
   * 1 and 3 keep col >= 2 * row. For n = 4, slot 0 reads ..XX, ..XX, ...X, ...X because both loops
   * run backwards. Guards fire or return for check at or above -1331040163, and every ensure
   * method passes a smaller value.
   */
  void buildMasks2A(int check) {
    try {
      byte[] mask = new byte[-411117179 * this.scale * (-411117179 * this.scale)];
      int index = 0;

      int row;
      int col;
      for(row = -411117179 * this.scale - 1; row >= 0; --row) {
        if(check >= -1331040163) {
          // Returning here leaves all four slots of masks[2] as they were, since slot 0 is stored
          // only after this loop.
          return;
        }

        for(col = -411117179 * this.scale - 1; col >= 0; --col) {
          if(check >= -1331040163) {
            return;
          }

          if(col <= row >> 1) {
            if(check >= -1331040163) {
              throw new IllegalStateException();
            }

            mask[index] = (byte)-1;
          }

          ++index;
        }
      }

      this.masks[2][0] = mask;
      mask = new byte[-411117179 * this.scale * (-411117179 * this.scale)];
      index = 0;

      for(row = this.scale * -411117179 - 1; row >= 0; --row) {
        if(check >= -1331040163) {
          throw new IllegalStateException();
        }

        for(col = 0; col < -411117179 * this.scale; ++col) {
          if(check >= -1331040163) {
            throw new IllegalStateException();
          }

          // With rows reversed and n = 4, slot 1 reads ...., ...., ..XX, XXXX, the bottom-up image
          // of family 1's slot 1.
          if(col >= row << 1) {
            if(check >= -1331040163) {
              throw new IllegalStateException();
            }

            mask[index] = (byte)-1;
          }

          ++index;
        }
      }

      this.masks[2][1] = mask;
      mask = new byte[-411117179 * this.scale * (-411117179 * this.scale)];
      index = 0;

      for(row = 0; row < -411117179 * this.scale; ++row) {
        if(check >= -1331040163) {
          return;
        }

        for(col = 0; col < this.scale * -411117179; ++col) {
          if(check >= -1331040163) {
            throw new IllegalStateException();
          }

          if(col <= row >> 1) {
            mask[index] = (byte)-1;
          }

          ++index;
        }
      }

      this.masks[2][2] = mask;
      mask = new byte[-411117179 * this.scale * (this.scale * -411117179)];
      index = 0;

      for(row = 0; row < this.scale * -411117179; ++row) {
        if(check >= -1331040163) {
          throw new IllegalStateException();
        }

        for(col = this.scale * -411117179 - 1; col >= 0; --col) {
          if(check >= -1331040163) {
            return;
          }

          if(col >= row << 1) {
            if(check >= -1331040163) {
              throw new IllegalStateException();
            }

            mask[index] = (byte)-1;
          }

          ++index;
        }
      }

      this.masks[2][3] = mask;
    } catch (RuntimeException e) {
      throw ExceptionWrapper.wrap(e, "lr.at(" + ')');
    }
  }

  /**
   * Has the same effect as ensureMasksDefault; only the check constants differ. Each still passes
   * its builder: -1333455402, for instance, is just below buildMasks2A's limit of -1331040163.
   */
  void ensureMasksAlt() {
    if(this.masks != null) {
      return;
    }

    this.masks = new byte[8][4][];
    this.buildMasks0A(1983866297);
    this.buildMasks1A(-508008600);
    this.buildMasks2A(-1333455402);
    this.buildMasks3C(652872352);
    this.buildMasks4C(1880776226);
    this.buildMasks5C((short)-11891);
    this.buildMasks6C((short)-5929);
    this.buildMasks7A(-2098094985);
  }

  /**
   * Builds the same four family-0 triangle masks as buildMasks0A, with identical tests and loop
   * directions but no guards.
   */
  void buildMasks0B() {
    byte[] mask = new byte[this.scale * -411117179 * (-411117179 * this.scale)];
    int index = 0;

    int row;
    int col;
    for(row = 0; row < this.scale * -411117179; ++row) {
      for(col = 0; col < this.scale * -411117179; ++col) {
        if(col <= row) {
          mask[index] = (byte)-1;
        }

        ++index;
      }
    }

    this.masks[0][0] = mask;
    index = 0;
    mask = new byte[this.scale * -411117179 * (-411117179 * this.scale)];

    for(row = -411117179 * this.scale - 1; row >= 0; --row) {
      for(col = 0; col < -411117179 * this.scale; ++col) {
        if(col <= row) {
          mask[index] = (byte)-1;
        }

        ++index;
      }
    }

    this.masks[0][1] = mask;
    index = 0;
    mask = new byte[-411117179 * this.scale * (-411117179 * this.scale)];

    for(row = 0; row < -411117179 * this.scale; ++row) {
      for(col = 0; col < -411117179 * this.scale; ++col) {
        if(col >= row) {
          mask[index] = (byte)-1;
        }

        ++index;
      }
    }

    this.masks[0][2] = mask;
    index = 0;
    mask = new byte[this.scale * -411117179 * (this.scale * -411117179)];

    for(row = -411117179 * this.scale - 1; row >= 0; --row) {
      for(col = 0; col < -411117179 * this.scale; ++col) {
        if(col >= row) {
          mask[index] = (byte)-1;
        }

        ++index;
      }
    }

    this.masks[0][3] = mask;
  }

  /**
   * Builds the same four family-0 masks as buildMasks0A and buildMasks0B, again without guards.
   * With an unchanged scale, running it after either stores equal contents.
   */
  void buildMasks0C() {
    byte[] mask = new byte[this.scale * -411117179 * (-411117179 * this.scale)];
    int index = 0;

    int row;
    int col;
    for(row = 0; row < this.scale * -411117179; ++row) {
      for(col = 0; col < this.scale * -411117179; ++col) {
        if(col <= row) {
          mask[index] = (byte)-1;
        }

        ++index;
      }
    }

    this.masks[0][0] = mask;
    index = 0;
    mask = new byte[this.scale * -411117179 * (-411117179 * this.scale)];

    for(row = -411117179 * this.scale - 1; row >= 0; --row) {
      for(col = 0; col < -411117179 * this.scale; ++col) {
        if(col <= row) {
          mask[index] = (byte)-1;
        }

        ++index;
      }
    }

    this.masks[0][1] = mask;
    index = 0;
    mask = new byte[-411117179 * this.scale * (-411117179 * this.scale)];

    for(row = 0; row < -411117179 * this.scale; ++row) {
      for(col = 0; col < -411117179 * this.scale; ++col) {
        if(col >= row) {
          mask[index] = (byte)-1;
        }

        ++index;
      }
    }

    this.masks[0][2] = mask;
    index = 0;
    mask = new byte[this.scale * -411117179 * (this.scale * -411117179)];

    for(row = -411117179 * this.scale - 1; row >= 0; --row) {
      for(col = 0; col < -411117179 * this.scale; ++col) {
        if(col >= row) {
          mask[index] = (byte)-1;
        }

        ++index;
      }
    }

    this.masks[0][3] = mask;
  }

  /**
   * Another copy of the shape-to-family mapping: 9 and 10 give 1, 11 gives 8, and the rest come
   * back unchanged.
   */
  int mappedIndexAlt(int shape) {
    if(shape != 9 && 10 != shape) {
      return shape == 11 ? 8 : shape;
    } else {
      return 1;
    }
  }

  /**
   * Builds the same family-2 masks as buildMasks2A, with matching tests and loop directions but no
   * guards.
   */
  void buildMasks2B() {
    byte[] mask = new byte[-411117179 * this.scale * (-411117179 * this.scale)];
    int index = 0;

    int row;
    int col;
    for(row = -411117179 * this.scale - 1; row >= 0; --row) {
      for(col = -411117179 * this.scale - 1; col >= 0; --col) {
        if(col <= row >> 1) {
          mask[index] = (byte)-1;
        }

        ++index;
      }
    }

    this.masks[2][0] = mask;
    index = 0;
    mask = new byte[-411117179 * this.scale * (this.scale * -411117179)];

    for(row = this.scale * -411117179 - 1; row >= 0; --row) {
      for(col = 0; col < -411117179 * this.scale; ++col) {
        if(col >= row << 1) {
          mask[index] = (byte)-1;
        }

        ++index;
      }
    }

    this.masks[2][1] = mask;
    index = 0;
    mask = new byte[-411117179 * this.scale * (-411117179 * this.scale)];

    for(row = 0; row < -411117179 * this.scale; ++row) {
      for(col = 0; col < this.scale * -411117179; ++col) {
        if(col <= row >> 1) {
          mask[index] = (byte)-1;
        }

        ++index;
      }
    }

    this.masks[2][2] = mask;
    index = 0;
    mask = new byte[-411117179 * this.scale * (this.scale * -411117179)];

    for(row = 0; row < this.scale * -411117179; ++row) {
      for(col = this.scale * -411117179 - 1; col >= 0; --col) {
        if(col >= row << 1) {
          mask[index] = (byte)-1;
        }

        ++index;
      }
    }

    this.masks[2][3] = mask;
  }

  /**
   * Fills masks[4][0..3] with the family-4 wedge tests. Array sizes and loop bounds here each take
   * their own multiplier on scale, and there are no guards.
   */
  void buildMasks4B() {
    byte[] mask = new byte[this.scale * -411117179 * (-411117179 * this.scale)];
    int index = 0;

    int row;
    int col;
    for(row = this.scale * -1387787392 - 1; row >= 0; --row) {
      for(col = 1064109649 * this.scale - 1; col >= 0; --col) {
        if(col >= row >> 1) {
          mask[index] = (byte)-1;
        }

        ++index;
      }
    }

    this.masks[4][0] = mask;
    index = 0;
    mask = new byte[this.scale * 1738594969 * (this.scale * -411117179)];

    for(row = -1693153774 * this.scale - 1; row >= 0; --row) {
      for(col = 0; col < -1266877814 * this.scale; ++col) {
        if(col <= row << 1) {
          mask[index] = (byte)-1;
        }

        ++index;
      }
    }

    this.masks[4][1] = mask;
    index = 0;
    mask = new byte[this.scale * 693503976 * (292435559 * this.scale)];

    for(row = 0; row < -272580342 * this.scale; ++row) {
      for(col = 0; col < this.scale * -1806245629; ++col) {
        if(col >= row >> 1) {
          mask[index] = (byte)-1;
        }

        ++index;
      }
    }

    this.masks[4][2] = mask;
    index = 0;
    mask = new byte[-1950349260 * this.scale * (-591026546 * this.scale)];

    for(row = 0; row < this.scale * -411117179; ++row) {
      for(col = -411117179 * this.scale - 1; col >= 0; --col) {
        if(col <= row << 1) {
          mask[index] = (byte)-1;
        }

        ++index;
      }
    }

    this.masks[4][3] = mask;
  }

  /**
   * Builds the same family-2 masks as buildMasks2A, unguarded, and matches buildMasks2B line for
   * line.
   */
  void buildMasks2C() {
    byte[] mask = new byte[-411117179 * this.scale * (-411117179 * this.scale)];
    int index = 0;

    int row;
    int col;
    for(row = -411117179 * this.scale - 1; row >= 0; --row) {
      for(col = -411117179 * this.scale - 1; col >= 0; --col) {
        if(col <= row >> 1) {
          mask[index] = (byte)-1;
        }

        ++index;
      }
    }

    this.masks[2][0] = mask;
    index = 0;
    mask = new byte[-411117179 * this.scale * (this.scale * -411117179)];

    for(row = this.scale * -411117179 - 1; row >= 0; --row) {
      for(col = 0; col < -411117179 * this.scale; ++col) {
        if(col >= row << 1) {
          mask[index] = (byte)-1;
        }

        ++index;
      }
    }

    this.masks[2][1] = mask;
    index = 0;
    mask = new byte[-411117179 * this.scale * (-411117179 * this.scale)];

    for(row = 0; row < -411117179 * this.scale; ++row) {
      for(col = 0; col < this.scale * -411117179; ++col) {
        if(col <= row >> 1) {
          mask[index] = (byte)-1;
        }

        ++index;
      }
    }

    this.masks[2][2] = mask;
    index = 0;
    mask = new byte[-411117179 * this.scale * (this.scale * -411117179)];

    for(row = 0; row < this.scale * -411117179; ++row) {
      for(col = this.scale * -411117179 - 1; col >= 0; --col) {
        if(col >= row << 1) {
          mask[index] = (byte)-1;
        }

        ++index;
      }
    }

    this.masks[2][3] = mask;
  }

  /**
   * Builds the same family-2 masks as buildMasks2A, unguarded, and matches buildMasks2B and
   * buildMasks2C.
   */
  void buildMasks2D() {
    byte[] mask = new byte[-411117179 * this.scale * (-411117179 * this.scale)];
    int index = 0;

    int row;
    int col;
    for(row = -411117179 * this.scale - 1; row >= 0; --row) {
      for(col = -411117179 * this.scale - 1; col >= 0; --col) {
        if(col <= row >> 1) {
          mask[index] = (byte)-1;
        }

        ++index;
      }
    }

    this.masks[2][0] = mask;
    index = 0;
    mask = new byte[-411117179 * this.scale * (this.scale * -411117179)];

    for(row = this.scale * -411117179 - 1; row >= 0; --row) {
      for(col = 0; col < -411117179 * this.scale; ++col) {
        if(col >= row << 1) {
          mask[index] = (byte)-1;
        }

        ++index;
      }
    }

    this.masks[2][1] = mask;
    index = 0;
    mask = new byte[-411117179 * this.scale * (-411117179 * this.scale)];

    for(row = 0; row < -411117179 * this.scale; ++row) {
      for(col = 0; col < this.scale * -411117179; ++col) {
        if(col <= row >> 1) {
          mask[index] = (byte)-1;
        }

        ++index;
      }
    }

    this.masks[2][2] = mask;
    index = 0;
    mask = new byte[-411117179 * this.scale * (this.scale * -411117179)];

    for(row = 0; row < this.scale * -411117179; ++row) {
      for(col = this.scale * -411117179 - 1; col >= 0; --col) {
        if(col >= row << 1) {
          mask[index] = (byte)-1;
        }

        ++index;
      }
    }

    this.masks[2][3] = mask;
  }

  /**
   * Guarded form of drawTileB, whose parameters already follow the rasterizer's order, with color
   * and overlayColor before width and height. Nothing is drawn for shape 0, a zero decoded scale
   * or a missing table. For any other shape, check must be 2, or an IllegalStateException is
   * thrown and wrapped before scale is even tested.
   */
  void drawShape(int x, int y, int color, int overlayColor, int width, int height, int shape, int rotation, byte check) {
    try {
      if(0 != shape) {
        if(check != 2) {
          throw new IllegalStateException();
        }

        if(0 != -411117179 * this.scale) {
          if(check != 2) {
            throw new IllegalStateException();
          }

          if(this.masks != null) {
            // -111 is below 8, and 0 satisfies toBaseIndex, so neither helper throws on this path.
            int rotationIndex = this.adjustRotation(rotation, shape, (byte)-111);
            int shapeIndex = this.toBaseIndex(shape, (byte)0);
            Rasterizer.drawMasked(x, y, color, overlayColor, width, height, this.masks[shapeIndex - 1][rotationIndex], this.scale * -411117179, true);
          }
        }
      }
    } catch (RuntimeException e) {
      throw ExceptionWrapper.wrap(e, "lr.ak(" + ')');
    }
  }

  /**
   * Fills family 4, family 3's wide wedges reflected. For n = 4, slot 0 reads XXX., XXX., XXXX,
   * XXXX because both loops run backwards. Slots 1 and 3 keep col <= 2 * row, and slot 2 keeps col
   * >= row / 2 with both loops ascending. Guards fire only when check equals 1452648308, which no
   * ensure method passes.
   */
  void buildMasks4C(int check) {
    try {
      byte[] mask = new byte[this.scale * -411117179 * (-411117179 * this.scale)];
      int index = 0;

      int row;
      int col;
      for(row = this.scale * -411117179 - 1; row >= 0; --row) {
        if(check == 1452648308) {
          throw new IllegalStateException();
        }

        for(col = -411117179 * this.scale - 1; col >= 0; --col) {
          if(check == 1452648308) {
            throw new IllegalStateException();
          }

          if(col >= row >> 1) {
            if(check == 1452648308) {
              throw new IllegalStateException();
            }

            mask[index] = (byte)-1;
          }

          ++index;
        }
      }

      this.masks[4][0] = mask;
      mask = new byte[this.scale * -411117179 * (this.scale * -411117179)];
      index = 0;

      for(row = -411117179 * this.scale - 1; row >= 0; --row) {
        for(col = 0; col < -411117179 * this.scale; ++col) {
          if(check == 1452648308) {
            throw new IllegalStateException();
          }

          if(col <= row << 1) {
            mask[index] = (byte)-1;
          }

          ++index;
        }
      }

      this.masks[4][1] = mask;
      mask = new byte[this.scale * -411117179 * (-411117179 * this.scale)];
      index = 0;

      for(row = 0; row < -411117179 * this.scale; ++row) {
        for(col = 0; col < this.scale * -411117179; ++col) {
          if(check == 1452648308) {
            // Returning here would leave masks[4][2] and masks[4][3] as they were.
            return;
          }

          if(col >= row >> 1) {
            mask[index] = (byte)-1;
          }

          ++index;
        }
      }

      this.masks[4][2] = mask;
      mask = new byte[-411117179 * this.scale * (-411117179 * this.scale)];
      index = 0;

      for(row = 0; row < this.scale * -411117179; ++row) {
        if(check == 1452648308) {
          throw new IllegalStateException();
        }

        for(col = -411117179 * this.scale - 1; col >= 0; --col) {
          if(check == 1452648308) {
            throw new IllegalStateException();
          }

          if(col <= row << 1) {
            if(check == 1452648308) {
              throw new IllegalStateException();
            }

            mask[index] = (byte)-1;
          }

          ++index;
        }
      }

      this.masks[4][3] = mask;
    } catch (RuntimeException e) {
      throw ExceptionWrapper.wrap(e, "lr.ac(" + ')');
    }
  }

  /**
   * Builds the same family-4 masks as buildMasks4C, with matching tests and loop directions but no
   * guards.
   */
  void buildMasks4D() {
    byte[] mask = new byte[this.scale * -411117179 * (-411117179 * this.scale)];
    int index = 0;

    int row;
    int col;
    for(row = this.scale * -411117179 - 1; row >= 0; --row) {
      for(col = -411117179 * this.scale - 1; col >= 0; --col) {
        if(col >= row >> 1) {
          mask[index] = (byte)-1;
        }

        ++index;
      }
    }

    this.masks[4][0] = mask;
    index = 0;
    mask = new byte[this.scale * -411117179 * (this.scale * -411117179)];

    for(row = -411117179 * this.scale - 1; row >= 0; --row) {
      for(col = 0; col < -411117179 * this.scale; ++col) {
        if(col <= row << 1) {
          mask[index] = (byte)-1;
        }

        ++index;
      }
    }

    this.masks[4][1] = mask;
    index = 0;
    mask = new byte[this.scale * -411117179 * (-411117179 * this.scale)];

    for(row = 0; row < -411117179 * this.scale; ++row) {
      for(col = 0; col < this.scale * -411117179; ++col) {
        if(col >= row >> 1) {
          mask[index] = (byte)-1;
        }

        ++index;
      }
    }

    this.masks[4][2] = mask;
    index = 0;
    mask = new byte[-411117179 * this.scale * (-411117179 * this.scale)];

    for(row = 0; row < this.scale * -411117179; ++row) {
      for(col = -411117179 * this.scale - 1; col >= 0; --col) {
        if(col <= row << 1) {
          mask[index] = (byte)-1;
        }

        ++index;
      }
    }

    this.masks[4][3] = mask;
  }

  /**
   * Fills masks[5][0..3] with the four half-tile tests of buildMasks5C. Sizes, bounds and
   * midpoints each take their own multiplier on scale.
   */
  void buildMasks5D() {
    byte[] unusedMask = new byte[this.scale * -411117179 * (-411117179 * this.scale)];
    int unusedIndex = 0;
    byte[] mask = new byte[this.scale * -179055226 * (this.scale * -411117179)];
    int index = 0;

    int row;
    int col;
    for(row = 0; row < 640305080 * this.scale; ++row) {
      for(col = 0; col < this.scale * -1574202454; ++col) {
        if(col <= 1525118485 * this.scale / 2) {
          mask[index] = (byte)-1;
        }

        ++index;
      }
    }

    this.masks[5][0] = mask;
    mask = new byte[1444886575 * this.scale * (-411117179 * this.scale)];
    index = 0;

    for(row = 0; row < -2028791026 * this.scale; ++row) {
      for(col = 0; col < this.scale * -80220509; ++col) {
        if(row <= this.scale * -15457947 / 2) {
          mask[index] = (byte)-1;
        }

        ++index;
      }
    }

    this.masks[5][1] = mask;
    mask = new byte[this.scale * -411117179 * (this.scale * -411117179)];
    index = 0;

    for(row = 0; row < this.scale * -411117179; ++row) {
      for(col = 0; col < -1867748799 * this.scale; ++col) {
        if(col >= this.scale * -411117179 / 2) {
          mask[index] = (byte)-1;
        }

        ++index;
      }
    }

    this.masks[5][2] = mask;
    mask = new byte[648906432 * this.scale * (this.scale * 417807935)];
    index = 0;

    for(row = 0; row < -411117179 * this.scale; ++row) {
      for(col = 0; col < this.scale * -411117179; ++col) {
        if(row >= -411117179 * this.scale / 2) {
          mask[index] = (byte)-1;
        }

        ++index;
      }
    }

    this.masks[5][3] = mask;
  }

  /**
   * Has the same effect as ensureMasksDefault with other constants. For example, -2140742876 is
   * below buildMasks7A's limit of -2089863918, so family 7 is built.
   */
  void ensureMasksLate() {
    if(this.masks != null) {
      return;
    }

    this.masks = new byte[8][4][];
    this.buildMasks0A(219687029);
    this.buildMasks1A(-508008600);
    this.buildMasks2A(-1347052956);
    this.buildMasks3C(1723660447);
    this.buildMasks4C(235034477);
    this.buildMasks5C((short)-19475);
    this.buildMasks6C((short)-2379);
    this.buildMasks7A(-2140742876);
  }

  /**
   * Builds the same family-5 half masks as buildMasks5C, with the same tests, unguarded.
   */
  void buildMasks5E() {
    byte[] unusedMask = new byte[this.scale * -411117179 * (-411117179 * this.scale)];
    int unusedIndex = 0;
    byte[] mask = new byte[this.scale * -411117179 * (this.scale * -411117179)];
    int index = 0;

    int row;
    int col;
    for(row = 0; row < -411117179 * this.scale; ++row) {
      for(col = 0; col < this.scale * -411117179; ++col) {
        if(col <= -411117179 * this.scale / 2) {
          mask[index] = (byte)-1;
        }

        ++index;
      }
    }

    this.masks[5][0] = mask;
    mask = new byte[-411117179 * this.scale * (-411117179 * this.scale)];
    index = 0;

    for(row = 0; row < -411117179 * this.scale; ++row) {
      for(col = 0; col < this.scale * -411117179; ++col) {
        if(row <= this.scale * -411117179 / 2) {
          mask[index] = (byte)-1;
        }

        ++index;
      }
    }

    this.masks[5][1] = mask;
    mask = new byte[this.scale * -411117179 * (this.scale * -411117179)];
    index = 0;

    for(row = 0; row < this.scale * -411117179; ++row) {
      for(col = 0; col < -411117179 * this.scale; ++col) {
        if(col >= this.scale * -411117179 / 2) {
          mask[index] = (byte)-1;
        }

        ++index;
      }
    }

    this.masks[5][2] = mask;
    mask = new byte[-411117179 * this.scale * (this.scale * -411117179)];
    index = 0;

    for(row = 0; row < -411117179 * this.scale; ++row) {
      for(col = 0; col < this.scale * -411117179; ++col) {
        if(row >= -411117179 * this.scale / 2) {
          mask[index] = (byte)-1;
        }

        ++index;
      }
    }

    this.masks[5][3] = mask;
  }

  /**
   * Fills masks[2][0..3] with the family-2 wedge tests. Array sizes and column bounds use several
   * multipliers on scale.
   */
  void buildMasks2E() {
    byte[] mask = new byte[-411117179 * this.scale * (1452020113 * this.scale)];
    int index = 0;

    int row;
    int col;
    for(row = -411117179 * this.scale - 1; row >= 0; --row) {
      for(col = -411117179 * this.scale - 1; col >= 0; --col) {
        if(col <= row >> 1) {
          mask[index] = (byte)-1;
        }

        ++index;
      }
    }

    this.masks[2][0] = mask;
    index = 0;
    mask = new byte[1544374308 * this.scale * (this.scale * -53263092)];

    for(row = this.scale * -411117179 - 1; row >= 0; --row) {
      for(col = 0; col < -630493216 * this.scale; ++col) {
        if(col >= row << 1) {
          mask[index] = (byte)-1;
        }

        ++index;
      }
    }

    this.masks[2][1] = mask;
    index = 0;
    mask = new byte[-782343890 * this.scale * (-411117179 * this.scale)];

    for(row = 0; row < -411117179 * this.scale; ++row) {
      for(col = 0; col < this.scale * -92616994; ++col) {
        if(col <= row >> 1) {
          mask[index] = (byte)-1;
        }

        ++index;
      }
    }

    this.masks[2][2] = mask;
    index = 0;
    mask = new byte[-411117179 * this.scale * (this.scale * 1294731229)];

    for(row = 0; row < this.scale * -411117179; ++row) {
      for(col = this.scale * 743149046 - 1; col >= 0; --col) {
        if(col >= row << 1) {
          mask[index] = (byte)-1;
        }

        ++index;
      }
    }

    this.masks[2][3] = mask;
  }

  /**
   * Fills masks[5][0..3] with the half-tile tests. Sizes, bounds and midpoints each use their own
   * multiplier on scale.
   */
  void buildMasks5F() {
    byte[] unusedMask = new byte[this.scale * -411117179 * (162337380 * this.scale)];
    int unusedIndex = 0;
    byte[] mask = new byte[this.scale * -2131088045 * (this.scale * 1291102156)];
    int index = 0;

    int row;
    int col;
    for(row = 0; row < -411117179 * this.scale; ++row) {
      for(col = 0; col < this.scale * 259823694; ++col) {
        if(col <= 887217755 * this.scale / 2) {
          mask[index] = (byte)-1;
        }

        ++index;
      }
    }

    this.masks[5][0] = mask;
    mask = new byte[-1663452542 * this.scale * (-411117179 * this.scale)];
    index = 0;

    for(row = 0; row < -950758280 * this.scale; ++row) {
      for(col = 0; col < this.scale * -1483226054; ++col) {
        if(row <= this.scale * -411117179 / 2) {
          mask[index] = (byte)-1;
        }

        ++index;
      }
    }

    this.masks[5][1] = mask;
    mask = new byte[this.scale * -411117179 * (this.scale * -411117179)];
    index = 0;

    for(row = 0; row < this.scale * -411117179; ++row) {
      for(col = 0; col < -411117179 * this.scale; ++col) {
        if(col >= this.scale * -411117179 / 2) {
          mask[index] = (byte)-1;
        }

        ++index;
      }
    }

    this.masks[5][2] = mask;
    mask = new byte[-411117179 * this.scale * (this.scale * 1022545587)];
    index = 0;

    for(row = 0; row < -411117179 * this.scale; ++row) {
      for(col = 0; col < this.scale * -411117179; ++col) {
        if(row >= 1298342902 * this.scale / 2) {
          mask[index] = (byte)-1;
        }

        ++index;
      }
    }

    this.masks[5][3] = mask;
  }

  /**
   * Fills masks[1][0..3] with the family-1 thin-wedge tests. Slot 0 uses the decoded scale
   * throughout, while slots 1 to 3 take other multipliers for their loop bounds or sizes.
   */
  void buildMasks1B() {
    byte[] mask = new byte[-411117179 * this.scale * (-411117179 * this.scale)];
    int index = 0;

    int row;
    int col;
    for(row = this.scale * -411117179 - 1; row >= 0; --row) {
      for(col = 0; col < -411117179 * this.scale; ++col) {
        if(col <= row >> 1) {
          mask[index] = (byte)-1;
        }

        ++index;
      }
    }

    this.masks[1][0] = mask;
    index = 0;
    mask = new byte[-411117179 * this.scale * (-411117179 * this.scale)];

    for(row = 0; row < this.scale * -330849195; ++row) {
      for(col = 0; col < this.scale * 848170707; ++col) {
        // As in buildMasks1A, a write happens only while index lies inside mask, and index still
        // advances on both paths.
        if(index >= 0 && index < mask.length) {
          if(col >= row << 1) {
            mask[index] = (byte)-1;
          }

          ++index;
        } else {
          ++index;
        }
      }
    }

    this.masks[1][1] = mask;
    index = 0;
    mask = new byte[this.scale * -411117179 * (-411117179 * this.scale)];

    for(row = 0; row < 458763276 * this.scale; ++row) {
      for(col = this.scale * -1607541421 - 1; col >= 0; --col) {
        if(col <= row >> 1) {
          mask[index] = (byte)-1;
        }

        ++index;
      }
    }

    this.masks[1][2] = mask;
    index = 0;
    mask = new byte[-411117179 * this.scale * (1743437287 * this.scale)];

    for(row = -411117179 * this.scale - 1; row >= 0; --row) {
      for(col = -411117179 * this.scale - 1; col >= 0; --col) {
        if(col >= row << 1) {
          mask[index] = (byte)-1;
        }

        ++index;
      }
    }

    this.masks[1][3] = mask;
  }

  /**
   * Has the same effect as ensureMasksDefault with other constants. For example, 428756823 is
   * above buildMasks3C's limit of -248639237, so family 3 is built.
   */
  void ensureMasksFinal() {
    if(this.masks != null) {
      return;
    }

    this.masks = new byte[8][4][];
    this.buildMasks0A(99855137);
    this.buildMasks1A(-508008600);
    this.buildMasks2A(-1745823309);
    this.buildMasks3C(428756823);
    this.buildMasks4C(1254621900);
    this.buildMasks5C((short)-25122);
    this.buildMasks6C((short)-1791);
    this.buildMasks7A(-2090160958);
  }

  /**
   * Fills masks[6][0..3] with the corner-triangle test col <= row - k / 2. Here each slot's size,
   * loop bounds and midpoint take their own multiplier on scale.
   */
  void buildMasks6B() {
    byte[] unusedMask = new byte[-411117179 * this.scale * (-411117179 * this.scale)];
    int unusedIndex = 0;
    byte[] mask = new byte[this.scale * 2133816928 * (this.scale * -255998805)];
    int index = 0;

    int row;
    int col;
    for(row = 0; row < this.scale * 1348298988; ++row) {
      for(col = 0; col < -411117179 * this.scale; ++col) {
        if(col <= row - -795441703 * this.scale / 2) {
          mask[index] = (byte)-1;
        }

        ++index;
      }
    }

    this.masks[6][0] = mask;
    mask = new byte[-411117179 * this.scale * (739041960 * this.scale)];
    index = 0;

    for(row = this.scale * -411117179 - 1; row >= 0; --row) {
      for(col = 0; col < this.scale * 1030477006; ++col) {
        if(col <= row - this.scale * -123431477 / 2) {
          mask[index] = (byte)-1;
        }

        ++index;
      }
    }

    this.masks[6][1] = mask;
    mask = new byte[this.scale * -411117179 * (this.scale * -1208333948)];
    index = 0;

    for(row = this.scale * -411117179 - 1; row >= 0; --row) {
      for(col = this.scale * -1314299592 - 1; col >= 0; --col) {
        if(col <= row - this.scale * -411117179 / 2) {
          mask[index] = (byte)-1;
        }

        ++index;
      }
    }

    this.masks[6][2] = mask;
    mask = new byte[this.scale * -411117179 * (this.scale * 321223669)];
    index = 0;

    for(row = 0; row < 1887007846 * this.scale; ++row) {
      for(col = -1246040821 * this.scale - 1; col >= 0; --col) {
        if(col <= row - -449321610 * this.scale / 2) {
          mask[index] = (byte)-1;
        }

        ++index;
      }
    }

    this.masks[6][3] = mask;
  }

  /**
   * Fills family 6, small triangles in one corner each. In array row order, slot 0 sits bottom
   * left, slot 1 top left (rows reversed), slot 2 top right (both reversed) and slot 3 bottom
   * right (columns reversed). Guards throw or return for check of 255 or more, and every ensure
   * method passes a negative short.
   */
  void buildMasks6C(short check) {
    try {
      byte[] unusedMask = new byte[-411117179 * this.scale * (-411117179 * this.scale)];
      int unusedIndex = 0;
      byte[] mask = new byte[this.scale * -411117179 * (this.scale * -411117179)];
      int index = 0;

      int row;
      int col;
      for(row = 0; row < this.scale * -411117179; ++row) {
        if(check >= 255) {
          throw new IllegalStateException();
        }

        for(col = 0; col < -411117179 * this.scale; ++col) {
          if(check >= 255) {
            throw new IllegalStateException();
          }

          if(col <= row - -411117179 * this.scale / 2) {
            if(check >= 255) {
              throw new IllegalStateException();
            }

            mask[index] = (byte)-1;
          }

          ++index;
        }
      }

      this.masks[6][0] = mask;
      mask = new byte[-411117179 * this.scale * (-411117179 * this.scale)];
      index = 0;

      for(row = this.scale * -411117179 - 1; row >= 0; --row) {
        if(check >= 255) {
          // Returning here leaves masks[6][1] to masks[6][3] as they were.
          return;
        }

        for(col = 0; col < this.scale * -411117179; ++col) {
          if(check >= 255) {
            return;
          }

          if(col <= row - this.scale * -411117179 / 2) {
            if(check >= 255) {
              throw new IllegalStateException();
            }

            mask[index] = (byte)-1;
          }

          ++index;
        }
      }

      this.masks[6][1] = mask;
      mask = new byte[this.scale * -411117179 * (this.scale * -411117179)];
      index = 0;

      for(row = this.scale * -411117179 - 1; row >= 0; --row) {
        if(check >= 255) {
          return;
        }

        for(col = this.scale * -411117179 - 1; col >= 0; --col) {
          if(check >= 255) {
            return;
          }

          if(col <= row - this.scale * -411117179 / 2) {
            if(check >= 255) {
              throw new IllegalStateException();
            }

            mask[index] = (byte)-1;
          }

          ++index;
        }
      }

      this.masks[6][2] = mask;
      mask = new byte[this.scale * -411117179 * (this.scale * -411117179)];
      index = 0;

      for(row = 0; row < -411117179 * this.scale; ++row) {
        if(check >= 255) {
          throw new IllegalStateException();
        }

        for(col = -411117179 * this.scale - 1; col >= 0; --col) {
          if(check >= 255) {
            throw new IllegalStateException();
          }

          if(col <= row - -411117179 * this.scale / 2) {
            if(check >= 255) {
              throw new IllegalStateException();
            }

            mask[index] = (byte)-1;
          }

          ++index;
        }
      }

      this.masks[6][3] = mask;
    } catch (RuntimeException e) {
      throw ExceptionWrapper.wrap(e, "lr.ah(" + ')');
    }
  }

  /**
   * Fills masks[6][0..3] with the corner-triangle test, each slot using its own multipliers on
   * scale for size, bounds and midpoint.
   */
  void buildMasks6D() {
    byte[] unusedMask = new byte[-411117179 * this.scale * (-615668761 * this.scale)];
    int unusedIndex = 0;
    byte[] mask = new byte[this.scale * 1541912036 * (this.scale * -411117179)];
    int index = 0;

    int row;
    int col;
    for(row = 0; row < this.scale * 584509688; ++row) {
      for(col = 0; col < -411117179 * this.scale; ++col) {
        if(col <= row - 1775870291 * this.scale / 2) {
          mask[index] = (byte)-1;
        }

        ++index;
      }
    }

    this.masks[6][0] = mask;
    mask = new byte[-799450608 * this.scale * (26485934 * this.scale)];
    index = 0;

    for(row = this.scale * -411117179 - 1; row >= 0; --row) {
      for(col = 0; col < this.scale * 41854650; ++col) {
        if(col <= row - this.scale * 586838450 / 2) {
          mask[index] = (byte)-1;
        }

        ++index;
      }
    }

    this.masks[6][1] = mask;
    mask = new byte[this.scale * 1717049573 * (this.scale * 1473152790)];
    index = 0;

    for(row = this.scale * 2121527030 - 1; row >= 0; --row) {
      for(col = this.scale * -411117179 - 1; col >= 0; --col) {
        if(col <= row - this.scale * -411117179 / 2) {
          mask[index] = (byte)-1;
        }

        ++index;
      }
    }

    this.masks[6][2] = mask;
    mask = new byte[this.scale * -433266268 * (this.scale * -1324186314)];
    index = 0;

    for(row = 0; row < -411117179 * this.scale; ++row) {
      for(col = -1577908563 * this.scale - 1; col >= 0; --col) {
        if(col <= row - -1001883466 * this.scale / 2) {
          mask[index] = (byte)-1;
        }

        ++index;
      }
    }

    this.masks[6][3] = mask;
  }

  /**
   * Builds the same family-6 corner masks as buildMasks6C, with matching tests and loop
   * directions, unguarded.
   */
  void buildMasks6E() {
    byte[] unusedMask = new byte[-411117179 * this.scale * (-411117179 * this.scale)];
    int unusedIndex = 0;
    byte[] mask = new byte[this.scale * -411117179 * (this.scale * -411117179)];
    int index = 0;

    int row;
    int col;
    for(row = 0; row < this.scale * -411117179; ++row) {
      for(col = 0; col < -411117179 * this.scale; ++col) {
        if(col <= row - -411117179 * this.scale / 2) {
          mask[index] = (byte)-1;
        }

        ++index;
      }
    }

    this.masks[6][0] = mask;
    mask = new byte[-411117179 * this.scale * (-411117179 * this.scale)];
    index = 0;

    for(row = this.scale * -411117179 - 1; row >= 0; --row) {
      for(col = 0; col < this.scale * -411117179; ++col) {
        if(col <= row - this.scale * -411117179 / 2) {
          mask[index] = (byte)-1;
        }

        ++index;
      }
    }

    this.masks[6][1] = mask;
    mask = new byte[this.scale * -411117179 * (this.scale * -411117179)];
    index = 0;

    for(row = this.scale * -411117179 - 1; row >= 0; --row) {
      for(col = this.scale * -411117179 - 1; col >= 0; --col) {
        if(col <= row - this.scale * -411117179 / 2) {
          mask[index] = (byte)-1;
        }

        ++index;
      }
    }

    this.masks[6][2] = mask;
    mask = new byte[this.scale * -411117179 * (this.scale * -411117179)];
    index = 0;

    for(row = 0; row < -411117179 * this.scale; ++row) {
      for(col = -411117179 * this.scale - 1; col >= 0; --col) {
        if(col <= row - -411117179 * this.scale / 2) {
          mask[index] = (byte)-1;
        }

        ++index;
      }
    }

    this.masks[6][3] = mask;
  }

  /**
   * Fills masks[7][0..3] with the near-full test col >= row - k / 2. Sizes, loop bounds and
   * midpoints take differing multipliers on scale.
   */
  void buildMasks7B() {
    byte[] unusedMask = new byte[this.scale * -411117179 * (-1253890789 * this.scale)];
    int unusedIndex = 0;
    byte[] mask = new byte[this.scale * -411117179 * (437533153 * this.scale)];
    int index = 0;

    int row;
    int col;
    for(row = 0; row < -20145804 * this.scale; ++row) {
      for(col = 0; col < this.scale * -411117179; ++col) {
        if(col >= row - this.scale * -411117179 / 2) {
          mask[index] = (byte)-1;
        }

        ++index;
      }
    }

    this.masks[7][0] = mask;
    mask = new byte[this.scale * -411117179 * (-2132218123 * this.scale)];
    index = 0;

    for(row = this.scale * -273545344 - 1; row >= 0; --row) {
      for(col = 0; col < -510481807 * this.scale; ++col) {
        if(col >= row - -411117179 * this.scale / 2) {
          mask[index] = (byte)-1;
        }

        ++index;
      }
    }

    this.masks[7][1] = mask;
    mask = new byte[this.scale * -411117179 * (this.scale * -1455284787)];
    index = 0;

    for(row = this.scale * 222604543 - 1; row >= 0; --row) {
      for(col = 968949054 * this.scale - 1; col >= 0; --col) {
        if(col >= row - this.scale * 1182432331 / 2) {
          mask[index] = (byte)-1;
        }

        ++index;
      }
    }

    this.masks[7][2] = mask;
    mask = new byte[-411117179 * this.scale * (-411117179 * this.scale)];
    index = 0;

    for(row = 0; row < -656084712 * this.scale; ++row) {
      for(col = -411117179 * this.scale - 1; col >= 0; --col) {
        if(col >= row - 1063795295 * this.scale / 2) {
          mask[index] = (byte)-1;
        }

        ++index;
      }
    }

    this.masks[7][3] = mask;
  }

  /**
   * Builds the same family-7 masks as buildMasks7A, with matching tests and loop directions but no
   * guards.
   */
  void buildMasks7C() {
    byte[] unusedMask = new byte[this.scale * -411117179 * (-411117179 * this.scale)];
    int unusedIndex = 0;
    byte[] mask = new byte[this.scale * -411117179 * (-411117179 * this.scale)];
    int index = 0;

    int row;
    int col;
    for(row = 0; row < -411117179 * this.scale; ++row) {
      for(col = 0; col < this.scale * -411117179; ++col) {
        if(col >= row - this.scale * -411117179 / 2) {
          mask[index] = (byte)-1;
        }

        ++index;
      }
    }

    this.masks[7][0] = mask;
    mask = new byte[this.scale * -411117179 * (-411117179 * this.scale)];
    index = 0;

    for(row = this.scale * -411117179 - 1; row >= 0; --row) {
      for(col = 0; col < -411117179 * this.scale; ++col) {
        if(col >= row - -411117179 * this.scale / 2) {
          mask[index] = (byte)-1;
        }

        ++index;
      }
    }

    this.masks[7][1] = mask;
    mask = new byte[this.scale * -411117179 * (this.scale * -411117179)];
    index = 0;

    for(row = this.scale * -411117179 - 1; row >= 0; --row) {
      for(col = -411117179 * this.scale - 1; col >= 0; --col) {
        if(col >= row - this.scale * -411117179 / 2) {
          mask[index] = (byte)-1;
        }

        ++index;
      }
    }

    this.masks[7][2] = mask;
    mask = new byte[-411117179 * this.scale * (-411117179 * this.scale)];
    index = 0;

    for(row = 0; row < -411117179 * this.scale; ++row) {
      for(col = -411117179 * this.scale - 1; col >= 0; --col) {
        if(col >= row - -411117179 * this.scale / 2) {
          mask[index] = (byte)-1;
        }

        ++index;
      }
    }

    this.masks[7][3] = mask;
  }

  /**
   * Fills masks[7][0..3] with the family-7 test. Several of its sizes, bounds and midpoints use
   * other multipliers on scale.
   */
  void buildMasks7D() {
    byte[] unusedMask = new byte[this.scale * -757880951 * (-790774149 * this.scale)];
    int unusedIndex = 0;
    byte[] mask = new byte[this.scale * -1844565693 * (-411117179 * this.scale)];
    int index = 0;

    int row;
    int col;
    for(row = 0; row < -411117179 * this.scale; ++row) {
      for(col = 0; col < this.scale * -411117179; ++col) {
        if(col >= row - this.scale * -411117179 / 2) {
          mask[index] = (byte)-1;
        }

        ++index;
      }
    }

    this.masks[7][0] = mask;
    mask = new byte[this.scale * 13167078 * (-411117179 * this.scale)];
    index = 0;

    for(row = this.scale * -806397434 - 1; row >= 0; --row) {
      for(col = 0; col < -411117179 * this.scale; ++col) {
        if(col >= row - 162335772 * this.scale / 2) {
          mask[index] = (byte)-1;
        }

        ++index;
      }
    }

    this.masks[7][1] = mask;
    mask = new byte[this.scale * 1456725818 * (this.scale * -847555626)];
    index = 0;

    for(row = this.scale * -2012240335 - 1; row >= 0; --row) {
      for(col = -452065685 * this.scale - 1; col >= 0; --col) {
        if(col >= row - this.scale * -411117179 / 2) {
          mask[index] = (byte)-1;
        }

        ++index;
      }
    }

    this.masks[7][2] = mask;
    mask = new byte[-411117179 * this.scale * (-421082070 * this.scale)];
    index = 0;

    for(row = 0; row < -411117179 * this.scale; ++row) {
      for(col = -957733531 * this.scale - 1; col >= 0; --col) {
        if(col >= row - -411117179 * this.scale / 2) {
          mask[index] = (byte)-1;
        }

        ++index;
      }
    }

    this.masks[7][3] = mask;
  }

  /**
   * Builds the same family-7 masks as buildMasks7A, and matches buildMasks7C line for line.
   */
  void buildMasks7E() {
    byte[] unusedMask = new byte[this.scale * -411117179 * (-411117179 * this.scale)];
    int unusedIndex = 0;
    byte[] mask = new byte[this.scale * -411117179 * (-411117179 * this.scale)];
    int index = 0;

    int row;
    int col;
    for(row = 0; row < -411117179 * this.scale; ++row) {
      for(col = 0; col < this.scale * -411117179; ++col) {
        if(col >= row - this.scale * -411117179 / 2) {
          mask[index] = (byte)-1;
        }

        ++index;
      }
    }

    this.masks[7][0] = mask;
    mask = new byte[this.scale * -411117179 * (-411117179 * this.scale)];
    index = 0;

    for(row = this.scale * -411117179 - 1; row >= 0; --row) {
      for(col = 0; col < -411117179 * this.scale; ++col) {
        if(col >= row - -411117179 * this.scale / 2) {
          mask[index] = (byte)-1;
        }

        ++index;
      }
    }

    this.masks[7][1] = mask;
    mask = new byte[this.scale * -411117179 * (this.scale * -411117179)];
    index = 0;

    for(row = this.scale * -411117179 - 1; row >= 0; --row) {
      for(col = -411117179 * this.scale - 1; col >= 0; --col) {
        if(col >= row - this.scale * -411117179 / 2) {
          mask[index] = (byte)-1;
        }

        ++index;
      }
    }

    this.masks[7][2] = mask;
    mask = new byte[-411117179 * this.scale * (-411117179 * this.scale)];
    index = 0;

    for(row = 0; row < -411117179 * this.scale; ++row) {
      for(col = -411117179 * this.scale - 1; col >= 0; --col) {
        if(col >= row - -411117179 * this.scale / 2) {
          mask[index] = (byte)-1;
        }

        ++index;
      }
    }

    this.masks[7][3] = mask;
  }

  /**
   * Returns bits 7 through 13 of value as a number from 0 to 127. It shifts right by 7 without
   * sign extension, then keeps the low seven bits. For value 1000, 1000 >>> 7 = 7 and 7 & 127 = 7;
   * for 16256 the result is 127. The mask drops every higher bit, so a negative input still yields
   * 0 to 127.
   */
  public static int extractSevenBits(long value) {
    try {
      return (int)(value >>> 7 & 127L);
    } catch (RuntimeException e) {
      throw ExceptionWrapper.wrap(e, "lr.aj(" + ')');
    }
  }

  /**
   * Stores size in the encoded form the scale field holds by multiplying it with a fixed constant.
   * No masks are built here, so the draw methods draw nothing until an ensure method has filled
   * the table.
   */
  WorldMapScaler(int size) {
    this.scale = 1236875085 * size;
  }

}
