// Stand-in for the phone's sensor API (JSR-256, a device no Maven artifact serves): it lists one
// accelerometer, which the host's Connector opens through org.microemu.cldc.sensor.Connection.
package javax.microedition.sensor;

public class SensorManager
{
	// the phone's accelerometer
	private static final SensorInfo ACCELEROMETER = new SensorInfo("sensor:acceleration");

	/**
	 * A null quantity lists every sensor; the context type is not told apart.
	 */
	public static SensorInfo[] findSensors(String quantity, String contextType)
	{
		if (quantity != null && !quantity.equals("acceleration"))
			return new SensorInfo[0];
		return new SensorInfo[] { ACCELEROMETER };
	}
}
