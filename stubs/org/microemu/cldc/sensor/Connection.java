// Stand-in for the phone's accelerometer, plugged into the host's Connector for "sensor:" URLs.
// Its samples come from the system property sensor.acceleration, read when the connection
// opens: "x,y,z" in m/s², several separated by ';'. Unset, the phone lies flat.
package org.microemu.cldc.sensor;

import java.io.IOException;

import javax.microedition.sensor.ChannelInfo;
import javax.microedition.sensor.Data;
import javax.microedition.sensor.SensorConnection;
import javax.microedition.sensor.SensorInfo;

import org.microemu.cldc.ClosedConnection;

public class Connection implements ClosedConnection, SensorConnection
{
	private static final String[] AXES = { "axis_x", "axis_y", "axis_z" };

	private SensorInfo sensorInfo;
	// samples[i] = {x, y, z}
	private double[][] samples;
	// the next sample to hand out, going on from one getData call to the next
	private int next;
	private boolean closed;

	public javax.microedition.io.Connection open(String name) throws IOException
	{
		sensorInfo = new SensorInfo(name);
		String[] list = System.getProperty("sensor.acceleration", "0,0,9.81").split(";");
		samples = new double[list.length][AXES.length];
		for (int i = 0; i < list.length; i++)
		{
			String[] axes = list[i].split(",");
			for (int a = 0; a < AXES.length; a++)
				samples[i][a] = Double.parseDouble(axes[a].trim());
		}
		return this;
	}

	public synchronized Data[] getData(int bufferSize, long bufferingPeriod, boolean isTimestampIncluded,
			boolean isUncertaintyIncluded, boolean isValidityIncluded) throws IOException
	{
		if (closed)
			throw new IOException("sensor closed");
		double[][] values = new double[AXES.length][bufferSize];
		for (int k = 0; k < bufferSize; k++)
		{
			for (int a = 0; a < AXES.length; a++)
				values[a][k] = samples[next][a];
			next = (next + 1) % samples.length;
		}
		Data[] data = new Data[AXES.length];
		for (int a = 0; a < AXES.length; a++)
			data[a] = new Data(new ChannelInfo(AXES[a], ChannelInfo.TYPE_DOUBLE), values[a]);
		return data;
	}

	public SensorInfo getSensorInfo()
	{
		return sensorInfo;
	}

	public void close()
	{
		closed = true;
	}
}
