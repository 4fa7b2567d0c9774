package bdmx.utils.game;

import java.io.IOException;

import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.lcdui.game.Sprite;

/**
 * Base game screen. The constructor opens the accelerometer and sound, then calls the abstract
 * init() before any subclass field initializers have run.
 */
public abstract class MyGameCanvas extends GameCanvas 
{
	// Keep a reference to the Image displayed at the background of your Canvas
	protected Image BackgroundImage = null;
	// Accelerometer and sound effects reference
	protected Accelerometer acc;
	protected SoundEffect sound;
	
	// Interrupted flag:
	protected volatile boolean interrupted;
	
	// Abstract method for the initialization required
	// for Canvas and Sprites etc.
	abstract protected void init();
	
	// Abstract methods to check collision of the sprites with
	// the Canvas or external objects (like walls, walls, street etc.)
	abstract public boolean spriteCollides(Sprite s);
	abstract public boolean additionalSpriteDetection(Sprite s);
	//  move the sprite wrt to the key or Accelerometer data
	abstract protected void SpriteMove();	
	
	public MyGameCanvas() {
		this("");
	}
	
	public MyGameCanvas(String backgroundImage) {
		// true suppresses key events; keys are read through getKeyStates.
		super(true);
		if (backgroundImage != "")
			try {
				// If loading fails, BackgroundImage stays null and FillBackground draws nothing.
				BackgroundImage = Image.createImage(backgroundImage);
			} catch (IOException e) {
				// no background image then
			}	
		// create accelerometer and sound effect
		acc = new Accelerometer();
		sound = new SoundEffect();
		
		// make it full screen
		this.setFullScreenMode(true);

		// initialize the Game resources
		init();
	}
	
	public void FillBackground(Graphics g, int x, int y) 
	{
		if (BackgroundImage != null) 
		{
			g.drawImage(BackgroundImage, x, y, 0);
		}
	}
	
	public void setCommandListener(CommandListener cl)
	{
		super.setCommandListener(cl);
	}
	
	public void stop()
	{
		// The game loop exits after its current iteration; the accelerometer closes right away.
		interrupted = true;
		acc.CloseAccelerometer();
	}
}
