/*
 * Tests whether objects fall inside a box built around a segment through the view, and packs and
 * unpacks the long keys kept in packedEntries. startSelection records a point and arms the test.
 * Each isInBounds call then rebuilds the view box through computeBounds and checks an object's
 * bounding box against it with separating-axis tests. All state is static and shared, spread over
 * this class and ViewBoxY, ViewBoxZ and ViewBoxExtents. The resetState methods disarm the test and
 * zero the count.
 */
package unnamed;

import net.runelite.rs.api.RSViewportMouse;

public class ViewportClipper implements RSViewportMouse {

    static int halfExtentX;

    static int originX = 0;

    static int originY = 0;

    static int centerX;

    static int radiusX;

    static int radiusY;

    static int radiusZ;

    /**
     * Gates every isInBounds call: startSelection sets it and the resetState methods clear it.
     */
    static boolean active = false;

    static int halfExtentZ;

    /**
     * While true, computeBounds returns at once and the box fields keep their previous values;
     * startSelection clears it.
     */
    static boolean suspended = false;

    /**
     * Zeroed by startSelection and the resetState methods; the count getters return it times fixed
     * int constants.
     */
    static int count = 0;

    /**
     * Bit offset of the second 7-bit field in a packed key, directly above the 7 bits at offset 0.
     */
    static final int packShift = 7;

    /**
     * Fixed at 1000 slots. The getEntryHash methods index it directly, so an index outside 0-999
     * throws ArrayIndexOutOfBoundsException.
     */
    public static long[] packedEntries = new long[1000];

    static final int unusedFlagMask = 1006;

    /**
     * Builds the view box from a near point at depth 50 and a far point at depth
     * Projection.getDepthLimit(). Each difference from the projection center is scaled by depth /
     * zoom: with a difference of 100, zoom 512 and limit 3500, near x is 5000 / 512 = 9 and far x
     * is 350000 / 512 = 683. Both points are then rotated by the two sine/cosine pairs in 16.16
     * fixed point. The box center is the midpoint of the results and its half-extent is half their
     * difference.
     */
    static final void computeBounds(int sinYaw, int cosYaw, int sinPitch, int cosPitch) {
        // Returning here leaves the box from the previous call in place, and isInBounds then tests
        // against that box.
        if (suspended) {
            return;
        }

        int yawSin = sinYaw;
        int yawCos = cosYaw;
        int pitchSin = sinPitch;
        int pitchCos = cosPitch;

        int scale = 50;
        int viewDist = Projection.getDepthLimit();
        // Projection.getZoom() must not return 0, or these integer divisions throw
        // ArithmeticException.
        int xNear = (originX * -2068561419 - Projection.getCenterX()) * scale / Projection.getZoom();
        int zNear = (originY * -291553027 - Projection.getCenterY()) * scale / Projection.getZoom();
        int xFar = (originX * -2068561419 - Projection.getCenterX()) * viewDist / Projection.getZoom();
        int zFar = (originY * -291553027 - Projection.getCenterY()) * viewDist / Projection.getZoom();

        int blendA = InterpolationUtil.blend(zNear, scale, yawCos, yawSin, 1868996514);
        // The shift by 16 drops the fraction of each product, so the sine and cosine arguments are
        // treated as values scaled by 65536.
        int rotX = (scale * yawCos - yawSin * zNear) >> 16;
        int sideLo = blendA;
        int blendB = InterpolationUtil.blend(zFar, viewDist, yawCos, yawSin, 1189776961);
        int rotZ = (viewDist * yawCos - yawSin * zFar) >> 16;
        int sideHi = blendB;

        // The second rotation combines the first rotation's output with the x difference, giving
        // the near point's x and z. The far point goes through the same two steps.
        int rx1 = (pitchCos * xNear - pitchSin * rotX) >> 16;
        int rz1 = (xNear * pitchSin + pitchCos * rotX) >> 16;
        int loX = rx1;

        int rx2 = (pitchCos * xFar - pitchSin * rotZ) >> 16;
        int rz2 = (xFar * pitchSin + pitchCos * rotZ) >> 16;
        int hiX = rx2;

        // Halving after the sum or difference truncates toward zero, so a span from 9 to 683 gives
        // center 346 and half-extent 337.
        centerX = -433312967 * ((hiX + loX) / 2);
        ViewBoxY.centerY = 1485360591 * ((sideLo + sideHi) / 2);
        ViewBoxZ.centerZ = -875975933 * ((rz2 + rz1) / 2);
        halfExtentX = -1066492211 * ((hiX - loX) / 2);
        ViewBoxExtents.halfExtentY = 1872889609 * ((sideHi - sideLo) / 2);
        halfExtentZ = 1166406697 * ((rz2 - rz1) / 2);
        // The radii are the absolute half-extents, because after rotation the far point can lie
        // below the near one and make a half-extent negative.
        radiusX = -2122315799 * Math.abs(-1637450235 * halfExtentX);
        radiusY = 1395047517 * Math.abs(ViewBoxExtents.halfExtentY * -285362375);
        radiusZ = 1591121969 * Math.abs(-801708007 * halfExtentZ);
    }

    static final boolean isActive() {
        return active;
    }

    /**
     * Each count getter multiplies count by a different fixed int constant, so with count 0, as
     * after startSelection or resetState, all three return 0.
     */
    public static int getCount() {
        return count * -553897157;
    }

    public static int getCapacity() {
        return count * -1565947848;
    }

    /**
     * Returns the hash field of a stored key; the index is not checked against count.
     */
    public static int getEntryHash(int index) {
        return unpackHash(packedEntries[index]);
    }

    /**
     * Reads the 7 bits at packShift, bits 7-13, which packTileKey fills from its y argument. For
     * the example key at packTileKey this returns 3.
     */
    public static int unpackX(long packed) {
        return (int) ((packed >>> packShift) & 0x7FL);
    }

    /**
     * Bit 16 is the bit packTileKey sets from flagB; unpackFlagB and unpackFlagC read the same
     * bit.
     */
    public static boolean unpackFlagA(long packed) {
        return 1 == (int) ((packed >>> 16) & 1L);
    }

    public static int getPosition() {
        return count * 960707977;
    }

    /**
     * Reads bits 14-15, so planes 0-3 round-trip and larger values come back reduced modulo 4.
     */
    public static int unpackPlane(long packed) {
        return (int) ((packed >>> 14) & 3L);
    }

    public static boolean unpackFlagB(long packed) {
        return 1 == (int) ((packed >>> 16) & 1L);
    }

    /**
     * Leaves originX, originY and suspended as they were; only a later startSelection sets them
     * again.
     */
    public static final void resetState() {
        active = false;
        count = 0;
    }

    public static boolean unpackFlagC(long packed) {
        return 1 == (int) ((packed >>> 16) & 1L);
    }

    /**
     * Bits 17-48 cast to int round-trip any objectId, negatives included: -1 packs as 32 one bits,
     * and the cast returns -1.
     */
    public static int unpackObjectId(long packed) {
        return (int) ((packed >>> 17) & 0xFFFFFFFFL);
    }

    public static int unpackObjectIdB(long packed) {
        return (int) ((packed >>> 17) & 0xFFFFFFFFL);
    }

    public static int unpackObjectIdC(long packed) {
        return (int) ((packed >>> 17) & 0xFFFFFFFFL);
    }

    public static int getEntryHashB(int index) {
        return unpackHash(packedEntries[index]);
    }

    public static int getEntryHashC(int index) {
        return unpackHash(packedEntries[index]);
    }

    // Tests the object's box against the view box: per-axis overlap first, then the cross-product axes.
    static final boolean isInBoundsA(ModelBuffer obj, int id, int x, int y, int z, int viewport_w1,
            int viewport_h1, int viewport_w2, int viewport_h2) {
        // With no active selection every object misses, and the view box is not rebuilt.
        if (!isActive()) {
            return false;
        }

        // The box is rebuilt on every call, and the four viewport arguments become computeBounds's
        // sinYaw, cosYaw, sinPitch and cosPitch in that order.
        computeBounds(viewport_w1, viewport_h1, viewport_w2, viewport_h2);

        // A null entry makes the field reads below throw NullPointerException, and an entry of
        // another type throws ClassCastException on this cast.
        BoundingBox2 bounds = (BoundingBox2) obj.boxes.get(id);

        // The object's box center is the given position plus the box's stored center. dX, dY and
        // dZ run from that center to the view box center.
        int boxX = x + 1998849149 * bounds.centerX;
        int boxY = y + -1358064335 * bounds.centerY;
        int boxZ = z + 1315387359 * bounds.centerZ;
        int halfX = 34426305 * bounds.extremeX;
        int halfY = -1261800775 * bounds.extremeY;
        int halfZ = -92257465 * bounds.extremeZ;
        int dX = (centerX * 1189565193) - boxX;
        int dY = (ViewBoxY.centerY * -1008264913) - boxY;
        int dZ = -1608214613 * (ViewBoxZ.centerZ) - boxZ;


        // On each axis the two boxes are apart when the center distance exceeds the sum of their
        // half-sizes. With a view radius of 337, halfX 20 and dX 400, 400 > 357, so the object is
        // rejected.
        if (java.lang.Math.abs(dX) > ((629882969 * radiusX) + halfX)) {
            return false;
        }
        if (java.lang.Math.abs(dY) > ((-101648395 * radiusY) + halfY)) {
            return false;
        }
        if (java.lang.Math.abs(dZ) > ((-369508143 * radiusZ) + halfZ)) {
            return false;
        }


        // Each of the three cross tests projects onto the cross product of the view box's
        // half-extent vector with one coordinate axis. It compares the center offset along that
        // direction with the sum of both boxes' projected radii, built from the view radii and the
        // object half-sizes.
        if (java.lang.Math.abs(dZ * (ViewBoxExtents.halfExtentY * -285362375) - halfExtentZ * -801708007 * dY)
                > (-101648395 * radiusY) * halfZ + (-369508143 * radiusZ) * halfY) {
            return false;
        }


        if (java.lang.Math.abs(dX * -801708007 * halfExtentZ - halfExtentX * -1637450235 * dZ)
                > -369508143 * radiusZ * halfX + halfZ * (629882969 * radiusX)) {
            return false;
        }


        if (java.lang.Math.abs(halfExtentX * -1637450235 * dY - -285362375 * (ViewBoxExtents.halfExtentY) * dX)
                > halfY * (629882969 * radiusX) + halfX * (-101648395 * radiusY)) {
            return false;
        }

        // Reached only when none of the six tests found a separating axis.
        return true;
    }

    public static final void resetStateB() {
        active = false;
        count = 0;
    }

    /**
     * Reads bits 49-59, 11 bits, so a hash above 2047 loses its high bits: 2049 comes back as 1.
     */
    static int unpackHash(long packed) {
        return (int) ((packed >>> 49) & 0x7FFL);
    }

    static int unpackHashB(long packed) {
        return (int) ((packed >>> 49) & 0x7FFL);
    }

    // Layout: x in bits 0-6, y in 7-13, plane in 14-15, flag in 16, object id in 17-48, hash from 49.
    public static long packTileKey(int x, int y, int plane, boolean flagB, int objectId, int objectHash) {
        // The first three terms are ints, and only the object id term is widened to long. The hash
        // is cast to long before its shift, because an int shift uses only the low 5 bits of the
        // count, and 49 would act as 17.
        long packed = ((x & 0b1111111) << 0)
                | ((y & 0b1111111) << packShift)
                | ((plane & 0b11) << 14)
                | ((objectId & 0xFFFFFFFFL) << 17)
                | (((long) (objectHash & 0x7FF)) << 49);
        // Bit 16 is 65536. For x 5, y 3, plane 1, flagB true, objectId 2 and hash 1, the key is 5
        // + 384 + 16384 + 65536 + 262144 + 2^49 = 562949953765765.
        if (flagB) {
            packed |= 0b10000000000000000;
        }
        return packed;
    }

    static final boolean isActiveB() {
        return active;
    }

    public static int unpackPlaneB(long packed) {
        return (int) ((packed >>> 14) & 3L);
    }

    /**
     * Same layout and masks as packTileKey, with the y shift written as 7 rather than packShift;
     * packTileKeyC and packTileKeyD are the same again.
     */
    public static long packTileKeyB(int x, int y, int plane, boolean flagB, int objectId, int objectHash) {
        long packed = ((x & 0b1111111) << 0)
                | ((y & 0b1111111) << 7)
                | ((plane & 0b11) << 14)
                | ((objectId & 0xFFFFFFFFL) << 17)
                | (((long) (objectHash & 0x7FF)) << 49);
        if (flagB) {
            packed |= 0b10000000000000000;
        }
        return packed;
    }

    /**
     * Stores the point through fixed multipliers and then arms the test. active turns on, count
     * returns to 0 and suspended is cleared, so the next computeBounds is not skipped.
     */
    public static final void startSelection(int x, int y) {
        originX = x * 239837789;
        originY = y * -1673601963;
        active = true;
        count = 0;
        suspended = false;
    }

    /**
     * Performs the same steps as startSelection.
     */
    public static final void startSelectionB(int x, int y) {
        originX = x * 239837789;
        originY = y * -1673601963;
        active = true;
        count = 0;
        suspended = false;
    }

    /**
     * Always throws, so the class is used only through its static members.
     */
    ViewportClipper() throws Throwable {
        throw new java.lang.Error();
    }

    public static long packTileKeyC(int x, int y, int plane, boolean flagB, int objectId, int objectHash) {
        long packed = ((x & 0b1111111) << 0)
                | ((y & 0b1111111) << 7)
                | ((plane & 0b11) << 14)
                | ((objectId & 0xFFFFFFFFL) << 17)
                | (((long) (objectHash & 0x7FF)) << 49);
        if (flagB) {
            packed |= 0b10000000000000000;
        }
        return packed;
    }

    public static final void resetStateC() {
        active = false;
        count = 0;
    }

    public static final void resetStateD() {
        active = false;
        count = 0;
    }

    public static int getEntryHashD(int index) {
        return unpackHash(packedEntries[index]);
    }

    public static int unpackPlaneC(long packed) {
        return (int) ((packed >>> 14) & 3L);
    }

    /**
     * Follows computeBounds step for step, except for the last argument to
     * InterpolationUtil.blend. The isInBounds methods call computeBounds, not this one.
     */
    static final void computeBoundsB(int sinYaw, int cosYaw, int sinPitch, int cosPitch) {
        if (suspended) {
            return;
        }

        int yawSin = sinYaw;
        int yawCos = cosYaw;
        int pitchSin = sinPitch;
        int pitchCos = cosPitch;

        int scale = 50;
        int viewDist = Projection.getDepthLimit();
        int xNear = (originX * -2068561419 - Projection.getCenterX()) * scale / Projection.getZoom();
        int zNear = (originY * -291553027 - Projection.getCenterY()) * scale / Projection.getZoom();
        int xFar = (originX * -2068561419 - Projection.getCenterX()) * viewDist / Projection.getZoom();
        int zFar = (originY * -291553027 - Projection.getCenterY()) * viewDist / Projection.getZoom();

        int blendA = InterpolationUtil.blend(zNear, scale, yawCos, yawSin, 1003941292);
        int rotX = (scale * yawCos - yawSin * zNear) >> 16;
        int sideLo = blendA;
        int blendB = InterpolationUtil.blend(zFar, viewDist, yawCos, yawSin, 1922133470);
        int rotZ = (viewDist * yawCos - yawSin * zFar) >> 16;
        int sideHi = blendB;

        int rx1 = (pitchCos * xNear - pitchSin * rotX) >> 16;
        int rz1 = (xNear * pitchSin + pitchCos * rotX) >> 16;
        int loX = rx1;

        int rx2 = (pitchCos * xFar - pitchSin * rotZ) >> 16;
        int rz2 = (xFar * pitchSin + pitchCos * rotZ) >> 16;
        int hiX = rx2;

        centerX = -433312967 * ((hiX + loX) / 2);
        ViewBoxY.centerY = 1485360591 * ((sideLo + sideHi) / 2);
        ViewBoxZ.centerZ = -875975933 * ((rz2 + rz1) / 2);
        halfExtentX = -1066492211 * ((hiX - loX) / 2);
        ViewBoxExtents.halfExtentY = 1872889609 * ((sideHi - sideLo) / 2);
        halfExtentZ = 1166406697 * ((rz2 - rz1) / 2);
        radiusX = -2122315799 * Math.abs(-1637450235 * halfExtentX);
        radiusY = 1395047517 * Math.abs(ViewBoxExtents.halfExtentY * -285362375);
        radiusZ = 1591121969 * Math.abs(-801708007 * halfExtentZ);
    }

    /**
     * Another copy of computeBounds that differs only in the blend constants.
     */
    static final void computeBoundsC(int sinYaw, int cosYaw, int sinPitch, int cosPitch) {
        if (suspended) {
            return;
        }

        int yawSin = sinYaw;
        int yawCos = cosYaw;
        int pitchSin = sinPitch;
        int pitchCos = cosPitch;

        int scale = 50;
        int viewDist = Projection.getDepthLimit();
        int xNear = (originX * -2068561419 - Projection.getCenterX()) * scale / Projection.getZoom();
        int zNear = (originY * -291553027 - Projection.getCenterY()) * scale / Projection.getZoom();
        int xFar = (originX * -2068561419 - Projection.getCenterX()) * viewDist / Projection.getZoom();
        int zFar = (originY * -291553027 - Projection.getCenterY()) * viewDist / Projection.getZoom();

        int blendA = InterpolationUtil.blend(zNear, scale, yawCos, yawSin, 1324823785);
        int rotX = (scale * yawCos - yawSin * zNear) >> 16;
        int sideLo = blendA;
        int blendB = InterpolationUtil.blend(zFar, viewDist, yawCos, yawSin, 2058541654);
        int rotZ = (viewDist * yawCos - yawSin * zFar) >> 16;
        int sideHi = blendB;

        int rx1 = (pitchCos * xNear - pitchSin * rotX) >> 16;
        int rz1 = (xNear * pitchSin + pitchCos * rotX) >> 16;
        int loX = rx1;

        int rx2 = (pitchCos * xFar - pitchSin * rotZ) >> 16;
        int rz2 = (xFar * pitchSin + pitchCos * rotZ) >> 16;
        int hiX = rx2;

        centerX = -433312967 * ((hiX + loX) / 2);
        ViewBoxY.centerY = 1485360591 * ((sideLo + sideHi) / 2);
        ViewBoxZ.centerZ = -875975933 * ((rz2 + rz1) / 2);
        halfExtentX = -1066492211 * ((hiX - loX) / 2);
        ViewBoxExtents.halfExtentY = 1872889609 * ((sideHi - sideLo) / 2);
        halfExtentZ = 1166406697 * ((rz2 - rz1) / 2);
        radiusX = -2122315799 * Math.abs(-1637450235 * halfExtentX);
        radiusY = 1395047517 * Math.abs(ViewBoxExtents.halfExtentY * -285362375);
        radiusZ = 1591121969 * Math.abs(-801708007 * halfExtentZ);
    }

    public static int unpackX2(long packed) {
        return (int) ((packed >>> packShift) & 0x7FL);
    }

    /**
     * Runs the same six tests as isInBoundsA and likewise rebuilds the box through computeBounds;
     * the C and D variants below match it.
     */
    static final boolean isInBoundsB(ModelBuffer obj, int id, int x, int y, int z, int viewport_w1, int viewport_h1, int viewport_w2, int viewport_h2) {
        if (!isActive()) {
            return false;
        }

        computeBounds(viewport_w1, viewport_h1, viewport_w2, viewport_h2);

        BoundingBox2 bounds = (BoundingBox2) obj.boxes.get(id);

        int boxX = x + 1998849149 * bounds.centerX;
        int boxY = y + -1358064335 * bounds.centerY;
        int boxZ = z + 1315387359 * bounds.centerZ;
        int halfX = 34426305 * bounds.extremeX;
        int halfY = -1261800775 * bounds.extremeY;
        int halfZ = -92257465 * bounds.extremeZ;
        int dX = (centerX * 1189565193) - boxX;
        int dY = (ViewBoxY.centerY * -1008264913) - boxY;
        int dZ = -1608214613 * (ViewBoxZ.centerZ) - boxZ;


        if (java.lang.Math.abs(dX) > ((629882969 * radiusX) + halfX)) {
            return false;
        }
        if (java.lang.Math.abs(dY) > ((-101648395 * radiusY) + halfY)) {
            return false;
        }
        if (java.lang.Math.abs(dZ) > ((-369508143 * radiusZ) + halfZ)) {
            return false;
        }


        if (java.lang.Math.abs(dZ * (ViewBoxExtents.halfExtentY * -285362375) - halfExtentZ * -801708007 * dY)
                > (-101648395 * radiusY) * halfZ + (-369508143 * radiusZ) * halfY) {
            return false;
        }


        if (java.lang.Math.abs(dX * -801708007 * halfExtentZ - halfExtentX * -1637450235 * dZ)
                > -369508143 * radiusZ * halfX + halfZ * (629882969 * radiusX)) {
            return false;
        }


        if (java.lang.Math.abs(halfExtentX * -1637450235 * dY - -285362375 * (ViewBoxExtents.halfExtentY) * dX)
                > halfY * (629882969 * radiusX) + halfX * (-101648395 * radiusY)) {
            return false;
        }

        return true;
    }

    static final boolean isInBoundsC(ModelBuffer obj, int id, int x, int y, int z, int viewport_w1, int viewport_h1, int viewport_w2, int viewport_h2) {
        if (!isActive()) {
            return false;
        }

        computeBounds(viewport_w1, viewport_h1, viewport_w2, viewport_h2);

        BoundingBox2 bounds = (BoundingBox2) obj.boxes.get(id);

        int boxX = x + 1998849149 * bounds.centerX;
        int boxY = y + -1358064335 * bounds.centerY;
        int boxZ = z + 1315387359 * bounds.centerZ;
        int halfX = 34426305 * bounds.extremeX;
        int halfY = -1261800775 * bounds.extremeY;
        int halfZ = -92257465 * bounds.extremeZ;
        int dX = (centerX * 1189565193) - boxX;
        int dY = (ViewBoxY.centerY * -1008264913) - boxY;
        int dZ = -1608214613 * (ViewBoxZ.centerZ) - boxZ;


        if (java.lang.Math.abs(dX) > ((629882969 * radiusX) + halfX)) {
            return false;
        }
        if (java.lang.Math.abs(dY) > ((-101648395 * radiusY) + halfY)) {
            return false;
        }
        if (java.lang.Math.abs(dZ) > ((-369508143 * radiusZ) + halfZ)) {
            return false;
        }


        if (java.lang.Math.abs(dZ * (ViewBoxExtents.halfExtentY * -285362375) - halfExtentZ * -801708007 * dY)
                > (-101648395 * radiusY) * halfZ + (-369508143 * radiusZ) * halfY) {
            return false;
        }


        if (java.lang.Math.abs(dX * -801708007 * halfExtentZ - halfExtentX * -1637450235 * dZ)
                > -369508143 * radiusZ * halfX + halfZ * (629882969 * radiusX)) {
            return false;
        }


        if (java.lang.Math.abs(halfExtentX * -1637450235 * dY - -285362375 * (ViewBoxExtents.halfExtentY) * dX)
                > halfY * (629882969 * radiusX) + halfX * (-101648395 * radiusY)) {
            return false;
        }

        return true;
    }

    public static long packTileKeyD(int x, int y, int plane, boolean flagB, int objectId, int objectHash) {
        long packed = ((x & 0b1111111) << 0)
                | ((y & 0b1111111) << 7)
                | ((plane & 0b11) << 14)
                | ((objectId & 0xFFFFFFFFL) << 17)
                | (((long) (objectHash & 0x7FF)) << 49);
        if (flagB) {
            packed |= 0b10000000000000000;
        }
        return packed;
    }

    static final boolean isInBoundsD(ModelBuffer obj, int id, int x, int y, int z, int viewport_w1, int viewport_h1, int viewport_w2, int viewport_h2) {
        if (!isActive()) {
            return false;
        }

        computeBounds(viewport_w1, viewport_h1, viewport_w2, viewport_h2);

        BoundingBox2 bounds = (BoundingBox2) obj.boxes.get(id);

        int boxX = x + 1998849149 * bounds.centerX;
        int boxY = y + -1358064335 * bounds.centerY;
        int boxZ = z + 1315387359 * bounds.centerZ;
        int halfX = 34426305 * bounds.extremeX;
        int halfY = -1261800775 * bounds.extremeY;
        int halfZ = -92257465 * bounds.extremeZ;
        int dX = (centerX * 1189565193) - boxX;
        int dY = (ViewBoxY.centerY * -1008264913) - boxY;
        int dZ = -1608214613 * (ViewBoxZ.centerZ) - boxZ;


        if (java.lang.Math.abs(dX) > ((629882969 * radiusX) + halfX)) {
            return false;
        }
        if (java.lang.Math.abs(dY) > ((-101648395 * radiusY) + halfY)) {
            return false;
        }
        if (java.lang.Math.abs(dZ) > ((-369508143 * radiusZ) + halfZ)) {
            return false;
        }


        if (java.lang.Math.abs(dZ * (ViewBoxExtents.halfExtentY * -285362375) - halfExtentZ * -801708007 * dY)
                > (-101648395 * radiusY) * halfZ + (-369508143 * radiusZ) * halfY) {
            return false;
        }


        if (java.lang.Math.abs(dX * -801708007 * halfExtentZ - halfExtentX * -1637450235 * dZ)
                > -369508143 * radiusZ * halfX + halfZ * (629882969 * radiusX)) {
            return false;
        }


        if (java.lang.Math.abs(halfExtentX * -1637450235 * dY - -285362375 * (ViewBoxExtents.halfExtentY) * dX)
                > halfY * (629882969 * radiusX) + halfX * (-101648395 * radiusY)) {
            return false;
        }

        return true;
    }

    /**
     * Any RuntimeException from the flush is rethrown through ExceptionWrapper.wrap with a tag string.
     */
    public static void flushBuffer(int buffer_index) {
        try {
            ActorBase.sharedCache.flushCache();
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "kn.ak(" + ')');
        }
    }

    /**
     * The range check runs first, so an out-of-range value returns false whatever the guard is. An
     * in-range value passes only when the guard exceeds 474054298.
     */
    public static boolean isInRange(int value, int guard) {
        try {
            if (value < MapDecorationType.SPECIAL_T.id * -1516079251 || value > MapDecorationType.SPECIAL_U.id * -1516079251) {
                return false;
            }

            if (guard <= 474054298) {
                // IllegalStateException is a RuntimeException, so the catch below rewraps it
                // through ExceptionWrapper.wrap instead of letting it escape as it is.
                throw new java.lang.IllegalStateException();
            }
            return true;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "kn.af(" + ')');
        }
    }


}
