package bdmx.ballball;

import java.io.IOException;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.LayerManager;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.lcdui.game.TiledLayer;

/**
 * The ball, the three levels and their art. Each layer is made on first use and reused.
 */
public class GameDesign
{
	// period of the ball's animation timer in ms
	public int BallBallSeqDownDelay = 100;
	// the ball's frames for moving up, down and sideways (left mirrors the side sequence)
	public int[] BallBallSeqUp = { 0, 1, 2 };
	public int[] BallBallSeqDown = { 3, 4, 5 };
	public int[] BallBallSeqSide = { 6, 7, 8 };

	// levels are 15 x 17 cells of 16 pixels
	private static final int COLUMNS = 15, ROWS = 17, CELL = 16;
	// every level starts top left, clear of walls and of the hole
	private static final int START_X = 18, START_Y = 18;
	// '#' is a wall cell; each layout leaves the hole (column 13, row 15) reachable
	private static final String[] LEVEL_01 = {
		"...............", "...............", "...............", "...............", "...............",
		"###########....", "...............", "...............", "...............", "...............",
		"...............", "....###########", "...............", "...............", "...............",
		"...............", "..............." };
	private static final String[] LEVEL_02 = {
		"....#..........", "....#..........", "....#..........", "....#..........", "....#....#.....",
		"....#....#.....", "....#....#.....", "....#....#.....", "....#....#.....", "....#....#.....",
		"....#....#.....", "....#....#.....", "....#....#.....", ".........#.....", ".........#.....",
		".........#.....", ".........#....." };
	private static final String[] LEVEL_03 = {
		"...............", "...............", "...............", "..#############", "...............",
		"...............", "...............", "#############..", "...............", "...............",
		"...............", "..#############", "...............", "...............", "############...",
		"...............", "..............." };

	private Sprite ballball;
	private TiledLayer background;
	private TiledLayer level_01_hole;
	private TiledLayer level_01_wall;
	private TiledLayer level_02_wall;
	private TiledLayer level_03_wall;

	public Sprite getBallball()
	{
		if (ballball == null)
		{
			try
			{
				// 3 x 3 frames of 12 x 12
				ballball = new Sprite(Image.createImage("/ballball.png"), 12, 12);
			}
			catch (IOException e)
			{
				throw new RuntimeException(e.getMessage());
			}
		}
		return ballball;
	}

	public TiledLayer getBackground() throws IOException
	{
		if (background == null)
		{
			background = new TiledLayer(COLUMNS, ROWS, Image.createImage("/floor.png"), CELL, CELL);
			background.fillCells(0, 0, COLUMNS, ROWS, 1);
		}
		return background;
	}

	public TiledLayer getLevel_01_hole() throws IOException
	{
		if (level_01_hole == null)
		{
			level_01_hole = new TiledLayer(COLUMNS, ROWS, Image.createImage("/hole.png"), CELL, CELL);
			level_01_hole.setCell(13, 15, 1);
		}
		return level_01_hole;
	}

	public TiledLayer getLevel_01_wall() throws IOException
	{
		if (level_01_wall == null)
			level_01_wall = createWall(LEVEL_01);
		return level_01_wall;
	}

	public TiledLayer getLevel_02_wall() throws IOException
	{
		if (level_02_wall == null)
			level_02_wall = createWall(LEVEL_02);
		return level_02_wall;
	}

	public TiledLayer getLevel_03_wall() throws IOException
	{
		if (level_03_wall == null)
			level_03_wall = createWall(LEVEL_03);
		return level_03_wall;
	}

	public void updateLayerManagerForLevel_01(LayerManager lm) throws IOException
	{
		updateLayerManager(lm, getLevel_01_wall());
	}

	public void updateLayerManagerForLevel_02(LayerManager lm) throws IOException
	{
		updateLayerManager(lm, getLevel_02_wall());
	}

	public void updateLayerManagerForLevel_03(LayerManager lm) throws IOException
	{
		updateLayerManager(lm, getLevel_03_wall());
	}

	// the ball at the start, then the hole, the wall and the background, front to back
	private void updateLayerManager(LayerManager lm, TiledLayer wall) throws IOException
	{
		getBallball().setPosition(START_X, START_Y);
		lm.append(getBallball());
		lm.append(getLevel_01_hole());
		lm.append(wall);
		lm.append(getBackground());
	}

	private TiledLayer createWall(String[] layout) throws IOException
	{
		TiledLayer wall = new TiledLayer(COLUMNS, ROWS, Image.createImage("/wall.png"), CELL, CELL);
		for (int row = 0; row < ROWS; row++)
		{
			for (int column = 0; column < COLUMNS; column++)
			{
				if (layout[row].charAt(column) == '#')
					wall.setCell(column, row, 1);
			}
		}
		return wall;
	}
}
