package unnamed;

import java.util.HashMap;

/**
 * Holds the private chat mode last chosen (current); instances are the world map view that
 * Point2.renderTable keeps.
 */
public class MusicPlayer {
	static PrivateChatMode current;
	// the world map's archive, its geography and ground archives, the font and fonts its labels
	// are drawn in, the map scene sprites, and its areas by internal name
	Archive2 mapArchive;
	Archive2 geographyArchive;
	Archive2 groundArchive;
	Model2 font;
	HashMap fonts;
	CacheEntry2[] mapSceneSprites;
	HashMap<String, WorldMapArea> areas;

	MusicPlayer() {
	}

	/**
	 * Keeps what the map is drawn from and reads its areas, one a file of the BASE group.
	 */
	void init(Archive2 mapArchive, Archive2 geographyArchive, Archive2 groundArchive, Model2 font, HashMap fonts, CacheEntry2[] mapSceneSprites, int guard) {
		this.mapArchive = mapArchive;
		this.geographyArchive = geographyArchive;
		this.groundArchive = groundArchive;
		this.font = font;
		this.fonts = fonts;
		this.mapSceneSprites = mapSceneSprites;
		this.areas = new HashMap<String, WorldMapArea>();
		int group = mapArchive.getGroupId(MapCacheName.BASE.name, (byte) 0);
		int[] files = mapArchive.getCachedEntry(group, 0);
		if (null != files) {
			for (int file : files) {
				byte[] data = mapArchive.getFile(group, file, 0);
				if (null != data) {
					WorldMapArea area = new WorldMapArea();
					area.readFromBuffer(new Buffer(data), file);
					this.areas.put(area.internalName, area);
				}
			}
		}
	}
}
