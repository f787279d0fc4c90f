/*
 * Subclasses supply the model through getModelBuffer, which draw and getModel ask for afresh on
 * every call. draw copies the model's bounds after drawing. getCachedBounds therefore returns the
 * bounds of the last draw that had a model, and keeps them when a later call finds none. getModel
 * hands the same model to the host only when it is an RSModel, and null otherwise.
 */
package unnamed;

import java.awt.Rectangle;
import net.runelite.rs.api.RSModel;
import net.runelite.rs.api.RSRenderable;

/**
 * Anything the scene draws: a model, or a location that builds its model when drawn. The bounds
 * of the last draw are kept for picking. init binds the world map elements' archives.
 */
public abstract class Renderable extends BaseDefinition implements RSRenderable {
	Rectangle cachedBounds;

	/**
	 * Handed the config and sprite archives by the loading steps: the world map elements
	 * (PacketBuilder) are read from the config archive; their sprites come from the sprite archive,
	 * which the steps have bound as WavLoadThreadFactory.sharedCache.
	 */
	static void init(Archive2 configs, Archive2 sprites, byte guard) {
		// Only the config archive is stored here; the sprites argument is not kept.
		PacketBuilder.archive = configs;
	}

	/**
	 * The model to draw now, or null when there is none.
	 */
	abstract ModelBuffer getModelBuffer();

	/**
	 * Draws this renderable turned by orientation at world position (x, y, z) through the view
	 * transform, keeping the screen bounds it covered.
	 */
	void draw(int orientation, Matrix4 transform, int x, int y, int z, long tag) {
		ModelBuffer model = this.getModelBuffer();
		if (null != model) {
			model.draw(orientation, transform, x, y, z, tag);
			this.cachedBounds = model.cachedBounds;
		}
	}

	@Override
	public Rectangle getCachedBounds() {
		return this.cachedBounds;
	}

	@Override
	public RSModel getModel() {
		ModelBuffer model = this.getModelBuffer();
		return model instanceof RSModel ? (RSModel) model : null;
	}
}
