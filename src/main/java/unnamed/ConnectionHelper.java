/*
 * reset clears LoginScreen.titleLoaded and sets every title screen sprite field to null, including
 * the four check box sprites that Checkboxes returns, so those read null afterwards.
 */
package unnamed;

/**
 * Drops the title screen's sprites when the client goes on past the title screen, so the next
 * title screen loads them again.
 */
public class ConnectionHelper {
	ConnectionHelper() throws Throwable {
		throw new Error();
	}

	static void reset(byte guard) {
		LoginScreen.titleLoaded = false;
		InventoryDefinition.pool = null;
		LoginScreen.backgroundRight = null;
		LoginScreen.loginBox = null;
		LoginScreen.buttonSprite = null;
		LoginScreen.runes = null;
		LoginScreen.radioButtons4 = null;
		TextRange.font = null;
		ArchiveHolder.playNowText = null;
		TextCell.titleMute = null;
		PointRasterizer.sharedBuffer = null;
		TextUtil.config = null;
		VarpStore.varpCache = null;
		PathFinder.sharedCache = null;
	}
}
