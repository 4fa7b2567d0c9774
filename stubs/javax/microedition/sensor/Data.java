// Stand-in for the phone's sensor API (JSR-256): the samples of one channel. The stand-in sensor
// only has double channels.
package javax.microedition.sensor;

public class Data
{
	private ChannelInfo channelInfo;
	private double[] values;

	public Data(ChannelInfo channelInfo, double[] values)
	{
		this.channelInfo = channelInfo;
		this.values = values;
	}

	public ChannelInfo getChannelInfo()
	{
		return channelInfo;
	}

	public double[] getDoubleValues()
	{
		return values;
	}

	public int[] getIntValues()
	{
		throw new IllegalStateException("not an int channel: " + channelInfo.getName());
	}

	public Object[] getObjectValues()
	{
		throw new IllegalStateException("not an object channel: " + channelInfo.getName());
	}
}
