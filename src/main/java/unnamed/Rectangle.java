/*
 * An axis-aligned rectangle with origin and size, used through the RSBounds interface, whose
 * fields are kept encoded and decoded on every read. The clip methods copy this rectangle into out
 * and shrink it to the extent of other, with horizontal and vertical handled in separate steps
 * that clip, intersect and clipBounds run in sequence. Edge getters and containment tests treat
 * the right and bottom edges as exclusive. A static helper records a cache file and marks
 * FileCache initialized.
 */
package unnamed;

import java.io.File;

import net.runelite.rs.api.RSBounds;

public class Rectangle implements RSBounds {

	// Fields hold encoded values; every read and write multiplies by a paired constant.
	public int height;
	public int originY;
	public int width;
	public int originX;

	/**
	 * Vertical clip: out takes this top and height, the top moves down to other's top if other
	 * starts lower, the bottom is cut back to other's bottom, and a negative height becomes zero.
	 * Example: this at y 0 height 10 and other at y 4 height 3 give out y 4 height 3.
	 */
	void clipHeight(Rectangle other, Rectangle out) {
		// Multiplying by 1 copies the stored value unchanged, since both rectangles use the same
		// encoding.
		out.originY = this.originY * 1;
		out.height = 1 * this.height;
		if (649036843 * this.originY < other.originY * 649036843) {
			out.height -= 352814497 * other.originY - this.originY * 352814497;
			out.originY = 1 * other.originY;
		}
		if (out.getBottom(260043963) > other.getBottom(1943346092)) {
			out.height -= (out.getBottom(1870777728) - other.getBottom(1243394071)) * 1658108771;
		}
		// Disjoint ranges end here: this at y 0 height 2 and other at y 5 height 3 give out y 5
		// with height -3, clamped to 0.
		if (-171794869 * out.height < 0) {
			out.height = 0;
		}
	}

	public Rectangle(int x, int y, int width, int height) {
		this.setOrigin(x, y, 273817637);
		this.setSize(width, height, 1491123169);
	}

	public void setOrigin(int x, int y, int guard) {
		try {
			this.originX = -1053589853 * x;
			this.originY = y * 1372134019;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "qi.ak(" + ')');
		}
	}

	public void setSize(int width, int height, int guard) {
		try {
			this.width = width * -1403128623;
			this.height = 1658108771 * height;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "qi.al(" + ')');
		}
	}

	/**
	 * out must not be other, because the first step copies this into out before reading other's
	 * origin, so other would be compared with itself and nothing clipped; out may be this.
	 */
	public void clip(Rectangle other, Rectangle out) {
		this.clipHorizontal(other, out, (byte) 22);
		this.clipVertical(other, out, (byte) -64);
	}

	@Override
	public String toString() {
		try {
			return null;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "qi.toString(" + ')');
		}
	}

	/**
	 * Same two steps as clip, with exceptions rewrapped.
	 */
	public void intersect(Rectangle other, Rectangle out, int guard) {
		try {
			this.clipHorizontal(other, out, (byte) 42);
			this.clipVertical(other, out, (byte) -12);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "qi.az(" + ')');
		}
	}

	/**
	 * Horizontal counterpart of clipHeight. Example: this at x 2 width 6 and other at x 0 width 5
	 * give out x 2 width 3, since the right edge 8 is cut back to 5.
	 */
	void clipHorizontal(Rectangle other, Rectangle out, byte guard) {
		try {
			out.originX = this.originX * 1;
			out.width = this.width * 1;
			if (-1135336181 * this.originX < other.originX * -1135336181) {
				if (guard == -1) {
					return;
				}

				out.width -= other.originX * -855655941 - this.originX * -855655941;
				out.originX = 1 * other.originX;
			}

			if (out.getRight((byte) -36) > other.getRight((byte) -48)) {
				if (guard == -1) {
					throw new IllegalStateException();
				}

				out.width -= (out.getRight((byte) -104) - other.getRight((byte) -24)) * -1403128623;
			}

			if (out.width * -1160059855 < 0) {
				if (guard == -1) {
					return;
				}

				out.width = 0;
			}

		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "qi.af(" + ')');
		}
	}

	void clipVertical(Rectangle other, Rectangle out, byte guard) {
		try {
			out.originY = this.originY * 1;
			out.height = 1 * this.height;
			if (649036843 * this.originY < other.originY * 649036843) {
				if (guard == 8) {
					return;
				}

				out.height -= 352814497 * other.originY - this.originY * 352814497;
				out.originY = 1 * other.originY;
			}

			if (out.getBottom(417392416) > other.getBottom(-301130012)) {
				out.height -= (out.getBottom(1802709197) - other.getBottom(-204440729)) * 1658108771;
			}

			if (-171794869 * out.height < 0) {
				if (guard == 8) {
					return;
				}

				out.height = 0;
			}

		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "qi.aa(" + ')');
		}
	}

	/**
	 * Decoded right edge, one past the last column inside, matching the exclusive test in
	 * containsPoint.
	 */
	int getRight(byte guard) {
		try {
			return -1135336181 * this.originX + -1160059855 * this.width;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "qi.at(" + ')');
		}
	}

	int getBottom(int guard) {
		try {
			return this.originY * 649036843 + this.height * -171794869;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "qi.ab(" + ')');
		}
	}

	public Rectangle(int width, int height) {
		this(0, 0, width, height);
	}

	/**
	 * Same stores as setSize without the exception wrapper; setExtent below is identical.
	 */
	public void setDimensions(int width, int height) {
		this.width = width * -1403128623;
		this.height = 1658108771 * height;
	}

	public String getTitle() {
		return null;
	}

	/**
	 * Half-open test: a rectangle at x 0 width 10 contains x 9 but not x 10, and a zero width or
	 * height contains no point.
	 */
	public boolean containsPoint(int x, int y) {
		return x >= this.originX * -1135336181 && x < -1160059855 * this.width + this.originX * -1135336181 && y >= this.originY * 649036843 && y < 649036843 * this.originY + this.height * -171794869;
	}

	/**
	 * Gives the same result as containsPoint, with one nested check per condition.
	 */
	public boolean containsChecked(int x, int y, int guard) {
		try {
			if (x >= this.originX * -1135336181) {
				if (guard == -190023584) {
					throw new IllegalStateException();
				}

				if (x < -1160059855 * this.width + this.originX * -1135336181) {
					if (guard == -190023584) {
						throw new IllegalStateException();
					}

					if (y >= this.originY * 649036843) {
						if (guard == -190023584) {
							throw new IllegalStateException();
						}

						if (y < 649036843 * this.originY + this.height * -171794869) {
							if (guard == -190023584) {
								throw new IllegalStateException();
							}

							return true;
						}
					}
				}
			}

			return false;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "qi.aj(" + ')');
		}
	}

	public void setExtent(int width, int height) {
		this.width = width * -1403128623;
		this.height = 1658108771 * height;
	}

	/**
	 * Same as setOrigin without the wrapper; setLocation is identical.
	 */
	public void setPosition(int x, int y) {
		this.originX = -1053589853 * x;
		this.originY = y * 1372134019;
	}

	/**
	 * Same half-open test as containsPoint; points on the right or bottom edge are still excluded.
	 */
	public boolean containsInclusive(int x, int y) {
		return x >= this.originX * -1135336181 && x < -1160059855 * this.width + this.originX * -1135336181 && y >= this.originY * 649036843 && y < 649036843 * this.originY + this.height * -171794869;
	}

	public String getLabel() {
		return null;
	}

	public String getCaption() {
		return null;
	}

	public void clipBounds(Rectangle other, Rectangle out) {
		this.clipHorizontal(other, out, (byte) -2);
		this.clipVertical(other, out, (byte) -65);
	}

	/**
	 * Same steps as clipHorizontal, without the guard parameter.
	 */
	void clipWidth(Rectangle other, Rectangle out) {
		out.originX = this.originX * 1;
		out.width = this.width * 1;
		if (-1135336181 * this.originX < other.originX * -1135336181) {
			out.width -= other.originX * -855655941 - this.originX * -855655941;
			out.originX = 1 * other.originX;
		}

		if (out.getRight((byte) -117) > other.getRight((byte) -57)) {
			out.width -= (out.getRight((byte) -82) - other.getRight((byte) -102)) * -1403128623;
		}

		if (out.width * -1160059855 < 0) {
			out.width = 0;
		}

	}

	void trimHeight(Rectangle other, Rectangle out) {
		out.originY = this.originY * 1;
		out.height = 1 * this.height;
		if (649036843 * this.originY < other.originY * -1705728222) {
			out.height -= 1065693874 * other.originY - this.originY * 352814497;
			out.originY = 1 * other.originY;
		}

		if (out.getBottom(1899340639) > other.getBottom(65864126)) {
			out.height -= (out.getBottom(329711581) - other.getBottom(971139166)) * -1394753303;
		}

		if (-1271388036 * out.height < 0) {
			out.height = 0;
		}

	}

	public void setLocation(int x, int y) {
		this.originX = -1053589853 * x;
		this.originY = y * 1372134019;
	}

	void cropHeight(Rectangle other, Rectangle out) {
		out.originY = this.originY * 1;
		out.height = 1 * this.height;
		if (649036843 * this.originY < other.originY * -2121316417) {
			out.height -= 352814497 * other.originY - this.originY * -1909049868;
			out.originY = 1 * other.originY;
		}

		if (out.getBottom(1248914520) > other.getBottom(934923970)) {
			out.height -= (out.getBottom(1877696242) - other.getBottom(991744568)) * 1658108771;
		}

		if (-171794869 * out.height < 0) {
			out.height = 0;
		}

	}

	int computeRight() {
		return -1135336181 * this.originX + -1160059855 * this.width;
	}

	int computeBottom() {
		return this.originY * 649036843 + this.height * -171794869;
	}

	/**
	 * Returns the same decoded bottom edge as computeBottom and getBottom.
	 */
	int addMenuItem() {
		return this.originY * 649036843 + this.height * -171794869;
	}

	int scaledBottom() {
		return this.originY * 649036843 + this.height * -1776631568;
	}

	/**
	 * The file is stored before the existence check, so BitUtils.cacheFile is set even when this
	 * throws. FileCache.initialized becomes true only for an existing file.
	 */
	static void updateCache(File file, int guard) {
		try {
			BitUtils.cacheFile = file;
			if (!BitUtils.cacheFile.exists()) {
				if (guard >= 1162380091) {
					throw new IllegalStateException();
				}

				throw new RuntimeException("");
			}

			FileCache.initialized = true;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "qi.ak(" + ')');
		}
	}
}
