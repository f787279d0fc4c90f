/*
 * Keeps the dialogs archive in a static field and forwards a chosen dialog option to the host's
 * callbacks as a DialogProcessed event carrying the widget id and slot.
 */
package unnamed;

/**
 * The dialogs archive, opened with the game archives, and the hook that tells the host a dialog
 * option was chosen.
 */
public class DialogListener {
	static Archive2 archive;

	DialogListener() throws Throwable {
		throw new Error();
	}

	/**
	 * Tells the host that the option in slot of the dialog component widgetId was chosen, before
	 * the answer goes to the server.
	 */
	static void onDialogProcessed(int widgetId, int slot) {
		((net.runelite.rs.api.RSClient) NamedEntry.clientRef).getCallbacks().post(new net.runelite.api.events.DialogProcessed(widgetId, slot));
	}
}
