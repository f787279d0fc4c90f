/*
 * Describes an interface parent node with a widget id, modal mode and loaded flag, whose getters
 * multiply the stored fields by constants before returning them. Two static helpers stand apart.
 * clearCaches nulls two static references in other classes and zeroes Angle.cachedAngle.
 * createLayout builds an Archive2 for one id, backed by a DiskStore only when
 * Decompressor.dataFile is open.
 */
package unnamed;

import net.runelite.rs.api.RSInterfaceParent;

public class InterfaceParent
		extends Node2
		implements RSInterfaceParent
{
	static final int MAX_CHILDREN = 83;
	static final int DEFAULT_DEPTH = 6;

	static final int DEFAULT_LAYER = 14;

	boolean loaded = false;
	int modalMode;
	int widgetId;

	InterfaceParent() {}

	static final void clearCaches(int guard) {
		try {
			KitDefinition.definitionIndex = null;
			StringAttribute.textFormat = null;
			Angle.cachedAngle = 0;
		} catch (final RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "dz.iy(" + ')');
		}
	}

	/**
	 * Builds the archive for one id, with no disk store when there is no cache file. When there is
	 * one, guard must exceed 1978969647 and the id must index Decompressor.indexFiles.
	 */
	static Archive2 createLayout(int interfaceParentId, boolean isMembersWorld, boolean isLowMemory, boolean thirdFlag, boolean fourthFlag, int guard) {
		try {
			DiskStore diskStore = null;
			if (null != Decompressor.dataFile) {
				if (guard <= 1978969647) {
					throw new IllegalStateException();
				}

				diskStore = new DiskStore(interfaceParentId, Decompressor.dataFile, Decompressor.indexFiles[interfaceParentId], 1000000);
			}

			// Every archive made here receives the same WavLoadThreadFactory.sharedState and
			// HttpMethod.cacheHolder references and a final false flag. diskStore stays null when
			// no data file exists.
			Archive2 archive = new Archive2(diskStore, WavLoadThreadFactory.sharedState, HttpMethod.cacheHolder, interfaceParentId, isMembersWorld, isLowMemory, thirdFlag, fourthFlag, false);
			return archive;
		} catch (final RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "dz.hz(" + ')');
		}
	}

	@Override
	public int getId() {
		return widgetId * 1734803163;
	}

	@Override
	public int getModalMode() {
		return modalMode * -242259599;
	}
}
