/*
 * getSprite picks one of four shared sprites by its two flags. ConnectionHelper.reset sets all
 * four to null, so after a reset it returns null until the title screen loads them again.
 */
package unnamed;

/**
 * Picks the login page's check box sprite: the options radio buttons loaded with the title
 * screen, 0 unchecked, 2 checked, and 4 and 6 the same under the mouse.
 */
public class Checkboxes {
	Checkboxes() throws Throwable {
		throw new Error();
	}

	static CacheEntry2 getSprite(boolean checked, boolean hovered, int guard) {
		if (checked) {
			return hovered ? VarpStore.varpCache : TextUtil.config;
		}

		return hovered ? LoginScreen.radioButtons4 : PointRasterizer.sharedBuffer;
	}
}
