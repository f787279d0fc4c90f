package unnamed;

/**
 * The world map that a WorldMapRectangle belongs to.
 */
public class WorldMapManager {
}
