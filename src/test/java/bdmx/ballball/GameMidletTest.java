/*
 * Tests the game's life cycle on the one game that Emulator.start launches per JVM: a pause and
 * resume, the first screen, then Exit. The methods run in name order so that Exit, which ends the
 * MIDlet and closes its sensor, comes last and leaves nothing for later tests to rely on.
 */
package bdmx.ballball;

import static bdmx.Emulator.*;
import static org.junit.Assert.*;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.LayerManager;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.sensor.SensorConnection;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;

// a pause, the start, then Exit, on one game
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class GameMidletTest
{
	@Test
	public void pauseThenResumeKeepsTheGame() throws Exception
	{
		Displayable canvas = start();
		Thread loop = (Thread)get(midlet(), "gameThread");
		MIDletAccess access = MIDletBridge.getMIDletAccess(midlet());
		// A pause followed by a start must reuse the same canvas and game loop rather than build
		// new ones.
		access.pauseApp();
		access.startApp();
		assertSame(canvas, get(midlet(), "canvas"));
		assertSame(loop, get(midlet(), "gameThread"));
	}

	@Test
	public void startShowsLevelOne() throws Exception
	{
		Displayable canvas = start();
		assertEquals("bdmx.ballball.BallBallCanvas", canvas.getClass().getName());
		assertTrue(display().isFullScreenMode());
		Image wallpaper = (Image)get(canvas, "BackgroundImage");
		assertEquals(240, wallpaper.getWidth());
		assertEquals(1000, get(canvas, "score"));
		assertEquals(1, get(canvas, "level"));

		// the ball at its start, then the hole, the wall and the background of level 1
		Object design = get(canvas, "design");
		LayerManager layers = (LayerManager)get(canvas, "layerManager");
		Sprite ball = (Sprite)get(canvas, "ball");
		// Index 0 is the front layer, so the ball is drawn over the hole, the hole over the wall,
		// and the wall over the floor.
		assertSame(ball, layers.getLayerAt(0));
		assertSame(call(design, "getLevel_01_hole"), layers.getLayerAt(1));
		assertSame(call(design, "getLevel_01_wall"), layers.getLayerAt(2));
		assertSame(call(design, "getBackground"), layers.getLayerAt(3));
		assertEquals(18, ball.getX());
		assertEquals(18, ball.getY());
		assertTrue(((Thread)get(midlet(), "gameThread")).isAlive());
	}

	@Test
	public void thenExitEndsTheGame() throws Exception
	{
		Displayable canvas = start();
		Thread loop = (Thread)get(midlet(), "gameThread");
		// Exit is sent the way a key press on the command would send it, on the running canvas.
		display().commandAction((Command)get(midlet(), "exitCommand"), canvas);

		// The join waits at most two seconds, so the assertion below fails rather than hangs if
		// the loop keeps running.
		loop.join(2000);
		assertFalse(loop.isAlive());
		assertNotSame(midlet(), MIDletBridge.getCurrentMIDlet());
		// the accelerometer is closed
		Class<?> accelerometer = get(canvas, "acc").getClass();
		// The sensor connection is a static field of the accelerometer's class, so it is read from
		// the class with no instance.
		SensorConnection sensor = (SensorConnection)get(accelerometer, "sensorConnection");
		try
		{
			sensor.getData(1, 0, false, false, false);
			fail("the sensor is still open");
		}
		catch (java.io.IOException e)
		{
			// closed
		}
	}
}
