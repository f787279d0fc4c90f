/*
 * Measures, wraps and draws tagged text with one palette glyph per character. Every routine walks
 * the string the same way: a '<' with a later '>' is a tag, lt and gt become characters through
 * tagChar, col changes the colour, br breaks the line, and all other tags are dropped. Widths come
 * from charWidths, which the constructor fills. breakLines serves lineCount, measureWidth and
 * drawInBox, and all drawing ends in drawGlyph, which clips each glyph to the Rasterizer clip and
 * writes or blends its set pixels.
 */
package unnamed;

/**
 * A bitmap font: one palette sprite per character code, drawn onto the Rasterizer target with its
 * top ascent pixels above the given baseline. Text may carry the tags <lt>, <gt>, <br> and
 * <col=rrggbb> ... </col>; other tags are skipped.
 */
public class Model2 extends TextSource {
	/**
	 * For each glyph: its offset from the pen position and its size, with pixels stored row by
	 * row, width by height; a zero pixel is left undrawn.
	 */
	int[] glyphOffsetX;
	int[] glyphOffsetY;
	int[] glyphWidths;
	int[] glyphHeights;
	byte[][] glyphPixels;
	/**
	 * The greatest offsetY + height over all glyphs, which is the distance from the top of a glyph
	 * box to the baseline.
	 */
	int ascent;

	/**
	 * The glyph sprites come from the sheet staged by SpriteLoader. data holds one advance byte per
	 * character code; without all 256 of them a character advances by the right edge of its
	 * glyph.
	 */
	Model2(byte[] data, int[] offsetX, int[] offsetY, int[] widths, int[] heights, int[] palette, byte[][] pixels) {
		this.glyphOffsetX = offsetX;
		this.glyphOffsetY = offsetY;
		this.glyphWidths = widths;
		this.glyphHeights = heights;
		this.glyphPixels = pixels;
		// Only the first 256 glyphs get widths, because advance reads codes below 256 only.
		int count = Math.min(256, widths.length);
		for (int c = 0; c < count; ++c) {
			// With data, the advance is its byte read as unsigned, so -6 reads as 250; without
			// data it is offsetX + width, so an offset of 1 and a width of 5 give 6.
			this.charWidths[c] = null != data && data.length >= 256 ? data[c] & 255 : offsetX[c] + widths[c];
			this.ascent = Math.max(this.ascent, offsetY[c] + heights[c]);
		}

		// Lines are spaced by ascent by default, with no extra gap.
		this.lineHeight = this.ascent;
	}

	/**
	 * The character a tag stands for, -1 for a tag that is not a character.
	 */
	static int tagChar(String tag) {
		if (tag.equals("lt")) {
			return '<';
		} else if (tag.equals("gt")) {
			return '>';
		} else {
			return -1;
		}
	}

	int advance(int c) {
		// Codes of 256 and up take no room.
		return c < 256 ? this.charWidths[c] : 0;
	}

	/**
	 * The width of text on one line; tags take no room, except <lt> and <gt>.
	 */
	int stringWidth(String text) {
		if (null == text) {
			return 0;
		}

		int width = 0;
		for (int i = 0; i < text.length(); ++i) {
			char c = text.charAt(i);
			// A '<' with no later '>' counts as a plain character.
			int end = c == '<' ? text.indexOf('>', i) : -1;
			if (end != -1) {
				int tagged = tagChar(text.substring(i + 1, end));
				if (tagged != -1) {
					width += this.advance(tagged);
				}

				// Jumps to the '>', and the loop increment then steps past it.
				i = end;
			} else {
				width += this.advance(c);
			}
		}

		return width;
	}

	/**
	 * Splits text into lines at <br> tags and, where a line grows wider than the width for its
	 * line (the last width serving every later line; no widths means no limit), at the last space
	 * before that point. The lines go to out when it is given; the count is returned.
	 */
	int breakLines(String text, int[] widths, String[] out) {
		if (null == text) {
			return 0;
		}

		int count = 0;
		StringBuilder line = new StringBuilder();
		int lineWidth = 0;
		// spaceAt is the line's length at its last space, and widthAtSpace is the width before
		// that space; -1 means there is no break point yet.
		int spaceAt = -1;
		int widthAtSpace = 0;
		for (int i = 0; i < text.length(); ++i) {
			char c = text.charAt(i);
			int end = c == '<' ? text.indexOf('>', i) : -1;
			int charWidth;
			if (end != -1) {
				String tag = text.substring(i + 1, end);
				String whole = text.substring(i, end + 1);
				i = end;
				if (tag.equals("br")) {
					// A br ends the line even when it is empty, so two br tags in a row give an
					// empty line.
					count = this.addLine(out, count, line.toString());
					line.setLength(0);
					lineWidth = 0;
					spaceAt = -1;
					continue;
				}

				// Tags other than br stay in the line text, so later drawing still sees colour
				// tags; only lt and gt add width.
				line.append(whole);
				int tagged = tagChar(tag);
				if (tagged == -1) {
					continue;
				}

				charWidth = this.advance(tagged);
			} else {
				if (c == ' ') {
					spaceAt = line.length();
					widthAtSpace = lineWidth;
				}

				line.append(c);
				charWidth = this.advance(c);
			}

			lineWidth += charWidth;
			int limit = null == widths || widths.length == 0 ? Integer.MAX_VALUE : widths[Math.min(count, widths.length - 1)];
			// A line with no space is allowed to overflow rather than break in the middle of a
			// word.
			if (lineWidth > limit && spaceAt != -1) {
				count = this.addLine(out, count, line.substring(0, spaceAt));
				// The space is dropped, and the text after it opens the next line.
				String rest = line.substring(spaceAt + 1);
				line.setLength(0);
				line.append(rest);
				// The width kept is that of the text after the space. A line of width 120 whose
				// last space began at 90, with a space 4 wide, keeps 120 - 94 = 26.
				lineWidth -= widthAtSpace + this.advance(' ');
				spaceAt = -1;
			}
		}

		// Empty text still counts as one line, and a trailing br adds no empty line after it.
		if (line.length() > 0 || count == 0) {
			count = this.addLine(out, count, line.toString());
		}

		return count;
	}

	int addLine(String[] out, int count, String line) {
		// Without out, or past the end of out, lines are only counted, which lets lineCount size
		// the array first.
		if (null != out && count < out.length) {
			out[count] = line;
		}

		return count + 1;
	}

	/**
	 * The number of lines text takes when broken at width.
	 */
	int lineCount(String text, int width) {
		return this.breakLines(text, new int[] { width }, null);
	}

	/**
	 * The width of the widest line of text when broken at width.
	 */
	int measureWidth(String text, int width) {
		// Two passes: one counts the lines and the other fills an array of exactly that size.
		String[] lines = new String[this.lineCount(text, width)];
		this.breakLines(text, new int[] { width }, lines);
		int widest = 0;
		for (String line : lines) {
			widest = Math.max(widest, this.stringWidth(line));
		}

		return widest;
	}

	/**
	 * Draws text from x with its baseline at y; a shadow colour of -1 draws no shadow, otherwise
	 * the shadow goes one pixel down and right, under the text.
	 */
	void draw(String text, int x, int y, int color, int shadow) {
		if (null == text) {
			return;
		}

		if (shadow != -1) {
			// The shadow is drawn first so the text covers it; alpha 256 takes the opaque write
			// path.
			this.drawGlyphs(text, x + 1, y + 1, shadow, true, 256);
		}

		this.drawGlyphs(text, x, y, color, false, 256);
	}

	void drawCentered(String text, int x, int y, int color, int shadow) {
		// Halving uses integer division, so text 7 pixels wide starts 3 pixels left of x.
		this.draw(text, x - this.stringWidth(text) / 2, y, color, shadow);
	}

	void drawRightAligned(String text, int x, int y, int color, int shadow) {
		this.draw(text, x - this.stringWidth(text), y, color, shadow);
	}

	/**
	 * Draws text broken to fit the box of width by height at x, y: horizontal alignment 0 left, 1
	 * centred and 2 right; vertical alignment 0 top, 1 middle and 2 bottom. Lines are lineSpacing
	 * apart, or lineHeight apart when it is 0. Returns the number of lines.
	 */
	int drawLines(String text, int x, int y, int width, int height, int color, int shadow, int horizontalAlignment, int verticalAlignment, int lineSpacing) {
		return this.drawInBox(text, x, y, width, height, color, shadow, 0, horizontalAlignment, verticalAlignment, lineSpacing);
	}

	/**
	 * As drawLines, with the text made see-through by transparency (0 opaque, 255 nearly clear).
	 */
	int drawInBox(String text, int x, int y, int width, int height, int color, int shadow, int transparency, int horizontalAlignment, int verticalAlignment, int lineSpacing) {
		if (null == text) {
			return 0;
		}

		int spacing = lineSpacing == 0 ? this.lineHeight : lineSpacing;
		String[] lines = new String[this.lineCount(text, width)];
		this.breakLines(text, new int[] { width }, lines);
		int top;
		if (verticalAlignment == 1) {
			// Height 50, spacing 12 and 3 lines start at y + (50 - 36) / 2 = y + 7; text taller
			// than the box starts above y.
			top = y + (height - spacing * lines.length) / 2;
		} else if (verticalAlignment == 2) {
			top = y + height - spacing * lines.length;
		} else {
			top = y;
		}

		// Transparency is clamped to 0..255 and turned into alpha 256..1; 64 gives 192, and 0
		// gives 256, the opaque path in drawGlyph.
		int alpha = 256 - Math.max(0, Math.min(255, transparency));
		for (int i = 0; i < lines.length; ++i) {
			int lineX = x;
			if (horizontalAlignment == 1) {
				lineX = x + (width - this.stringWidth(lines[i])) / 2;
			} else if (horizontalAlignment == 2) {
				lineX = x + width - this.stringWidth(lines[i]);
			}

			// Each line's baseline is ascent below the line's top.
			int baseline = top + this.ascent + i * spacing;
			if (shadow != -1) {
				this.drawGlyphs(lines[i], lineX + 1, baseline + 1, shadow, true, alpha);
			}

			this.drawGlyphs(lines[i], lineX, baseline, color, false, alpha);
		}

		return lines.length;
	}

	/**
	 * The overhead chat forms: text centred on x or, for drawColored, drawn from x, character i
	 * in colours[i] where colours is given. drawWave moves the characters up and down along a
	 * wave, drawWaveVertical up and down and sideways, drawShake shakes them up and down less and
	 * less as progress runs from 0 to 150; cycle moves the wave on.
	 */
	void drawCenteredColored(String text, int x, int y, int color, int shadow, int[] colours) {
		this.drawEffect(text, x - this.stringWidth(text) / 2, y, color, shadow, colours, 0, 0, 0);
	}

	void drawColored(String text, int x, int y, int color, int shadow, int[] colours) {
		this.drawEffect(text, x, y, color, shadow, colours, 0, 0, 0);
	}

	void drawWave(String text, int x, int y, int color, int shadow, int cycle, int[] colours) {
		this.drawEffect(text, x - this.stringWidth(text) / 2, y, color, shadow, colours, cycle, 1, 0);
	}

	void drawWaveVertical(String text, int x, int y, int color, int shadow, int cycle, int[] colours) {
		this.drawEffect(text, x - this.stringWidth(text) / 2, y, color, shadow, colours, cycle, 2, 0);
	}

	void drawShake(String text, int x, int y, int color, int shadow, int cycle, int progress, int[] colours) {
		this.drawEffect(text, x - this.stringWidth(text) / 2, y, color, shadow, colours, cycle, 3, progress);
	}

	/**
	 * Draws one line from x with its baseline at y, each character moved by the effect (0 none,
	 * 1 wave, 2 wave and sideways, 3 shake) and coloured as the forms above say; a shadow colour
	 * of -1 draws no shadow.
	 */
	void drawEffect(String text, int x, int y, int color, int shadow, int[] colours, int cycle, int effect, int progress) {
		if (null == text) {
			return;
		}

		int current = color;
		for (int i = 0; i < text.length(); ++i) {
			// position is the index in the raw string, with tags counted, so colours and the wave
			// phase are indexed by string position.
			int position = i;
			int c = text.charAt(i);
			int end = c == '<' ? text.indexOf('>', i) : -1;
			if (end != -1) {
				String tag = text.substring(i + 1, end);
				i = end;
				if (tag.startsWith("col=")) {
					try {
						// An unparsable col tag leaves the colour as it was.
						current = Integer.parseInt(tag.substring(4), 16);
					} catch (NumberFormatException e) {
					}
					continue;
				} else if (tag.equals("/col")) {
					current = color;
					continue;
				}

				c = tagChar(tag);
				if (c == -1) {
					continue;
				}
			}

			int offsetX = 0;
			int offsetY = 0;
			if (effect == 1) {
				// At position 4 and cycle 10 this is sin(2 + 2) * 5 = -3.78, truncated to -3, so
				// the glyph moves 3 pixels up.
				offsetY = (int) (Math.sin((double) position / 2.0D + (double) cycle / 5.0D) * 5.0D);
			} else if (effect == 2) {
				offsetX = (int) (Math.sin((double) position / 5.0D + (double) cycle / 5.0D) * 5.0D);
				offsetY = (int) (Math.sin((double) position / 3.0D + (double) cycle / 5.0D) * 5.0D);
			} else if (effect == 3) {
				// The strength starts at 7 when progress is 0, falls by one for every 8 of
				// progress, and stays at 0 from progress 56 on.
				int strength = Math.max(0, 7 - progress / 8);
				offsetY = (int) (Math.sin((double) position / 1.5D + (double) cycle) * (double) strength);
			}

			// Codes past the glyph table are not drawn, but they still advance the pen by their
			// width.
			if (c < this.glyphPixels.length) {
				if (shadow != -1) {
					this.drawGlyph(c, x + offsetX + 1, y + offsetY + 1, shadow, 256);
				}

				// A per-character colour overrides col tags, but only for positions the array
				// covers; the shadow ignores both.
				this.drawGlyph(c, x + offsetX, y + offsetY, null != colours && position < colours.length ? colours[position] : current, 256);
			}

			x += this.advance(c);
		}
	}

	/**
	 * Draws the glyphs of one line. <col=rrggbb> changes the colour until </col>, except for a
	 * shadow, which keeps its one colour.
	 */
	void drawGlyphs(String text, int x, int y, int color, boolean shadow, int alpha) {
		int current = color;
		for (int i = 0; i < text.length(); ++i) {
			int c = text.charAt(i);
			int end = c == '<' ? text.indexOf('>', i) : -1;
			if (end != -1) {
				String tag = text.substring(i + 1, end);
				i = end;
				// For a shadow, a col tag falls through to the checks below and, since it stands
				// for no character, is skipped; </col> restores the one colour.
				if (tag.startsWith("col=") && !shadow) {
					try {
						current = Integer.parseInt(tag.substring(4), 16);
					} catch (NumberFormatException e) {
					}
					continue;
				} else if (tag.equals("/col")) {
					current = color;
					continue;
				}

				c = tagChar(tag);
				if (c == -1) {
					continue;
				}
			}

			if (c < this.glyphPixels.length) {
				this.drawGlyph(c, x, y, current, alpha);
			}

			x += this.advance(c);
		}
	}

	void drawGlyph(int c, int x, int y, int color, int alpha) {
		byte[] pixels = this.glyphPixels[c];
		int width = this.glyphWidths[c];
		int left = x + this.glyphOffsetX[c];
		// The top of the glyph box is the baseline minus ascent plus the glyph's own offsetY.
		int top = y - this.ascent + this.glyphOffsetY[c];
		// Both loops start at the first row and column inside the clip and stop at its bottom and
		// right edges, so no pixel outside the clip is written.
		for (int row = Math.max(0, Rasterizer.clipTop - top); row < this.glyphHeights[c] && top + row < Rasterizer.clipBottom; ++row) {
			for (int col = Math.max(0, Rasterizer.clipLeft - left); col < width && left + col < Rasterizer.clipRight; ++col) {
				if (pixels[row * width + col] != 0) {
					// Rasterizer.pixels is row-major and Rasterizer.width wide.
					int index = (top + row) * Rasterizer.width + left + col;
					if (alpha >= 256) {
						Rasterizer.pixels[index] = color;
					} else {
						Rasterizer.blendPixel(index, color, alpha);
					}
				}
			}
		}
	}
}
