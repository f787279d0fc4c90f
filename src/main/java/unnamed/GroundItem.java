/*
 * Renders through getModelBuffer, which asks the item type for the model of the stored quantity,
 * so a stack variant can change the look. Quantity writes go through setQuantity so the host hears
 * of each change.
 */
package unnamed;

import net.runelite.api.events.ItemQuantityChanged;
import net.runelite.rs.api.RSClient;

/**
 * An item lying on a tile, in the tile's pile (Scene.groundItems). id and quantity are stored
 * encoded, as are the drop and expiry ticks and the stack size. options holds one bit for each
 * of the five ground options that the item offers.
 */
public class GroundItem extends Renderable {
	int id;
	int quantity;
	int options = -1;
	int dropTime;
	int expireTime;
	int stackSize;
	boolean owned;

	/**
	 * Sets the quantity; the hook sees the new quantity while the old one is still stored.
	 */
	void setQuantity(int quantity, int guard) {
		this.quantityChanged(quantity);
		// Must follow the hook: quantityChanged reads this.quantity as the old value.
		this.quantity = quantity * -1705761051;
	}

	/**
	 * Tells the host that the quantity is about to become newQuantity.
	 */
	void quantityChanged(int newQuantity) {
		((RSClient) NamedEntry.clientRef).getCallbacks().post(new ItemQuantityChanged(this, this.quantity * 1911170797, newQuantity));
	}

	/**
	 * Sets which ground options the item offers, one bit each.
	 */
	void setSlot(int options, int guard) {
		this.options = options;
	}

	boolean hasOption(int option, byte guard) {
		// Tests bit option; with the default of -1 every bit is set, so hasOption is true for
		// every option until setSlot runs.
		return (this.options >> option & 1) != 0;
	}

	/**
	 * The model of the item's type for the quantity lying here.
	 */
	@Override
	ModelBuffer getModelBuffer() {
		return ItemDefinitionLoader.getDefinition(-2113245633 * this.id, (byte) 0).getModel(1911170797 * this.quantity, 0);
	}
}
