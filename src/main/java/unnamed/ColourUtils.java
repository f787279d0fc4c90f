/*
 * Turns floor overlay definitions into opaque screen colours and packs hue, saturation and
 * lightness. getOverlayColour gets a definition through FloorOverlay's cache and picks one of
 * several colour sources. It scales that source with scaleHslLightness at 96 and reads the final
 * colour from Projection.colorPalette. The other helpers adjust a lightness against a packed
 * colour, pack HSL into one int, and map an index to a ShapeType. computeMagnification and
 * packSceneCoords each have an identical copy, and the class cannot be instantiated.
 */
package unnamed;

public class ColourUtils {
	static final int PALETTE_SIZE = 96;
	static final int TRANSPARENT_MAGENTA = 16711935;

	static ShapeType lookupType(int index, int guard) {
		try {
			// A null result falls back to DEFAULT. guard must exceed 1257407704 on that path.
			ShapeType type = (ShapeType) ArrayUtil.lookup(new ShapeType[] { ShapeType.DEFAULT, ShapeType.SHAPE_1, ShapeType.SHAPE_2, ShapeType.SHAPE_3, ShapeType.SHAPE_4, ShapeType.SHAPE_5 }, index, -85878810);
			if (type == null) {
				if (guard <= 1257407704) {
					throw new IllegalStateException();
				}

				type = ShapeType.DEFAULT;
			}

			return type;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "lf.az(" + ')');
		}
	}

	// Loads (or caches) the floor definition and converts it to an opaque RGB colour.
	static int getOverlayColour(int index, int defaultColor) {
		FloorOverlay temp = (FloorOverlay) FloorOverlay.cache.get(index);
		FloorOverlay def;
		if (null != temp) {
			def = temp;
		} else {
			// On a cache miss the file is read from the loader. Null data still yields a
			// default-built definition, which is prepared by updateHsl and cached so later calls
			// skip the load.
			byte[] data = FloorOverlay.overlayLoader.getFile(4, index, -582626319);
			def = new FloorOverlay();
			if (data != null) {
				def.decodeAll(new Buffer(data), index, (byte) 8);
			}

			def.updateHsl(2025001201);
			FloorOverlay.cache.put(def, index);
		}
		FloorOverlay floor = def;
		if (floor == null) {
			return defaultColor;
		} else {
			int paletteIndex;
			// Sources are tried in order. A non-negative secondary field packs primaryHsl with its
			// hue and lightness shifts; next comes the texture colour. Last comes the primary
			// colour, unless it equals TRANSPARENT_MAGENTA, which returns defaultColor. OR-ing
			// 0xFF000000 forces full alpha.
			if (448604885 * floor.secondaryRgb >= 0) {
				paletteIndex = SceneLocLoader.scaleHslLightness(SceneLocLoader.packCoordinates(776889423 * floor.primaryHsl, -983409521 * floor.hueShift, 311593259 * floor.lightnessShift), 96, -1889730036);
				return Projection.colorPalette[paletteIndex] | 0xFF000000;
			} else if (348384781 * floor.textureId >= 0) {
				paletteIndex = SceneLocLoader.scaleHslLightness(ActorBase.sharedCache.getTextureColor(348384781 * floor.textureId, -2105345679), 96, -1633639654);
				return Projection.colorPalette[paletteIndex] | 0xFF000000;
			} else if (16711935 == -1508869635 * floor.primaryRgb) {
				return defaultColor;
			} else {
				paletteIndex = SceneLocLoader.scaleHslLightness(SceneLocLoader.packCoordinates(-2000576281 * floor.hue, floor.saturation * -258030593, floor.lightness * -216947469), 96, -1723149688);
				return Projection.colorPalette[paletteIndex] | 0xFF000000;
			}
		}
	}

	ColourUtils() throws Throwable {
		throw new Error();
	}

	/**
	 * Colour -2 yields 12345678. Colour -1 clamps lightness to 0..127 and inverts it, so 200 gives
	 * 0. Any other colour scales lightness by its low 7 bits over 128, clamps the result to 2..126
	 * and adds bits 7 to 15. Example: colour 4660 with lightness 64 gives 64*52/128 = 26, plus
	 * 4608, so 4634.
	 */
	static int computeMagnification(int colour, int lightness) {
		if (colour == -2) {
			lightness = 12345678;
		} else if (-1 == colour) {
			if (lightness < 0) {
				lightness = 0;
			} else if (lightness > 127) {
				lightness = 127;
			}

			lightness = 127 - lightness;
		} else {
			lightness = lightness * (colour & 127) / 128;
			if (lightness < 2) {
				lightness = 2;
			} else if (lightness > 126) {
				lightness = 126;
			}

			lightness += colour & 65408;
		}

		return lightness;
	}

	/**
	 * Saturation is halved once for each threshold passed (above 179, 192, 217 and 243). Then
	 * hue/4 goes to bit 10 and up, saturation/32 to bit 7 and up, and lightness/2 to the low bits.
	 * Example: hue 100, saturation 200 and lightness 100 give 25600 + 768 + 50 = 26418.
	 */
	static int packSceneCoords(int hue, int saturation, int lightness) {
		if (lightness > 179) {
			saturation /= 2;
		}

		if (lightness > 192) {
			saturation /= 2;
		}

		if (lightness > 217) {
			saturation /= 2;
		}

		if (lightness > 243) {
			saturation /= 2;
		}

		return lightness / 2 + ((hue / 4 << 10) + (saturation / 32 << 7));
	}

	/**
	 * Same computation as packSceneCoords.
	 */
	static int packSceneCoordsLow(int hue, int saturation, int lightness) {
		if (lightness > 179) {
			saturation /= 2;
		}

		if (lightness > 192) {
			saturation /= 2;
		}

		if (lightness > 217) {
			saturation /= 2;
		}

		if (lightness > 243) {
			saturation /= 2;
		}

		return lightness / 2 + ((hue / 4 << 10) + (saturation / 32 << 7));
	}

	/**
	 * Same computation as computeMagnification.
	 */
	static int computeMagnificationAlt(int colour, int lightness) {
		if (colour == -2) {
			lightness = 12345678;
		} else if (-1 == colour) {
			if (lightness < 0) {
				lightness = 0;
			} else if (lightness > 127) {
				lightness = 127;
			}

			lightness = 127 - lightness;
		} else {
			lightness = lightness * (colour & 127) / 128;
			if (lightness < 2) {
				lightness = 2;
			} else if (lightness > 126) {
				lightness = 126;
			}

			lightness += colour & 65408;
		}

		return lightness;
	}
}
