package bdmx.utils.game;

import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.sensor.ChannelInfo;
import javax.microedition.sensor.Data;
import javax.microedition.sensor.SensorConnection;
import javax.microedition.sensor.SensorInfo;
import javax.microedition.sensor.SensorManager;

/**
 * Wraps the first sensor whose URL contains "acceleration". The connection and the last data are
 * static and shared by every instance, and each constructor opens the connection again and closes
 * the one before.
 */
public class Accelerometer
{

	// The connection which is used for accessing the accelerometer
	private static SensorConnection sensorConnection = null;

	// represents the data received from the accelerometer
	private static Data[] sensorData = new Data[0];

	// the buffer size of the data to be returned
	// buffer just set it to 5, as read data will be stored in a
	// FIFO buffer of this size.
	private int bufferSize = 5;
	
	public Accelerometer()
	{
		openConnection();
	}
	public Accelerometer(int bufferSize)
	{
		this();
		// this() has already opened the connection; the new size only affects later reads.
		this.bufferSize = bufferSize;
	}
	// finding the sensor by URL
	private static void openConnection()
	{

		// Null quantity and context type list every sensor.
		SensorInfo[] sensorInfo = SensorManager.findSensors(null, null);

		if (sensorInfo.length < 0)
			return;

		// Search for the accelerometer sensor
		SensorInfo acceleration = null;
		for (int i = 0; i < sensorInfo.length; i++)
		{
			// The first matching sensor is used.
			if (sensorInfo[i].getUrl().indexOf("acceleration") >= 0)
			{
				acceleration = sensorInfo[i];
				break;
			}
		}

		// Open a connection to the data source/sensor
		if (acceleration != null)
		{
			String url = acceleration.getUrl();
			try
			{
				// On failure sensorConnection keeps its previous value.
				SensorConnection previous = sensorConnection;
				sensorConnection = (SensorConnection) Connector.open(url);
				// the connection opened before is no longer used
				if (previous != null)
					previous.close();
			}
			catch (SecurityException e)
			{
				System.out.println("No permission to use the sensor!");
			}
			catch (Exception e)
			{
				e.printStackTrace();
				System.out.println("Couldn't open sensor " + url);
			}
		}
	}

	/**
	 * True when readings pass through three orientation windows in order, with x ignored: y in
	 * (-2,2) and z in (8,10); y in (8,10) and z in (-2,2); y in (-2,2) and z in (-10,-8).
	 */
	public boolean HaveFlip()
	{
		// refresh / update the sensorData
		readSensorData();

		Vector low = new Vector();
		Vector high = new Vector();

		// an axis with 0 as both low and high bound is ignored
		low.addElement(new float[] { 0, -2f, 8f });
		low.addElement(new float[] { 0, 8f, -2f });
		low.addElement(new float[] { 0, -2f, -10f });
		high.addElement(new float[] { 0, 2f, 10f });
		high.addElement(new float[] { 0, 10f, 2f });
		high.addElement(new float[] { 0, 2f, -8f });

		return matches(sensorData, low, high);
	}

	/**
	 * Single window: y in (-2,2) and z in (-10,-8), x ignored.
	 */
	public boolean IsUpSideDown()
	{
		// refresh / update the sensorData
		readSensorData();

		Vector low = new Vector();
		Vector high = new Vector();

		// an axis with 0 as both low and high bound is ignored
		low.addElement(new float[] { 0, -2f, -10f });
		high.addElement(new float[] { 0, 2f, -8f });

		return matches(sensorData, low, high);
	}
	/**
	 * Returns {x, y, z} from the last sample of each double channel. Axes not found stay 0.
	 * Integer and object channels are read but not used.
	 */
	public float[] GetMovement()
	{
		// refresh / update the sensorData
		readSensorData();

		Data[] data = sensorData;
		ChannelInfo ci = null;

		// initialize
		float x = 0;
		float y = 0;
		float z = 0;		
		
		for (int j = 0, len = data.length; j < len; j++)
		{		
			ci = data[j].getChannelInfo();

			switch (ci.getDataType())
			{
				case ChannelInfo.TYPE_DOUBLE:
					double[] dvals = data[j].getDoubleValues();
					// keep the last value of the buffer
					float val = 0;
					for (double d : dvals)
					{
						val = (float)d;
					}		
					if (ci.getName().equals("axis_x"))
						x = val;
					if (ci.getName().equals("axis_y"))
						y = val;
					if (ci.getName().equals("axis_z"))
						z = val;
					break;
				case ChannelInfo.TYPE_INT:
					int[] intval = data[j].getIntValues();
					break;
				case ChannelInfo.TYPE_OBJECT:
					Object[] objval = data[j].getObjectValues();
					break;
				default:
					break;
			}
		}
		return new float[] {x , y, z };
	}
	// read the buffered data from the sensor
	private void readSensorData()
	{
		// without a sensor there is nothing to read, and sensorData stays empty
		if (sensorConnection == null)
			return;
		try
		{
			// Waits for bufferSize samples, with no buffering period, including timestamps,
			// uncertainty and validity. On failure sensorData keeps the previous read.
			sensorData = sensorConnection.getData(bufferSize, 0, true, true, true);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			System.out.println("Couldn't read data from the sensor " + sensorConnection.getSensorInfo().getUrl());
		}
	}

	// close the connection
	public void CloseAccelerometer()
	{
		try
		{
			sensorConnection.close();
		}
		catch (Exception e)
		{
			e.printStackTrace();
			System.out.println("Exception while closing the sensor");
		}
	}

	/**
	 * Windows are tried in order. Each search starts at the point where the previous window
	 * matched, so one point can satisfy consecutive windows. Bounds are exclusive. A window with
	 * both bounds 0 on an axis accepts any value on that axis, so (0,0) cannot be a real range. An
	 * empty window list or a missing axis returns false.
	 */
	private boolean matches(Data[] data, Vector lowOfPattern, Vector highOfPattern)
	{

		int lSize = lowOfPattern.size();
		int ptNo = 0;
		boolean match = false;

		int len = data.length;

		float[] x = null;
		float[] y = null;
		float[] z = null;

		ChannelInfo ci = null;

		// data is stored in 'data' and a vector of floats is derived from that
		Vector sensedPts = new Vector();

		// for each channel ...
		for (int j = 0; j < len; j++)
		{			
			ci = data[j].getChannelInfo();

			switch (ci.getDataType())
			{
				case ChannelInfo.TYPE_DOUBLE:
					// read values into an array of double
					double[] dvals = data[j].getDoubleValues();
					// convert the double values to float values
					float[] floats = new float[dvals.length];
					for (int k = 0, len1 = dvals.length; k < len1; k++)
					{
						floats[k] = (float)dvals[k];
					}
					// if it is a channel for x-axis, store it as x
					if (ci.getName().equals("axis_x"))
						x = floats;
					// if it is a channel for y-axis, store it as y
					if (ci.getName().equals("axis_y"))
						y = floats;
					// if it is a channel for z-axis, store it as z
					if (ci.getName().equals("axis_z"))
						z = floats;
					break;
				case ChannelInfo.TYPE_INT:
					// Not needed here. ..
					break;
				case ChannelInfo.TYPE_OBJECT:
					// Not needed here. ..
					break;
				default:
					break;
			}
		}
		// only build points when all three axes are present
		if ((x != null) && (y != null) && (z != null))
		{
			// number of coordinate pairs
			// Points are limited by the shortest channel; x=5, y=5, z=4 samples give 4 points.
			int sMax = Math.min(x.length, y.length);
			sMax = Math.min(z.length, sMax);

			// read all coordinate pairs
			for (int dno = 0; dno < sMax; dno++)
			{
				sensedPts.addElement(new float[] { x[dno], y[dno], z[dno] });
			}
		}
		int sSize = sensedPts.size();
		for (int ptsNo = 0; ptsNo < lSize; ptsNo++)
		{
			match = false;

			float[] lp = (float[])lowOfPattern.elementAt(ptsNo);
			float[] hp = (float[])highOfPattern.elementAt(ptsNo);

			for (int j = ptNo; j < sSize; j++)
			{
				float[] p = (float[])sensedPts.elementAt(j);

				if ((((lp[0] < p[0] && p[0] < hp[0]) || (lp[0] == 0f && hp[0] == 0f))
						&& ((lp[1] < p[1] && p[1] < hp[1]) || (lp[1] == 0f && hp[1] == 0f)) && ((lp[2] < p[2] && p[2] < hp[2]) || (lp[2] == 0f && hp[2] == 0f))))
				{
					match = true;
					ptNo = j;
					break;

				}
			}
			if (match == false) return match;
		}
		return match;
	}

}
