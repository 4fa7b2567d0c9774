package bdmx.utils.game;

import static bdmx.Emulator.*;
import static org.junit.Assert.*;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import org.junit.Test;

// both copies, on the running game's canvas
public class SpriteRandomMovementTest
{
	// frames as big as level 1 less 6 pixels each way, transparent so that only the edges collide
	private static final int WIDTH = 234, HEIGHT = 266;
	private static final int[] DOWN = { 0 }, LEFT = { 1 }, UP = { 2 }, RIGHT = { 3 };

	@Test
	public void turnsOnEachCollisionUntilStopped() throws Exception
	{
		Displayable canvas = start();
		Image image = Image.createRGBImage(new int[4 * WIDTH * HEIGHT], 2 * WIDTH, 2 * HEIGHT, true);
		for (String copy : new String[] { "bdmx.utils.game.SpriteRandomMovement", "bdmx.ballball.SpriteRandomMovement" })
		{
			Sprite sprite = new Sprite(image, WIDTH, HEIGHT);
			// transforms keep the sprite in place
			sprite.defineReferencePixel(WIDTH / 2, HEIGHT / 2);
			sprite.setPosition(3, 3);
			Object movement = create(copy, canvas, sprite);
			call(movement, "setSequences", DOWN, Sprite.TRANS_NONE, UP, Sprite.TRANS_ROT180,
					LEFT, Sprite.TRANS_MIRROR, RIGHT, Sprite.TRANS_MIRROR_ROT180);
			Thread thread = new Thread((Runnable)movement);
			thread.start();

			// 3 pixels down, and 300 ms before the next step
			waitAt(sprite, 3, 6);
			Thread.sleep(150);
			assertEquals(6, sprite.getY());
			// the bottom edge: left, the left edge: up, the top edge: right, the right edge: down
			assertEquals(Sprite.TRANS_MIRROR, waitAt(sprite, 0, 6, LEFT));
			assertEquals(Sprite.TRANS_ROT180, waitAt(sprite, 0, 3, UP));
			assertEquals(Sprite.TRANS_MIRROR_ROT180, waitAt(sprite, 3, 0, RIGHT));
			assertEquals(Sprite.TRANS_NONE, waitAt(sprite, 6, 3, DOWN));

			call(movement, "stop");
			thread.join(1000);
			assertFalse(thread.isAlive());
		}
	}

	// waits for the sprite to reach x, y with that sequence and gives its transform
	private static Object waitAt(Sprite sprite, int x, int y, int[]... sequence) throws Exception
	{
		waitFor(() -> sprite.getX() == x && sprite.getY() == y);
		if (sequence.length > 0)
			assertArrayEquals(sequence[0], (int[])get(sprite, "sequence"));
		return get(sprite, "transform");
	}
}
