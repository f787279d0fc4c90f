/*
 * Defines two fixed WorldMapType instances that wrap index 0 and index 1. Alongside them sit
 * static client helpers: a pass-based reorder of the parallel menu entry arrays, a mask lookup,
 * ground item insertion into per-tile queues, and a zoom curve.
 */
package unnamed;

import net.runelite.rs.api.RSWorldMapID;

public class WorldMapType implements RSWorldMapID
{
    static final WorldMapType DEFAULT;
    static final WorldMapType ALTERNATE;
    /**
     * Kept as the constructor argument times 801241845, not as the raw 0 or 1.
     */
    final int index;
    
    static {
        DEFAULT = new WorldMapType(0);
        ALTERNATE = new WorldMapType(1); }
    
    WorldMapType(int index) { this.index = 801241845 * index; }
    
    // Bubbles entries whose key is above 1000 ahead of neighbouring entries whose key is below 1000.
    static final void sortEntries(int dummy) {
        try {
            // Makes full passes until one pass makes no swap. A swap happens only when a key below
            // 1000 sits directly before a key above 1000, so keys above 1000 move ahead and each
            // group keeps its order. A key of exactly 1000 meets neither test and blocks movement
            // past it. Keys [5, 1200, 7] become [1200, 5, 7] in one pass, and a second pass ends
            // the loop.
            boolean sorted = false;
            while (!sorted) {
                // Throws on each pass when dummy is at or below -1572203307.
                if (dummy <= -1572203307)
                    throw new IllegalStateException();
                sorted = true;
                for (int index = 0; 1214762271 * client.menuOptionsCount - 1 > index; index++) {
                    if (client.keys[index] < 1000 && client.keys[index + 1] > 1000) {
                        // All nine parallel arrays are swapped together so each index still
                        // describes one entry. Any new per-entry array must be swapped here as
                        // well.
                        String name = client.names[index];
                        client.names[index] = client.names[index + 1];
                        client.names[1 + index] = name;
                        String description = client.descriptions[index];
                        client.descriptions[index] = client.descriptions[index + 1];
                        client.descriptions[1 + index] = description;
                        int key = client.keys[index];
                        client.keys[index] = client.keys[index + 1];
                        client.keys[index + 1] = key;
                        int group = client.groups[index];
                        client.groups[index] = client.groups[1 + index];
                        client.groups[1 + index] = group;
                        int width = client.widths[index];
                        client.widths[index] = client.widths[1 + index];
                        client.widths[index + 1] = width;
                        int height = client.heights[index];
                        client.heights[index] = client.heights[index + 1];
                        client.heights[1 + index] = height;
                        int id = client.ids[index];
                        client.ids[index] = client.ids[index + 1];
                        client.ids[1 + index] = id;
                        int extraValue = client.extraValues[index];
                        client.extraValues[index] = client.extraValues[index + 1];
                        client.extraValues[1 + index] = extraValue;
                        boolean flag = client.flags[index];
                        client.flags[index] = client.flags[index + 1];
                        client.flags[index + 1] = flag;
                        sorted = false;
                    }
                }
            }
        } catch (RuntimeException e) {
            // Any runtime failure is rethrown through ExceptionWrapper.wrap with a tag naming this
            // method.
            throw ExceptionWrapper.wrap(e, new StringBuilder().append("ln.mc(").append(')').toString());
        }
    }
    
    public static int getEntry(int index, int dummy) {
        try {
            // An index outside BitUtils.masks raises ArrayIndexOutOfBoundsException, which the
            // catch rethrows wrapped.
            return BitUtils.masks[index];
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, new StringBuilder().append("ln.al(").append(')').toString());
        }
    }
    
    static void addLocation(int plane, int x, int y, int id, int quantity, int slot, int dropDelay, int expireDelay, int stackSize, boolean owned, byte dummy) {
        try {
            GroundItem item = new GroundItem();
            item.id = id * 1893106111;
            int encodedQuantity = -1705761051 * quantity;
            // quantityChanged is called with the new value before item.quantity is overwritten.
            item.quantityChanged(encodedQuantity * 1911170797);
            item.quantity = encodedQuantity;
            item.setSlot(slot, -1915810172);
            // Drop and expire times are offsets from the current client.serverTicks value, so a
            // delay of 0 points at the current tick.
            item.dropTime = (dropDelay + 967009251 * client.serverTicks) * -336453645;
            item.expireTime = -1854498249 * (expireDelay + 967009251 * client.serverTicks);
            item.stackSize = stackSize * 1022735185;
            item.owned = owned;
            // Each tile's queue is created on first use; the item is then appended and the tile
            // refreshed. When the queue is missing and dummy is 81 or more, the call throws
            // instead.
            if (CameraMode.sharedCache.groundItems[plane][x][y] == null) {
                if (dummy >= 81)
                    throw new IllegalStateException();
                CameraMode.sharedCache.groundItems[plane][x][y] = new LinkedQueue();
            }
            CameraMode.sharedCache.groundItems[plane][x][y].add(item);
            MapRefresh.refreshTile(plane, x, y, -1642959212);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, new StringBuilder().append("ln.kh(").append(')').toString());
        }
    }
    
    public static final float convertZoom(float zoom, byte dummy) {
        try {
            // Maps 0 to 0 and 1 to 1 but bends sharply between them: 0.5 gives about 0.0074. The
            // denominator reaches 0 at a zoom of 10000/9925, about 1.0076.
            return (750000.0F / (10000.0F - zoom * 9925.0F) - 75.0F) / 9925.0F;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, new StringBuilder().append("ln.az(").append(')').toString());
        }
    }
}
