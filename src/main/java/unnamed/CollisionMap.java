package unnamed;

import net.runelite.rs.api.RSCollisionMap;

/**
 * Per-tile bit flags for one grid, indexed [x][y] in local coordinates. Mutators OR bits in or AND
 * them out, so independent objects can share a cell. The fill and reset methods assign whole
 * values instead.
 */
public class CollisionMap implements RSCollisionMap
{
	int baseX = 0;

	int baseY;

	int sizeX;

	int sizeY;

	public int[][] flags;

	static final int FLAG_FLOOR = 256;

	static final int FLAG_32 = 32;

	static final int BLOCKED_MASK_0102 = 1076101378;

	static final int FLAG_8 = 8;

	static final int FLAG_4096 = 4096;

	static final int FLAG_1 = 1;

	static final int BLOCKED_MASK_0138 = 1076101432;

	public static short[][] shortTable;

	public static final int NO_FLAGS = 0;

	static final int FLAG_2048 = 2048;

	/**
	 * The grid is filled right after allocation. Without resetFlags every cell would start at 0
	 * and have no border.
	 */
	public CollisionMap(int sizeX, int sizeY)
	{
		baseY = 0;
		// sizes are stored scaled by a multiplier; every read applies the matching inverse
		this.sizeX = sizeX * -1660262305;
		this.sizeY = -1144771357 * sizeY;
		// flags is indexed [x][y], with x along the first dimension.
		flags = new int[this.sizeX * -907414625][1122138315 * this.sizeY];
		resetFlags(2017452937);
	}

	/**
	 * Marks every tile of a width by height rectangle with 0x100, or 0x20100 for a bridge. Tiles
	 * outside the grid are skipped one by one, so a rectangle hanging over an edge still marks its
	 * inside part. A width or height of 0 or less marks nothing.
	 */
	public void addFloorRect(int x, int y, int width, int height, boolean isBridge, int idk)
	{
		try
		{
			// idk is a fixed guard value from the callers; any other value aborts
			int pathFlag = 0x100;
			// Adding is the same as OR here because 0x100 and 0x20000 share no bit.
			if (isBridge)
			{
				// With a failing guard the method throws before its first write.
				// IllegalStateException is itself a RuntimeException, so the catch below wraps it
				// too.
				if (idk >= 1970370371)
				{
					throw new IllegalStateException();
				}
				pathFlag += 0x20000;
			}

			// The base offset is subtracted before any bounds check, so the checks below compare
			// local indices.
			y -= baseY * 462939225;
			x -= baseX * 431710865;

			for (int tx = x; tx < x + width; ++tx)
			{
				if (tx < 0)
				{
					continue;
				}
				if (idk >= 1970370371)
				{
					throw new IllegalStateException();
				}
				if (tx >= sizeX * -907414625)
				{
					continue;
				}
				if (idk >= 1970370371)
				{
					throw new IllegalStateException();
				}

				for (int ty = y; ty < y + height; ++ty)
				{
					if (idk >= 1970370371)
					{
						throw new IllegalStateException();
					}
					if (ty < 0)
					{
						continue;
					}
					if (idk >= 1970370371)
					{
						throw new IllegalStateException();
					}
					if (ty >= 1122138315 * sizeY)
					{
						continue;
					}
					if (idk >= 1970370371)
					{
						return;
					}

					this.setFlags(tx, ty, pathFlag, 1835599831);
				}
			}
			return;
		}
		catch (RuntimeException e)
		{
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("ir.aj(").append(')').toString());
		}
	}

	/**
	 * A guard value of 1687727592 or less returns at the first check, before any cell is written.
	 * The constructor passes 2017452937, which passes the check.
	 */
	public void resetFlags(int idk)
	{
		try
		{
			// inner tiles get 0x40000000, the border tiles get 0xFFFFFF
			for (int x = 0; x < -907414625 * sizeX; ++x)
			{
				if (idk <= 1687727592)
				{
					return;
				}
				for (int y = 0; y < 1122138315 * sizeY; ++y)
				{
					if (idk <= 1687727592)
					{
						return;
					}
					if (x != 0)
					{
						if (idk <= 1687727592)
						{
							return;
						}
						if (y != 0)
						{
							if (idk <= 1687727592)
							{
								return;
							}
							// Subtracting 5 puts the last five columns on the border. With 104
							// columns, x = 98 is inner and x = 99 is border, while only column 0
							// is border on the low side.
							if (x < -907414625 * sizeX - 5)
							{
								if (y < 1122138315 * sizeY - 5)
								{
									// This is an assignment, not an OR, so a reset discards every
									// flag previously set on the tile.
									this.flags[x][y] = 0x4000_0000;
									continue;
								}
								if (idk <= 1687727592)
								{
									return;
								}
							}
						}
					}
					// Reached for row or column 0 and for the last five on either axis.
					this.flags[x][y] = 0xFFFFFF;
				}
			}
			return;
		}
		catch (RuntimeException e)
		{
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("ir.ak(").append(')').toString());
		}
	}

	/**
	 * clippingType 0 to 3 picks which side or corner the wall faces. For a straight wall these are
	 * the sides toward x - 1, y + 1, x + 1 and y - 1. Orientation or clippingType values outside 0
	 * to 3 set nothing. A non-zero idk is expected. With 0, whether the call returns, throws or
	 * writes some flags first depends on which guard the branch reaches first.
	 */
	public void addWall(int x, int y, int orientation, int clippingType, boolean isEastOfBridge, byte idk)
	{
		try
		{
			y -= baseY * 462939225;
			x -= baseX * 431710865;

			// Straight walls pair opposite bits across a shared edge. 0x80 here goes with 0x8 at x
			// - 1, 0x2 here with 0x20 at y + 1, 0x8 with 0x80 at x + 1, and 0x20 with 0x2 at y -
			// 1. Removing a wall must clear both halves.
			if (orientation == 0)
			{
				if (idk == 0)
				{
					return;
				}
				if (0 == clippingType)
				{
					this.setFlags(x, y, 0x80, 1835599831);
					this.setFlags(x - 1, y, 0x8, 1835599831);
				}

				if (clippingType == 1)
				{
					if (idk == 0)
					{
						throw new IllegalStateException();
					}
					this.setFlags(x, y, 0x2, 1835599831);
					this.setFlags(x, y + 1, 0x20, 1835599831);
				}

				if (2 == clippingType)
				{
					if (idk == 0)
					{
						throw new IllegalStateException();
					}
					this.setFlags(x, y, 0x8, 1835599831);
					this.setFlags(x + 1, y, 0x80, 1835599831);
				}

				if (clippingType == 3)
				{
					this.setFlags(x, y, 0x20, 1835599831);
					this.setFlags(x, y - 1, 0x2, 1835599831);
				}
			}

			// Orientations 1 and 3 share this diagonal branch, and any other orientation breaks
			// out of the block. Each diagonal pairs a bit here with its opposite on the corner
			// neighbour. For example, 0x1 here goes with 0x10 at (x - 1, y + 1), and 0x4 with 0x40
			// at (x + 1, y + 1).
			diagonal:
			{
				if (orientation != 1)
				{
					if (idk == 0)
					{
						throw new IllegalStateException();
					}
					if (3 != orientation)
					{
						break diagonal;
					}
					if (idk == 0)
					{
						throw new IllegalStateException();
					}
				}

				if (clippingType == 0)
				{
					if (idk == 0)
					{
						throw new IllegalStateException();
					}
					this.setFlags(x, y, 0x1, 1835599831);
					this.setFlags(x - 1, y + 1, 0x10, 1835599831);
				}

				if (clippingType == 1)
				{
					if (idk == 0)
					{
						throw new IllegalStateException();
					}
					this.setFlags(x, y, 0x4, 1835599831);
					this.setFlags(x + 1, y + 1, 0x40, 1835599831);
				}

				if (clippingType == 2)
				{
					this.setFlags(x, y, 0x10, 1835599831);
					this.setFlags(x + 1, y - 1, 0x1, 1835599831);
				}

				if (3 == clippingType)
				{
					if (idk == 0)
					{
						throw new IllegalStateException();
					}
					this.setFlags(x, y, 0x40, 1835599831);
					this.setFlags(x - 1, y - 1, 0x4, 1835599831);
				}
			}

			// Orientation 2 puts two straight walls on one tile, so the own-tile mask is the OR of
			// two straight masks. For example, 0x82 is 0x80 plus 0x2, and each of the two
			// neighbours gets its own opposite bit.
			if (2 == orientation)
			{
				if (idk == 0)
				{
					return;
				}
				if (clippingType == 0)
				{
					if (idk == 0)
					{
						throw new IllegalStateException();
					}
					this.setFlags(x, y, 0x82, 1835599831);
					this.setFlags(x - 1, y, 0x8, 1835599831);
					this.setFlags(x, y + 1, 0x20, 1835599831);
				}

				if (clippingType == 1)
				{
					if (idk == 0)
					{
						throw new IllegalStateException();
					}
					this.setFlags(x, y, 0xA, 1835599831);
					this.setFlags(x, y + 1, 0x20, 1835599831);
					this.setFlags(x + 1, y, 0x80, 1835599831);
				}

				if (clippingType == 2)
				{
					if (idk == 0)
					{
						throw new IllegalStateException();
					}
					this.setFlags(x, y, 0x28, 1835599831);
					this.setFlags(x + 1, y, 0x80, 1835599831);
					this.setFlags(x, y - 1, 0x2, 1835599831);
				}

				if (clippingType == 3)
				{
					if (idk == 0)
					{
						return;
					}
					this.setFlags(x, y, 0xA0, 1835599831);
					this.setFlags(x, y - 1, 0x2, 1835599831);
					this.setFlags(x - 1, y, 0x8, 1835599831);
				}
			}

			// The bridge set is applied in addition to the plain walls above, never instead of
			// them. Each bridge bit is the matching plain bit shifted left by 9: 0x80 becomes
			// 0x10000, 0x8 becomes 0x1000, 0x2 becomes 0x400 and 0x20 becomes 0x4000.
			if (isEastOfBridge)
			{
				if (idk == 0)
				{
					throw new IllegalStateException();
				}
				if (orientation == 0)
				{
					if (idk == 0)
					{
						throw new IllegalStateException();
					}
					if (0 == clippingType)
					{
						this.setFlags(x, y, 0x10000, 1835599831);
						this.setFlags(x - 1, y, 0x1000, 1835599831);
					}

					if (clippingType == 1)
					{
						if (idk == 0)
						{
							throw new IllegalStateException();
						}
						this.setFlags(x, y, 0x400, 1835599831);
						this.setFlags(x, y + 1, 0x4000, 1835599831);
					}

					if (clippingType == 2)
					{
						if (idk == 0)
						{
							return;
						}
						this.setFlags(x, y, 0x1000, 1835599831);
						this.setFlags(x + 1, y, 0x10000, 1835599831);
					}

					if (3 == clippingType)
					{
						this.setFlags(x, y, 0x4000, 1835599831);
						this.setFlags(x, y - 1, 0x400, 1835599831);
					}
				}

				bridgeDiagonal:
				{
					if (1 != orientation)
					{
						if (idk == 0)
						{
							throw new IllegalStateException();
						}
						if (3 != orientation)
						{
							break bridgeDiagonal;
						}
					}

					if (0 == clippingType)
					{
						if (idk == 0)
						{
							throw new IllegalStateException();
						}
						this.setFlags(x, y, 0x200, 1835599831);
						this.setFlags(x - 1, y + 1, 0x2000, 1835599831);
					}

					if (clippingType == 1)
					{
						if (idk == 0)
						{
							return;
						}
						this.setFlags(x, y, 0x800, 1835599831);
						this.setFlags(x + 1, y + 1, 0x8000, 1835599831);
					}

					if (2 == clippingType)
					{
						if (idk == 0)
						{
							throw new IllegalStateException();
						}
						this.setFlags(x, y, 0x2000, 1835599831);
						this.setFlags(x + 1, y - 1, 0x200, 1835599831);
					}

					if (3 == clippingType)
					{
						if (idk == 0)
						{
							return;
						}
						this.setFlags(x, y, 0x8000, 1835599831);
						this.setFlags(x - 1, y - 1, 0x800, 1835599831);
					}
				}

				// Bridge orientation 2 follows the same shift: 0x82 << 9 is 0x10400 and 0xA0 << 9
				// is 0x14000.
				if (2 == orientation)
				{
					if (clippingType == 0)
					{
						this.setFlags(x, y, 0x10400, 1835599831);
						this.setFlags(x - 1, y, 0x1000, 1835599831);
						this.setFlags(x, y + 1, 0x4000, 1835599831);
					}

					if (clippingType == 1)
					{
						if (idk == 0)
						{
							throw new IllegalStateException();
						}
						this.setFlags(x, y, 0x1400, 1835599831);
						this.setFlags(x, y + 1, 0x4000, 1835599831);
						this.setFlags(x + 1, y, 0x10000, 1835599831);
					}

					if (clippingType == 2)
					{
						if (idk == 0)
						{
							return;
						}
						this.setFlags(x, y, 0x5000, 1835599831);
						this.setFlags(x + 1, y, 0x10000, 1835599831);
						this.setFlags(x, y - 1, 0x400, 1835599831);
					}

					if (3 == clippingType)
					{
						this.setFlags(x, y, 0x14000, 1835599831);
						this.setFlags(x, y - 1, 0x400, 1835599831);
						this.setFlags(x - 1, y, 0x1000, 1835599831);
					}
				}
			}
			return;
		}
		catch (RuntimeException e)
		{
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("ir.al(").append(')').toString());
		}
	}

	/**
	 * 0xFFFBFFFF has every bit except 0x40000, so only the bit set by setBlockedTile is removed.
	 * There is no bounds check, and an outside index throws ArrayIndexOutOfBoundsException
	 * unwrapped.
	 */
	public void clearBlockedTile(int x, int y)
	{
		y -= baseY * 462939225;
		x -= 431710865 * baseX;

		this.flags[x][y] &= 0xFFFB_FFFF;
	}

	/**
	 * ORs 0x200000 into one tile, and idk is not read. An outside index throws, and the catch
	 * wraps it.
	 */
	public void setOccupiedTile(int x, int y, int idk)
	{
		try
		{
			y -= 462939225 * baseY;
			x -= baseX * 431710865;

			this.flags[x][y] |= 0x20_0000;
			return;
		}
		catch (RuntimeException e)
		{
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("ir.az(").append(')').toString());
		}
	}

	/**
	 * ORs 0x40000 into one tile, the bit that clearBlockedTile removes. idk is not read.
	 */
	public void setBlockedTile(int x, int y, int idk)
	{
		try
		{
			y -= baseY * 462939225;
			x -= baseX * 431710865;

			this.flags[x][y] |= 0x4_0000;
			return;
		}
		catch (RuntimeException e)
		{
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("ir.af(").append(')').toString());
		}
	}

	/**
	 * Takes array indices with the base offset already subtracted by the caller. A neighbour write
	 * such as x - 1 on column 0 raises ArrayIndexOutOfBoundsException, and the catch passes it to
	 * ExceptionWrapper.wrap and rethrows.
	 */
	void setFlags(int x, int y, int flag, int idk)
	{
		try
		{
			// OR makes repeated adds idempotent, so setting the same wall twice leaves the same
			// bits as setting it once.
			this.flags[x][y] |= flag;
			return;
		}
		catch (RuntimeException e)
		{
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("ir.aa(").append(')').toString());
		}
	}

	/**
	 * Clears 0x100 and 0x2000000, plus 0x20000 for a bridge, from every tile of the rectangle. The
	 * floor-adding methods above never set 0x2000000, so any other owner of that bit loses it here
	 * as well.
	 */
	public void removeFloorRect(int x, int y, int width, int height, int rotation, boolean isBridge, int idk)
	{
		try
		{
			int pathFlag = 0x2000100;
			if (isBridge)
			{
				// An idk at or above 1270669829 throws. For a bridge this happens before any cell
				// changes.
				if (idk >= 1270669829)
				{
					throw new IllegalStateException();
				}
				pathFlag += 0x20000;
			}

			y -= baseY * 462939225;
			x -= baseX * 431710865;

			int tmp;
			// Rotation 1 or 3 is a quarter turn, so the footprint swaps axes. A 2 by 3 rectangle
			// at rotation 1 clears 3 columns and 2 rows. Any other rotation keeps width and
			// height.
			if (rotation != 1)
			{
				if (idk >= 1270669829)
				{
					throw new IllegalStateException();
				}
				if (rotation == 3)
				{
					if (idk >= 1270669829)
					{
						throw new IllegalStateException();
					}
					tmp = width;
					width = height;
					height = tmp;
				}
			}
			else
			{
				tmp = width;
				width = height;
				height = tmp;
			}

			for (int tx = x; tx < width + x; ++tx)
			{
				if (idk >= 1270669829)
				{
					throw new IllegalStateException();
				}
				// Columns outside the grid are skipped, so only the in-grid part of the rectangle
				// is cleared.
				if (tx < 0 || tx >= -907414625 * sizeX)
				{
					continue;
				}

				for (int ty = y; ty < y + height; ++ty)
				{
					if (idk >= 1270669829)
					{
						throw new IllegalStateException();
					}
					if (ty < 0)
					{
						continue;
					}
					if (idk >= 1270669829)
					{
						throw new IllegalStateException();
					}
					if (ty >= sizeY * 1122138315)
					{
						continue;
					}
					if (idk >= 1270669829)
					{
						throw new IllegalStateException();
					}

					this.clearFlags(tx, ty, pathFlag, (byte) 0);
				}
			}
			return;
		}
		catch (RuntimeException e)
		{
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("ir.ab(").append(')').toString());
		}
	}

	/**
	 * idk is not read, and callers pass 0.
	 */
	void clearFlags(int x, int y, int flag, byte idk)
	{
		try
		{
			// Flags are not counted. If two overlapping objects set the same bit, clearing it for
			// one removes it for both.
			this.flags[x][y] &= ~flag;
			return;
		}
		catch (RuntimeException e)
		{
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("ir.ac(").append(')').toString());
		}
	}

	/**
	 * Same 0x200000 bit as setOccupiedTile, without the wrapping.
	 */
	public void setOccupiedTileRaw(int x, int y)
	{
		y -= 462939225 * baseY;
		x -= baseX * 431710865;

		this.flags[x][y] |= 0x20_0000;
	}

	public void clearBlockedTileRaw(int x, int y)
	{
		y -= baseY * -851886617;
		x -= 431710865 * baseX;

		this.flags[x][y] &= 0xFFFBFFFF;
	}

	/**
	 * Every visited cell is assigned, not ORed, so earlier walls and floors there are lost.
	 */
	public void fillDefaultFlags()
	{
		for (int x = 0; x < -907414625 * this.sizeX; ++x)
		{
			for (int y = 0; y < 1122138315 * this.sizeY; ++y)
			{
				if (x == 0 || y == 0 || x >= -907414625 * this.sizeX - 5 || y >= 1488237059 * this.sizeY - 5)
				{
					this.flags[x][y] = -856038079;
				}
				else
				{
					this.flags[x][y] = -1861319138;
				}
			}
		}
	}

	/**
	 * Same as addFloorRect without the guard: 0x100, or 0x20100 for a bridge, on each in-grid
	 * tile.
	 */
	public void addFloorArea(int x, int y, int width, int height, boolean isBridge)
	{
		y -= 462939225 * baseY;
		x -= 431710865 * baseX;

		int pathFlag = 0x100;
		if (isBridge)
		{
			pathFlag += 0x20000;
		}

		for (int tx = x; tx < x + width; ++tx)
		{
			if (tx < 0 || tx >= this.sizeX * -907414625)
			{
				continue;
			}

			for (int ty = y; ty < y + height; ++ty)
			{
				if (ty < 0 || ty >= 1122138315 * this.sizeY)
				{
					continue;
				}

				this.setFlags(tx, ty, pathFlag, 1835599831);
			}
		}
	}

	/**
	 * Same bits as addWall without the guard or wrapping. A neighbour index outside the grid
	 * throws.
	 */
	public void addWallBlock(int x, int y, int orientation, int clippingType, boolean isEastOfBridge)
	{
		y -= baseY * 462939225;
		x -= baseX * 431710865;

		// each wall sets a flag on its own tile and the opposite flag on the neighbouring tile
		if (orientation == 0)
		{
			if (0 == clippingType)
			{
				this.setFlags(x, y, 0x80, 1835599831);
				this.setFlags(x - 1, y, 0x8, 1835599831);
			}

			if (clippingType == 1)
			{
				this.setFlags(x, y, 0x2, 1835599831);
				this.setFlags(x, y + 1, 0x20, 1835599831);
			}

			if (2 == clippingType)
			{
				this.setFlags(x, y, 0x8, 1835599831);
				this.setFlags(x + 1, y, 0x80, 1835599831);
			}

			if (clippingType == 3)
			{
				this.setFlags(x, y, 0x20, 1835599831);
				this.setFlags(x, y - 1, 0x2, 1835599831);
			}
		}

		// Orientations 1 and 3 are handled the same way, and diagonal bits pair across the corner.
		if (orientation == 1 || 3 == orientation)
		{
			if (clippingType == 0)
			{
				this.setFlags(x, y, 0x1, 1835599831);
				this.setFlags(x - 1, y + 1, 0x10, 1835599831);
			}

			if (clippingType == 1)
			{
				this.setFlags(x, y, 0x4, 1835599831);
				this.setFlags(x + 1, y + 1, 0x40, 1835599831);
			}

			if (clippingType == 2)
			{
				this.setFlags(x, y, 0x10, 1835599831);
				this.setFlags(x + 1, y - 1, 0x1, 1835599831);
			}

			if (3 == clippingType)
			{
				this.setFlags(x, y, 0x40, 1835599831);
				this.setFlags(x - 1, y - 1, 0x4, 1835599831);
			}
		}

		// Two straight walls at once, so each own-tile mask is the OR of two straight masks.
		if (2 == orientation)
		{
			if (clippingType == 0)
			{
				this.setFlags(x, y, 0x82, 1835599831);
				this.setFlags(x - 1, y, 0x8, 1835599831);
				this.setFlags(x, y + 1, 0x20, 1835599831);
			}

			if (clippingType == 1)
			{
				this.setFlags(x, y, 0xA, 1835599831);
				this.setFlags(x, y + 1, 0x20, 1835599831);
				this.setFlags(x + 1, y, 0x80, 1835599831);
			}

			if (clippingType == 2)
			{
				this.setFlags(x, y, 0x28, 1835599831);
				this.setFlags(x + 1, y, 0x80, 1835599831);
				this.setFlags(x, y - 1, 0x2, 1835599831);
			}

			if (clippingType == 3)
			{
				this.setFlags(x, y, 0xA0, 1835599831);
				this.setFlags(x, y - 1, 0x2, 1835599831);
				this.setFlags(x - 1, y, 0x8, 1835599831);
			}
		}


		// Bridge bits are added on top of the plain bits above, each shifted left by 9.
		if (isEastOfBridge)
		{
			if (orientation == 0)
			{
				if (0 == clippingType)
				{
					this.setFlags(x, y, 0x10000, 1835599831);
					this.setFlags(x - 1, y, 0x1000, 1835599831);
				}

				if (clippingType == 1)
				{
					this.setFlags(x, y, 0x400, 1835599831);
					this.setFlags(x, y + 1, 0x4000, 1835599831);
				}

				if (clippingType == 2)
				{
					this.setFlags(x, y, 0x1000, 1835599831);
					this.setFlags(x + 1, y, 0x10000, 1835599831);
				}

				if (3 == clippingType)
				{
					this.setFlags(x, y, 0x4000, 1835599831);
					this.setFlags(x, y - 1, 0x400, 1835599831);
				}
			}

			if (1 == orientation || 3 == orientation)
			{
				if (0 == clippingType)
				{
					this.setFlags(x, y, 0x200, 1835599831);
					this.setFlags(x - 1, y + 1, 0x2000, 1835599831);
				}

				if (clippingType == 1)
				{
					this.setFlags(x, y, 0x800, 1835599831);
					this.setFlags(x + 1, y + 1, 0x8000, 1835599831);
				}

				if (2 == clippingType)
				{
					this.setFlags(x, y, 0x2000, 1835599831);
					this.setFlags(x + 1, y - 1, 0x200, 1835599831);
				}

				if (3 == clippingType)
				{
					this.setFlags(x, y, 0x8000, 1835599831);
					this.setFlags(x - 1, y - 1, 0x800, 1835599831);
				}
			}

			if (2 == orientation)
			{
				if (clippingType == 0)
				{
					this.setFlags(x, y, 0x10400, 1835599831);
					this.setFlags(x - 1, y, 0x1000, 1835599831);
					this.setFlags(x, y + 1, 0x4000, 1835599831);
				}

				if (clippingType == 1)
				{
					this.setFlags(x, y, 0x1400, 1835599831);
					this.setFlags(x, y + 1, 0x4000, 1835599831);
					this.setFlags(x + 1, y, 0x10000, 1835599831);
				}

				if (clippingType == 2)
				{
					this.setFlags(x, y, 0x5000, 1835599831);
					this.setFlags(x + 1, y, 0x10000, 1835599831);
					this.setFlags(x, y - 1, 0x400, 1835599831);
				}

				if (3 == clippingType)
				{
					this.setFlags(x, y, 0x14000, 1835599831);
					this.setFlags(x, y - 1, 0x400, 1835599831);
					this.setFlags(x - 1, y, 0x1000, 1835599831);
				}
			}
		}
	}

	/**
	 * Same layout as resetFlags, without a guard. Column or row 0 and the last five on each axis
	 * get 0xFFFFFF, inner tiles get 0x40000000, and every earlier flag is overwritten.
	 */
	public void fillFlagsWithBorder()
	{
		for (int x = 0; x < -907414625 * this.sizeX; ++x)
		{
			for (int y = 0; y < 1122138315 * this.sizeY; ++y)
			{
				if (x == 0 || y == 0 || x >= -907414625 * this.sizeX - 5 || y >= 1122138315 * this.sizeY - 5)
				{
					this.flags[x][y] = 0xFFFFFF;
				}
				else
				{
					this.flags[x][y] = 0x4000_0000;
				}
			}
		}
	}

	/**
	 * Removes the same single bit as clearBlockedTile, but wraps any exception.
	 */
	public void clearBlockedTileAlt(int x, int y, int idk)
	{
		try
		{
			y -= baseY * 462939225;
			x -= 431710865 * baseX;

			this.flags[x][y] &= 0xFFFBFFFF;
			return;
		}
		catch (RuntimeException e)
		{
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("ir.ao(").append(')').toString());
		}
	}

	/**
	 * Same OR as setFlags but without the wrapping, so an out-of-range index propagates as it is.
	 */
	void setFlagsDirect(int x, int y, int flag)
	{
		this.flags[x][y] |= flag;
	}

	/**
	 * Same marking as addFloorArea, and out-of-grid tiles are skipped.
	 */
	public void addFloorSpan(int x, int y, int width, int height, boolean isBridge)
	{
		y -= 462939225 * baseY;
		x -= 431710865 * baseX;

		int pathFlag = 0x100;
		if (isBridge)
		{
			pathFlag += 0x20000;
		}

		for (int tx = x; tx < x + width; ++tx)
		{
			if (tx < 0 || tx >= this.sizeX * -907414625)
			{
				continue;
			}

			for (int ty = y; ty < y + height; ++ty)
			{
				if (ty < 0 || ty >= 1122138315 * this.sizeY)
				{
					continue;
				}

				this.setFlags(tx, ty, pathFlag, 1835599831);
			}
		}
	}

	/**
	 * Same marking as addFloorArea, and out-of-grid tiles are skipped.
	 */
	public void addFloorBlock(int x, int y, int width, int height, boolean isBridge)
	{
		y -= 462939225 * baseY;
		x -= 431710865 * baseX;

		int pathFlag = 0x100;
		if (isBridge)
		{
			pathFlag += 0x20000;
		}

		for (int tx = x; tx < x + width; ++tx)
		{
			if (tx < 0 || tx >= this.sizeX * -907414625)
			{
				continue;
			}

			for (int ty = y; ty < y + height; ++ty)
			{
				if (ty < 0 || ty >= 1122138315 * this.sizeY)
				{
					continue;
				}

				this.setFlags(tx, ty, pathFlag, 1835599831);
			}
		}
	}

	/**
	 * Same bits as addWall without the guard or wrapping.
	 */
	public void addWallEdge(int x, int y, int orientation, int clippingType, boolean isEastOfBridge)
	{
		y -= baseY * 462939225;
		x -= baseX * 431710865;

		if (orientation == 0)
		{
			if (0 == clippingType)
			{
				this.setFlags(x, y, 0x80, 1835599831);
				this.setFlags(x - 1, y, 0x8, 1835599831);
			}

			if (clippingType == 1)
			{
				this.setFlags(x, y, 0x2, 1835599831);
				this.setFlags(x, y + 1, 0x20, 1835599831);
			}

			if (2 == clippingType)
			{
				this.setFlags(x, y, 0x8, 1835599831);
				this.setFlags(x + 1, y, 0x80, 1835599831);
			}

			if (clippingType == 3)
			{
				this.setFlags(x, y, 0x20, 1835599831);
				this.setFlags(x, y - 1, 0x2, 1835599831);
			}
		}

		if (orientation == 1 || 3 == orientation)
		{
			if (clippingType == 0)
			{
				this.setFlags(x, y, 0x1, 1835599831);
				this.setFlags(x - 1, y + 1, 0x10, 1835599831);
			}

			if (clippingType == 1)
			{
				this.setFlags(x, y, 0x4, 1835599831);
				this.setFlags(x + 1, y + 1, 0x40, 1835599831);
			}

			if (clippingType == 2)
			{
				this.setFlags(x, y, 0x10, 1835599831);
				this.setFlags(x + 1, y - 1, 0x1, 1835599831);
			}

			if (3 == clippingType)
			{
				this.setFlags(x, y, 0x40, 1835599831);
				this.setFlags(x - 1, y - 1, 0x4, 1835599831);
			}
		}

		if (2 == orientation)
		{
			if (clippingType == 0)
			{
				this.setFlags(x, y, 0x82, 1835599831);
				this.setFlags(x - 1, y, 0x8, 1835599831);
				this.setFlags(x, y + 1, 0x20, 1835599831);
			}

			if (clippingType == 1)
			{
				this.setFlags(x, y, 0xA, 1835599831);
				this.setFlags(x, y + 1, 0x20, 1835599831);
				this.setFlags(x + 1, y, 0x80, 1835599831);
			}

			if (clippingType == 2)
			{
				this.setFlags(x, y, 0x28, 1835599831);
				this.setFlags(x + 1, y, 0x80, 1835599831);
				this.setFlags(x, y - 1, 0x2, 1835599831);
			}

			if (clippingType == 3)
			{
				this.setFlags(x, y, 0xA0, 1835599831);
				this.setFlags(x, y - 1, 0x2, 1835599831);
				this.setFlags(x - 1, y, 0x8, 1835599831);
			}
		}


		// Bridge bits are added on top of the plain bits, each shifted left by 9.
		if (isEastOfBridge)
		{
			if (orientation == 0)
			{
				if (0 == clippingType)
				{
					this.setFlags(x, y, 0x10000, 1835599831);
					this.setFlags(x - 1, y, 0x1000, 1835599831);
				}

				if (clippingType == 1)
				{
					this.setFlags(x, y, 0x400, 1835599831);
					this.setFlags(x, y + 1, 0x4000, 1835599831);
				}

				if (clippingType == 2)
				{
					this.setFlags(x, y, 0x1000, 1835599831);
					this.setFlags(x + 1, y, 0x10000, 1835599831);
				}

				if (3 == clippingType)
				{
					this.setFlags(x, y, 0x4000, 1835599831);
					this.setFlags(x, y - 1, 0x400, 1835599831);
				}
			}

			if (1 == orientation || 3 == orientation)
			{
				if (0 == clippingType)
				{
					this.setFlags(x, y, 0x200, 1835599831);
					this.setFlags(x - 1, y + 1, 0x2000, 1835599831);
				}

				if (clippingType == 1)
				{
					this.setFlags(x, y, 0x800, 1835599831);
					this.setFlags(x + 1, y + 1, 0x8000, 1835599831);
				}

				if (2 == clippingType)
				{
					this.setFlags(x, y, 0x2000, 1835599831);
					this.setFlags(x + 1, y - 1, 0x200, 1835599831);
				}

				if (3 == clippingType)
				{
					this.setFlags(x, y, 0x8000, 1835599831);
					this.setFlags(x - 1, y - 1, 0x800, 1835599831);
				}
			}

			if (2 == orientation)
			{
				if (clippingType == 0)
				{
					this.setFlags(x, y, 0x10400, 1835599831);
					this.setFlags(x - 1, y, 0x1000, 1835599831);
					this.setFlags(x, y + 1, 0x4000, 1835599831);
				}

				if (clippingType == 1)
				{
					this.setFlags(x, y, 0x1400, 1835599831);
					this.setFlags(x, y + 1, 0x4000, 1835599831);
					this.setFlags(x + 1, y, 0x10000, 1835599831);
				}

				if (clippingType == 2)
				{
					this.setFlags(x, y, 0x5000, 1835599831);
					this.setFlags(x + 1, y, 0x10000, 1835599831);
					this.setFlags(x, y - 1, 0x400, 1835599831);
				}

				if (3 == clippingType)
				{
					this.setFlags(x, y, 0x14000, 1835599831);
					this.setFlags(x, y - 1, 0x400, 1835599831);
					this.setFlags(x - 1, y, 0x1000, 1835599831);
				}
			}
		}
	}

	/**
	 * Same 0x200000 bit as setOccupiedTile, without the wrapping.
	 */
	public void setOccupiedTileAlt(int x, int y)
	{
		y -= 462939225 * baseY;
		x -= baseX * 431710865;

		this.flags[x][y] |= 0x20_0000;
	}

	/**
	 * Same 0x40000 bit as setBlockedTile, without the wrapping.
	 */
	public void setBlockedTileAlt(int x, int y)
	{
		y -= baseY * 462939225;
		x -= baseX * 431710865;

		this.flags[x][y] |= 0x4_0000;
	}

	public void setBlockedTileOffset(int x, int y)
	{
		y -= baseY * 462939225;
		x -= baseX * 1231712995;

		this.flags[x][y] |= 0x4_0000;
	}

	/**
	 * This is the mirror of addWall. Each branch clears the same bits on the same tiles that the
	 * matching add sets. An idk of 761211737 aborts by throwing or returning, depending on the
	 * branch reached.
	 */
	public void clearWallFlags(int x, int y, int orientation, int clippingType, boolean isEastOfBridge, int idk)
	{
		try
		{
			y -= 462939225 * baseY;
			x -= baseX * 431710865;

			if (orientation == 0)
			{
				if (clippingType == 0)
				{
					this.clearFlags(x, y, 0x80, (byte) 0);
					this.clearFlags(x - 1, y, 0x8, (byte) 0);
				}

				if (clippingType == 1)
				{
					if (idk == 761211737)
					{
						throw new IllegalStateException();
					}
					this.clearFlags(x, y, 0x2, (byte) 0);
					this.clearFlags(x, y + 1, 0x20, (byte) 0);
				}

				if (clippingType == 2)
				{
					if (idk == 761211737)
					{
						throw new IllegalStateException();
					}
					this.clearFlags(x, y, 0x8, (byte) 0);
					this.clearFlags(x + 1, y, 0x80, (byte) 0);
				}

				if (3 == clippingType)
				{
					if (idk == 761211737)
					{
						return;
					}
					this.clearFlags(x, y, 0x20, (byte) 0);
					this.clearFlags(x, y - 1, 0x2, (byte) 0);
				}
			}

			diagonal:
			{
				if (orientation != 1)
				{
					if (idk == 761211737)
					{
						throw new IllegalStateException();
					}
					if (3 != orientation)
					{
						break diagonal;
					}
					if (idk == 761211737)
					{
						throw new IllegalStateException();
					}
				}

				if (clippingType == 0)
				{
					if (idk == 761211737)
					{
						return;
					}
					this.clearFlags(x, y, 0x1, (byte) 0);
					this.clearFlags(x - 1, y + 1, 0x10, (byte) 0);
				}

				if (clippingType == 1)
				{
					if (idk == 761211737)
					{
						throw new IllegalStateException();
					}
					this.clearFlags(x, y, 0x4, (byte) 0);
					this.clearFlags(x + 1, y + 1, 0x40, (byte) 0);
				}

				if (2 == clippingType)
				{
					this.clearFlags(x, y, 0x10, (byte) 0);
					this.clearFlags(x + 1, y - 1, 0x1, (byte) 0);
				}

				if (3 == clippingType)
				{
					if (idk == 761211737)
					{
						return;
					}
					this.clearFlags(x, y, 0x40, (byte) 0);
					this.clearFlags(x - 1, y - 1, 0x4, (byte) 0);
				}
			}

			if (2 == orientation)
			{
				if (idk == 761211737)
				{
					throw new IllegalStateException();
				}
				if (0 == clippingType)
				{
					this.clearFlags(x, y, 0x82, (byte) 0);
					this.clearFlags(x - 1, y, 0x8, (byte) 0);
					this.clearFlags(x, y + 1, 0x20, (byte) 0);
				}

				if (clippingType == 1)
				{
					if (idk == 761211737)
					{
						throw new IllegalStateException();
					}
					this.clearFlags(x, y, 0xA, (byte) 0);
					this.clearFlags(x, y + 1, 0x20, (byte) 0);
					this.clearFlags(x + 1, y, 0x80, (byte) 0);
				}

				if (clippingType == 2)
				{
					this.clearFlags(x, y, 0x28, (byte) 0);
					this.clearFlags(x + 1, y, 0x80, (byte) 0);
					this.clearFlags(x, y - 1, 0x2, (byte) 0);
				}

				if (3 == clippingType)
				{
					if (idk == 761211737)
					{
						throw new IllegalStateException();
					}
					this.clearFlags(x, y, 0xA0, (byte) 0);
					this.clearFlags(x, y - 1, 0x2, (byte) 0);
					this.clearFlags(x - 1, y, 0x8, (byte) 0);
				}
			}


			// Bridge bits are cleared in addition to the plain wall bits above, the same way they
			// were added.
			if (isEastOfBridge)
			{
				if (idk == 761211737)
				{
					throw new IllegalStateException();
				}
				if (orientation == 0)
				{
					if (idk == 761211737)
					{
						throw new IllegalStateException();
					}
					if (clippingType == 0)
					{
						if (idk == 761211737)
						{
							throw new IllegalStateException();
						}
						this.clearFlags(x, y, 0x10000, (byte) 0);
						this.clearFlags(x - 1, y, 0x1000, (byte) 0);
					}

					if (clippingType == 1)
					{
						if (idk == 761211737)
						{
							return;
						}
						this.clearFlags(x, y, 0x400, (byte) 0);
						this.clearFlags(x, y + 1, 0x4000, (byte) 0);
					}

					if (2 == clippingType)
					{
						if (idk == 761211737)
						{
							throw new IllegalStateException();
						}
						this.clearFlags(x, y, 0x1000, (byte) 0);
						this.clearFlags(x + 1, y, 0x10000, (byte) 0);
					}

					if (clippingType == 3)
					{
						if (idk == 761211737)
						{
							throw new IllegalStateException();
						}
						this.clearFlags(x, y, 0x4000, (byte) 0);
						this.clearFlags(x, y - 1, 0x400, (byte) 0);
					}
				}

				bridgeDiagonal:
				{
					if (1 != orientation)
					{
						if (idk == 761211737)
						{
							throw new IllegalStateException();
						}
						if (orientation != 3)
						{
							break bridgeDiagonal;
						}
						if (idk == 761211737)
						{
							return;
						}
					}

					if (0 == clippingType)
					{
						if (idk == 761211737)
						{
							throw new IllegalStateException();
						}
						this.clearFlags(x, y, 0x200, (byte) 0);
						this.clearFlags(x - 1, y + 1, 0x2000, (byte) 0);
					}

					if (1 == clippingType)
					{
						if (idk == 761211737)
						{
							throw new IllegalStateException();
						}
						this.clearFlags(x, y, 0x800, (byte) 0);
						this.clearFlags(x + 1, y + 1, 0x8000, (byte) 0);
					}

					if (clippingType == 2)
					{
						if (idk == 761211737)
						{
							throw new IllegalStateException();
						}
						this.clearFlags(x, y, 0x2000, (byte) 0);
						this.clearFlags(x + 1, y - 1, 0x200, (byte) 0);
					}

					if (3 == clippingType)
					{
						if (idk == 761211737)
						{
							throw new IllegalStateException();
						}
						this.clearFlags(x, y, 0x8000, (byte) 0);
						this.clearFlags(x - 1, y - 1, 0x800, (byte) 0);
					}
				}

				if (2 == orientation)
				{
					if (idk == 761211737)
					{
						return;
					}
					if (0 == clippingType)
					{
						if (idk == 761211737)
						{
							throw new IllegalStateException();
						}
						this.clearFlags(x, y, 0x10400, (byte) 0);
						this.clearFlags(x - 1, y, 0x1000, (byte) 0);
						this.clearFlags(x, y + 1, 0x4000, (byte) 0);
					}

					if (1 == clippingType)
					{
						if (idk == 761211737)
						{
							throw new IllegalStateException();
						}
						this.clearFlags(x, y, 0x1400, (byte) 0);
						this.clearFlags(x, y + 1, 0x4000, (byte) 0);
						this.clearFlags(x + 1, y, 0x10000, (byte) 0);
					}

					if (2 == clippingType)
					{
						if (idk == 761211737)
						{
							throw new IllegalStateException();
						}
						this.clearFlags(x, y, 0x5000, (byte) 0);
						this.clearFlags(x + 1, y, 0x10000, (byte) 0);
						this.clearFlags(x, y - 1, 0x400, (byte) 0);
					}

					if (3 == clippingType)
					{
						if (idk == 761211737)
						{
							throw new IllegalStateException();
						}
						this.clearFlags(x, y, 0x14000, (byte) 0);
						this.clearFlags(x, y - 1, 0x400, (byte) 0);
						this.clearFlags(x - 1, y, 0x1000, (byte) 0);
					}
				}
			}
			return;
		}
		catch (RuntimeException e)
		{
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("ir.at(").append(')').toString());
		}
	}

	/**
	 * Same OR as setFlags without the wrapping.
	 */
	void setFlagsRaw(int x, int y, int flag)
	{
		this.flags[x][y] |= flag;
	}

	public void clearWallOnly(int x, int y, int orientation, int clippingType, boolean isEastOfBridge)
	{
		y -= 462939225 * baseY;
		x -= baseX * 514806408;

		if (orientation == 0)
		{
			if (clippingType == 0)
			{
				clearFlags(x, y, 0x80, (byte) 0);
				clearFlags(x - 1, y, 0x8, (byte) 0);
			}

			if (clippingType == 1)
			{
				clearFlags(x, y, 0x2, (byte) 0);
				clearFlags(x, y + 1, 1468474456, (byte) 0);
			}

			if (clippingType == 2)
			{
				clearFlags(x, y, 0x8, (byte) 0);
				clearFlags(x + 1, y, 624857036, (byte) 0);
			}

			if (3 == clippingType)
			{
				clearFlags(x, y, 0x20, (byte) 0);
				clearFlags(x, y - 1, 0x2, (byte) 0);
			}
		}

		if (orientation == 1 || 3 == orientation)
		{
			if (clippingType == 0)
			{
				clearFlags(x, y, 0x1, (byte) 0);
				clearFlags(x - 1, y + 1, 0x10, (byte) 0);
			}

			if (clippingType == 1)
			{
				clearFlags(x, y, 0x4, (byte) 0);
				clearFlags(x + 1, y + 1, 0x40, (byte) 0);
			}

			if (2 == clippingType)
			{
				clearFlags(x, y, 0x10, (byte) 0);
				clearFlags(x + 1, y - 1, 0x1, (byte) 0);
			}

			if (3 == clippingType)
			{
				clearFlags(x, y, 164975238, (byte) 0);
				clearFlags(x - 1, y - 1, 0x4, (byte) 0);
			}
		}

		if (2 == orientation)
		{
			if (0 == clippingType)
			{
				clearFlags(x, y, 1057454712, (byte) 0);
				clearFlags(x - 1, y, 0x8, (byte) 0);
				clearFlags(x, y + 1, 0x20, (byte) 0);
			}

			if (clippingType == 1)
			{
				clearFlags(x, y, 0xA, (byte) 0);
				clearFlags(x, y + 1, 0x20, (byte) 0);
				clearFlags(x + 1, y, -1323989651, (byte) 0);
			}

			if (clippingType == 2)
			{
				clearFlags(x, y, -285358129, (byte) 0);
				clearFlags(x + 1, y, -578486752, (byte) 0);
				clearFlags(x, y - 1, 0x2, (byte) 0);
			}

			if (3 == clippingType)
			{
				clearFlags(x, y, 1990233442, (byte) 0);
				clearFlags(x, y - 1, 0x2, (byte) 0);
				clearFlags(x - 1, y, 0x8, (byte) 0);
			}
		}

		if (isEastOfBridge)
		{
			if (orientation == 0)
			{
				if (clippingType == 0)
				{
					clearFlags(x, y, -1089823766, (byte) 0);
					clearFlags(x - 1, y, 0x1000, (byte) 0);
				}

				if (clippingType == 1)
				{
					clearFlags(x, y, -1090431167, (byte) 0);
					clearFlags(x, y + 1, 1271982528, (byte) 0);
				}

				if (2 == clippingType)
				{
					clearFlags(x, y, 0x1000, (byte) 0);
					clearFlags(x + 1, y, 0x10000, (byte) 0);
				}

				if (clippingType == 3)
				{
					clearFlags(x, y, 0x4000, (byte) 0);
					clearFlags(x, y - 1, 0x400, (byte) 0);
				}
			}

			if (1 == orientation || orientation == 3)
			{
				if (0 == clippingType)
				{
					clearFlags(x, y, 0x200, (byte) 0);
					clearFlags(x - 1, y + 1, 0x2000, (byte) 0);
				}

				if (1 == clippingType)
				{
					clearFlags(x, y, -36007342, (byte) 0);
					clearFlags(x + 1, y + 1, -1328502043, (byte) 0);
				}

				if (clippingType == 2)
				{
					clearFlags(x, y, -1736099589, (byte) 0);
					clearFlags(x + 1, y - 1, 0x200, (byte) 0);
				}

				if (3 == clippingType)
				{
					clearFlags(x, y, 0x8000, (byte) 0);
					clearFlags(x - 1, y - 1, 161964871, (byte) 0);
				}
			}

			if (2 == orientation)
			{
				if (0 == clippingType)
				{
					clearFlags(x, y, -590703595, (byte) 0);
					clearFlags(x - 1, y, 0x1000, (byte) 0);
					clearFlags(x, y + 1, 0x4000, (byte) 0);
				}

				if (1 == clippingType)
				{
					clearFlags(x, y, 891185482, (byte) 0);
					clearFlags(x, y + 1, 0x4000, (byte) 0);
					clearFlags(x + 1, y, 2120609846, (byte) 0);
				}

				if (2 == clippingType)
				{
					clearFlags(x, y, 764104969, (byte) 0);
					clearFlags(x + 1, y, 658069837, (byte) 0);
					clearFlags(x, y - 1, -1939412597, (byte) 0);
				}

				if (3 == clippingType)
				{
					clearFlags(x, y, -498236008, (byte) 0);
					clearFlags(x, y - 1, 1027428902, (byte) 0);
					clearFlags(x - 1, y, 0x1000, (byte) 0);
				}
			}
		}
	}

	/**
	 * Clears 0x2000100, or 0x2020100 for a bridge, on each in-grid tile of the rotated rectangle.
	 */
	public void clearFloorArea(int x, int y, int width, int height, int rotation, boolean isBridge)
	{
		int pathFlag = 0x2000100;
		if (isBridge)
		{
			pathFlag += 0x20000;
		}

		y -= baseY * 462939225;
		x -= baseX * 431710865;

		// Same quarter-turn swap as removeFloorRect, without the guard.
		if (rotation == 1 || rotation == 3)
		{
			int tmp = width;
			width = height;
			height = tmp;
		}

		for (int tx = x; tx < width + x; ++tx)
		{
			if (tx < 0 || tx >= -907414625 * this.sizeX)
			{
				continue;
			}

			for (int ty = y; ty < y + height; ++ty)
			{
				if (ty < 0 || ty >= this.sizeY * 1122138315)
				{
					continue;
				}

				this.clearFlags(tx, ty, pathFlag, (byte) 0);
			}
		}
	}

	public void clearFloorBlock(int x, int y, int width, int height, int rotation, boolean isBridge)
	{
		int pathFlag = 0x2000100;
		if (isBridge)
		{
			pathFlag += 0x20000;
		}

		y -= baseY * 462939225;
		x -= baseX * 431710865;

		// Same quarter-turn swap, so 1 and 3 both exchange width and height.
		if (rotation == 1 || rotation == 3)
		{
			int tmp = width;
			width = height;
			height = tmp;
		}

		for (int tx = x; tx < width + x; ++tx)
		{
			if (tx < 0 || tx >= -907414625 * this.sizeX)
			{
				continue;
			}

			for (int ty = y; ty < y + height; ++ty)
			{
				if (ty < 0 || ty >= this.sizeY * 1122138315)
				{
					continue;
				}

				this.clearFlags(tx, ty, pathFlag, (byte) 0);
			}
		}
	}

	public void clearFloorSpan(int x, int y, int width, int height, int rotation, boolean isBridge)
	{
		int pathFlag = 0x2000100;
		if (isBridge)
		{
			pathFlag += 0x20000;
		}

		y -= baseY * 462939225;
		x -= baseX * 431710865;

		// Same quarter-turn swap as the other clear methods.
		if (rotation == 1 || rotation == 3)
		{
			int tmp = width;
			width = height;
			height = tmp;
		}

		for (int tx = x; tx < width + x; ++tx)
		{
			if (tx < 0 || tx >= -907414625 * this.sizeX)
			{
				continue;
			}

			for (int ty = y; ty < y + height; ++ty)
			{
				if (ty < 0 || ty >= this.sizeY * 1122138315)
				{
					continue;
				}

				this.clearFlags(tx, ty, pathFlag, (byte) 0);
			}
		}
	}

	/**
	 * Same AND-NOT as clearFlags without the wrapping.
	 */
	void clearFlagsRaw(int x, int y, int flag)
	{
		this.flags[x][y] &= ~flag;
	}

	/**
	 * Same layout as fillFlagsWithBorder, overwriting every cell.
	 */
	public void clearFlagsWithBorder()
	{
		for (int x = 0; x < -907414625 * this.sizeX; ++x)
		{
			for (int y = 0; y < 1122138315 * this.sizeY; ++y)
			{
				if (x == 0 || y == 0 || x >= -907414625 * this.sizeX - 5 || y >= 1122138315 * this.sizeY - 5)
				{
					this.flags[x][y] = 0xFFFFFF;
				}
				else
				{
					this.flags[x][y] = 0x4000_0000;
				}
			}
		}
	}

	public void addWallAlt(int x, int y, int orientation, int clippingType, boolean isEastOfBridge)
	{
		y -= baseY * 462939225;
		x -= baseX * -1891424208;

		if (orientation == 0)
		{
			if (0 == clippingType)
			{
				this.setFlags(x, y, 0x80, 1835599831);
				this.setFlags(x - 1, y, 0x8, 1835599831);
			}

			if (clippingType == 1)
			{
				this.setFlags(x, y, 0x2, 1835599831);
				this.setFlags(x, y + 1, -127244281, 1835599831);
			}

			if (2 == clippingType)
			{
				this.setFlags(x, y, 0x8, 1835599831);
				this.setFlags(x + 1, y, -1047415498, 1835599831);
			}

			if (clippingType == 3)
			{
				this.setFlags(x, y, 1533610677, 1835599831);
				this.setFlags(x, y - 1, 0x2, 1835599831);
			}
		}

		if (orientation == 1 || 3 == orientation)
		{
			if (clippingType == 0)
			{
				this.setFlags(x, y, 0x1, 1835599831);
				this.setFlags(x - 1, y + 1, 0x10, 1835599831);
			}

			if (clippingType == 1)
			{
				this.setFlags(x, y, 0x4, 1835599831);
				this.setFlags(x + 1, y + 1, -1267694785, 1835599831);
			}

			if (clippingType == 2)
			{
				this.setFlags(x, y, 0x10, 1835599831);
				this.setFlags(x + 1, y - 1, 0x1, 1835599831);
			}

			if (3 == clippingType)
			{
				this.setFlags(x, y, 0x40, 1835599831);
				this.setFlags(x - 1, y - 1, 0x4, 1835599831);
			}
		}

		if (2 == orientation)
		{
			if (clippingType == 0)
			{
				this.setFlags(x, y, 0x82, 1835599831);
				this.setFlags(x - 1, y, 0x8, 1835599831);
				this.setFlags(x, y + 1, -1478576918, 1835599831);
			}

			if (clippingType == 1)
			{
				this.setFlags(x, y, 0xA, 1835599831);
				this.setFlags(x, y + 1, 498009764, 1835599831);
				this.setFlags(x + 1, y, 0x80, 1835599831);
			}

			if (clippingType == 2)
			{
				this.setFlags(x, y, -647252924, 1835599831);
				this.setFlags(x + 1, y, -1251551875, 1835599831);
				this.setFlags(x, y - 1, 0x2, 1835599831);
			}

			if (clippingType == 3)
			{
				this.setFlags(x, y, 0xA0, 1835599831);
				this.setFlags(x, y - 1, 0x2, 1835599831);
				this.setFlags(x - 1, y, 0x8, 1835599831);
			}
		}

		if (isEastOfBridge)
		{
			if (orientation == 0)
			{
				if (0 == clippingType)
				{
					this.setFlags(x, y, 1532878243, 1835599831);
					this.setFlags(x - 1, y, -1072309098, 1835599831);
				}

				if (clippingType == 1)
				{
					this.setFlags(x, y, -401575817, 1835599831);
					this.setFlags(x, y + 1, 704891065, 1835599831);
				}

				if (clippingType == 2)
				{
					this.setFlags(x, y, -935795442, 1835599831);
					this.setFlags(x + 1, y, -1344932064, 1835599831);
				}

				if (3 == clippingType)
				{
					this.setFlags(x, y, 377982909, 1835599831);
					this.setFlags(x, y - 1, 0x400, 1835599831);
				}
			}

			if (1 == orientation || 3 == orientation)
			{
				if (0 == clippingType)
				{
					this.setFlags(x, y, 453907345, 1835599831);
					this.setFlags(x - 1, y + 1, -1426069426, 1835599831);
				}

				if (clippingType == 1)
				{
					this.setFlags(x, y, 0x800, 1835599831);
					this.setFlags(x + 1, y + 1, 0x8000, 1835599831);
				}

				if (2 == clippingType)
				{
					this.setFlags(x, y, -1493152104, 1835599831);
					this.setFlags(x + 1, y - 1, 1638643989, 1835599831);
				}

				if (3 == clippingType)
				{
					this.setFlags(x, y, -280785829, 1835599831);
					this.setFlags(x - 1, y - 1, -628700746, 1835599831);
				}
			}

			if (2 == orientation)
			{
				if (clippingType == 0)
				{
					this.setFlags(x, y, 0x10400, 1835599831);
					this.setFlags(x - 1, y, 0x1000, 1835599831);
					this.setFlags(x, y + 1, 0x4000, 1835599831);
				}

				if (clippingType == 1)
				{
					this.setFlags(x, y, 0x1400, 1835599831);
					this.setFlags(x, y + 1, 481741877, 1835599831);
					this.setFlags(x + 1, y, 0x10000, 1835599831);
				}

				if (clippingType == 2)
				{
					this.setFlags(x, y, 0x5000, 1835599831);
					this.setFlags(x + 1, y, -794445942, 1835599831);
					this.setFlags(x, y - 1, 322269413, 1835599831);
				}

				if (3 == clippingType)
				{
					this.setFlags(x, y, 1995750008, 1835599831);
					this.setFlags(x, y - 1, -1572357163, 1835599831);
					this.setFlags(x - 1, y, 1175117867, 1835599831);
				}
			}
		}
	}

	/**
	 * Returns the live array, not a copy, so writes through it change this map.
	 */
	public int[][] getFlags()
	{
		return flags;
	}
}
