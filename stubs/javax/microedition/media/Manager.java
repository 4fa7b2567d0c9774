// Stand-in for the phone's tone device (JSR-135): the host's own Manager makes no player.
// Compiled into the project's classes, this class is loaded before the host's.
package javax.microedition.media;

import java.io.IOException;

public final class Manager
{
	public static final String TONE_DEVICE_LOCATOR = "device://tone";

	// only the tone device is here
	public static Player createPlayer(String locator) throws IOException, MediaException
	{
		if (!TONE_DEVICE_LOCATOR.equals(locator))
			throw new MediaException("no player for " + locator);
		return new TonePlayer();
	}
}
