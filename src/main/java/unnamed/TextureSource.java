/*
 * Declares the queries a texture loader must answer, each keyed by a texture id and some by a
 * second int index, returning flags, dimensions or int arrays such as pixels, palette and frames.
 */
package unnamed;

import net.runelite.rs.api.RSTextureLoader;

public interface TextureSource extends RSTextureLoader
{
	boolean isTextureOpaque(int id, int index);

	int getTextureColor(int id, int index);

	int getTextureWidth(int id);

	boolean isTextureTransparent(int id, int index);

	boolean isOpaque(int id);

	int[] getTexturePixels(int id);

	int getTextureHeight(int id);

	int[] getTexturePalette(int id);

	int getTextureSize(int id);

	int[] getTextureFrames(int id);

	int getTextureLoadState(int id);

	int[] loadTextureData(int id, byte dummy);

	boolean isTextureReady(int id);

	boolean isTextureAnimated(int id);

	boolean isTextureVisible(int id);

	boolean isTextureDirty(int id);

	boolean isTextureCached(int id);
}
