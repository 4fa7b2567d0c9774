package bdmx.utils.game;

import static bdmx.Emulator.get;
import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class SoundEffectTest
{
	@Test
	public void playStoredPlaysTheSequenceOnOnePlayer() throws Exception
	{
		SoundEffect sound = new SoundEffect();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream console = System.out;
		System.setOut(new PrintStream(out, true));
		try
		{
			sound.playStored();
			Object player = get(sound, "player");
			sound.playStored();
			assertSame(player, get(sound, "player"));
		}
		finally
		{
			System.setOut(console);
		}
		String notes = "tone 50 8\ntone 60 8\ntone 70 8\n";
		// The sequence appears twice, once per call. Line separators are set to newlines so the
		// check passes on any host.
		assertEquals(notes + notes, out.toString().replace(System.lineSeparator(), "\n"));
	}
}
