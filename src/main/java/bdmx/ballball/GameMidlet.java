package bdmx.ballball;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

/**
 * Creates the canvas, runs its loop on a separate thread, and stops it on Exit.
 */
public class GameMidlet extends MIDlet implements CommandListener
{
	// Variabelen
	private Display display;
	private BallBallCanvas canvas;
	private Thread gameThread;
	private Command exitCommand = new Command("Exit", Command.EXIT, 2);

	// Methoden
	public GameMidlet()
	{
	}

	public void startApp()
	{
		// on resume after a pause the running game is shown again
		if (canvas != null)
		{
			display.setCurrent(canvas);
			return;
		}
		canvas = new BallBallCanvas();
		canvas.addCommand(exitCommand);
		canvas.setCommandListener(this);
		// run in another thread
		gameThread = new Thread(canvas);
		// The loop draws to the back buffer, so it may start before the canvas is made current.
		gameThread.start();
		// Set the Canvas of our Game
		display = Display.getDisplay(this);
		display.setCurrent(canvas);
	}

	public void pauseApp()
	{
	}

	public void destroyApp(boolean unconditional)
	{
		canvas.stop();
	}

	public void commandAction(Command c, Displayable s)
	{
		if (c == exitCommand)
		{
			// Stops the loop and closes the accelerometer before telling the platform the MIDlet
			// is done.
			destroyApp(false);
			notifyDestroyed();
		}
	}
}
