/*
 * Renders item icons into 36-by-32 sprites and caches them, alongside a few small static helpers.
 * createItemSprite resolves the item definition and may swap it for a stack-size variant. It may
 * also first build a base sprite by calling itself for a note, overlay or placeholder item. It
 * then points the global Rasterizer and Projection state at the new sprite, draws the model, base
 * sprite, borders, outline and quantity text in a fixed order, and restores the saved state before
 * returning. The other static methods set login loading text, clear the DbTable cache, compute a
 * zoom scale and build a calendar base date.
 */
package unnamed;

import java.util.Calendar;
import java.util.Date;

public class ItemSpriteFactory {

	public float[] scaleFactors;
	final PopupMessage popupMessage;
	public UrlRequest cacheHolder;
	public static final int ICON_SIZE = 19;
	static final int SHIFT_MASK = 31;
	static final int MAX_SUBSTITUTES = 10;
	/**
	 * The music tracks archive, opened by StartupLoader with the other audio archives.
	 */
	static Archive2 previousLocalPlayer;

	ItemSpriteFactory(PopupMessage popupMessage) {
		this.popupMessage = popupMessage;
		this.scaleFactors = new float[4];
	}

	/**
	 * Returns a 36x32 icon, or null when the item model or a needed base sprite is missing. The
	 * guard byte must be 0; any other value makes its checks throw IllegalStateException.
	 */
	public static final Sprite createItemSprite(int itemId, int count, int shadeLevel, int outline, int mode, boolean enlarged, byte guard) {
		try {
			// A count of -1 forces mode 0, and mode 2 becomes mode 1 unless the count is exactly
			// 1. The adjusted mode goes into the cache key, so these requests share entries.
			if (-1 == count) {
				mode = 0;
				if (guard != 0) {
					throw new IllegalStateException();
				}
			} else if (2 == mode) {
				if (guard != 0) {
					throw new IllegalStateException();
				}
				if (1 != count) {
					mode = 1;
					if (guard != 0) {
						throw new IllegalStateException();
					}
				}
			}
			// cache key packs item id, count, shade level, mode and outline
			long key = ((long) shadeLevel << 38) + (((long) count << 16) + itemId) + ((long) mode << 40) + ((long) outline << 42);
			// Only non-enlarged icons are looked up here and stored at the end, so an enlarged
			// request always re-renders.
			if (!enlarged) {
				if (guard != 0) {
					throw new IllegalStateException();
				}
				Sprite cachedSprite = (Sprite) ItemDefinition.spriteCache.get(key);
				if (null != cachedSprite) {
					if (guard != 0) {
						throw new IllegalStateException();
					}
					return cachedSprite;
				}
			}
			ItemDefinition itemDef = ItemDefinitionLoader.getDefinition(itemId, (byte) 90);
			// For stacks, the last of the ten slots whose nonzero threshold is at most the count
			// picks the variant. E.g. thresholds {2, 5, 0, ...} with count 4 match only slot 0,
			// while count 7 also matches slot 1, and slot 1 wins.
			if (count > 1) {
				if (guard != 0) {
					throw new IllegalStateException();
				}
				if (null != itemDef.stackVariantIds) {
					int linked = -1;
					for (int slot = 0; slot < 10; ++slot) {
						if (count >= itemDef.stackVariantCounts[slot]) {
							if (guard != 0) {
								throw new IllegalStateException();
							}
							if (itemDef.stackVariantCounts[slot] != 0) {
								if (guard != 0) {
									throw new IllegalStateException();
								}
								linked = itemDef.stackVariantIds[slot];
							}
						}
					}
					if (-1 != linked) {
						if (guard != 0) {
							throw new IllegalStateException();
						}
						itemDef = ItemDefinitionLoader.getDefinition(linked, (byte) 52);
					}
				}
			}
			ModelBuffer model = itemDef.getModel(1, -862238395);
			if (null == model) {
				if (guard != 0) {
					throw new IllegalStateException();
				}
				return null;
			}
			Sprite baseSprite = null;
			// At most one base sprite is built, by recursion, each in mode 0. A note uses the
			// noted item at count 10, shade 1, enlarged and so uncached. An overlay reuses this
			// count, shade and outline. A placeholder reuses the count with no shade or outline.
			if (-1 != -2128621985 * itemDef.noteLink) {
				baseSprite = createItemSprite(-311416291 * itemDef.noteId, 10, 1, 0, 0, true, (byte) 0);
				if (null == baseSprite) {
					if (guard != 0) {
						throw new IllegalStateException();
					}
					return null;
				}
			} else if (-1 != 49262071 * itemDef.overlayTemplate) {
				if (guard != 0) {
					throw new IllegalStateException();
				}
				baseSprite = createItemSprite(itemDef.overlayItemId * -1892327489, count, shadeLevel, outline, 0, false, (byte) 0);
				if (null == baseSprite) {
					if (guard != 0) {
						throw new IllegalStateException();
					}
					return null;
				}
			} else if (1162428887 * itemDef.placeholderLink != -1) {
				if (guard != 0) {
					throw new IllegalStateException();
				}
				baseSprite = createItemSprite(1391845273 * itemDef.placeholderId, count, 0, 0, 0, false, (byte) 0);
				if (baseSprite == null) {
					return null;
				}
			}
			// The one global rasterizer is redirected to the new sprite's pixels, so its target,
			// depth buffer and clip are saved first. Every early null return above happens before
			// this save, so only the end of the method restores them.
			int[] savedPixels = Rasterizer.pixels;
			int savedOffset = Rasterizer.width;
			int savedStride = Rasterizer.height;
			float[] savedClip = Rasterizer.depthBuffer;
			int[] savedBounds = new int[4];
			Rasterizer.saveClip(savedBounds);
			Sprite result = new Sprite(36, 32);
			Rasterizer.setTarget(result.pixels, 36, 32, null);
			Rasterizer.reset();
			Projection.resetViewport();
			Projection.setCenter(16, 16);
			Projection.renderer.visible = false;
			// Layering depends on this order: a placeholder base goes under the model, an overlay
			// base over the model but under borders and outline, and a note base over all but the
			// quantity text.
			if (-1 != 1162428887 * itemDef.placeholderLink) {
				if (guard != 0) {
					throw new IllegalStateException();
				}
				baseSprite.drawTransparent(0, 0);
			}
			// Enlarged icons use 1.5 times the icon zoom, otherwise shade level 2 uses 1.04 times;
			// e.g. zoom 1000 becomes 1500 or 1040.
			int size = itemDef.iconZoom * 1617833383;
			if (enlarged) {
				if (guard != 0) {
					throw new IllegalStateException();
				}
				size = (int) ((double) size * 1.5D);
			} else if (2 == shadeLevel) {
				if (guard != 0) {
					throw new IllegalStateException();
				}
				size = (int) ((double) size * 1.04D);
			}
			// The zoom distance is split by the sine and cosine entries for the X rotation,
			// shifted down 16 bits, and both parts offset the model position given to render.
			int dx = SineCosineTables.SIN[itemDef.iconRotationX * -1257142657] * size >> 16;
			int dy = SineCosineTables.COS[-1257142657 * itemDef.iconRotationX] * size >> 16;
			model.calculateBounds();
			model.render(0, itemDef.iconRotationY * 2120307137, -1016391741 * itemDef.iconRotationZ, itemDef.iconRotationX * -1257142657, itemDef.iconOffsetX * 1028567095, model.height * 2009823259 / 2 + dx + itemDef.iconOffsetY * -314721137, dy + -314721137 * itemDef.iconOffsetY);
			if (itemDef.overlayTemplate * 49262071 != -1) {
				if (guard != 0) {
					throw new IllegalStateException();
				}
				baseSprite.drawTransparent(0, 0);
			}
			if (shadeLevel >= 1) {
				if (guard != 0) {
					throw new IllegalStateException();
				}
				result.drawBorder(1);
			}
			if (shadeLevel >= 2) {
				if (guard != 0) {
					throw new IllegalStateException();
				}
				result.drawBorder(16777215);
			}
			if (outline != 0) {
				if (guard != 0) {
					throw new IllegalStateException();
				}
				result.drawOutline(outline);
			}
			Rasterizer.setTarget(result.pixels, 36, 32, null);
			if (-2128621985 * itemDef.noteLink != -1) {
				if (guard != 0) {
					throw new IllegalStateException();
				}
				baseSprite.drawTransparent(0, 0);
			}
			// Mode 1 always prints the formatted count at (0, 9). Mode 2, kept only for count 1,
			// prints it only for stackable items, and mode 0 prints nothing.
			if (1 != mode) {
				if (2 == mode) {
					if (guard != 0) {
						throw new IllegalStateException();
					}
					if (1 == itemDef.stackable * -1408392127) {
						if (guard != 0) {
							throw new IllegalStateException();
						}
						FontRenderer.instance.draw(GameEngine.formatQuantity(count, 1614622839), 0, 9, 16776960, 1);
					}
				}
			} else {
				FontRenderer.instance.draw(GameEngine.formatQuantity(count, 1614622839), 0, 9, 16776960, 1);
			}
			if (!enlarged) {
				if (guard != 0) {
					throw new IllegalStateException();
				}
				ItemDefinition.spriteCache.put(result, key);
			}
			Rasterizer.setTarget(savedPixels, savedOffset, savedStride, savedClip);
			Rasterizer.restoreClip(savedBounds);
			Projection.resetViewport();
			Projection.renderer.visible = true;
			return result;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "ge.av(" + ')');
		}
	}

	/**
	 * Sets the login loading text and a progress value made from sessionId by a fixed multiplier;
	 * extra is not read.
	 */
	static void setSessionInfo(int sessionId, String info, int extra) {
		try {
			LoginScreen.loadingText = info;
			LoginScreen.loadingPercent = sessionId * -34665001;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "ge.ag(" + ')');
		}
	}

	public static void resetCache(byte guard) {
		try {
			DbTable.cache.clear();
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "ge.aa(" + ')');
		}
	}

	/**
	 * Equals 1.0075567 - 75.56675 / (10075 - zoomLevel): zoomLevel 75 gives about 1.0 and 0 gives
	 * about 1.00006. Exactly 10075 divides a float by zero, giving negative infinity rather than
	 * an exception.
	 */
	final static float computeZoom(int zoomLevel, byte guard) {
		try {
			float delta = 10075.0F - (float) zoomLevel;
			return (delta * 1.0075567F - 75.56675F) / delta;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "ge.aj(" + ')');
		}
	}

	/**
	 * Calendar fields 2, 5 and 1 are MONTH, DAY_OF_MONTH and YEAR, so this sets month index 0, day
	 * 1 and the given year on the current instant. Time of day and zone stay as now.
	 */
	static Date createBaseDate(int unused) {
		try {
			Calendar calendar = Calendar.getInstance();
			calendar.set(2, 0);
			calendar.set(5, 1);
			calendar.set(1, 1900);
			return calendar.getTime();
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "ge.ao(" + ')');
		}
	}
}
