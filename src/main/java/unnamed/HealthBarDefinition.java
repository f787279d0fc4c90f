/*
 * The constructor reads one curve set, sizes both grids by the highest bone and slot seen, then
 * queues each driving curve on PcmMixer.executor as a PendingTileTask given this set, the curve,
 * its kind, slot and bone. isLoaded reports when every queued task has finished, and getOffset
 * scans the primary grid for the earliest first frame.
 */
package unnamed;

import java.util.ArrayList;
import java.util.concurrent.Future;

/**
 * A set of animation curves for a skeleton's bones, decoded on the shared worker pool. Each curve
 * drives one transform slot of one bone: the primary grid holds the bone transforms (ShapeType
 * SHAPE_1), the secondary grid every other kind. Also holds statics the loaders share.
 */
public class HealthBarDefinition extends BaseDefinition {
	// read as 910389071 * threadCount: the worker pool's size, set when the pool is made
	static int threadCount;
	static Archive2 patchArchive;
	static SettingState activeSetting;
	CurveSampler[][] primaryTiles;
	CurveSampler[][] secondaryTiles;
	final ArrayList tasks = new ArrayList();

	/**
	 * Reads the set's header from indexArchive (group in the high 16 bits of id, file in the low
	 * 16), then its data from dataArchive as ResourceLoader2.createLoader does. The data is a
	 * version byte and a curve count (unsigned short); each curve is its kind, bone index (unsigned
	 * short) and transform slot, then the curve itself. Every curve is rebuilt on the pool.
	 */
	HealthBarDefinition(Archive indexArchive, Archive dataArchive, int id, boolean byFile) {
		byte[] header = indexArchive.getFile(id >> 16 & '\uffff', '\uffff' & id, (byte) 56);
		// Bytes 1 and 2 of the header form the big-endian data id: 0x01, 0x2C gives 300.
		int dataId = (header[1] & 255) << 8 | header[2] & 255;
		// byFile picks where dataId sits: as the file of group 0, or as the group whose file 0
		// holds the data.
		byte[] data = byFile ? dataArchive.getFile(0, dataId, (byte) 2) : dataArchive.getFile(dataId, 0, (byte) 106);
		Buffer buffer = new Buffer(data);
		int version = buffer.readUnsignedByte(0);
		int count = buffer.readUnsignedShort(0);
		ShapeType[] kinds = new ShapeType[count];
		int[] bones = new int[count];
		OverlayType[] slots = new OverlayType[count];
		CurveSampler[] curves = new CurveSampler[count];
		int boneCount = 0;
		int slotCount = 0;

		for (int i = 0; i < count; ++i) {
			kinds[i] = ShapeType.forValue(buffer.readUnsignedByte(0));
			bones[i] = buffer.readUnsignedShort(0);
			slots[i] = OverlayType.fromIdA(buffer.readUnsignedByte(0));
			curves[i] = new CurveSampler();
			curves[i].readCurve(buffer, version, 0);
			// Grids are sized one past the largest index: bones 0, 4 and 2 give 5 rows.
			boneCount = Math.max(boneCount, bones[i] + 1);
			// A slot of -1 adds 0 here, so it never widens the grid.
			slotCount = Math.max(slotCount, slots[i].getSlotAlt(0) + 1);
		}

		this.primaryTiles = new CurveSampler[boneCount][slotCount];
		this.secondaryTiles = new CurveSampler[boneCount][slotCount];

		for (int i = 0; i < count; ++i) {
			// ENTRY_0 has slot -1 and drives nothing.
			if (slots[i].getSlotAlt(0) >= 0) {
				// Each Future is kept so isLoaded can poll it; this constructor itself puts
				// nothing into the grids.
				this.tasks.add(PcmMixer.executor.submit(new PendingTileTask(this, curves[i], kinds[i], slots[i], bones[i])));
			}
		}
	}

	/**
	 * True once every curve has been rebuilt.
	 */
	boolean isLoaded(int guard) {
		// An empty task list counts as loaded, so a set with no driving curves is ready at once.
		for (int i = 0; i < this.tasks.size(); ++i) {
			if (!((Future) this.tasks.get(i)).isDone()) {
				return false;
			}
		}

		return true;
	}

	/**
	 * The first frame any curve covers; frame numbers are counted from it. 0 with no curves.
	 */
	int getOffset(byte guard) {
		// MAX_VALUE marks that no curve was found; only the primary grid is scanned, so secondary
		// curves never move the offset.
		int first = Integer.MAX_VALUE;
		for (CurveSampler[] row : this.primaryTiles) {
			for (CurveSampler curve : row) {
				if (curve != null) {
					first = Math.min(first, curve.getFirstIndex(0));
				}
			}
		}

		return first == Integer.MAX_VALUE ? 0 : first;
	}

	/**
	 * Would pose bone 'index' at frame value + offset; this client keeps no bone transforms, so
	 * nothing is drawn.
	 */
	void drawFrame(int value, LocationBuilder frame, int index, int offset, int guard) {
	}
}
