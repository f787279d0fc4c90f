/*
 * Drives the right-click menu from the click of the cycle. processClick performs an entry, opens
 * the menu through open, or closes it, and draw paints the open box each frame. Entries are stored
 * oldest first in the client arrays, so screen row 0 shows index count - 1, and every mapping from
 * row to index reverses the order. A non-null current is the open state, kept in step with
 * client.menuOpen and MenuState.menuSize.
 */
package unnamed;

/**
 * The menu the client has open, which a full reset drops: where it stands and its size. Its
 * entries are the ones the input pass built (client.names, descriptions, keys ...), the last
 * built at the top; opening it freezes them (ClientHelper.addMenuOption adds nothing while it is
 * open).
 */
public class Menus {
	static final int ENTRY_HEIGHT = 15;
	static final int TOP = 19;
	static Menus current;
	int x;
	int y;
	int width;
	int height;

	Menus() {
	}

	/**
	 * The click of the cycle: with the menu open, a left click on an entry carries it out, and any
	 * click closes the menu; with it closed, a right click opens it where the click was and a left
	 * click carries out the top entry.
	 */
	static void processClick() {
		// The layout and client statics are stored encoded, and each is decoded here by its
		// multiplier.
		int button = -808968321 * LayoutState.clickButton;
		int x = -1689524785 * LayoutState.clickX;
		int y = 836550005 * LayoutState.clickY;
		int count = 1214762271 * client.menuOptionsCount;
		if (0 == button) {
			return;
		}

		if (null != current) {
			// Rows start TOP pixels below the top of the box; with current.y at 100, a click at y
			// 140 gives (140 - 100 - 19) / 15 = 1, the second row.
			int row = (y - current.y - TOP) / ENTRY_HEIGHT;
			// Only a left click inside the box, below the title and on an existing row performs an
			// entry; there is no check against the box bottom, so the row < count test is the one
			// that limits it.
			if (1 == button && x >= current.x && x < current.x + current.width && y >= current.y + TOP && row < count) {
				// Row r maps to index count - 1 - r, the same reversal that draw uses.
				perform(count - 1 - row, x, y);
			}

			// Any click closes the menu, whether or not an entry was performed.
			current = null;
			client.menuOpen = false;
			MenuState.menuSize = 0;
		} else if (count > 0) {
			// Button 2 opens the menu at the click; button 1 with the menu closed performs the top
			// entry, index count - 1, without showing the menu.
			if (2 == button) {
				open(x, y, count);
			} else if (1 == button) {
				perform(count - 1, x, y);
			}
		}
	}

	/**
	 * Opens the menu of count entries under x, y, as wide as its longest entry, inside the canvas.
	 */
	static void open(int x, int y, int count) {
		Menus menu = new Menus();
		int width = 0;
		for (int i = 0; i < count; ++i) {
			width = Math.max(width, FontRenderer.instance.stringWidth(label(i)));
		}

		// Four pixels of padding on each side, matching the text x + 4 in draw.
		menu.width = width + 8;
		menu.height = TOP + count * ENTRY_HEIGHT;
		// The menu is centred on x and then clamped between 0 and the canvas right edge. A width
		// of 100 at x 30 gives 30 - 50 = -20, which is clamped to 0, and a menu wider than the
		// canvas also lands at 0.
		menu.x = Math.max(0, Math.min(x - menu.width / 2, -1021134085 * client.canvasWidth - menu.width));
		// The top sits at the click and moves up only when the box would pass the bottom of the
		// canvas.
		menu.y = Math.max(0, Math.min(y, 46472907 * CanvasBounds.canvasHeight - menu.height));
		current = menu;
		client.menuOpen = true;
		// menuSize is stored encoded, multiplied by -1269508347.
		MenuState.menuSize = count * -1269508347;
	}

	static String label(int index) {
		// An entry with an empty description shows its name alone; otherwise it shows the name, a
		// space and the description.
		return client.descriptions[index].isEmpty() ? client.names[index] : client.names[index] + " " + client.descriptions[index];
	}

	/**
	 * Draws the open menu: a box, the entries the top one first, the one under the mouse in
	 * yellow.
	 */
	static void draw() {
		if (null == current) {
			return;
		}

		int count = 1214762271 * client.menuOptionsCount;
		// An outer box in 6116423, then an inner black area one pixel in from the sides that
		// starts one pixel above the first row.
		Rasterizer.fillRectangle(current.x, current.y, current.width, current.height, 6116423);
		Rasterizer.fillRectangle(current.x + 1, current.y + TOP - 1, current.width - 2, current.height - TOP, 0);
		int mouseX = 1924775019 * LayoutState.mouseX;
		int mouseY = -423215907 * LayoutState.mouseY;
		for (int row = 0; row < count; ++row) {
			int top = current.y + TOP + row * ENTRY_HEIGHT;
			boolean hovered = mouseX >= current.x && mouseX < current.x + current.width && mouseY >= top && mouseY < top + ENTRY_HEIGHT;
			// Each row's text sits 4 pixels in, with its baseline 12 pixels down in a 15-pixel
			// row; the hovered row uses 16776960 and the others 16777215.
			FontRenderer.instance.draw(label(count - 1 - row), current.x + 4, top + 12, hovered ? 16776960 : 16777215, 0);
		}
	}

	/**
	 * Carries out entry index: the host is told through the temporary action
	 * (RouteStrategy.copyPlayerSnapshot, ChatSender.clearTempMenu), then a component's option
	 * (57, and 1007 for those put below) goes to MenuActionSender, which runs its listener and
	 * sends the option. Other entries have no sender in this client. The menu is emptied after.
	 */
	static void perform(int index, int x, int y) {
		// The host hooks run first, given the index and the click position.
		RouteStrategy.copyPlayerSnapshot(index, 0);
		ChatSender.clearTempMenu(x, y, 0);
		int opcode = client.keys[index];
		// Only opcodes 57 and 1007 send anything; the entry's id, width, group, height and name go
		// with the option.
		if (57 == opcode || 1007 == opcode) {
			MenuActionSender.sendMenuAction(client.ids[index], client.widths[index], client.groups[index], client.heights[index], client.names[index], 0);
		}

		// The reset comes last because it empties the menu, and every read of the entry at index
		// must happen before it.
		LayoutState.resetLayout((short) 0);
	}
}
