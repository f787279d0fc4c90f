/*
 * Decodes one whole-region world map entry in two stages. decode reads the header into the
 * inherited fields, then readSquares reads the tile data. In this type, regionY serves as the
 * layer count, while plane and size hold the two region ids that the tile data must repeat. equals
 * and hashCode use only those two ids, so equal owners land in the same hash bucket.
 */
package unnamed;

/**
 * Map data for a whole 64 by 64 region: read from a header naming the source region and the
 * region it is shown as, then from the region's own data, which must name the same region. Two
 * owners are equal when they are shown as the same region.
 */
public class MapOwner extends WorldMapDataBase {

	/**
	 * The first int must equal the DEFAULT type index, or IllegalStateException is thrown before
	 * any field is assigned. The rest is read in the order of WorldMapRegion's header, without the
	 * chunk fields.
	 */
	void decode(Buffer buffer, int guard) {
		// The type check comes first, so a wrong type throws before any field changes.
		if (buffer.readInt(1463162976) != WorldMapType.DEFAULT.index * -938647203) {
			throw new IllegalStateException("");
		}

		this.regionX = buffer.readInt(1863207477) * 698329027;
		this.regionY = buffer.readInt(-663489777) * 1831998949;
		this.originY = buffer.readShort(-1997898436) * -694136035;
		this.originX = buffer.readShort(-2096341409) * -180063647;
		// plane and size are the two ids that readMapData later compares.
		this.plane = buffer.readShort(162709579) * 2009794859;
		this.size = buffer.readShort(-195106492) * -1800153143;
		this.archiveId = buffer.readByte((byte) -19) * -1880288009;
		this.fileId = buffer.readByte((byte) -3) * 135379879;
	}

	/**
	 * The layer count is clamped to 4 before the arrays are sized. The data starts with the ZERO
	 * type and this owner's two region ints; then come the 64 by 64 tiles, x-major.
	 */
	@Override
	void readMapData(Buffer buffer, int guard) {
		// A stored count of 6, for example, becomes 4 and sizes every layered array; underlays
		// always get one layer.
		this.regionY = Math.min(this.regionY * 1482629101, 4) * 1831998949;
		this.underlayIds = new short[1][64][64];
		this.overlayIds = new short[this.regionY * 1482629101][64][64];
		this.overlayShapes = new byte[this.regionY * 1482629101][64][64];
		this.overlayRotations = new byte[this.regionY * 1482629101][64][64];
		this.decorations = new LocPlacement[this.regionY * 1482629101][64][64][];
		// The ZERO marker must come first in the tile data.
		if (ClientState2.ZERO.ordinal * -1517353289 != buffer.readInt(-464373837)) {
			throw new IllegalStateException("");
		}

		int regionXId = buffer.readInt(1925642276);
		int regionYId = buffer.readInt(1834812669);
		// A mismatched region throws before any tile is read, though the arrays are already
		// allocated.
		if (regionXId != -1860604541 * this.plane || regionYId != this.size * 1684796025) {
			throw new IllegalStateException("");
		}

		for (int x = 0; x < 64; ++x) {
			for (int y = 0; y < 64; ++y) {
				// x is the outer loop, so all 4096 tiles are read in x-major order.
				this.readTileFlags(x, y, buffer, (byte) -55);
			}
		}
	}

	@Override
	void readSquares(Buffer buffer) {
		this.readMapData(buffer, -1130621028);
	}

	@Override
	public boolean equals(Object other) {
		if (!(other instanceof MapOwner)) {
			return false;
		}

		MapOwner owner = (MapOwner) other;
		return owner.plane * -1860604541 == this.plane * -1860604541 && owner.size * 1684796025 == this.size * 1684796025;
	}

	@Override
	public int hashCode() {
		// The first id fills the low 8 bits and the second is shifted above them. For example, 3
		// and 5 give 3 | 1280 = 1283.
		return -1860604541 * this.plane | 1684796025 * this.size << 8;
	}
}
