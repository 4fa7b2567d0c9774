/*
 * Steps SpriteAnimationTask and TileAnimationTask by calling run directly, with no timer between
 * steps. The emulator is started before the image is made, and the image is cut into nine frames
 * or tiles of 12 by 12 pixels.
 */
package bdmx.utils.game;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.lcdui.game.TiledLayer;

import org.junit.BeforeClass;
import org.junit.Test;

import bdmx.Emulator;

public class AnimationTaskTest
{
	// 3 x 3 frames or tiles of 12 x 12
	private static Image image;

	@BeforeClass
	public static void startEmulator() throws Exception
	{
		Emulator.start();
		image = Image.createImage(36, 36);
	}

	@Test
	public void spriteAnimationStepsFramesWhileMoving()
	{
		Sprite sprite = new Sprite(image, 12, 12);
		SpriteAnimationTask task = new SpriteAnimationTask(sprite, true);
		task.run();
		assertEquals(0, sprite.getFrame());
		task.forward();
		// After forward, two runs step the frame from 0 to 1 to 2; backward then steps it back to
		// 1.
		task.run();
		task.run();
		assertEquals(2, sprite.getFrame());
		task.backward();
		task.run();
		assertEquals(1, sprite.getFrame());
		// While not moving, run leaves the frame where it is.
		task.setMoving(false);
		task.run();
		assertEquals(1, sprite.getFrame());
	}

	@Test
	public void tileAnimationStepsAndWraps()
	{
		TiledLayer layer = new TiledLayer(2, 1, image, 12, 12);
		int tile = layer.createAnimatedTile(4);
		TileAnimationTask task = new TileAnimationTask(layer, tile, new int[] { 4, 5, 6 }, true);
		// Each run moves the animated tile one place along 4, 5, 6, wrapping around at the ends.
		// Three runs forward go 5, 6, then back to 4; backward wraps from 4 down to 6.
		task.run();
		assertEquals(5, layer.getAnimatedTile(tile));
		task.run();
		task.run();
		assertEquals(4, layer.getAnimatedTile(tile));
		task.backward();
		task.run();
		assertEquals(6, layer.getAnimatedTile(tile));
		task.setMoving(false);
		task.run();
		assertEquals(6, layer.getAnimatedTile(tile));
		// Calling forward makes run step again, from 6 around to 4, even after setMoving(false).
		task.forward();
		task.run();
		assertEquals(4, layer.getAnimatedTile(tile));
	}
}
