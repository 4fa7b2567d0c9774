// Stand-in for the phone's sensor API (JSR-256): describes a sensor by its URL.
package javax.microedition.sensor;

public class SensorInfo
{
	private String url;

	public SensorInfo(String url)
	{
		this.url = url;
	}

	public String getUrl()
	{
		return url;
	}
}
