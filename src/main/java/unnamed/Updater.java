/*
 * Joins an inventory node type to static helpers for start-up and layout. Instances are kept in
 * the 32-bucket cache by inventory id. ids and values are parallel arrays indexed by slot and
 * start as one empty slot. update only stores the two archives for later reads, and resize hands
 * off to the widget layout once the group is loaded.
 */
package unnamed;

/**
 * An inventory: the item id (-1 for none) and count in each slot, kept by inventory id in cache.
 * Also kept here: the config archive that item definitions are read from and the model archive
 * their models are built from, bound at start-up, and the resize of an interface mounted in a
 * widget.
 */
public class Updater extends Node2 {
	static NodeHashTable cache = new NodeHashTable(32);
	static Archive itemArchive;
	static Archive itemModelArchive;
	/**
	 * ids and values must stay the same length, slot for slot. The first slot starts with no item
	 * and a count of 0.
	 */
	int[] ids = {-1};
	int[] values = {0};

	/**
	 * Binds item definitions to the config archive and their models to the model archive; the mode
	 * and font are not kept.
	 */
	static void update(Archive configs, Archive models, int mode, Model2 font, byte guard) {
		itemArchive = configs;
		itemModelArchive = models;
	}

	/**
	 * After the ignore list changed: refreshes what is worked out from the social lists (the
	 * players and clan members shown), as a change to the friend list does.
	 */
	static void onIgnoresChanged(int guard) {
		ScriptFlags.flushCallbacks((byte) -1);
	}

	/**
	 * Lays out the interface group mounted in a widget at the widget's new size; nothing happens
	 * while the group cannot be loaded.
	 */
	static void resize(int groupId, int width, int height, boolean flag, int guard) {
		// Loading fails while the group's data is not yet available. In that case nothing is laid
		// out and no error is raised.
		if (GameContext.actorStore.loadWidgetGroup(groupId, (byte) 39)) {
			HitSplatDefinition.updateActors(GameContext.actorStore.widgets[groupId], -1, width, height, flag, -2095865500);
		}
	}
}
