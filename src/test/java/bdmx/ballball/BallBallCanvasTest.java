package bdmx.ballball;

import static bdmx.Emulator.*;
import static org.junit.Assert.*;

import java.util.concurrent.Callable;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.game.LayerManager;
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
		roll(RIGHT, () -> ball.getX() > START + 20);
		assertSequence("BallBallSeqSide", Sprite.TRANS_NONE);
		int frame = ball.getFrame();
		// it animates while it rolls
		waitFor(() -> ball.getFrame() != frame);
		settle();

		int y = ball.getY();
		roll(DOWN, () -> ball.getY() > y);
		assertSequence("BallBallSeqDown", Sprite.TRANS_NONE);
		settle();

		int x = ball.getX();
		roll(LEFT, () -> ball.getX() < x);
		assertSequence("BallBallSeqSide", Sprite.TRANS_MIRROR);
		settle();

		// no key and a flat phone: it stays put
		int restX = ball.getX(), restY = ball.getY();
		Thread.sleep(300);
		assertEquals(restX, ball.getX());
		assertEquals(restY, ball.getY());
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
			Object wall = call(design, "getLevel_0" + level + "_wall");
			// until the next level's layers are all in place
			roll(RIGHT, () -> get(canvas, "level").equals(level) && layers().getSize() == 4 && layers().getLayerAt(2) == wall);
			int x = ball.getX(), y = ball.getY();
			assertEquals(START, y);
			assertTrue(x >= START && x < START + 8);
			score += 200;
			assertEquals(score, score());
			assertSame(wall, get(canvas, "wall"));
			settle();
		}
	}

	// holds the key until the ball has moved so
	private void roll(int key, Callable<Boolean> moved) throws Exception
	{
		display().keyPressed(key);
		waitFor(moved);
		display().keyReleased(key);
	}

	// holds the key until the ball bumps into something and lets it come to rest: 20 points a bump
	private void bump(int key) throws Exception
	{
		int score = score();
		roll(key, () -> score() < score);
		settle();
		assertEquals(0, (score - score()) % 20);
	}

	private LayerManager layers() throws Exception
	{
		return (LayerManager)get(canvas, "layerManager");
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
