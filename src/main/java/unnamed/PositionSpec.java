/*
 * Holds a plane and x, y, z coordinates, each stored scaled by its own constant, and two static
 * loaders for cached definitions. loadRecord and loadFloorUnderlay follow one pattern: return the
 * cached node for the id, or else read that id from an archive group, decode it if data exists,
 * and cache the result even when no data was found.
 */
package unnamed;

public class PositionSpec {
	public int x;
	public static final int MASK_FLAG = 8192;
	public int y;
	public int plane = 0;
	public int z;
	static final String CHARACTER_ID_KEY = "JX_CHARACTER_ID";

	public static RecordDefinition loadRecord(int id, int check) {
		try {
			RecordDefinition record = (RecordDefinition)RecordDefinition.cache.getNodeByKey(id);
			if (record != null) {
				if (check <= 1440698017) {
					throw new IllegalStateException();
				}

				return record;
			}
			else {
				byte[] data = TileFlags.archive.getFile(13, id, -1606426213);
				record = new RecordDefinition();
				// The id is set before decoding, so it is present even when the file is missing.
				record.id = id * 89865877;
				if (data != null) {
					if (check <= 1440698017) {
						throw new IllegalStateException();
					}

					Buffer buffer = new Buffer(data);
					record.decode(buffer, (byte)43);
				}

				RecordDefinition.cache.putNode(record, id);
				return record;
			}
		}
		catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "ik.ak(" + ')');
		}
	}

	public static FloorUnderlay loadFloorUnderlay(int id, int check) {
		try {
			FloorUnderlay underlay = (FloorUnderlay)FloorUnderlay.cache.getNodeByKey(id);
			if (underlay != null) {
				if (check >= -1567988951) {
					throw new IllegalStateException();
				}

				return underlay;
			}
			else {
				byte[] data = FloorUnderlay.archive.getFile(1, id, -1896950197);
				underlay = new FloorUnderlay();
				if (data != null) {
					if (check >= -1567988951) {
						throw new IllegalStateException();
					}

					Buffer buffer = new Buffer(data);
					underlay.readLoop(buffer, id, -1972072618);
				}

				// updateHsl runs whether or not data was decoded, and it runs before caching, so
				// every cached underlay has been through it.
				underlay.updateHsl(-1900835265);
				FloorUnderlay.cache.putNode(underlay, id);
				return underlay;
			}
		}
		catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "ik.ak(" + ')');
		}
	}

	PositionSpec(int plane, int x, int y, int z) {
		this.x = 0;
		this.y = 0;
		this.z = 0;
		this.plane = -685949751 * plane;
		this.x = x * -1031973105;
		this.y = -1024674849 * y;
		this.z = -655454409 * z;
	}
}
