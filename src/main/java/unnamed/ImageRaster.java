/*
 * Wraps an RGB BufferedImage whose int array becomes the raster's pixels, so drawing code writes
 * straight into the image without copying. Every AbstractRaster override forwards to one of the
 * two blits, passing only position and size. Both blits do nothing when the component has no
 * Graphics yet.
 */
package unnamed;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;

/**
 * The drawing target of the 2D and 3D code: its pixels are those of an image, which each blit
 * draws onto the canvas, whole (the two-argument forms) or a part of it (the four-argument ones).
 */
public final class ImageRaster extends AbstractRaster {
	final Component component;
	final BufferedImage image;

	ImageRaster(int width, int height, Component component) {
		this.component = component;
		this.image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		this.pixels = ((DataBufferInt) this.image.getRaster().getDataBuffer()).getData();
		this.width = width * 805211763;
		this.height = height * -430883663;
		this.setRaster();
	}

	/**
	 * Draws the part of the image at x, y of the given size onto the same place of the canvas.
	 */
	void blit(int x, int y, int width, int height) {
		Graphics graphics = this.component.getGraphics();
		// getGraphics gives null while the component is not displayable, so the blit is dropped
		// then.
		if (null != graphics) {
			// The image is drawn whole at 0, 0 and the clip limits the copy to the rectangle, so
			// canvas and image coordinates match.
			graphics.setClip(x, y, width, height);
			graphics.drawImage(this.image, 0, 0, null);
			// Frees the Graphics obtained for this one blit.
			graphics.dispose();
		}
	}

	/**
	 * Draws the whole image with its corner at x, y of the canvas.
	 */
	void blit(int x, int y) {
		Graphics graphics = this.component.getGraphics();
		if (null != graphics) {
			graphics.drawImage(this.image, x, y, null);
			graphics.dispose();
		}
	}

	@Override
	public void setPixel(int x, int y) {
		this.blit(x, y);
	}

	@Override
	public void fillRect(int x, int y, int guard) {
		this.blit(x, y);
	}

	@Override
	public void getPixel(int x, int y) {
		this.blit(x, y);
	}

	@Override
	public void clipPixel(int x, int y) {
		this.blit(x, y);
	}

	@Override
	public void drawSprite(int x, int y, int width, int height) {
		this.blit(x, y, width, height);
	}

	@Override
	public void drawRegion(int x, int y, int width, int height, int guard) {
		this.blit(x, y, width, height);
	}

	@Override
	public void fillRegion(int x, int y, int width, int height) {
		this.blit(x, y, width, height);
	}
}
