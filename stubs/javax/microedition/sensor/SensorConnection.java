// Stand-in for the phone's sensor API (JSR-256): an open sensor.
package javax.microedition.sensor;

import java.io.IOException;

import javax.microedition.io.Connection;

public interface SensorConnection extends Connection
{
	// the next bufferSize samples of every channel
	Data[] getData(int bufferSize, long bufferingPeriod, boolean isTimestampIncluded,
			boolean isUncertaintyIncluded, boolean isValidityIncluded) throws IOException;

	SensorInfo getSensorInfo();
}
