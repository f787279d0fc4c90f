/*
 * Returns item definitions through a shared cache, decoding a missing one from the config archive
 * on its first request. The second method forwards a plain menu entry to
 * ClientHelper.addMenuOption with fixed values for the arguments this form does not take.
 */
package unnamed;

/**
 * Item types by id, and the plain form of adding a menu entry.
 */
public class ItemDefinitionLoader {
	ItemDefinitionLoader() throws Throwable {
		// The constructor always throws, so the class is only used through its static methods.
		throw new Error();
	}

	/**
	 * The item type with this id, from ItemDefinition.definitionCache; one not held yet is decoded
	 * from file id of group 10 of the config archive (Updater.itemArchive) and cached. Without the
	 * archive or the file it keeps its defaults.
	 */
	static ItemDefinition getDefinition(int id, byte guard) {
		ItemDefinition definition = (ItemDefinition) ItemDefinition.definitionCache.getNodeByKey(id);
		if (null == definition) {
			definition = new ItemDefinition();
			byte[] data = null == Updater.itemArchive ? null : Updater.itemArchive.getFile(10, id, 0);
			if (null != data) {
				definition.decode(new Buffer(data));
			}

			// The new definition is cached even when no data was found, so a missing file is read
			// only once and later calls get the defaults.
			ItemDefinition.definitionCache.putNode(definition, id);
		}

		return definition;
	}

	/**
	 * Adds a menu entry on the root scene, without an item id or a shift-click mark.
	 */
	static void insertMenuItem(String option, String target, int opcode, int identifier, int x, int y, int guard) {
		ClientHelper.addMenuOption(option, target, opcode, identifier, x, y, -1, false, -1, (byte) 37);
	}
}
