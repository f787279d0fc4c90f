/*
 * Translates points between two square coordinate windows: a source window placed by offsetX,
 * chunkSize, offsetY and endX, and a target window placed by startX, startY, plane and endY that
 * also covers a plane range starting at simulationStep. A readData variant must fill all ten
 * fields from a Buffer before any lookup, since every check and translation reads them. The
 * containsXY and inMapRect methods test the source window, and the tile lookups turn a source
 * point into a TilePosition on the target. The toWorldCoords methods test the target window and
 * map a point back by the reverse offsets. The clipBounds methods widen a WorldMapArea to include
 * offsetX and offsetY.
 */
package unnamed;

/**
 * Every instance field holds the raw buffer value multiplied by a fixed constant, and every use
 * multiplies it by another constant before comparing or adding, so any new assignment must go
 * through the same scaling as the readData methods.
 */
public class InventoryState implements WorldMapSectionApi {

	/**
	 * Lowest plane of the target range: containsPlaneXY and containsInPlane reject planes below
	 * it, and every returned TilePosition takes its plane from it.
	 */
	int simulationStep;
	int plane;
	int startY;
	int startX;
	int offsetX;
	int offsetY;
	/**
	 * Number of planes the target range covers above simulationStep; the upper plane check is
	 * exclusive, so a span of 1 accepts only the base plane.
	 */
	int planeSpan;
	int endY;
	static final int MAX_SIZE = 47;
	int endX;
	static int counter;
	static final int FLAG_ONE = 1;
	int chunkSize;
	static final String JX_DISPLAY_NAME = "JX_DISPLAY_NAME";

	/**
	 * Returns null when (x, y) is outside the source window. Otherwise x gains the startX and
	 * startY terms and loses the offsetX and chunkSize terms, and y gains the endY and plane terms
	 * and loses the endX and offsetY terms. The argument 1552311545 is above the containsXY
	 * threshold, so the check never throws here.
	 */
	@Override
	public TilePosition fetchTile(int x, int y) {

		if (!containsXY(x, y, 1552311545)) {

			return null;

		} else {

			int tileX = -1633850176 * startX - 48979776 * offsetX + x + (-1042104376 * startY - chunkSize * 1471872600);
			int tileY = endY * -1350823752 - -1662031192 * endX + (320661312 * plane - -1998616256 * offsetY + y);

			return new TilePosition(-1720094217 * simulationStep, tileX, tileY);

		}

	}

	InventoryState() {
		// intentionally empty
	}

	/**
	 * Tests the target side: plane must lie in [base, base + span), and x and y must each fall in
	 * an 8-wide inclusive window. The origin of that window is a coarse term shifted left by 6
	 * plus a fine term shifted left by 3. For example, a coarse 2 and a fine 3 give an origin of
	 * 128 + 24 = 152, so x from 152 to 159 passes.
	 */
	@Override
	public boolean containsPlaneXY(int plane, int x, int y, int dummy) {

		try {

			if (plane < simulationStep * -1720094217) {
				return false;
			}

			// Every caller in this class passes a value below -1194566833 (for example -1686488562
			// and -1345224478), so for them this branch never fires.
			if (dummy >= -1194566833) {
				throw new IllegalStateException();
			}

			if (plane >= -1720094217 * simulationStep + 1353748853 * planeSpan) {
				return false;
			}

			if (x < (startY * 943478777 << 3) + (377124275 * startX << 6)) {
				return false;
			}

			if (x > 7 + ((startX * 377124275 << 6) + (startY * 943478777 << 3))) {
				return false;
			}

			if (y < (-1779465705 * endY << 3) + (this.plane * 1548514205 << 6)) {
				return false;
			}

			if (y > (this.plane * 1548514205 << 6) + (endY * -1779465705 << 3) + 7) {
				return false;
			}

			return true;

		} catch (RuntimeException runtimeException) {

			// Any RuntimeException from the checks is rethrown through ExceptionWrapper.wrap with
			// a fixed tag string instead of propagating bare.
			throw ExceptionWrapper.wrap(runtimeException, "kh.al(" + ')');

		}

	}

	/**
	 * Reads two unsigned shorts, then four byte-then-short pairs, ten values in all, and stores
	 * each one scaled. The order must match the data's layout, since one misplaced byte shifts
	 * every later field. It ends with onLoaded.
	 */
	@Override
	public void readData(Buffer buffer) {

		simulationStep = buffer.readUnsignedShort(542248954) * -1380933689;
		planeSpan = buffer.readUnsignedShort(330599898) * 1461515997;
		startX = buffer.readUnsignedByte(1562130409) * 572342651;
		startY = buffer.readUnsignedShort(2058655539) * -1914652087;
		this.plane = buffer.readUnsignedByte(293536855) * 1679600309;
		endY = buffer.readUnsignedShort(812645056) * -20720217;
		offsetX = buffer.readUnsignedByte(743452731) * -1846021163;
		chunkSize = buffer.readUnsignedShort(1198925566) * -171815453;
		offsetY = buffer.readUnsignedByte(1082258772) * 733375917;
		endX = buffer.readUnsignedShort(-540265208) * -1968003075;

		onLoaded(-322693145);

	}

	/**
	 * Reverse of the tile lookup. It returns null unless containsPlaneXY accepts the point, then
	 * adds the source-side terms and subtracts the target-side ones to give a two-element {x, y}
	 * array. The plane argument only gates the check and is not part of the result.
	 */
	@Override
	public int[] toWorldCoordsChecked(int plane, int x, int y, int dummy) {

		try {

			// -1686488562 is below the containsPlaneXY threshold, so this call yields true or
			// false and does not throw.
			if (!containsPlaneXY(plane, x, y, -1686488562)) {
				return null;
			}
			int[] coords = new int[2];
			coords[0] = x + (48979776 * offsetX - -1633850176 * startX) + (chunkSize * 1471872600 - -1042104376 * startY);
			coords[1] = y + (-1998616256 * offsetY - this.plane * 320661312) + (endX * -1662031192 - -1350823752 * endY);

			return coords;

		} catch (RuntimeException runtimeException) {

			throw ExceptionWrapper.wrap(runtimeException, "kh.az(" + ')');

		}

	}

	/**
	 * Same translation as fetchTile, but failures are rethrown through ExceptionWrapper.
	 */
	@Override
	public TilePosition getTileAt(int x, int y, int dummy) {
		try {

			if (!containsXY(x, y, 1118644711)) {
				// Reached only on a miss. A dummy of -2116954760 or above throws instead of
				// returning null, so callers must pass something smaller to get the plain null.
				if (dummy >= -2116954760) {
					throw new IllegalStateException();
				}
				return null;
			}
			int tileX = -1633850176 * startX - 48979776 * offsetX + x + (-1042104376 * startY - chunkSize * 1471872600);

			int tileY = endY * -1350823752 - -1662031192 * endX + (320661312 * plane - -1998616256 * offsetY + y);

			return new TilePosition(-1720094217 * simulationStep, tileX, tileY);

		} catch (RuntimeException runtimeException) {

			throw ExceptionWrapper.wrap(runtimeException, "kh.af(" + ')');

		}
	}

	void init() {
		// intentionally empty
	}

	/**
	 * Called last by every readData variant; its try block has no statements, so it changes no
	 * state.
	 */
	void onLoaded(int dummy) {

		try {

		} catch (RuntimeException runtimeException) {

			throw ExceptionWrapper.wrap(runtimeException, "kh.at(" + ')');

		}

	}

	/**
	 * Widens the area so it includes offsetX and offsetY: any scaled minimum that compares above
	 * the scaled offset is rewritten from it, and any maximum that compares below it is rewritten
	 * too. For example, if minRegionX compares as 10, maxRegionX as 20 and the offset as 25, only
	 * maxRegionX is rewritten.
	 */
	@Override
	public void clipBoundsAlt(WorldMapArea area) {

		if (area.minRegionX * -2101235529 > -267670147 * offsetX) {
			area.minRegionX = 1046263659 * offsetX;
		}

		if (area.maxRegionX * -1275841169 < -267670147 * offsetX) {
			area.maxRegionX = -180154925 * offsetX;
		}

		if (area.minRegionY * 471299443 > offsetY * 1042513445) {
			area.minRegionY = offsetY * 2087819271;
		}

		if (area.maxRegionY * 826375877 < 1042513445 * offsetY) {
			area.maxRegionY = -848824351 * offsetY;
		}

	}

	/**
	 * Same four checks as clipBoundsAlt. They are independent, so one axis can change both its
	 * minimum and maximum only if the area was inverted with min above max.
	 */
	@Override
	public void clipBounds(WorldMapArea area) {

		if (area.minRegionX * -2101235529 > -267670147 * offsetX) {
			area.minRegionX = 1046263659 * offsetX;
		}

		if (area.maxRegionX * -1275841169 < -267670147 * offsetX) {
			area.maxRegionX = -180154925 * offsetX;
		}

		if (area.minRegionY * 471299443 > offsetY * 1042513445) {
			area.minRegionY = offsetY * 2087819271;
		}

		if (area.maxRegionY * 826375877 < 1042513445 * offsetY) {
			area.maxRegionY = -848824351 * offsetY;
		}

	}

	/**
	 * Identical to clipBounds; a change to the widening rule has to be repeated in each clipBounds
	 * variant, clipBoundsChecked included, to keep them in step.
	 */
	@Override
	public void clipBoundsOther(WorldMapArea area) {

		if (area.minRegionX * -2101235529 > -267670147 * offsetX) {
			area.minRegionX = 1046263659 * offsetX;
		}

		if (area.maxRegionX * -1275841169 < -267670147 * offsetX) {
			area.maxRegionX = -180154925 * offsetX;
		}

		if (area.minRegionY * 471299443 > offsetY * 1042513445) {
			area.minRegionY = offsetY * 2087819271;
		}

		if (area.maxRegionY * 826375877 < 1042513445 * offsetY) {
			area.maxRegionY = -848824351 * offsetY;
		}

	}

	/**
	 * Same plane range and 8-wide x and y windows as containsPlaneXY, without the extra-argument
	 * check or the exception wrapping.
	 */
	@Override
	public boolean containsInPlane(int plane, int x, int y) {

		if (plane < simulationStep * -1720094217) {
			return false;
		}

		if (plane >= -1720094217 * simulationStep + 1353748853 * planeSpan) {
			return false;
		}

		if (x < (startY * 943478777 << 3) + (377124275 * startX << 6)) {
			return false;
		}

		if (x > 7 + ((startX * 377124275 << 6) + (startY * 943478777 << 3))) {
			return false;
		}

		if (y < (-1779465705 * endY << 3) + (this.plane * 1548514205 << 6)) {
			return false;
		}

		if (y > (this.plane * 1548514205 << 6) + (endY * -1779465705 << 3) + 7) {
			return false;
		}

		return true;

	}

	/**
	 * Source-side window test with no plane check. x must lie in an 8-wide inclusive range
	 * starting at the offsetX term shifted by 6 plus the chunkSize term shifted by 3, and y
	 * likewise uses offsetY and endX. For example, terms 1 and 5 give 64 + 40 = 104, accepting 104
	 * through 111.
	 */
	@Override
	public boolean inMapRectAlt(int x, int y) {

		if (x < (-267670147 * offsetX << 6) + (183984075 * chunkSize << 3)) {
			return false;
		}

		if (x > (chunkSize * 183984075 << 3) + (-267670147 * offsetX << 6) + 7) {
			return false;
		}

		if (y < (endX * -744624811 << 3) + (offsetY * 1042513445 << 6)) {
			return false;
		}

		if (y > (endX * -744624811 << 3) + (1042513445 * offsetY << 6) + 7) {
			return false;
		}

		return true;

	}

	/**
	 * Same test as inMapRectAlt and containsXY; both ends are inclusive, so exactly 8 values per
	 * axis pass.
	 */
	@Override
	public boolean inMapRect(int x, int y) {

		if (x < (-267670147 * offsetX << 6) + (183984075 * chunkSize << 3)) {
			return false;
		}

		if (x > (chunkSize * 183984075 << 3) + (-267670147 * offsetX << 6) + 7) {
			return false;
		}

		if (y < (endX * -744624811 << 3) + (offsetY * 1042513445 << 6)) {
			return false;
		}

		if (y > (endX * -744624811 << 3) + (1042513445 * offsetY << 6) + 7) {
			return false;
		}

		return true;

	}

	/**
	 * Identical to inMapRect.
	 */
	@Override
	public boolean inMapRectOther(int x, int y) {

		if (x < (-267670147 * offsetX << 6) + (183984075 * chunkSize << 3)) {
			return false;
		}

		if (x > (chunkSize * 183984075 << 3) + (-267670147 * offsetX << 6) + 7) {
			return false;
		}

		if (y < (endX * -744624811 << 3) + (offsetY * 1042513445 << 6)) {
			return false;
		}

		if (y > (endX * -744624811 << 3) + (1042513445 * offsetY << 6) + 7) {
			return false;
		}

		return true;

	}

	/**
	 * Same read order, scaling and closing onLoaded call as readData; only the constant arguments
	 * passed to the read calls differ.
	 */
	@Override
	public void readDataAlt(Buffer buffer) {

		simulationStep = buffer.readUnsignedShort(2108559476) * -1380933689;
		planeSpan = buffer.readUnsignedShort(393065811) * 1461515997;
		startX = buffer.readUnsignedByte(1717125789) * 572342651;
		startY = buffer.readUnsignedShort(279146818) * -1914652087;
		this.plane = buffer.readUnsignedByte(2029228933) * 1679600309;
		endY = buffer.readUnsignedShort(-1256443852) * -20720217;
		offsetX = buffer.readUnsignedByte(1565992129) * -1846021163;
		chunkSize = buffer.readUnsignedShort(841586715) * -171815453;
		offsetY = buffer.readUnsignedByte(2076453682) * 733375917;
		endX = buffer.readUnsignedShort(2103239195) * -1968003075;

		onLoaded(-322693145);

	}

	/**
	 * Same as toWorldCoordsChecked without the wrapping; -1545527334 keeps the containsPlaneXY
	 * call below its throw threshold.
	 */
	@Override
	public int[] toWorldCoordsAlt(int plane, int x, int y) {

		if (!containsPlaneXY(plane, x, y, -1545527334)) {
			return null;
		}

		int[] coords = new int[2];
		coords[0] = x + (48979776 * offsetX - -1633850176 * startX) + (chunkSize * 1471872600 - -1042104376 * startY);
		coords[1] = y + (-1998616256 * offsetY - this.plane * 320661312) + (endX * -1662031192 - -1350823752 * endY);

		return coords;

	}

	/**
	 * Same arithmetic; a new array is built on each hit, so the caller owns the result.
	 */
	@Override
	public int[] toWorldCoords(int plane, int x, int y) {

		if (!containsPlaneXY(plane, x, y, -1999480527)) {
			return null;
		}

		int[] coords = new int[2];
		coords[0] = x + (48979776 * offsetX - -1633850176 * startX) + (chunkSize * 1471872600 - -1042104376 * startY);
		coords[1] = y + (-1998616256 * offsetY - this.plane * 320661312) + (endX * -1662031192 - -1350823752 * endY);

		return coords;

	}

	/**
	 * Same as toWorldCoords, with -1345224478 keeping containsPlaneXY from throwing.
	 */
	@Override
	public int[] toWorldCoordsOther(int plane, int x, int y) {

		if (!containsPlaneXY(plane, x, y, -1345224478)) {
			return null;
		}

		int[] coords = new int[2];
		coords[0] = x + (48979776 * offsetX - -1633850176 * startX) + (chunkSize * 1471872600 - -1042104376 * startY);
		coords[1] = y + (-1998616256 * offsetY - this.plane * 320661312) + (endX * -1662031192 - -1350823752 * endY);

		return coords;

	}

	/**
	 * Same layout as readData, ending in onLoaded.
	 */
	@Override
	public void readDataD(Buffer buffer) {

		simulationStep = buffer.readUnsignedShort(-954645563) * -1380933689;
		planeSpan = buffer.readUnsignedShort(287826193) * 1461515997;
		startX = buffer.readUnsignedByte(1769425487) * 572342651;
		startY = buffer.readUnsignedShort(1722966423) * -1914652087;
		this.plane = buffer.readUnsignedByte(-690504693) * 1679600309;
		endY = buffer.readUnsignedShort(1870832569) * -20720217;
		offsetX = buffer.readUnsignedByte(476094420) * -1846021163;
		chunkSize = buffer.readUnsignedShort(479452632) * -171815453;
		offsetY = buffer.readUnsignedByte(1872274197) * 733375917;
		endX = buffer.readUnsignedShort(-30718435) * -1968003075;

		onLoaded(-322693145);

	}

	/**
	 * Same layout as readData, ending in onLoaded.
	 */
	@Override
	public void readDataC(Buffer buffer) {

		simulationStep = buffer.readUnsignedShort(1576539526) * -1380933689;
		planeSpan = buffer.readUnsignedShort(764052386) * 1461515997;
		startX = buffer.readUnsignedByte(855174463) * 572342651;
		startY = buffer.readUnsignedShort(484762525) * -1914652087;
		this.plane = buffer.readUnsignedByte(155063170) * 1679600309;
		endY = buffer.readUnsignedShort(-561120000) * -20720217;
		offsetX = buffer.readUnsignedByte(956993886) * -1846021163;
		chunkSize = buffer.readUnsignedShort(1981016625) * -171815453;
		offsetY = buffer.readUnsignedByte(4440590) * 733375917;
		endX = buffer.readUnsignedShort(1362228000) * -1968003075;

		onLoaded(-322693145);

	}

	/**
	 * Identical source-window test to inMapRect.
	 */
	@Override
	public boolean inMapRectAny(int x, int y) {

		if (x < (-267670147 * offsetX << 6) + (183984075 * chunkSize << 3)) {
			return false;
		}

		if (x > (chunkSize * 183984075 << 3) + (-267670147 * offsetX << 6) + 7) {
			return false;
		}

		if (y < (endX * -744624811 << 3) + (offsetY * 1042513445 << 6)) {
			return false;
		}

		if (y > (endX * -744624811 << 3) + (1042513445 * offsetY << 6) + 7) {
			return false;
		}

		return true;

	}

	/**
	 * Same layout as readData.
	 */
	@Override
	public void readDataB(Buffer buffer) {

		simulationStep = buffer.readUnsignedShort(-1337096212) * -1380933689;
		this.planeSpan = buffer.readUnsignedShort(1956606886) * 1461515997;
		startX = buffer.readUnsignedByte(532656221) * 572342651;
		startY = buffer.readUnsignedShort(-556937313) * -1914652087;
		this.plane = buffer.readUnsignedByte(-1893305113) * 1679600309;
		endY = buffer.readUnsignedShort(-1327620433) * -20720217;
		offsetX = buffer.readUnsignedByte(1824775416) * -1846021163;
		chunkSize = buffer.readUnsignedShort(686644376) * -171815453;
		offsetY = buffer.readUnsignedByte(-1325043138) * 733375917;
		endX = buffer.readUnsignedShort(658301335) * -1968003075;

		onLoaded(-322693145);

	}

	/**
	 * Same source-window test as inMapRect, but after the lower y check it throws when dummy is at
	 * or below 1114654109. That happens only when x and the lower y bound have already passed.
	 * Callers in this class pass 1118644711 to 1554662443, all above the threshold, so they only
	 * see true or false.
	 */
	@Override
	public boolean containsXY(int x, int y, int dummy) {

		try {

			if (x < (-267670147 * offsetX << 6) + (183984075 * chunkSize << 3)) {
				return false;
			}

			if (x > (chunkSize * 183984075 << 3) + (-267670147 * offsetX << 6) + 7) {
				return false;
			}

			if (y < (endX * -744624811 << 3) + (offsetY * 1042513445 << 6)) {
				return false;
			}

			if (dummy <= 1114654109) {
				throw new IllegalStateException();
			}

			if (y > (endX * -744624811 << 3) + (1042513445 * offsetY << 6) + 7) {
				return false;
			}

			return true;

		} catch (RuntimeException runtimeException) {

			throw ExceptionWrapper.wrap(runtimeException, "kh.aj(" + ')');

		}

	}

	/**
	 * Same layout as readData. If a read throws, fields assigned before it keep their new values
	 * while later ones keep their old ones, and the exception is rethrown through
	 * ExceptionWrapper.
	 */
	@Override
	public void readDataE(Buffer buffer, byte dummy) {

		try {

			simulationStep = buffer.readUnsignedShort(1997943970) * -1380933689;
			planeSpan = buffer.readUnsignedShort(299840321) * 1461515997;
			startX = buffer.readUnsignedByte(1192991981) * 572342651;
			startY = buffer.readUnsignedShort(-122891256) * -1914652087;
			this.plane = buffer.readUnsignedByte(-984093504) * 1679600309;
			endY = buffer.readUnsignedShort(670963241) * -20720217;
			offsetX = buffer.readUnsignedByte(-1204655194) * -1846021163;
			chunkSize = buffer.readUnsignedShort(1049620462) * -171815453;
			offsetY = buffer.readUnsignedByte(819582531) * 733375917;
			endX = buffer.readUnsignedShort(118456888) * -1968003075;

			onLoaded(-322693145);

		} catch (RuntimeException runtimeException) {

			throw ExceptionWrapper.wrap(runtimeException, "kh.aa(" + ')');

		}

	}

	/**
	 * Same source-to-target translation as fetchTile.
	 */
	@Override
	public TilePosition lookupTile(int x, int y) {

		if (!containsXY(x, y, 1554662443)) {

			return null;

		} else {

			int tileX = -1633850176 * startX - 48979776 * offsetX + x + (-1042104376 * startY - chunkSize * 1471872600);
			int tileY = endY * -1350823752 - -1662031192 * endX + (320661312 * plane - -1998616256 * offsetY + y);

			return new TilePosition(-1720094217 * simulationStep, tileX, tileY);

		}

	}

	/**
	 * Same source-to-target translation as fetchTile; 1145723832 keeps containsXY from throwing.
	 */
	@Override
	public TilePosition resolveTile(int x, int y) {

		if (!containsXY(x, y, 1145723832)) {

			return null;

		} else {

			int tileX = -1633850176 * startX - 48979776 * offsetX + x + (-1042104376 * startY - chunkSize * 1471872600);
			int tileY = endY * -1350823752 - -1662031192 * endX + (320661312 * plane - -1998616256 * offsetY + y);

			return new TilePosition(-1720094217 * simulationStep, tileX, tileY);

		}

	}

	void onStart() {
		// intentionally empty
	}

	void onStop() {
		// intentionally empty
	}

	/**
	 * Same widening as clipBounds, but each update is guarded by dummy. At 795611669 or above, the
	 * X cases and the maxRegionY case throw, while the minRegionY case returns early and so also
	 * skips the maxRegionY check.
	 */
	@Override
	public void clipBoundsChecked(WorldMapArea worldMapArea, int dummy) {

		try {

			if (worldMapArea.minRegionX * -2101235529 > -267670147 * offsetX) {
				if (dummy >= 795611669) {
					throw new IllegalStateException();
				}
				worldMapArea.minRegionX = 1046263659 * offsetX;
			}

			if (worldMapArea.maxRegionX * -1275841169 < -267670147 * offsetX) {
				if (dummy >= 795611669) {
					throw new IllegalStateException();
				}
				worldMapArea.maxRegionX = -180154925 * offsetX;
			}

			if (worldMapArea.minRegionY * 471299443 > offsetY * 1042513445) {
				if (dummy >= 795611669) {
					return;
				}
				worldMapArea.minRegionY = offsetY * 2087819271;
			}

			if (worldMapArea.maxRegionY * 826375877 < 1042513445 * offsetY) {
				if (dummy >= 795611669) {
					throw new IllegalStateException();
				}
				worldMapArea.maxRegionY = -848824351 * offsetY;
			}

		} catch (RuntimeException runtimeException) {

			throw ExceptionWrapper.wrap(runtimeException, "kh.ak(" + ')');

		}

	}

	void onReset() {
		// intentionally empty
	}

	/**
	 * Clamps to the inclusive range 128 to 383: 50 becomes 128, 400 becomes 383 and 200 stays 200.
	 * The byte argument is not read.
	 */
	static final int clampIndex(int index, byte dummy) {

		try {

			index = Math.min(Math.max(index, 128), 383);

			return index;

		} catch (RuntimeException runtimeException) {

			throw ExceptionWrapper.wrap(runtimeException, "kh.id(" + ')');

		}

	}

}
