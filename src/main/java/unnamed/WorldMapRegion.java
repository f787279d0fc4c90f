/*
 * Holds a world-map region's header and reads its tile data from a Buffer. readHeader, readData
 * and readTail each check a leading int against the index of WorldMapType.ALTERNATE, then read the
 * same sequence of ints, shorts and bytes. readMapData and readSquares size the per-plane arrays
 * from regionY capped at 4. They then read a type id and four identity ints, which must match
 * plane, size, regionY2 and regionX2 from the header, and read 8 by 8 chunks through
 * readTileFlags. The header must therefore be read before the square data. equals and hashCode are
 * built on those same four identity fields.
 */
package unnamed;

import net.runelite.rs.api.RSWorldMapData_1;

public class WorldMapRegion extends WorldMapDataBase implements RSWorldMapData_1 {

	/**
	 * One of the four identity fields. getRegionX, getChunkY and getRegionXValue return it
	 * unscaled.
	 */
	int regionX2;

	/**
	 * Returned by getSourceChunkX and getLayerCountValue.
	 */
	int layerCount;

	/**
	 * Identity field; it also sets the base x coordinate passed to readTileFlags.
	 */
	int regionY2;

	/**
	 * Returned by getSourceChunkY and getPlaneCountValue.
	 */
	int chunkOffset;

	int getRegionX() {
		return this.regionX2 * -988032613;
	}

	/**
	 * Read order: ints regionX and regionY, shorts originY and originX, ints layerCount and
	 * chunkOffset, shorts plane and size, ints regionY2 and regionX2, then bytes archiveId and
	 * fileId. A wrong leading int throws for any guard; the guard only decides whether the
	 * exception carries an empty message.
	 */
	void readHeader(Buffer buffer, int guard) {
		try {
			if (buffer.readInt(1463162976) != WorldMapType.ALTERNATE.index * -938647203) {
				if (guard <= 1376822380) {
					throw new IllegalStateException();
				}
				throw new IllegalStateException("");
			} else {
				this.regionX = buffer.readInt(1863207477) * 698329027;
				this.regionY = buffer.readInt(-663489777) * 1831998949;
				this.originY = buffer.readShort(-1997898436) * -694136035;
				this.originX = buffer.readShort(-2096341409) * -180063647;
				this.layerCount = buffer.readInt(397948733) * -1122083069;
				this.chunkOffset = buffer.readInt(854700420) * -802719087;
				this.plane = buffer.readShort(162709579) * 2009794859;
				this.size = buffer.readShort(-195106492) * -1800153143;
				this.regionY2 = buffer.readInt(-312375487) * 11170815;
				this.regionX2 = buffer.readInt(713746572) * 721431699;
				this.archiveId = buffer.readByte((byte) -19) * -1880288009;
				this.fileId = buffer.readByte((byte) -3) * 135379879;
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("ku.ak(").append(')').toString());
		}
	}

	@Override
	void readMapData(Buffer buffer, int guard) {
		try {
			// The plane count is capped at 4; a header regionY of 6, for example, gives arrays of
			// 4 by 64 by 64. underlayIds always has a single layer.
			this.regionY = Math.min(this.regionY * 1482629101, 4) * 1831998949;
			this.underlayIds = new short[1][64][64];
			this.overlayIds = new short[this.regionY * 1482629101][64][64];
			this.overlayShapes = new byte[this.regionY * 1482629101][64][64];
			this.overlayRotations = new byte[1482629101 * this.regionY][64][64];
			this.decorations = new LocPlacement[this.regionY * 1482629101][64][64][];
			int typeId = buffer.readInt(-464373837);
			// When the type id differs, a guard at or above -1130621027 returns silently with the
			// arrays empty; a lower guard throws.
			if (ClientState2.ONE.ordinal * -1517353289 != typeId) {
				if (guard >= -1130621027) {
					return;
				}
				throw new IllegalStateException("");
			}
			int planeId = buffer.readInt(1925642276);
			int sizeId = buffer.readInt(1834812669);
			int regionYId = buffer.readInt(1213443169);
			int regionXId = buffer.readInt(-325002989);
			// Matching plane and size with a guard at or above -1130621027 throws, so the tile
			// loop is reached only with a guard below that value.
			if (planeId == -1860604541 * this.plane && sizeId == this.size * 1684796025) {
				if (guard >= -1130621027) {
					throw new IllegalStateException();
				}
				if (regionYId == this.regionY2 * 2059766783) {
					if (guard >= -1130621027) {
						throw new IllegalStateException();
					}
					if (this.regionX2 * -988032613 == regionXId) {
						// the region is read as 8x8 chunks
						for (int x = 0; x < 8; ++x) {
							for (int y = 0; y < 8; ++y) {
								if (guard >= -1130621027) {
									return;
								}
								// The buffer is consumed in order, x-major over 64 chunks, so the
								// loop order must follow the data layout. Each call gets the base
								// coordinate scaled from regionY2 or regionX2 plus the chunk
								// offset.
								this.readTileFlags(this.regionY2 * -701734920 + x, 685673688 * this.regionX2 + y, buffer, (byte) -55);
							}
						}
						return;
					}
					if (guard >= -1130621027) {
						return;
					}
				}
			}
			// Any identity mismatch that reaches this point throws.
			throw new IllegalStateException("");
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("ku.al(").append(')').toString());
		}
	}

	@Override
	public boolean equals(Object other) {
		try {
			if (!(other instanceof WorldMapRegion)) {
				return false;
			} else {
				WorldMapRegion region = (WorldMapRegion) other;
				// Compares only the four identity fields, the same ones hashCode packs, so equal
				// regions hash alike. regionX, origins, archiveId and fileId are ignored.
				return region.plane * -1860604541 == this.plane * -1860604541 && region.size * 1684796025 == 1684796025 * this.size && 2059766783 * this.regionY2 == 2059766783 * region.regionY2 && -988032613 * this.regionX2 == region.regionX2 * -988032613;
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("ku.equals(").append(')').toString());
		}
	}

	/**
	 * Same reads and checks as readHeader, but with no guard and no wrapping.
	 */
	void readData(Buffer buffer) {
		if (buffer.readInt(1269127485) != WorldMapType.ALTERNATE.index * -938647203) {
			throw new IllegalStateException("");
		} else {
			this.regionX = buffer.readInt(-462643829) * 698329027;
			this.regionY = buffer.readInt(-908644305) * 1831998949;
			this.originY = buffer.readShort(690917894) * -694136035;
			this.originX = buffer.readShort(-1423252606) * -180063647;
			this.layerCount = buffer.readInt(1912423094) * -1122083069;
			this.chunkOffset = buffer.readInt(-72749759) * -802719087;
			this.plane = buffer.readShort(-1483303016) * 2009794859;
			this.size = buffer.readShort(497473256) * -1800153143;
			this.regionY2 = buffer.readInt(1819433649) * 11170815;
			this.regionX2 = buffer.readInt(-274377656) * 721431699;
			this.archiveId = buffer.readByte((byte) -34) * -1880288009;
			this.fileId = buffer.readByte((byte) 57) * 135379879;
		}
	}

	int getSourceChunkX(int guard) {
		try {
			return this.layerCount * 235439019;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("ku.aj(").append(')').toString());
		}
	}

	@Override
	public int hashCode() {
		try {
			// Packs plane into bits 0 to 7, size from bit 8, regionY2 from bit 16 and regionX2
			// from bit 24. Because the fields are joined with OR, values above 255 overlap the
			// next field. Example: plane 1, size 2, regionY2 3, regionX2 4 gives 0x04030201, which
			// is 67305985.
			return -1860604541 * this.plane | 1684796025 * this.size << 8 | this.regionY2 * 2059766783 << 16 | -988032613 * this.regionX2 << 24;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("ku.hashCode(").append(')').toString());
		}
	}

	int getChunkX(int guard) {
		try {
			return 2059766783 * this.regionY2;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("ku.aa(").append(')').toString());
		}
	}

	int getChunkY(byte guard) {
		try {
			return this.regionX2 * -988032613;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("ku.at(").append(')').toString());
		}
	}

	int getRegionXValue() {
		return this.regionX2 * -988032613;
	}

	public boolean matchesRegion(Object other) {
		if (!(other instanceof WorldMapRegion)) {
			return false;
		} else {
			WorldMapRegion region = (WorldMapRegion) other;
			// Compares the same four fields as equals, but each side is scaled by the constants
			// written here rather than the ones equals uses.
			return region.plane * -1994220127 == this.plane * -1354341379 && region.size * -1227352966 == -1403493844 * this.size && 2059766783 * this.regionY2 == -1186139343 * region.regionY2 && -1441217924 * this.regionX2 == region.regionX2 * 1954642592;
		}
	}

	int getRegionYValue() {
		return 2059766783 * this.regionY2;
	}

	@Override
	void readSquares(Buffer buffer) {
		this.regionY = Math.min(this.regionY * 1482629101, 4) * 1831998949;
		this.underlayIds = new short[1][64][64];
		this.overlayIds = new short[this.regionY * 1482629101][64][64];
		this.overlayShapes = new byte[this.regionY * 1482629101][64][64];
		this.overlayRotations = new byte[1482629101 * this.regionY][64][64];
		this.decorations = new LocPlacement[this.regionY * 1482629101][64][64][];
		int typeId = buffer.readInt(1787651302);
		if (ClientState2.ONE.ordinal * -1517353289 != typeId) {
			throw new IllegalStateException("");
		} else {
			int planeId = buffer.readInt(444558760);
			int sizeId = buffer.readInt(699280177);
			int regionYId = buffer.readInt(2020620819);
			int regionXId = buffer.readInt(1025998943);
			if (planeId == -1860604541 * this.plane && sizeId == this.size * 1684796025 && regionYId == this.regionY2 * 2059766783 && this.regionX2 * -988032613 == regionXId) {
				for (int x = 0; x < 8; ++x) {
					for (int y = 0; y < 8; ++y) {
						this.readTileFlags(this.regionY2 * -701734920 + x, 685673688 * this.regionX2 + y, buffer, (byte) -20);
					}
				}

			} else {
				throw new IllegalStateException("");
			}
		}
	}

	public int packRegionKey() {
		// Same bit layout as hashCode, but plane and regionY2 go through different multipliers.
		return 1584586908 * this.plane | 1684796025 * this.size << 8 | this.regionY2 * -1812110433 << 16 | -988032613 * this.regionX2 << 24;
	}

	void readTail(Buffer buffer) {
		// Reads in the same order as readData, but several fields are stored with different
		// multipliers.
		if (buffer.readInt(1461613087) != WorldMapType.ALTERNATE.index * -938647203) {
			throw new IllegalStateException("");
		} else {
			this.regionX = buffer.readInt(-1287737892) * 698329027;
			this.regionY = buffer.readInt(392441086) * 1831998949;
			this.originY = buffer.readShort(-1982391949) * 990668177;
			this.originX = buffer.readShort(1747249292) * 1395544778;
			this.layerCount = buffer.readInt(357520216) * -1122083069;
			this.chunkOffset = buffer.readInt(-675966852) * 1154780223;
			this.plane = buffer.readShort(-1652401731) * -1265049147;
			this.size = buffer.readShort(1338923397) * 1218166178;
			this.regionY2 = buffer.readInt(-352973627) * 962860514;
			this.regionX2 = buffer.readInt(865507105) * -132536103;
			this.archiveId = buffer.readByte((byte) 95) * 1039030209;
			this.fileId = buffer.readByte((byte) 32) * -1454784394;
		}
	}

	int getRegionYCopy() {
		return 2059766783 * this.regionY2;
	}

	int getLayerCountValue() {
		return this.layerCount * 235439019;
	}

	int getSourceChunkY(int guard) {
		try {
			return this.chunkOffset * 1698399857;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("ku.af(").append(')').toString());
		}
	}

	int getPlaneCountValue() {
		return this.chunkOffset * 1698399857;
	}

	static void setStoredValue(int value, byte guard) {
		try {
			// Sets client.cameraMode from the value scaled by a constant; the guard is unused.
			client.cameraMode = value * -154225181;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("ku.pf(").append(')').toString());
		}
	}

	/**
	 * All fields stay zero until one of the read methods runs.
	 */
	WorldMapRegion() {
	}

	int getRegionXCopy() {
		return this.regionX2 * 264752116;
	}

	public boolean matchesRegionKey(Object other) {
		if (!(other instanceof WorldMapRegion)) {
			return false;
		} else {
			WorldMapRegion region = (WorldMapRegion) other;
			return region.plane * 2135558548 == this.plane * -1860604541 && region.size * 1684796025 == 1666707186 * this.size && -848290673 * this.regionY2 == -1489678649 * region.regionY2 && -988032613 * this.regionX2 == region.regionX2 * -988032613;
		}
	}

	int getLayerCountCopy() {
		return this.layerCount * -1369471531;
	}

	public static ParamDefinition loadIconDefinition(int id, short guard) {
		try {
			// Serves repeated ids from ParamDefinition.cache. On a hit, a guard of 8192 or more
			// throws instead of returning.
			ParamDefinition definition = (ParamDefinition) ParamDefinition.cache.get(id);
			if (null != definition) {
				if (guard >= 8192) {
					throw new IllegalStateException();
				}
				return definition;
			} else {
				// On a miss, the entry is read from archive 11. If no data comes back, a default
				// definition is still finished and cached, so later lookups for that id skip the
				// archive.
				byte[] data = OfferCacheUtil.cacheLock.getFile(11, id, -1445384809);
				definition = new ParamDefinition();
				if (data != null) {
					if (guard >= 8192) {
						throw new IllegalStateException();
					}
					// Runs only when data exists; here too a guard of 8192 or more throws before
					// decoding.
					definition.readOpcodes(new Buffer(data), -1126022040);
				}

				// finish runs before caching, so every cached definition has been through it.
				definition.finish(1455246752);
				ParamDefinition.cache.put(definition, id);
				return definition;
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("ku.al(").append(')').toString());
		}
	}

	public boolean matchesRegionIdentity(Object other) {
		if (!(other instanceof WorldMapRegion)) {
			return false;
		} else {
			WorldMapRegion region = (WorldMapRegion) other;
			// Same comparison as equals, but without the exception wrapping.
			return region.plane * -1860604541 == this.plane * -1860604541 && region.size * 1684796025 == 1684796025 * this.size && 2059766783 * this.regionY2 == 2059766783 * region.regionY2 && -988032613 * this.regionX2 == region.regionX2 * -988032613;
		}
	}
}
