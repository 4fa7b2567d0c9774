/*
 * Plays a stored tone sequence through the MIDP tone device. The player and its ToneControl are
 * created on the first playStored call and reused after that. Each call returns the player to the
 * realized state, loads the sequence and starts it, and any failure only prints its message.
 */
package bdmx.utils.game;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.ToneControl;

public class SoundEffect
{
	private Player player;
	private ToneControl toneControl;
	private byte[] sequence;
	
	public SoundEffect()
	{		
		// alternative sequence, not used
		byte[] otherSequence = new byte[]{              
				ToneControl.VERSION, 1,
			    (byte)(ToneControl.C4 + 14), 8,  
			    (byte)(ToneControl.C4 + 15), 8, 
			    (byte)(ToneControl.C4 + 13), 8, 
			   };
		
		// sequence played by playStored
		 sequence = new byte[]{              
				ToneControl.VERSION, 1,
			    (byte)(ToneControl.C4 - 10), 8, 
			    ToneControl.C4, 8,
			    (byte)(ToneControl.C4 + 10), 8, 
			   };
		
		
	}
	
	public void playStored()
	{
	        try
	        { 
	            if (player == null) 
	            {
	                player = Manager.createPlayer(Manager.TONE_DEVICE_LOCATOR);
	                player.realize();   
	                toneControl = (ToneControl)player.getControl("javax.microedition.media.control.ToneControl");
	            }

	         
	            // ToneControl.setSequence fails while the player is prefetched or started, so
	            // deallocating first lets a replay work even if the last one is still playing.
	            player.deallocate();
	            toneControl.setSequence(sequence);
	            player.start();
	        }
	        catch (Exception e)
	        {
	            System.out.println(e.getMessage());
	        } 
	}
}
