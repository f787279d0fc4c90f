/*
 * Describes a world map section as two coordinate rectangles read from a Buffer, one limited to a
 * level range, and maps points between them. containsPlaneXY and containsInPlane test the
 * level-bound rectangle, and the toWorldCoords methods shift a point from it by field offsets.
 * containsXY and the inMapRect methods test the other rectangle, and the tile lookups shift back,
 * returning a TilePosition on the section's plane. The clipBounds methods stretch a WorldMapArea's
 * region bounds to reach this section's base X and Y.
 */
package unnamed;

import net.runelite.rs.api.RSWorldMapSection0;

public class WorldMapSection2 implements WorldMapSectionApi, RSWorldMapSection0 {

    /**
     * Every field holds its read value times a fixed constant, and every use multiplies it by
     * another fixed constant. Read or change a field only through the same expressions the methods
     * here use.
     */
    int chunkX;
    int planeSpan;
    int plane;
    int chunkY;
    int maxTileX;
    int baseY;
    int localMinX;
    int localMinY;
    int localMaxX;
    int localMaxY;
    int minTileX;
    int minTileY;
    int baseX;
    int maxTileY;

    static final int DEFAULT_FLAG = 0;

    void postRead(int flag) {
        try {
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "li.at(" + ')');
        }
    }

    /**
     * Widens the area's region bounds toward this section's base. If the scaled minimum X lies
     * above scaled baseX, it is replaced from baseX; if the maximum lies below, it is replaced
     * too; the same is done for Y with baseY. Bounds that already include the base are left alone.
     * clipBoundsAlt and clipBoundsOther run the same steps.
     */
    @Override
    public void clipBounds(WorldMapArea area) {
        if (area.minRegionX * -2101235529 > 1603266321 * baseX) {
            area.minRegionX = -859222409 * baseX;
        }
        if (area.maxRegionX * -1275841169 < 1603266321 * baseX) {
            area.maxRegionX = baseX * -1473483905;
        }
        if (area.minRegionY * 471299443 > -1470148307 * baseY) {
            area.minRegionY = -2051049761 * baseY;
        }
        if (826375877 * area.maxRegionY < -1470148307 * baseY) {
            area.maxRegionY = 1669082953 * baseY;
        }
    }

    /**
     * Bounds are tested in turn and the first miss returns false. The level must lie in the
     * half-open range from plane to plane plus planeSpan. X must lie from 64 times chunkX plus 8
     * times localMinX up to the matching localMaxX bound plus 7, and Y likewise with the chunkY
     * fields. The +7 makes the upper edge cover all 8 values past 8 times the max field.
     */
    @Override
    public boolean containsPlaneXY(int level, int x, int y, int check) {
        try {
            if (level < 905758689 * plane) {
                return false;
            } else if (check >= -1194566833) {
                throw new IllegalStateException();
            } else if (level >= 905758689 * plane + 1642310085 * planeSpan) {
                return false;
            } else if (check >= -1194566833) {
                throw new IllegalStateException();
            } else if (x < (64 * chunkX * -1171738059) + (8 * 2009502973 * localMinX)) {
                return false;
            } else if (check >= -1194566833) {
                throw new IllegalStateException();
            } else if (x > (8 * 508426821 * localMaxX) + (64 * -1171738059 * chunkX) + 7) {
                return false;
            } else if (check >= -1194566833) {
                throw new IllegalStateException();
            } else if (y < (8 * -890847837 * localMinY) + (64 * chunkY * -1277707833)) {
                return false;
            } else if (check >= -1194566833) {
                throw new IllegalStateException();
            } else if (y > (64 * chunkY * -1277707833) + (-1187475377 * (8 * localMaxY)) + 7) {
                return false;
            } else if (check >= -1194566833) {
                throw new IllegalStateException();
            } else {
                return true;
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "li.al(" + ')');
        }
    }

    /**
     * Tests the rectangle built from baseX, minTileX, maxTileX and baseY, minTileY, maxTileY, with
     * the same 64 and 8 scaling and inclusive +7 upper edges; the level is ignored. A check at or
     * below 1114654109 throws between tests, and every caller here passes a larger value. The
     * inMapRect methods repeat these bounds without the check.
     */
    @Override
    public boolean containsXY(int x, int y, int check) {
        try {
            if (x < (8 * 987950635 * minTileX) + (64 * 1603266321 * baseX)) {
                return false;
            } else if (check <= 1114654109) {
                throw new IllegalStateException();
            } else if (x > (8 * -438906929 * maxTileX) + (64 * baseX * 1603266321) + 7) {
                return false;
            } else if (check <= 1114654109) {
                throw new IllegalStateException();
            } else if (y < (8 * -1944406205 * minTileY) + (-1470148307 * baseY * 64)) {
                return false;
            } else if (check <= 1114654109) {
                throw new IllegalStateException();
            } else if (y > (64 * -1470148307 * baseY) + (8 * -1491954543 * maxTileY) + 7) {
                return false;
            } else if (check <= 1114654109) {
                throw new IllegalStateException();
            } else {
                return true;
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "li.aj(" + ')');
        }
    }

    /**
     * Returns null outside the level-bound rectangle. Otherwise it shifts x and y by offsets built
     * from baseX, chunkX, minTileX and localMinX (and the Y counterparts), returning the pair x,
     * y; the level is tested but is not part of the result. toWorldCoordsAlt and
     * toWorldCoordsOther are identical.
     */
    @Override
    public int[] toWorldCoords(int level, int x, int y) {
        if (!containsPlaneXY(level, x, y, -1589865565)) {
            return null;
        }
        int[] coords = new int[2];
        coords[0] = x + ((-470170560 * baseX) - (-1976791744 * chunkX)) + ((-686329512 * minTileX) - (-1103845400 * localMinX));
        coords[1] = y + ((399788864 * baseY) - (-168922688 * chunkY)) + ((1624619544 * minTileY) - (1463151896 * localMinY));
        return coords;
    }

    /**
     * Subtracts exactly the offsets that toWorldCoords adds, so a point mapped one way and back
     * returns the same x and y when both range tests pass. The result sits on the section's scaled
     * plane, and null is returned when containsXY fails. fetchTile, lookupTile and resolveTile do
     * the same.
     */
    @Override
    public TilePosition getTileAt(int x, int y, int check) {
        try {
            if (!containsXY(x, y, 2017124838)) {
                return null;
            } else {
                int tileX = x + (-1976791744 * chunkX) - (-470170560 * baseX) + (-1103845400 * localMinX);
                int tileY = (y + ((-168922688 * chunkY) - (399788864 * baseY))) + (1463151896 * localMinY) - (1624619544 * minTileY);
                // The minTileX term is subtracted here rather than inside tileX, which gives the
                // same value.
                return new TilePosition(plane * 905758689, tileX - (-686329512 * minTileX), tileY);
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "li.af(" + ')');
        }
    }

    @Override
    public boolean inMapRect(int x, int y) {
        if (x < (8 * 987950635 * minTileX) + (64 * 1603266321 * baseX)) {
            return false;
        } else if (x > (8 * -438906929 * maxTileX) + (64 * baseX * 1603266321) + 7) {
            return false;
        } else if (y < (8 * -1944406205 * minTileY) + (-1470148307 * baseY * 64)) {
            return false;
        } else if (y > (64 * -1470148307 * baseY) + (8 * -1491954543 * maxTileY) + 7) {
            return false;
        } else {
            return true;
        }
    }

    void init() {
    }

    @Override
    public void clipBoundsAlt(WorldMapArea area) {
        if (area.minRegionX * -2101235529 > 1603266321 * baseX) {
            area.minRegionX = -859222409 * baseX;
        }
        if (area.maxRegionX * -1275841169 < 1603266321 * baseX) {
            area.maxRegionX = baseX * -1473483905;
        }
        if (area.minRegionY * 471299443 > -1470148307 * baseY) {
            area.minRegionY = -2051049761 * baseY;
        }
        if (826375877 * area.maxRegionY < -1470148307 * baseY) {
            area.maxRegionY = 1669082953 * baseY;
        }
    }

    /**
     * Reads 14 fields in a fixed order: two unsigned bytes for the plane fields, then four groups
     * of an unsigned short followed by two unsigned bytes, 18 bytes in all, each stored times its
     * constant. Fields are taken by position, so the order must match the data. readDataAlt,
     * readDataB, readDataC, readDataD and readDataE read the same layout, and readDataE also wraps
     * exceptions.
     */
    @Override
    public void readData(Buffer buffer) {
        plane = (buffer.readUnsignedByte(855279799) * -1748911071);
        planeSpan = (buffer.readUnsignedByte(1616466403) * 1266806029);
        chunkX = (buffer.readUnsignedShort(2048291186) * -179400675);
        localMinX = (buffer.readUnsignedByte(811609533) * -1715656619);
        localMaxX = (buffer.readUnsignedByte(46017211) * -880867187);
        chunkY = (buffer.readUnsignedShort(-1842412283) * -1099024393);
        localMinY = (buffer.readUnsignedByte(-144217279) * -1224974837);
        localMaxY = (buffer.readUnsignedByte(1876575601) * -1384872273);
        baseX = (buffer.readUnsignedShort(-292033410) * 648669681);
        minTileX = (buffer.readUnsignedByte(1910133928) * -1783603069);
        maxTileX = (buffer.readUnsignedByte(-29729152) * 463984431);
        baseY = (buffer.readUnsignedShort(-1803284458) * 286533285);
        minTileY = (buffer.readUnsignedByte(1132738951) * -630387349);
        maxTileY = (buffer.readUnsignedByte(-1165102935) * -1765036943);
        postRead(-2122430504);
    }

    @Override
    public void clipBoundsOther(WorldMapArea area) {
        if (area.minRegionX * -2101235529 > baseX * 1603266321) {
            area.minRegionX = -859222409 * baseX;
        }
        if (area.maxRegionX * -1275841169 < 1603266321 * baseX) {
            area.maxRegionX = baseX * -1473483905;
        }
        if (area.minRegionY * 471299443 > -1470148307 * baseY) {
            area.minRegionY = -2051049761 * baseY;
        }
        if (826375877 * area.maxRegionY < -1470148307 * baseY) {
            area.maxRegionY = 1669082953 * baseY;
        }
    }

    @Override
    public void readDataAlt(Buffer buffer) {
        plane = (buffer.readUnsignedByte(-187066303) * -1748911071);
        planeSpan = (buffer.readUnsignedByte(2093129287) * 1266806029);
        chunkX = (buffer.readUnsignedShort(190232553) * -179400675);
        localMinX = (buffer.readUnsignedByte(1993546735) * -1715656619);
        localMaxX = (buffer.readUnsignedByte(-867225195) * -880867187);
        chunkY = (buffer.readUnsignedShort(-286313172) * -1099024393);
        localMinY = (buffer.readUnsignedByte(231273406) * -1224974837);
        localMaxY = (buffer.readUnsignedByte(-313769064) * -1384872273);
        baseX = (buffer.readUnsignedShort(1321057752) * 648669681);
        minTileX = (buffer.readUnsignedByte(1640120030) * -1783603069);
        maxTileX = (buffer.readUnsignedByte(239625777) * 463984431);
        baseY = (buffer.readUnsignedShort(483777352) * 286533285);
        minTileY = (buffer.readUnsignedByte(-317346608) * -630387349);
        maxTileY = (buffer.readUnsignedByte(-438828715) * -1765036943);
        postRead(-2054091052);
    }

    @Override
    public boolean inMapRectAlt(int x, int y) {
        if (x < (8 * 987950635 * minTileX) + (64 * 1603266321 * baseX)) {
            return false;
        } else if (x > (8 * -438906929 * maxTileX) + (64 * baseX * 1603266321) + 7) {
            return false;
        } else if (y < (8 * -1944406205 * minTileY) + (-1470148307 * baseY * 64)) {
            return false;
        } else if (y > (64 * -1470148307 * baseY) + (8 * -1491954543 * maxTileY) + 7) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Like toWorldCoords, except that a point outside the rectangle throws IllegalStateException,
     * wrapped by the catch, when check equals -1353943886, and returns null for any other check.
     */
    @Override
    public int[] toWorldCoordsChecked(int level, int x, int y, int check) {
        try {
            if (!containsPlaneXY(level, x, y, -1719202092)) {
                if (check == -1353943886) {
                    throw new IllegalStateException();
                } else {
                    return null;
                }
            } else {
                int[] coords = new int[2];
                coords[0] = x + ((-470170560 * baseX) - (-1976791744 * chunkX)) + ((-686329512 * minTileX) - (-1103845400 * localMinX));
                coords[1] = y + ((399788864 * baseY) - (-168922688 * chunkY)) + ((1624619544 * minTileY) - (1463151896 * localMinY));
                return coords;
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "li.az(" + ')');
        }
    }

    @Override
    public int[] toWorldCoordsAlt(int level, int x, int y) {
        if (!containsPlaneXY(level, x, y, -1867045417)) {
            return null;
        }
        int[] coords = new int[2];
        coords[0] = x + ((-470170560 * baseX) - (-1976791744 * chunkX)) + ((-686329512 * minTileX) - (-1103845400 * localMinX));
        coords[1] = y + ((399788864 * baseY) - (-168922688 * chunkY)) + ((1624619544 * minTileY) - (1463151896 * localMinY));
        return coords;
    }

    @Override
    public boolean inMapRectAny(int x, int y) {
        if (x < (8 * 987950635 * minTileX) + (64 * 1603266321 * baseX)) {
            return false;
        } else if (x > (8 * -438906929 * maxTileX) + (64 * baseX * 1603266321) + 7) {
            return false;
        } else if (y < (8 * -1944406205 * minTileY) + (-1470148307 * baseY * 64)) {
            return false;
        } else if (y > (64 * -1470148307 * baseY) + (8 * -1491954543 * maxTileY) + 7) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void readDataE(Buffer buffer, byte flag) {
        try {
            plane = (buffer.readUnsignedByte(898840874) * -1748911071);
            planeSpan = (buffer.readUnsignedByte(-787532966) * 1266806029);
            chunkX = (buffer.readUnsignedShort(813882934) * -179400675);
            localMinX = (buffer.readUnsignedByte(492122848) * -1715656619);
            localMaxX = (buffer.readUnsignedByte(-221577957) * -880867187);
            chunkY = (buffer.readUnsignedShort(-1380050632) * -1099024393);
            localMinY = (buffer.readUnsignedByte(-719908943) * -1224974837);
            localMaxY = (buffer.readUnsignedByte(1000475604) * -1384872273);
            baseX = (buffer.readUnsignedShort(-76144202) * 648669681);
            minTileX = (buffer.readUnsignedByte(-6082016) * -1783603069);
            maxTileX = (buffer.readUnsignedByte(891870531) * 463984431);
            baseY = (buffer.readUnsignedShort(-1934873872) * 286533285);
            minTileY = (buffer.readUnsignedByte(1689300834) * -630387349);
            maxTileY = (buffer.readUnsignedByte(853684363) * -1765036943);
            postRead(-1900009118);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "li.aa(" + ')');
        }
    }

    @Override
    public int[] toWorldCoordsOther(int level, int x, int y) {
        if (!containsPlaneXY(level, x, y, -1932347922)) {
            return null;
        }
        int[] coords = new int[2];
        coords[0] = x + ((-470170560 * baseX) - (-1976791744 * chunkX)) + ((-686329512 * minTileX) - (-1103845400 * localMinX));
        coords[1] = y + ((399788864 * baseY) - (-168922688 * chunkY)) + ((1624619544 * minTileY) - (1463151896 * localMinY));
        return coords;
    }

    WorldMapSection2() {
    }

    @Override
    public boolean inMapRectOther(int x, int y) {
        if (x < (8 * 987950635 * minTileX) + (64 * 1603266321 * baseX)) {
            return false;
        } else if (x > (8 * -438906929 * maxTileX) + (64 * baseX * 1603266321) + 7) {
            return false;
        } else if (y < (8 * -1944406205 * minTileY) + (-1470148307 * baseY * 64)) {
            return false;
        } else if (y > (64 * -1470148307 * baseY) + (8 * -1491954543 * maxTileY) + 7) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void readDataB(Buffer buffer) {
        plane = (buffer.readUnsignedByte(1690580770) * -1748911071);
        planeSpan = (buffer.readUnsignedByte(302683304) * 1266806029);
        chunkX = (buffer.readUnsignedShort(-216618907) * -179400675);
        localMinX = (buffer.readUnsignedByte(-1247159145) * -1715656619);
        localMaxX = (buffer.readUnsignedByte(-456675473) * -880867187);
        chunkY = (buffer.readUnsignedShort(-1602255816) * -1099024393);
        localMinY = (buffer.readUnsignedByte(-1282839701) * -1224974837);
        localMaxY = (buffer.readUnsignedByte(528360864) * -1384872273);
        baseX = (buffer.readUnsignedShort(723925571) * 648669681);
        minTileX = (buffer.readUnsignedByte(844175423) * -1783603069);
        maxTileX = (buffer.readUnsignedByte(1059351842) * 463984431);
        baseY = (buffer.readUnsignedShort(1665429152) * 286533285);
        minTileY = (buffer.readUnsignedByte(321324464) * -630387349);
        maxTileY = (buffer.readUnsignedByte(2126437051) * -1765036943);
        postRead(-1987856124);
    }

    @Override
    public void readDataC(Buffer buffer) {
        plane = (buffer.readUnsignedByte(172021970) * -1748911071);
        planeSpan = (buffer.readUnsignedByte(1021733843) * 1266806029);
        chunkX = (buffer.readUnsignedShort(88100238) * -179400675);
        localMinX = (buffer.readUnsignedByte(886724159) * -1715656619);
        localMaxX = (buffer.readUnsignedByte(-1176882913) * -880867187);
        chunkY = (buffer.readUnsignedShort(-1889391115) * -1099024393);
        localMinY = (buffer.readUnsignedByte(-172831822) * -1224974837);
        localMaxY = (buffer.readUnsignedByte(1502055910) * -1384872273);
        baseX = (buffer.readUnsignedShort(1289343) * 648669681);
        minTileX = (buffer.readUnsignedByte(891546049) * -1783603069);
        maxTileX = (buffer.readUnsignedByte(-905770180) * 463984431);
        baseY = (buffer.readUnsignedShort(-2058732330) * 286533285);
        minTileY = (buffer.readUnsignedByte(1127727105) * -630387349);
        maxTileY = (buffer.readUnsignedByte(484879351) * -1765036943);
        postRead(-1952767181);
    }

    /**
     * Applies the same level and X/Y bounds as containsPlaneXY, without the check argument or the
     * exception wrapping.
     */
    @Override
    public boolean containsInPlane(int level, int x, int y) {
        if (level < plane * 905758689) {
            return false;
        } else if (level >= 905758689 * plane + 1642310085 * planeSpan) {
            return false;
        } else if (x < (8 * 2009502973 * localMinX) + (chunkX * -1171738059 * 64)) {
            return false;
        } else if (x > (8 * 508426821 * localMaxX) + (64 * -1171738059 * chunkX) + 7) {
            return false;
        } else if (y < (8 * -890847837 * localMinY) + (64 * chunkY * -1277707833)) {
            return false;
        } else if (y > (64 * chunkY * -1277707833) + (-1187475377 * (8 * localMaxY)) + 7) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void readDataD(Buffer buffer) {
        plane = (buffer.readUnsignedByte(1021497371) * -1748911071);
        planeSpan = (buffer.readUnsignedByte(-474492223) * 1266806029);
        chunkX = (buffer.readUnsignedShort(-1996535165) * -179400675);
        localMinX = (buffer.readUnsignedByte(991337462) * -1715656619);
        localMaxX = (buffer.readUnsignedByte(397194629) * -880867187);
        chunkY = (buffer.readUnsignedShort(-1368498338) * -1099024393);
        localMinY = (buffer.readUnsignedByte(-1103023180) * -1224974837);
        localMaxY = (buffer.readUnsignedByte(2103749628) * -1384872273);
        baseX = (buffer.readUnsignedShort(348038653) * 648669681);
        minTileX = (buffer.readUnsignedByte(-1247796131) * -1783603069);
        maxTileX = (buffer.readUnsignedByte(1232611048) * 463984431);
        baseY = (buffer.readUnsignedShort(1718867481) * 286533285);
        minTileY = (buffer.readUnsignedByte(-827766400) * -630387349);
        maxTileY = (buffer.readUnsignedByte(-45360622) * -1765036943);
        postRead(-2124326417);
    }

    @Override
    public TilePosition fetchTile(int x, int y) {
        if (!containsXY(x, y, 1918708430)) {
            return null;
        } else {
            int tileX = x + (-1976791744 * chunkX) - (-470170560 * baseX) + (-1103845400 * localMinX);
            int tileY = (y + ((-168922688 * chunkY) - (399788864 * baseY))) + (1463151896 * localMinY) - (1624619544 * minTileY);
            return new TilePosition(plane * 905758689, tileX - (-686329512 * minTileX), tileY);
        }
    }

    @Override
    public TilePosition lookupTile(int x, int y) {
        if (!containsXY(x, y, 1724948676)) {
            return null;
        } else {
            int tileX = x + (-1976791744 * chunkX) - (-470170560 * baseX) + (-1103845400 * localMinX);
            int tileY = (y + ((-168922688 * chunkY) - (399788864 * baseY))) + (1463151896 * localMinY) - (1624619544 * minTileY);
            return new TilePosition(plane * 905758689, tileX - (-686329512 * minTileX), tileY);
        }
    }

    @Override
    public TilePosition resolveTile(int x, int y) {
        if (!containsXY(x, y, 1596136593)) {
            return null;
        } else {
            int tileX = x + (-1976791744 * chunkX) - (-470170560 * baseX) + (-1103845400 * localMinX);
            int tileY = (y + ((-168922688 * chunkY) - (399788864 * baseY))) + (1463151896 * localMinY) - (1624619544 * minTileY);
            return new TilePosition(plane * 905758689, tileX - (-686329512 * minTileX), tileY);
        }
    }

    /**
     * Does the same widening as clipBounds, except when check is at or above 795611669: a needed
     * change to max X or min Y then throws IllegalStateException, and a needed change to max Y
     * just returns. The min X update runs before any of these, so it may already be applied when
     * the throw happens.
     */
    @Override
    public void clipBoundsChecked(WorldMapArea area, int check) {
        try {
            if (area.minRegionX * -2101235529 > 1603266321 * baseX) {
                area.minRegionX = -859222409 * baseX;
            }
            if (area.maxRegionX * -1275841169 < 1603266321 * baseX) {
                if (check >= 795611669) {
                    throw new IllegalStateException();
                } else {
                    area.maxRegionX = baseX * -1473483905;
                }
            }
            if (area.minRegionY * 471299443 > -1470148307 * baseY) {
                if (check >= 795611669) {
                    throw new IllegalStateException();
                } else {
                    area.minRegionY = -2051049761 * baseY;
                }
            }
            if (826375877 * area.maxRegionY < -1470148307 * baseY) {
                if (check >= 795611669) {
                    return;
                } else {
                    area.maxRegionY = 1669082953 * baseY;
                }
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "li.ak(" + ')');
        }
    }

    void onLoad() {
    }

    void onUnload() {
    }

}
