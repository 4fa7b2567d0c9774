// Stand-in for the phone's sensor API (JSR-256): one channel (axis) of a sensor.
package javax.microedition.sensor;

public class ChannelInfo
{
	public static final int TYPE_DOUBLE = 1;
	public static final int TYPE_INT = 2;
	public static final int TYPE_OBJECT = 4;

	private String name;
	private int dataType;

	public ChannelInfo(String name, int dataType)
	{
		this.name = name;
		this.dataType = dataType;
	}

	public int getDataType()
	{
		return dataType;
	}

	public String getName()
	{
		return name;
	}
}
