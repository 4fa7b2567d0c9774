package bdmx.utils.game;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.game.Sprite;

/**
 * Implemented thread that moves a sprite over a canvas,
 * turning to the next direction on every collision
 * 
 */
public class SpriteRandomMovement implements Runnable {
	// keep track of our current state
	private volatile boolean stopped;
	// directions are the game actions Canvas.DOWN, UP, LEFT and RIGHT
	private byte direction = Canvas.DOWN;
	// remember our last direction
	private byte lastDirection = Canvas.DOWN;
	
	/**
	 * setSequences must be called before run() or these are null.
	 */
	private int downSequence[];
	private int downTransform;
	
	private int upSequence[];
	private int upTransform;
	
	private int leftSequence[];
	private int leftTransform;
	
	private int rightSequence[];
	private int rightTransform;
	
	private Sprite sprite;	
	private MyGameCanvas canvas;
	
	// constructor
	public SpriteRandomMovement(MyGameCanvas canvas, Sprite sprite)
	{
		// reference to the canvas
		this.canvas = canvas;
		// reference to the sprite
		this.sprite = sprite;
	}
	
	// Set the sequence and transformation to use
	public void setSequences(int[] downSequence, int downTransform,
							 int[] upSequence, int upTransform,
							 int[] leftSequence, int leftTransform,
							 int[] rightSequence, int rightTransform)
	{
		this.downSequence = downSequence;
		this.downTransform = downTransform;		
		this.upSequence = upSequence;
		this.upTransform = upTransform;
		this.leftSequence = leftSequence;
		this.leftTransform = leftTransform;		
		this.rightSequence = rightSequence;
		this.rightTransform = rightTransform;
	}
	
	// stop the thread
	public void stop()
	{
		// run() checks the flag once per step, so stopping can take up to one 300 ms sleep.
		this.stopped = true;
	}
	
	/**
	 * Every 300 ms the sprite moves 3 pixels. When the canvas reports a collision the move is
	 * undone and the direction turns down→left→up→right→down. lastDirection starts equal to
	 * direction, so the first down step keeps the sprite's current sequence.
	 */
	public void run() {
		while (!stopped)
		{
			if (direction == Canvas.DOWN)
			{				
				if (lastDirection != direction)
				{
					// change sequence of the sprite
					sprite.setFrameSequence(downSequence);
					sprite.setTransform(downTransform);
					
					lastDirection = direction;
				}
				
				// move the sprite
				sprite.move(0, 3);
				
				// do we have a collision with our canvas?
				if (canvas.spriteCollides(sprite))
				{
					// undo the movement...
					sprite.move(0, -3);
					
					// shoot left?
					direction = Canvas.LEFT;
					// continue skips the sleep, so the turned direction is tried at once. If every
					// direction collides, the loop turns without pausing.
					continue;
				}
			}
			else if (direction == Canvas.UP)
			{
				if (lastDirection != direction)
				{
					// change sequence of the sprite
					sprite.setFrameSequence(upSequence);
					sprite.setTransform(upTransform);
					
					lastDirection = direction;
				}
				
				// move the sprite
				sprite.move(0, -3);
				
				// do we have a collision with our canvas?
				if (canvas.spriteCollides(sprite))
				{
					// undo the movement...
					sprite.move(0, 3);
					
					// shoot right?	
					direction = Canvas.RIGHT;
					continue;
				}
			}
			else if (direction == Canvas.LEFT)
			{
				if (lastDirection != direction)
				{
					// change sequence of the sprite
					sprite.setFrameSequence(leftSequence);
					sprite.setTransform(leftTransform);
					
					lastDirection = direction;
				}
				
				// move the sprite
				sprite.move(-3, 0);
				
				// do we have a collision with our canvas?
				if (canvas.spriteCollides(sprite))
				{
					// undo the movement...
					sprite.move(3, 0);
					
					// shoot up?	
					direction = Canvas.UP;
					continue;
				}
			}
			else if (direction == Canvas.RIGHT)
			{
				if (lastDirection != direction)
				{
					// change sequence of the sprite
					sprite.setFrameSequence(rightSequence);
					sprite.setTransform(rightTransform);
					
					lastDirection = direction;
				}
				
				// move the sprite
				sprite.move(3, 0);
				
				// do we have a collision with our canvas?
				if (canvas.spriteCollides(sprite))
				{
					// undo the movement...
					sprite.move(-3, 0);
					
					// shoot down?	
					direction = Canvas.DOWN;
					continue;
				}
			}
			
			// sleep for 300 ms
			try {
				// This pause only happens after a step that did not collide.
				Thread.sleep(300);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}	
	}

}
