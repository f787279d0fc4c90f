/*
 * Abstract base for a map icon placed at a TilePosition with an origin, which answers hit tests
 * against its base point baseX/baseY. Subclasses supply the kind, size and footprint. The kind
 * selects a PacketBuilder element whose horizontal and vertical alignments decide whether the icon
 * box is centred on the base point, starts at it or ends at it. A second test uses the MapLabel
 * footprint, centred on baseX and spanning baseY to baseY plus its height; the isInside variants
 * accept a point if either test passes. The file also holds static helpers for polynomial
 * evaluation, choosing client.priority, and posting a Grand Exchange search event ahead of the
 * item lookup.
 */
package unnamed;

import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.GrandExchangeSearched;
import net.runelite.rs.api.RSAbstractWorldMapIcon;
import net.runelite.rs.api.RSClient;
import net.runelite.rs.api.RSCoord;

public abstract class WorldMapIcon3 implements RSAbstractWorldMapIcon {
	
	/**
	 * Read only after multiplying by a fixed factor; baseY works the same way with its own factor.
	 */
	int baseX;

	public final TilePosition coordinate;

	int baseY;

	public static final String EMPTY_STRING = "";

	static final int SMALL_ICON_SIZE = 25;

	public static final int ICON_SIZE = 25;

	public final TilePosition origin;

	static final int LARGE_ICON_SIZE = 49;

	/**
	 * Width of the alignment box used by overlapsArea, containsTile and isInsideRegion; getHeight
	 * gives its height.
	 */
	abstract int getWidth(int guard);

	// The guard arguments only trip an IllegalStateException on unexpected values.
	boolean isActive(byte guard) {
		// Active exactly when getKind is non-negative; on the active path, a guard at or below 0
		// throws. Every alignment-box test returns false for an inactive icon.
		try {
			boolean active;
			if (this.getKind(117980127) >= 0) {
				if (guard <= 0) {
					throw new IllegalStateException();
				}

				active = true;
			} else {
				active = false;
			}

			return active;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "ls.ai(" + ')');
		}
	}

	public abstract int getKind(int guard);

	/**
	 * May return null, in which case both footprint tests return false.
	 */
	abstract MapLabel getFootprint(byte guard);

	// Horner evaluation of the coefficients from the given degree down to zero.
	static float evaluatePolynomial(float[] coefficients, int degree, float x, int guard) {
		try {
			// Example: coefficients {1,2,3}, degree 2 and x 2 give 3, then 2+3*2=8, then 1+8*2=17,
			// that is 1+2x+3x². Degree 0 returns coefficients[0] without looping; for a positive
			// degree, guard must be below -1052148800.
			float result = coefficients[degree];

			for (int i = degree - 1; i >= 0; --i) {
				if (guard >= -1052148800) {
					throw new IllegalStateException();
				}

				result = coefficients[i] + result * x;
			}

			return result;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "ls.al(" + ')');
		}
	}

	abstract int getHeight(int guard);

	abstract int getSpriteId();

	WorldMapIcon3(TilePosition coordinate, TilePosition origin) {
		this.coordinate = coordinate;
		this.origin = origin;
	}

	/**
	 * The box is baseX minus half the width to baseX plus half the width, and baseY to baseY plus
	 * the height, with every bound inclusive. Integer halving means a width of 5 reaches 2 on each
	 * side. A guard of 1 throws on most paths.
	 */
	boolean isInsideFootprint(int x, int y, byte guard) {
		try {
			MapLabel footprint = this.getFootprint((byte)48);
			if (null == footprint) {
				if (guard == 1) {
					throw new IllegalStateException();
				} else {
					return false;
				}
			} else if (x >= this.baseX * -1302371959 - footprint.width * -2131612803 / 2) {
				if (guard == 1) {
					throw new IllegalStateException();
				} else if (x <= footprint.width * -2131612803 / 2 + this.baseX * -1302371959) {
					if (y >= this.baseY * 751024923) {
						if (y <= this.baseY * 751024923 + -1333894303 * footprint.height) {
							return true;
						}

						if (guard == 1) {
							throw new IllegalStateException();
						}
					}

					return false;
				} else {
					if (guard == 1) {
						throw new IllegalStateException();
					}

					return false;
				}
			} else {
				return false;
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "ls.am(" + ')');
		}
	}

	public abstract int getBaseX();

	/**
	 * Horizontal alignment 0 accepts base-w/2 to base+w/2 inclusive, 1 accepts base to base+w
	 * exclusive, and 2 accepts base-w exclusive to base inclusive. For example, with base 100 and
	 * width 20 these give 90–110, 100–119 and 81–100. An alignment value outside 0–2 skips the
	 * check on that axis, and the vertical switch applies the same three rules with height. A
	 * guard of -2078681056 throws on most paths.
	 */
	boolean overlapsArea(int x, int y, int guard) {
		try {
			if (!this.isActive((byte)97)) {
				if (guard == -2078681056) {
					throw new IllegalStateException();
				} else {
					return false;
				}
			} else {
				// The element is looked up by kind on every call.
				PacketBuilder element = PacketBuilder.get(this.getKind(117980127), -1984271031);
				int width = this.getWidth(-601586149);
				int height = this.getHeight(-1569951837);
				switch(-2096204705 * element.horizontalAlignment.value) {
				case 0:
					if (x >= this.baseX * -1302371959 - width / 2) {
						if (guard == -2078681056) {
							throw new IllegalStateException();
						}

						if (x <= this.baseX * -1302371959 + width / 2) {
							break;
						}

						if (guard == -2078681056) {
							throw new IllegalStateException();
						}
					}

					return false;
				case 1:
					if (x >= this.baseX * -1302371959 && x < width + -1302371959 * this.baseX) {
						break;
					}

					return false;
				case 2:
					if (x > -1302371959 * this.baseX - width) {
						if (guard == -2078681056) {
							throw new IllegalStateException();
						}

						if (x <= this.baseX * -1302371959) {
							break;
						}

						if (guard == -2078681056) {
							throw new IllegalStateException();
						}
					}

					return false;
				}

				switch(-574374745 * element.verticalAlignment.value) {
				case 0:
					if (y >= this.baseY * 751024923 - height / 2) {
						if (guard == -2078681056) {
							throw new IllegalStateException();
						}

						if (y <= height / 2 + 751024923 * this.baseY) {
							break;
						}

						if (guard == -2078681056) {
							throw new IllegalStateException();
						}
					}

					return false;
				case 1:
					if (y >= 751024923 * this.baseY) {
						if (y < height + this.baseY * 751024923) {
							break;
						}

						if (guard == -2078681056) {
							throw new IllegalStateException();
						}
					}

					return false;
				case 2:
					if (y > this.baseY * 751024923 - height) {
						if (guard == -2078681056) {
							throw new IllegalStateException();
						}

						if (y <= 751024923 * this.baseY) {
							break;
						}

						if (guard == -2078681056) {
							throw new IllegalStateException();
						}
					}

					return false;
				}

				return true;
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "ls.an(" + ')');
		}
	}

	abstract MapLabel getBounds();

	abstract int getZ();

	abstract int getDepth();

	abstract int getPriority();

	/**
	 * Same test as isActive, without a guard.
	 */
	boolean hasValidKind() {
		return this.getKind(117980127) >= 0;
	}

	abstract int getTextureId();

	abstract int getAnimationFrame();

	abstract int getRotation();

	/**
	 * Tries the alignment box first, then the footprint; true if either contains the point.
	 */
	boolean isInside(int x, int y) {
		if (this.overlapsArea(x, y, -185155224)) {
			return true;
		} else if (this.isInsideFootprint(x, y, (byte)-17)) {
			return true;
		} else {
			return false;
		}
	}

	abstract int getAlpha();

	/**
	 * When enabled, sets HIGH if ConfigStrings.preferHigh and LOW otherwise, but a guard at or
	 * above -73929865 returns before anything is set. When disabled, sets NORMAL if
	 * ClanState.instance holds ConfigStrings.currentKey and URGENT otherwise; here the guard only
	 * stops the NORMAL case.
	 */
	static final void applyFontMode(boolean enabled, int guard) {
		try {
			if (enabled) {
				if (guard >= -73929865) {
					return;
				}

				Priority priority;
				if (ConfigStrings.preferHigh) {
					if (guard >= -73929865) {
						return;
					}

					priority = Priority.HIGH;
				} else {
					priority = Priority.LOW;
				}

				client.priority = priority;
			} else {
				Priority priority;
				if (ClanState.instance.contains(ConfigStrings.currentKey, (byte)6)) {
					if (guard >= -73929865) {
						return;
					}

					priority = Priority.NORMAL;
				} else {
					priority = Priority.URGENT;
				}

				client.priority = priority;
			}

		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "ls.il(" + ')');
		}
	}

	abstract int getPlane2();

	boolean hasKind() {
		return this.getKind(117980127) >= 0;
	}

	/**
	 * Same alignment-box test as overlapsArea, without a guard.
	 */
	boolean containsTile(int x, int y) {
		if (!this.isActive((byte)71)) {
			return false;
		} else {
			PacketBuilder element = PacketBuilder.get(this.getKind(117980127), -1408898403);
			int width = this.getWidth(-956921343);
			int height = this.getHeight(-1359628006);
			switch(-2096204705 * element.horizontalAlignment.value) {
			case 0:
				if (x >= this.baseX * -1302371959 - width / 2) {
					if (x <= this.baseX * -1302371959 + width / 2) {
						break;
					}

					return false;
				}

				return false;
			case 1:
				if (x >= this.baseX * -1302371959) {
					if (x < width + -1302371959 * this.baseX) {
						break;
					}

					return false;
				}

				return false;
			case 2:
				if (x > -1302371959 * this.baseX - width) {
					if (x <= this.baseX * -1302371959) {
						break;
					}

					return false;
				}

				return false;
			}

			switch(-574374745 * element.verticalAlignment.value) {
			case 0:
				if (y >= this.baseY * 751024923 - height / 2) {
					if (y <= height / 2 + 751024923 * this.baseY) {
						break;
					}

					return false;
				}

				return false;
			case 1:
				if (y >= 751024923 * this.baseY) {
					if (y < height + this.baseY * 751024923) {
						break;
					}

					return false;
				}

				return false;
			case 2:
				if (y > this.baseY * 751024923 - height) {
					if (y <= 751024923 * this.baseY) {
						break;
					}

					return false;
				}

				return false;
			}

			return true;
		}
	}

	/**
	 * Same alignment-box test as containsTile.
	 */
	boolean isInsideRegion(int x, int y) {
		if (!this.isActive((byte)107)) {
			return false;
		} else {
			PacketBuilder element = PacketBuilder.get(this.getKind(117980127), 200999015);
			int width = this.getWidth(377627373);
			int height = this.getHeight(-1718211659);
			switch(-2096204705 * element.horizontalAlignment.value) {
			case 0:
				if (x >= this.baseX * -1302371959 - width / 2) {
					if (x <= this.baseX * -1302371959 + width / 2) {
						break;
					}

					return false;
				}

				return false;
			case 1:
				if (x >= this.baseX * -1302371959) {
					if (x < width + -1302371959 * this.baseX) {
						break;
					}

					return false;
				}

				return false;
			case 2:
				if (x > -1302371959 * this.baseX - width) {
					if (x <= this.baseX * -1302371959) {
						break;
					}

					return false;
				}

				return false;
			}

			switch(-574374745 * element.verticalAlignment.value) {
			case 0:
				if (y >= this.baseY * 751024923 - height / 2) {
					if (y <= height / 2 + 751024923 * this.baseY) {
						break;
					}

					return false;
				}

				return false;
			case 1:
				if (y >= 751024923 * this.baseY) {
					if (y < height + this.baseY * 751024923) {
						break;
					}

					return false;
				}

				return false;
			case 2:
				if (y > this.baseY * 751024923 - height) {
					if (y <= 751024923 * this.baseY) {
						break;
					}

					return false;
				}

				return false;
			}

			return true;
		}
	}

	/**
	 * Same footprint test as isInsideFootprint, without a guard.
	 */
	boolean isOverlapping(int x, int y) {
		MapLabel footprint = this.getFootprint((byte)45);
		if (null == footprint) {
			return false;
		} else if (x >= this.baseX * -1302371959 - footprint.width * -2131612803 / 2 && x <= footprint.width * -2131612803 / 2 + this.baseX * -1302371959) {
			if (y >= this.baseY * 751024923 && y <= 751024923 * this.baseY + -1333894303 * footprint.height) {
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	/**
	 * Same as isInside, except guard must be above 1 whenever the result is true.
	 */
	boolean isAtOrInside(int x, int y, byte guard) {
		try {
			if (this.overlapsArea(x, y, -2111484410)) {
				if (guard <= 1) {
					throw new IllegalStateException();
				}

				return true;
			} else if (this.isInsideFootprint(x, y, (byte)-72)) {
				if (guard <= 1) {
					throw new IllegalStateException();
				}

				return true;
			} else {
				return false;
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "ls.ad(" + ')');
		}
	}

	public abstract int getBaseY();

	/**
	 * Posts the event through the client callbacks first; if a subscriber consumes it, the default
	 * item lookup for the query is skipped.
	 */
	static void postGrandExchangeSearch(String query, boolean flag, byte guard) {
		GrandExchangeSearched searched = new GrandExchangeSearched();
		((RSClient)NamedEntry.clientRef).getCallbacks().post(searched);
		if (!searched.isConsumed()) {
			client.copy$findItemDefinitions(query, flag, (byte)-12);
		}
	}

	@Override
	public WorldPoint getCoordinate() {
		// Copies x, y and plane from the stored coordinate into a new WorldPoint.
		return new WorldPoint(this.getRSCoordinate().getX(), this.getRSCoordinate().getY(), this.getRSCoordinate().getPlane());
	}

	@Override
	public RSCoord getRSCoordinate() {
		return this.coordinate;
	}

	@Override
	public int getType(){
		return this.getKind(117980127);
	}

}
