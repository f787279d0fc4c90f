// Stand-in for the host API's RSAnimation (implemented by AnimationFrameSet): declares only what this client overrides or calls through it.
package net.runelite.rs.api;

public interface RSAnimation
{
	RSSkeleton getSkeleton();

	int getTransformCount();

	int[] getTransformTypes();

	int[] getTranslatorX();

	int[] getTranslatorY();

	int[] getTranslatorZ();

	boolean isShowing();
}
