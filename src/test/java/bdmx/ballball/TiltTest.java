package bdmx.ballball;

import static bdmx.Emulator.*;
import static org.junit.Assert.*;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.game.Sprite;

import org.junit.BeforeClass;
import org.junit.Test;

// the ball on a tilted phone, with no key
public class TiltTest
{
	@BeforeClass
	public static void tilt()
	{
		// x negative, y positive
		System.setProperty("sensor.acceleration", "-3,2,9");
	}

	@Test
	public void tiltSteersTheBall() throws Exception
	{
		Displayable canvas = start();
		Sprite ball = (Sprite)get(canvas, "ball");
		// x is negated: the ball rolls right and down
		waitFor(() -> ball.getX() > 30 && ball.getY() > 30);
	}
}
