package bdmx.utils.game;

import java.util.TimerTask;

import javax.microedition.lcdui.game.Sprite;

/**
 * Timer task that steps the sprite's frame on each tick, but only while moving is set.
 */
public class SpriteAnimationTask extends TimerTask
{
	// the sprite to animate
	private Sprite sprite;
	
	// stop or start the animation
	private boolean moving = false;
	
	// what direction do we need to play
	private boolean playForward = true;
	
	public SpriteAnimationTask(Sprite sprite, boolean playForward)
	{
		this.sprite = sprite;
		this.playForward = playForward;
	}	
		
	public void run()
	{
		if (!moving)
			return;
		if (playForward)
		{
			// nextFrame and prevFrame wrap around the frame sequence.
			sprite.nextFrame();
		}
		else
		{
			sprite.prevFrame();
		}
	}
	
	/**
	 * Also sets moving, so any call to forward() restarts the ticks.
	 */
	public void forward()
	{
		playForward = true;
		moving = true;
	}
	
	public void backward()
	{
		playForward = false;
		moving = true;
	}
	
	public void setMoving(boolean moving)
	{
		this.moving = moving;
	}
}
