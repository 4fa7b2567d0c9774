// Stand-in for the phone's tone player, made by the stand-in Manager. With no sound device, start()
// sounds the sequence the only way it can: one line on standard output per tone, with its note
// number and duration.
package javax.microedition.media;

import javax.microedition.media.control.ToneControl;

class TonePlayer implements Player, ToneControl
{
	private int state = UNREALIZED;
	private byte[] sequence;

	public void realize()
	{
		if (state == CLOSED)
			throw new IllegalStateException("player closed");
		if (state == UNREALIZED)
			state = REALIZED;
	}

	public void prefetch()
	{
		realize();
		if (state == REALIZED)
			state = PREFETCHED;
	}

	// plays to the end, then stays prefetched
	public void start()
	{
		prefetch();
		state = STARTED;
		for (int i = 2; sequence != null && i < sequence.length; i += 2)
			System.out.println("tone " + sequence[i] + " " + sequence[i + 1]);
		state = PREFETCHED;
	}

	public void stop()
	{
		if (state == STARTED)
			state = PREFETCHED;
	}

	// back to realized
	public void deallocate()
	{
		if (state == CLOSED)
			throw new IllegalStateException("player closed");
		if (state > REALIZED)
			state = REALIZED;
	}

	public void close()
	{
		state = CLOSED;
	}

	// a version 1 sequence of note and duration pairs, refused once prefetched or started
	public void setSequence(byte[] sequence)
	{
		if (state == PREFETCHED || state == STARTED)
			throw new IllegalStateException("player prefetched or started");
		if (sequence.length % 2 != 0 || sequence[0] != VERSION || sequence[1] != 1)
			throw new IllegalArgumentException("not a version 1 tone sequence");
		this.sequence = sequence;
	}

	public Control getControl(String controlType)
	{
		if (state == UNREALIZED || state == CLOSED)
			throw new IllegalStateException("player not realized");
		return controlType.equals("javax.microedition.media.control.ToneControl") ? this : null;
	}

	public Control[] getControls()
	{
		return new Control[] { getControl("javax.microedition.media.control.ToneControl") };
	}

	public long setMediaTime(long now)
	{
		return 0;
	}

	public long getMediaTime()
	{
		return TIME_UNKNOWN;
	}

	public int getState()
	{
		return state;
	}

	public long getDuration()
	{
		return TIME_UNKNOWN;
	}

	public String getContentType()
	{
		return "audio/x-tone-seq";
	}

	public void setLoopCount(int count)
	{
	}

	public void addPlayerListener(PlayerListener playerListener)
	{
	}

	public void removePlayerListener(PlayerListener playerListener)
	{
	}
}
