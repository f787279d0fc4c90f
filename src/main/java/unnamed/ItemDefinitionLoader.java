package unnamed;

/**
 * Item types by id, and the plain form of adding a menu entry.
 */
public class ItemDefinitionLoader {
	ItemDefinitionLoader() throws Throwable {
		throw new Error();
	}

	/**
	 * The item type with this id, from ItemDefinition.definitionCache; one not held yet is created
	 * and cached. Item types carry no decoder in this client, so a new one keeps its defaults.
	 */
	static ItemDefinition getDefinition(int id, byte guard) {
		ItemDefinition definition = (ItemDefinition) ItemDefinition.definitionCache.getNodeByKey(id);
		if (null == definition) {
			definition = new ItemDefinition();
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
