/*
 * Cycles one animated tile of a TiledLayer through a frame list each time a Timer runs this task,
 * stepping forward or backward with wraparound; forward(), backward() and setMoving() change
 * direction or pause it between runs.
 */
package bdmx.utils.game;

import java.util.TimerTask;

import javax.microedition.lcdui.game.TiledLayer;

public class TileAnimationTask extends TimerTask {

	private TiledLayer layer;
	private int tileIndex;
	private int[] frames;
	private int frameIndex;
	private boolean forward = true;
	private boolean moving = true;
	
	public TileAnimationTask(TiledLayer layer, int tileIndex, int[] frames, boolean forward) {
		this.layer = layer;
		this.tileIndex = tileIndex;
		this.frames = frames;
		this.forward = forward;
	}
	
	/**
	 * frameIndex starts at 0, so with three frames forward runs show frames 1, 2, 0, while
	 * backward from 0 wraps to 2; frames must be non-empty.
	 */
	public void run() {
		
		if(!moving) return;
		
		if(forward) {
			frameIndex++;
			if(frameIndex >= frames.length) frameIndex = 0;
		} else {
			frameIndex--;
			if(frameIndex < 0) frameIndex = frames.length - 1;
		}
		
		layer.setAnimatedTile(tileIndex, frames[frameIndex]);
		
	}
	
	public void forward() {
		forward = true;
		moving = true;
	}

	public void backward() {
		forward = false;
		moving = true;
	}

	public void setMoving(boolean moving) {
		this.moving = moving;
	}
	
}
