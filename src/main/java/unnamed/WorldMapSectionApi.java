/*
 * Operations a world map section offers to callers: reading its fields from a Buffer, testing a
 * point or a level and point against it, mapping points between its two coordinate forms, and
 * stretching a WorldMapArea's region bounds. It extends RSWorldMapSection for the client API.
 */
package unnamed;

import net.runelite.rs.api.RSWorldMapSection;

public interface WorldMapSectionApi extends RSWorldMapSection {

    /**
     * An implementation can throw for check values outside the range it accepts, as
     * WorldMapSection2 does.
     */
    boolean containsXY(int x, int y, int check);

    TilePosition lookupTile(int x, int y);

    boolean containsPlaneXY(int level, int x, int y, int check);

    /**
     * Returns null for a point outside the section, unless the check value selects a throw
     * instead.
     */
    int[] toWorldCoordsChecked(int level, int x, int y, int check);

    TilePosition getTileAt(int x, int y, int check);

    void readDataE(Buffer buffer, byte flag);

    void clipBoundsAlt(WorldMapArea area);

    boolean containsInPlane(int level, int x, int y);

    void clipBoundsOther(WorldMapArea area);

    void readDataC(Buffer buffer);

    boolean inMapRectAlt(int x, int y);

    boolean inMapRect(int x, int y);

    TilePosition fetchTile(int x, int y);

    boolean inMapRectAny(int x, int y);

    int[] toWorldCoordsAlt(int level, int x, int y);

    int[] toWorldCoords(int level, int x, int y);

    int[] toWorldCoordsOther(int level, int x, int y);

    /**
     * Adjusts the area in place; with some check values it may stop part way or throw.
     */
    void clipBoundsChecked(WorldMapArea area, int check);

    boolean inMapRectOther(int x, int y);

    void clipBounds(WorldMapArea area);

    void readDataB(Buffer buffer);

    void readDataD(Buffer buffer);

    void readData(Buffer buffer);

    void readDataAlt(Buffer buffer);

    TilePosition resolveTile(int x, int y);
}
