package bdmx.ballball;

import bdmx.utils.game.MyGameCanvas;
import bdmx.utils.game.SpriteAnimationTask;

import java.io.IOException;
import java.util.Timer;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.lcdui.game.LayerManager;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.lcdui.game.TiledLayer;

/**
 * Game screen. Each frame it reads tilt and keys, moves the ball one axis at a time, undoes any
 * move that collides, and moves through levels 1 to 3 when the ball touches the hole layer.
 */
public class BallBallCanvas extends MyGameCanvas implements Runnable
{
	// game properties
	private int score = 1000;
	private static int levelBonus = 200;
	private static int collisionPenalty = 20;
	
	// game graphics
	private LayerManager layerManager;
	private GameDesign design;
	private Timer timer;
	private Sprite ball;
	private SpriteAnimationTask ballAnimation;
	private TiledLayer background;	
	private TiledLayer hole;
	private TiledLayer wall;
	private int level = 1;
	
	// varibles to keep track of the ball
	private static float offsetX = 0, offsetY = 0;
	// varibles to keep track of the ball
	private static float velocityX = 0, velocityY = 0;
	// how much to decelerate per iteration of the runloop
	private static float deceleration = 0.2f;
	private static float acceleration = 0.4f;
	// maximum speed per iteration of the runloop
	private static int maxSpeed = 2;
	// remember in which direction the ball animation is playing
	private byte currentDirection = -1;

	
	public BallBallCanvas() 
	{
		// The superclass constructor calls init() before this class's field initializers run. So
		// score, level and currentDirection are assigned again after init() returns. Fields
		// without initializers (timer, design, ball, layerManager) keep what init() set.
		super("/SystemWallpaper.png");	
	}
	
	/**
	 * Called from the MyGameCanvas constructor, once per canvas.
	 */
	protected void init() {
		level = 1;
		score = 1000;
		
		// initialize the Game resources		
		timer = new Timer();
		design = new GameDesign();

		ball = design.getBallball();
		// setTransform in SpriteMove flips the frame around this reference pixel.
		ball.defineReferencePixel(6, 6);
		// The task starts with moving false, so the scheduled ticks change nothing until
		// SpriteMove calls forward().
		ballAnimation = new SpriteAnimationTask(ball, false);
		
		// start animation of the playerball
		timer.scheduleAtFixedRate(ballAnimation, 0, design.BallBallSeqDownDelay);
		// newGame true skips the level bonus.
		loadLevel(true);
	}
	
	private void loadLevel(boolean newGame)
	{
		// add score of previous level to total
		if (!newGame) {
			// Finishing a level adds 200. Starting from 1000, clearing level 1 with no collisions
			// gives 1200.
			score += levelBonus;
		}		
		
		// reload level on reset
		layerManager = new LayerManager();

		// end of levels?
		if (level > 3)
			level = 1;

		// If an IOException is thrown, the new LayerManager may be left with no layers, and the
		// layer fields keep their earlier values.
		try {
			background = design.getBackground();
			hole = design.getLevel_01_hole();
			
			// level was wrapped to 1 above, so exactly one branch runs. Every level uses the level
			// 1 hole layer; only the wall differs.
			if (level == 1) {
				wall = design.getLevel_01_wall();				
				design.updateLayerManagerForLevel_01(layerManager);
			} else if (level == 2) {
				wall = design.getLevel_02_wall();
				design.updateLayerManagerForLevel_02(layerManager);
			} else if (level == 3) {
				wall = design.getLevel_03_wall();
				design.updateLayerManagerForLevel_03(layerManager);
			}		
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public boolean spriteCollides(Sprite sprite)
	{
		// Pixel-level test against the wall, plus the bounds of the background layer. Every true
		// result costs 20 points, including calls from SpriteRandomMovement, so the score can drop
		// below zero.
		boolean hasCollision = (sprite.collidesWith(wall, true) || 				
				sprite.getX() < 0 ||// left side
				sprite.getY() < 0 ||	// top
				sprite.getX() > background.getWidth() - sprite.getWidth() || // right side
				sprite.getY() > background.getHeight() - sprite.getHeight()); // bottom
		
		// a collision occurred!
		if (hasCollision)
			score -= collisionPenalty;

		return (hasCollision);
	}

	/**
	 * The parameter is ignored and the ball is always tested. The result is always true.
	 */
	public boolean additionalSpriteDetection(Sprite sprite)
	{
		// check if ball is in a hole
		if (spriteInHole(ball))
		{
			// Going past level 3 wraps back to 1 inside loadLevel.
			level += 1;
			loadLevel(false);
			
		}
		// no additional collision detected
		return true;
	}

	public boolean spriteInHole(Sprite sprite)
	{
		if (sprite.collidesWith(hole, true)) 
			return true;
		else
			return false;			
	}

	public void run()
	{
		// One Graphics for the back buffer is fetched once and reused for every frame.
		Graphics g = this.getGraphics();

		while (!interrupted)
		{
			// use the accelerometer data
			float[] accAxis = acc.GetMovement();

			accAxis[0] = -accAxis[0];
			// set the velocity vector
			velocityX = (maxSpeed / 10.0f) * accAxis[0];
			velocityY = (maxSpeed / 10.0f) * accAxis[1];

			// Do the keys pressing stuff
			WorkOnKeyboard();

			// Moving the Sprite
			SpriteMove();

			// Paint order is background image, then text, then layers, so the layers cover the
			// text where they overlap.
			FillBackground(g, 0, 0);
			// Paint Exit button
			Font f = Font.getDefaultFont();

			g.setFont(f);
			// set text color to white
			g.setColor(255, 255, 255);
			// print exit button
			g.drawString("Exit", 5, 283, 0);
			// and our score
			
			try {				
				g.drawString("Score : " + Integer.toString(score), 150, 283, 0);
			} catch (Exception e) {
				
			}
			// Paint the Sprites on the graphics
			layerManager.paint(g, 0, 0);			
			// Paint back buffer image to the screen
			flushGraphics(0, 0, getWidth(), getHeight());
			try
			{
				// A 20 ms pause caps the loop at about 50 frames per second.
				Thread.sleep(20);
			}
			catch (InterruptedException ie)
			{
				ie.printStackTrace();
			}
		}
	}

	/**
	 * Only one key counts per frame, with priority LEFT, RIGHT, UP, DOWN. Speed is clamped to
	 * ±maxSpeed (2). The returned array is ignored by run().
	 */
	protected float[] WorkOnKeyboard()
	{
		float[] velocity = new float[3];
		int keyStates = getKeyStates();
		if ((keyStates & GameCanvas.LEFT_PRESSED) != 0)
		{
			velocityX -= acceleration;
			if (velocityX < -maxSpeed)
				velocityX = -maxSpeed;
		}
		else if ((keyStates & GameCanvas.RIGHT_PRESSED) != 0)
		{
			velocityX += acceleration;
			if (velocityX > maxSpeed)
				velocityX = maxSpeed;
		}
		else if ((keyStates & GameCanvas.UP_PRESSED) != 0)
		{
			velocityY -= acceleration;
			if (velocityY < -maxSpeed)
				velocityY = -maxSpeed;
		}
		else if ((keyStates & GameCanvas.DOWN_PRESSED) != 0)
		{
			velocityY += acceleration;
			if (velocityY > maxSpeed)
				velocityY = maxSpeed;
		}

		velocity[0] = velocityX;
		velocity[1] = velocityY;
		velocity[2] = 0;

		return velocity;
	}

	/**
	 * Offsets add the velocity each frame and decay by 0.2 toward zero. Moves are cast to int, so
	 * an offset of 0.9 moves 0 pixels and -1.5 moves -1. Y is moved and checked before X, so a
	 * block on one axis still lets the ball slide along the other.
	 */
	protected void SpriteMove()
	{
		boolean moving = false;
		
		offsetX += velocityX;
		offsetY += velocityY;

		// check if we need to move the ball up or down
		if (offsetY != 0)
		{	
			if (offsetY < 0)
			{				
				// decelerate ball 
				offsetY += deceleration;

				// Clamping keeps deceleration from flipping the sign of the offset.
				if (offsetY > 0)
					offsetY = 0;
				else
				{
					// check if we need to change the direction of the sequence
					if (currentDirection != UP)
					{
						// assign new sequence in desired direction of the ball
						currentDirection = UP;
						// currentDirection prevents calling setFrameSequence every frame, since
						// that restarts the animation at frame 0.
						ball.setFrameSequence(design.BallBallSeqUp);
						ball.setTransform(Sprite.TRANS_NONE);					
					}
				}
			}
			else if (offsetY > 0)
			{
				// decelerate ball
				offsetY -= deceleration;				

				if (offsetY < 0)
					offsetY = 0;
				else
				{
					// check if we need to change the direction of the sequence
					if (currentDirection != DOWN)
					{
						// assign new sequence in desired direction of the ball
						currentDirection = DOWN;
						ball.setFrameSequence(design.BallBallSeqDown);
						ball.setTransform(Sprite.TRANS_NONE);						
					}
				}
			}

			// increment the frame sequence
			ballAnimation.forward();
			
			// update location of the object on screen			
			ball.move(0, (int)offsetY);
						
			// did we collide when moving vertically?
			if (spriteCollides(ball))
			{
				// undo the move again
				ball.move(0, -(int)offsetY);
				
				// Clearing both velocity and offset stops this axis. The penalty was already taken
				// in spriteCollides.
				velocityY = 0;
				offsetY = 0;	
			}
										
			// This may load the next level partway through a move, and the X pass then tests
			// against the new wall.
			additionalSpriteDetection(ball);
			// moving successfully
			moving = true;
		}

		// check if we need to move the ball left or right
		if (offsetX != 0)
		{
			// check if we need to move the ball left or right
			if (offsetX < 0)
			{
				// decelerate the ball
				offsetX += deceleration;
				
				if (offsetX > 0)
					offsetX = 0;
				else
				{
					// check if we need to change the direction of the sequence
					if (currentDirection != LEFT)
					{
						// assign new sequence in desired direction of the ball
						currentDirection = LEFT;
						ball.setFrameSequence(design.BallBallSeqSide);
						// Left and right share the side sequence; left is mirrored.
						ball.setTransform(Sprite.TRANS_MIRROR);					
					}
				}
			}
			else if (offsetX > 0)
			{
				// decelerate the ball
				offsetX -= deceleration;	
				
				if (offsetX < 0)
					offsetX = 0;
				else
				{
					// check if we need to change the direction of the sequence
					if (currentDirection != RIGHT)
					{
						// assign new sequence in desired direction of the ball
						currentDirection = RIGHT;
						ball.setFrameSequence(design.BallBallSeqSide);
						ball.setTransform(Sprite.TRANS_NONE);						
					}
				}
			}

			// increment the frame sequence
			ballAnimation.forward();
			
			// update location of the object on screen			
			ball.move((int)offsetX, 0);
						
			// did we collide when moving horizontally?
			if (spriteCollides(ball))
			{
				// undo the move again
				ball.move(-(int)offsetX, 0);
				
				velocityX = 0;
				offsetX = 0;	
			}
							
			additionalSpriteDetection(ball);

			// moving successfully
			moving = true;
		}
		
		// Animation stops only when both offsets are exactly zero.
		if (!moving)
		{
			// stop frame sequence auto incrementation
			ballAnimation.setMoving(false);			
		}
	}
}
