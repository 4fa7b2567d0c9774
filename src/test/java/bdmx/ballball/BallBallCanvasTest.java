package bdmx.ballball;

import static bdmx.Emulator.*;
import static org.junit.Assert.*;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.lcdui.game.TiledLayer;

import org.junit.Before;
import org.junit.Test;

// the ball on a flat phone, steered by keys
public class BallBallCanvasTest
{
	// where every level starts the ball
	private static final int START = 18;

	private Displayable canvas;
	private Sprite ball;
	private Object design;

	@Before
	public void setUp() throws Exception
	{
		canvas = start();
		ball = (Sprite)get(canvas, "ball");
		design = get(canvas, "design");
	}

	@Test
	public void keysSteerTheBall() throws Exception
	{
		put(START, START);
		int x = ball.getX();
		hold(RIGHT, 300);
		assertTrue(ball.getX() > x);
		assertSequence("BallBallSeqSide", Sprite.TRANS_NONE);
		int frame = ball.getFrame();
		// it animates while it rolls
		waitFor(() -> ball.getFrame() != frame);
		settle();

		int y = ball.getY();
		hold(DOWN, 200);
		assertTrue(ball.getY() > y);
		assertSequence("BallBallSeqDown", Sprite.TRANS_NONE);
		settle();

		x = ball.getX();
		hold(LEFT, 200);
		assertTrue(ball.getX() < x);
		assertSequence("BallBallSeqSide", Sprite.TRANS_MIRROR);
		settle();

		// no key and a flat phone: it stays put
		x = ball.getX();
		y = ball.getY();
		Thread.sleep(300);
		assertEquals(x, ball.getX());
		assertEquals(y, ball.getY());
	}

	@Test
	public void wallsAndEdgesUndoTheMoveAndCost20() throws Exception
	{
		put(START, START);
		// up into the top edge
		bump(UP);
		assertTrue(ball.getY() >= 0);
		// down into level 1's wall, whose first row is at y=80
		bump(DOWN);
		assertTrue(ball.getY() > START && ball.getY() + ball.getHeight() <= 80);
		assertFalse(ball.collidesWith((TiledLayer)get(canvas, "wall"), true));
	}

	@Test
	public void theHoleLoadsTheNextLevel() throws Exception
	{
		int score = score();
		for (int level : new int[] { 2, 3, 1 })
		{
			// one pixel left of the hole, which is the same on every level
			put(195, 242);
			press(RIGHT);
			waitFor(() -> get(canvas, "level").equals(level));
			int x = ball.getX(), y = ball.getY();
			release(RIGHT);
			assertEquals(START, y);
			assertTrue(x >= START && x < START + 8);
			score += 200;
			assertEquals(score, score());
			assertSame(call(design, "getLevel_0" + level + "_wall"), get(canvas, "wall"));
			settle();
		}
	}

	private void press(int key)
	{
		display().keyPressed(key);
	}

	private void release(int key)
	{
		display().keyReleased(key);
	}

	private void hold(int key, long millis) throws Exception
	{
		press(key);
		Thread.sleep(millis);
		release(key);
	}

	// holds the key until the ball bumps into something and lets it come to rest: 20 points a bump
	private void bump(int key) throws Exception
	{
		int score = score();
		press(key);
		waitFor(() -> score() < score);
		release(key);
		settle();
		assertEquals(0, (score - score()) % 20);
	}

	private int score() throws Exception
	{
		return (Integer)get(canvas, "score");
	}

	// puts the ball somewhere and lets it come to rest
	private void put(int x, int y) throws Exception
	{
		settle();
		ball.setPosition(x, y);
		settle();
	}

	// waits until the ball has stopped
	private void settle() throws Exception
	{
		waitFor(() -> get(canvas.getClass(), "offsetX").equals(0f) && get(canvas.getClass(), "offsetY").equals(0f));
	}

	private void assertSequence(String sequence, int transform) throws Exception
	{
		assertArrayEquals((int[])get(design, sequence), (int[])get(ball, "sequence"));
		assertEquals(transform, get(ball, "transform"));
	}
}
