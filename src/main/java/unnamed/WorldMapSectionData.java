/*
 * Holds one rectangular map section read from a Buffer, tests whether coordinates fall inside it,
 * and shifts coordinates between two frames. The readData variants fill six int fields in a fixed
 * stream order and then call onLoaded. The contains, lookup and toWorldCoords methods only read
 * those fields, so a section must be read before it is queried. clipBounds widens a shared
 * WorldMapArea so its region bounds cover this section's chunk. Most public methods come as copies
 * that differ only in name and an extra int argument, and the file also carries static helpers for
 * curve sampling, sprite loading and cache eviction.
 */
package unnamed;

import net.runelite.rs.api.RSWorldMapSection1;

public class WorldMapSectionData implements RSWorldMapSection1, WorldMapSectionApi
{
    static final int MAP_SIZE = 765;
    /**
     * The six fields are never used raw. Each reader stores the short or byte times a fixed
     * constant, and every use multiplies the field by its own constant, so new code must reuse the
     * constants already paired with that field at existing sites.
     */
    int minX;
    int width;
    int originY;
    int chunkX;
    int originX;
    int chunkY;
    
    @Override
    public boolean containsInPlane(int x, int y, int plane) {
        // x passes only in the half-open range [start, start + width), with both ends taken from
        // minX and width. With a start of 3200 and a width of 64, x 3263 is inside and 3264 is
        // outside.
        if (x < this.minX * -1316206855)
            return false;
        if (x >= this.minX * -1316206855 + this.width * 1708241963)
            return false;
        // The shift groups y into blocks of 64, so y values 3200 to 3263 all give 50 and match an
        // originX value of 50. The plane argument is checked the same way against originY.
        if (y >> 6 != -52320051 * this.originX)
            return false;
        if (-750409921 * this.originY != plane >> 6)
            return false;
        return true;
    }
    
    @Override
    public void clipBoundsChecked(WorldMapArea area, int dummy) {
        // Does the same widening as clipBounds, except that a dummy at or above 795611669 stops
        // it. It returns at the first low X bound that needs lowering, skipping the other three
        // checks, and it throws when a Y bound needs moving.
        try {
            if (area.minRegionX * -2101235529 > 651180661 * this.chunkX) {
                if (dummy >= 795611669)
                    return;
                area.minRegionX = -760993229 * this.chunkX;
            }
            if (area.maxRegionX * -1275841169 < 651180661 * this.chunkX)
                area.maxRegionX = -1043561381 * this.chunkX;
            if (471299443 * area.minRegionY > this.chunkY * -2118401763) {
                if (dummy >= 795611669)
                    throw new IllegalStateException();
                area.minRegionY = this.chunkY * 1489619759;
            }
            if (area.maxRegionY * 826375877 < this.chunkY * -2118401763) {
                if (dummy >= 795611669)
                    throw new IllegalStateException();
                area.maxRegionY = this.chunkY * 335076985;
            }
        } catch (RuntimeException e) {
            // Any RuntimeException is rethrown through ExceptionWrapper.wrap with a fixed tag
            // string, so callers see the wrapped exception rather than the original type.
            throw ExceptionWrapper.wrap(e, new StringBuilder().append("lo.ak(").append(')').toString());
        }
    }
    
    @Override
    public boolean containsPlaneXY(int x, int y, int plane, int dummy) {
        // Runs the same test as containsInPlane, plus a throw when dummy is at or above
        // -1194566833. The throw is reached only after x clears the lower bound, and every caller
        // in this class passes a smaller value.
        try {
            if (x < this.minX * -1316206855)
                return false;
            if (dummy >= -1194566833)
                throw new IllegalStateException();
            if (x >= this.minX * -1316206855 + this.width * 1708241963)
                return false;
            if (y >> 6 != -52320051 * this.originX)
                return false;
            if (-750409921 * this.originY != plane >> 6)
                return false;
            return true;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, new StringBuilder().append("lo.al(").append(')').toString());
        }
    }
    
    @Override
    public boolean containsXY(int x, int y, int dummy) {
        try {
            // Matches only when x and y both fall in the single 64-wide block named by chunkX and
            // chunkY. Once x matches, dummy must exceed 1114654109 or the call throws; all callers
            // here pass larger values.
            if (x >> 6 != this.chunkX * 651180661)
                return false;
            if (dummy <= 1114654109)
                throw new IllegalStateException();
            if (-2118401763 * this.chunkY != y >> 6)
                return false;
            return true;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, new StringBuilder().append("lo.aj(").append(')').toString());
        }
    }
    
    @Override
    public int[] toWorldCoordsChecked(int x, int y, int plane, int dummy) {
        try {
            // Returns null unless containsPlaneXY accepts the point, so callers must null-check
            // the array.
            if (!this.containsPlaneXY(x, y, plane, -1416052587))
                return null;
            // Only y and plane are shifted. y gets the chunkX term minus the originX term, and
            // plane gets the chunkY term minus the originY term; x serves only the bounds test.
            // These offsets are the negatives of those in lookupTile, so an offset of 1280 takes
            // 3300 to 4580 here and lookupTile takes 4580 back to 3300.
            int[] coords = new int[] { this.chunkX * -1274110656 - this.originX * 946484032 + y, this.chunkY * 1861240640 - -781594688 * this.originY + plane };
            return coords;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, new StringBuilder().append("lo.az(").append(')').toString());
        }
    }
    
    @Override
    public TilePosition getTileAt(int x, int y, int dummy) {
        try {
            // A point outside the chunk block gives null, or throws if dummy is at or above
            // -2116954760.
            if (!this.containsXY(x, y, 1761871888)) {
                if (dummy >= -2116954760)
                    throw new IllegalStateException();
                return null;
            }
            // Adds the originX term minus the chunkX term to x, which reverses the shift made in
            // toWorldCoords.
            int tileX = x + (this.originX * 946484032 - this.chunkX * -1274110656);
            int tileY = y + (-781594688 * this.originY - this.chunkY * 1861240640);
            // The first value passed to TilePosition comes from minX, not from any argument.
            return new TilePosition(this.minX * -1316206855, tileX, tileY);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, new StringBuilder().append("lo.af(").append(')').toString());
        }
    }
    
    @Override
    public void readDataE(Buffer buffer, byte dummy) {
        try {
            // The wire order is two unsigned shorts (minX, width) followed by four unsigned bytes
            // (originX, originY, chunkX, chunkY). Swapping a short read with a byte read misaligns
            // every later field.
            this.minX = buffer.readUnsignedShort(1396722673) * 788503369;
            this.width = buffer.readUnsignedShort(-28649234) * 1153788547;
            this.originX = buffer.readUnsignedByte(1384442026) * -1094286331;
            this.originY = buffer.readUnsignedByte(-1657535403) * -1964914497;
            this.chunkX = buffer.readUnsignedByte(1942621295) * -49527331;
            this.chunkY = buffer.readUnsignedByte(906863259) * -1291646667;
            // onLoaded runs only after all six fields are set.
            this.onLoaded(-1853160503);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, new StringBuilder().append("lo.aa(").append(')').toString());
        }
    }
    
    @Override
    public int[] toWorldCoordsAlt(int x, int y, int plane) {
        // Identical to toWorldCoordsChecked, without the exception wrapping.
        if (!this.containsPlaneXY(x, y, plane, -1316699005))
            return null;
        int[] coords = new int[] { this.chunkX * -1274110656 - this.originX * 946484032 + y, this.chunkY * 1861240640 - -781594688 * this.originY + plane };
        return coords;
    }
    
    WorldMapSectionData() {}
    
    @Override
    public void readDataC(Buffer buffer) {
        // Uses the same layout and order as readDataE, without exception wrapping. readData,
        // readDataAlt, readDataB and readDataD repeat it, so a format change must be made in all
        // six readers.
        this.minX = 788503369 * buffer.readUnsignedShort(712789133);
        this.width = 1153788547 * buffer.readUnsignedShort(466006715);
        this.originX = buffer.readUnsignedByte(1681987742) * -1094286331;
        this.originY = buffer.readUnsignedByte(1347715723) * -1964914497;
        this.chunkX = buffer.readUnsignedByte(801688898) * -49527331;
        this.chunkY = buffer.readUnsignedByte(-1586198430) * -1291646667;
        this.onLoaded(-2084132441);
    }
    
    @Override
    public void readDataAlt(Buffer buffer) {
        this.minX = 788503369 * buffer.readUnsignedShort(-1350478574);
        this.width = 1153788547 * buffer.readUnsignedShort(74950178);
        this.originX = buffer.readUnsignedByte(-1244884314) * -1094286331;
        this.originY = buffer.readUnsignedByte(1879829081) * -1964914497;
        this.chunkX = buffer.readUnsignedByte(1624151992) * -49527331;
        this.chunkY = buffer.readUnsignedByte(-691503341) * -1291646667;
        this.onLoaded(-1965007135);
    }
    
    @Override
    public void readDataB(Buffer buffer) {
        this.minX = buffer.readUnsignedShort(1759124348) * 788503369;
        this.width = buffer.readUnsignedShort(1170377170) * 1153788547;
        this.originX = buffer.readUnsignedByte(1732282399) * -1094286331;
        this.originY = buffer.readUnsignedByte(8893360) * -1964914497;
        this.chunkX = buffer.readUnsignedByte(836939345) * -49527331;
        this.chunkY = buffer.readUnsignedByte(1916442008) * -1291646667;
        this.onLoaded(-1940888271);
    }
    
    @Override
    public boolean inMapRectAlt(int x, int z) {
        // Runs the same block test as containsXY, without the dummy argument or its throw.
        // inMapRect, inMapRectAny and inMapRectOther are identical copies.
        if (x >> 6 != this.chunkX * 651180661)
            return false;
        if (-2118401763 * this.chunkY != z >> 6)
            return false;
        return true;
    }
    
    @Override
    public boolean inMapRect(int x, int z) {
        if (x >> 6 != this.chunkX * 651180661)
            return false;
        if (-2118401763 * this.chunkY != z >> 6)
            return false;
        return true;
    }
    
    @Override
    public int[] toWorldCoords(int x, int z, int planeIndex) {
        // Same as toWorldCoordsChecked, with the z argument taking the place of y in the sum.
        if (!this.containsPlaneXY(x, z, planeIndex, -1797905208))
            return null;
        int[] coords = new int[] { this.chunkX * -1274110656 - this.originX * 946484032 + z, this.chunkY * 1861240640 - -781594688 * this.originY + planeIndex };
        return coords;
    }
    
    @Override
    public boolean inMapRectAny(int x, int z) {
        if (x >> 6 != this.chunkX * 651180661)
            return false;
        if (-2118401763 * this.chunkY != z >> 6)
            return false;
        return true;
    }
    
    @Override
    public boolean inMapRectOther(int x, int z) {
        if (x >> 6 != this.chunkX * 651180661)
            return false;
        if (-2118401763 * this.chunkY != z >> 6)
            return false;
        return true;
    }
    
    @Override
    public void clipBounds(WorldMapArea area) {
        // Each check compares one bound with this section's chunk value and only ever moves a min
        // down or a max up. Repeated calls over many sections therefore leave the area covering
        // all of them, and a section already inside changes nothing.
        if (area.minRegionX * -2101235529 > 651180661 * this.chunkX)
            area.minRegionX = -760993229 * this.chunkX;
        if (area.maxRegionX * -1275841169 < 651180661 * this.chunkX)
            area.maxRegionX = -1043561381 * this.chunkX;
        if (471299443 * area.minRegionY > this.chunkY * -2118401763)
            area.minRegionY = this.chunkY * 1489619759;
        if (area.maxRegionY * 826375877 < this.chunkY * -2118401763)
            area.maxRegionY = this.chunkY * 335076985;
    }
    
    @Override
    public int[] toWorldCoordsOther(int x, int z, int planeIndex) {
        // Another unwrapped copy of toWorldCoordsChecked.
        if (!this.containsPlaneXY(x, z, planeIndex, -1818732147))
            return null;
        int[] coords = new int[] { this.chunkX * -1274110656 - this.originX * 946484032 + z, this.chunkY * 1861240640 - -781594688 * this.originY + planeIndex };
        return coords;
    }
    
    @Override
    public void readData(Buffer buffer) {
        this.minX = buffer.readUnsignedShort(-497673678) * 788503369;
        this.width = buffer.readUnsignedShort(1388916958) * 1153788547;
        this.originX = buffer.readUnsignedByte(569075656) * -1094286331;
        this.originY = buffer.readUnsignedByte(988038038) * -1964914497;
        this.chunkX = buffer.readUnsignedByte(-1551674115) * -49527331;
        this.chunkY = buffer.readUnsignedByte(-971789660) * -1291646667;
        this.onLoaded(-1916665653);
    }
    
    // Called after the section fields are read; nothing else is done here.
    void onLoaded(int dummy) {
    }
    
    @Override
    public void clipBoundsOther(WorldMapArea area) {
        // Copy of clipBounds. clipBoundsAlt below is another, so the three unwrapped versions must
        // be changed together.
        if (area.minRegionX * -2101235529 > 651180661 * this.chunkX)
            area.minRegionX = -760993229 * this.chunkX;
        if (area.maxRegionX * -1275841169 < 651180661 * this.chunkX)
            area.maxRegionX = -1043561381 * this.chunkX;
        if (471299443 * area.minRegionY > this.chunkY * -2118401763)
            area.minRegionY = this.chunkY * 1489619759;
        if (area.maxRegionY * 826375877 < this.chunkY * -2118401763)
            area.maxRegionY = this.chunkY * 335076985;
    }
    
    @Override
    public void clipBoundsAlt(WorldMapArea area) {
        if (area.minRegionX * -2101235529 > 651180661 * this.chunkX)
            area.minRegionX = -760993229 * this.chunkX;
        if (area.maxRegionX * -1275841169 < 651180661 * this.chunkX)
            area.maxRegionX = -1043561381 * this.chunkX;
        if (471299443 * area.minRegionY > this.chunkY * -2118401763)
            area.minRegionY = this.chunkY * 1489619759;
        if (area.maxRegionY * 826375877 < this.chunkY * -2118401763)
            area.maxRegionY = this.chunkY * 335076985;
    }
    
    @Override
    public TilePosition lookupTile(int x, int y) {
        // Returns null for points outside the chunk block; otherwise it applies the same
        // translation as getTileAt. fetchTile and resolveTile are identical copies.
        if (!this.containsXY(x, y, 1382539447))
            return null;
        int tileX = x + (this.originX * 946484032 - this.chunkX * -1274110656);
        int tileY = y + (this.originY * -781594688 - this.chunkY * 1861240640);
        return new TilePosition(this.minX * -1316206855, tileX, tileY);
    }
    
    @Override
    public TilePosition fetchTile(int x, int y) {
        if (!this.containsXY(x, y, 1394615283))
            return null;
        int tileX = x + (this.originX * 946484032 - this.chunkX * -1274110656);
        int tileY = y + (this.originY * -781594688 - this.chunkY * 1861240640);
        return new TilePosition(this.minX * -1316206855, tileX, tileY);
    }
    
    // Samples the curve outside its key range, wrapping or extrapolating by the curve's behaviour.
    static float interpolateCurve(CurveSampler sampler, float time, boolean beforeStart, int dummy) {
        try {
            // A null sampler, or one with no points, yields 0.
            float fallback = 0.0F;
            if (null != sampler) {
                // With a non-null sampler, dummy must be below -1067427796 or the call throws.
                if (dummy >= -1067427796)
                    throw new IllegalStateException();
                if (sampler.getPointCount((byte) -50) != 0) {
                    // start and end come from the ids of the first and last points. A zero span
                    // returns the first point's minX, since there is no range to wrap over.
                    float start = -1221342131 * sampler.points[0].id;
                    float end = sampler.points[sampler.getPointCount((byte) 3) - 1].id * -1221342131;
                    float span = end - start;
                    if (span == 0.0)
                        return sampler.points[0].minX;
                    float position = 0.0F;
                    // position counts spans past end when time is after end; otherwise it counts
                    // spans from start, and it is negative before start. With start 0, end 10 and
                    // time 25, position is 1.5, which gives whole 1, offset 5, cycles 2 and parity
                    // 0.
                    if (time > end)
                        position = (time - end) / span;
                    else
                        position = (time - start) / span;
                    double whole = (int) position;
                    float offset = span * Math.abs((float) (position - whole));
                    double cycles = Math.abs(whole) + 1.0;
                    double halfCycles = cycles / 2.0;
                    // Parity is 0 for an even cycle count and 0.5 for an odd one, and this decides
                    // which way CYCLE mirrors.
                    float parity = (float) (halfCycles - (int) halfCycles);
                    // Before the start, the mode comes from sampler.interpolator; after the end,
                    // it comes from sampler.curve, so the two sides can behave differently. MIRROR
                    // and REPEAT count back from end before the start and forward from start after
                    // the end. A mode matching no branch leaves offset as a bare distance from
                    // zero.
                    if (beforeStart) {
                        if (CurveType.CYCLE == sampler.interpolator) {
                            // With time -25 on the range 0..10, position is -2.5, so offset is 5,
                            // cycles is 3 and parity is 0.5. CYCLE then counts forward from start
                            // and samples at 5; with parity 0 it would count back from end.
                            if (0.0 != parity)
                                offset += start;
                            else
                                offset = end - offset;
                        } else if (sampler.interpolator == CurveType.MIRROR)
                            offset = end - offset;
                        else if (sampler.interpolator == CurveType.REPEAT)
                            offset = end - offset;
                        else if (sampler.interpolator == CurveType.LINEAR) {
                            // LINEAR does not sample the curve; it extends the first point. The
                            // result is its minX minus minY times the distance before start,
                            // divided by maxX, or just minX when maxX is 0.
                            float distance = start - time;
                            float inSlope = sampler.points[0].maxX;
                            float outSlope = sampler.points[0].minY;
                            float value = sampler.points[0].minX;
                            if (0.0 != inSlope)
                                value -= outSlope * distance / inSlope;
                            return value;
                        }
                    } else if (sampler.curve == CurveType.CYCLE) {
                        // After the end the parity choice is reversed: parity 0 counts from start,
                        // so time 25 on the range 0..10 samples at 5.
                        if (0.0 != parity)
                            offset = end - offset;
                        else
                            offset += start;
                    } else if (CurveType.MIRROR == sampler.curve)
                        offset += start;
                    else if (sampler.curve == CurveType.REPEAT)
                        offset += start;
                    else if (sampler.curve == CurveType.LINEAR) {
                        // LINEAR past the end extends the last point instead. The result is its
                        // minX plus the distance past end times minZ over maxY, or just minX when
                        // maxY is 0.
                        float distance = time - end;
                        float inDelta = sampler.points[sampler.getPointCount((byte) -48) - 1].maxY;
                        float outDelta = sampler.points[sampler.getPointCount((byte) -95) - 1].minZ;
                        float value = sampler.points[sampler.getPointCount((byte) -112) - 1].minX;
                        if (0.0 != inDelta)
                            value += distance * outDelta / inDelta;
                        return value;
                    }
                    // Every non-LINEAR mode samples at the folded offset through
                    // ModelHelper.sampleCurve; only REPEAT then adjusts the result.
                    float value = ModelHelper.sampleCurve(sampler, offset, 1105352009);
                    // REPEAT moves the value by (last y - first y) for each cycle; with
                    // first y 1, last y 4 and 2 cycles, that is 6 up after the end or 6 down
                    // before the start.
                    if (beforeStart && sampler.interpolator == CurveType.REPEAT)
                        value = (float) (value - (sampler.points[sampler.getPointCount((byte) -18) - 1].minX - sampler.points[0].minX) * cycles);
                    else if (!beforeStart && CurveType.REPEAT == sampler.curve)
                        value = (float) (value + cycles * (sampler.points[sampler.getPointCount((byte) -122) - 1].minX - sampler.points[0].minX));
                    return value;
                }
            }
            // Reached only for a null sampler or an empty point list.
            return fallback;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, new StringBuilder().append("lo.al(").append(')').toString());
        }
    }
    
    @Override
    public TilePosition resolveTile(int x, int y) {
        if (!this.containsXY(x, y, 1272541110))
            return null;
        int tileX = x + (this.originX * 946484032 - this.chunkX * -1274110656);
        int tileY = y + (this.originY * -781594688 - this.chunkY * 1861240640);
        return new TilePosition(this.minX * -1316206855, tileX, tileY);
    }
    
    void clearQueueHook() {
    }
    
    void reset() {
    }
    
    @Override
    public void readDataD(Buffer buffer) {
        this.minX = buffer.readUnsignedShort(572207942) * 788503369;
        this.width = buffer.readUnsignedShort(970217177) * 1153788547;
        this.originX = buffer.readUnsignedByte(-229105499) * -1094286331;
        this.originY = buffer.readUnsignedByte(-2101386025) * -1964914497;
        this.chunkX = buffer.readUnsignedByte(-2030918232) * -49527331;
        this.chunkY = buffer.readUnsignedByte(-337109425) * -1291646667;
        this.onLoaded(-2026388866);
    }
    
    public static Sprite[] getMapElements(Archive archive, int x, int y, byte dummy) {
        try {
            // loadSpriteSheet must succeed before takeSprites is called. On failure the result is
            // null, or an exception is thrown when dummy is not 19.
            if (!SpriteLoader.loadSpriteSheet(archive, x, y)) {
                if (dummy != 19)
                    throw new IllegalStateException();
                return null;
            }
            Sprite[] sprites = SpriteLoader.takeSprites();
            return sprites;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, new StringBuilder().append("lo.aj(").append(')').toString());
        }
    }
    
    public static void clearQueue(int dummy) {
        try {
            // Asks MapRegion.spriteCache to evict old entries, passing an argument of 5; the dummy
            // argument is ignored.
            MapRegion.spriteCache.evictOld(5);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, new StringBuilder().append("lo.aj(").append(')').toString());
        }
    }
}
