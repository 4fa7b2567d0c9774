package bdmx.utils.game;

import static org.junit.Assert.*;

import java.lang.reflect.Field;

import org.junit.Test;

public class AccelerometerTest
{
	private static final String FLAT = "0,0,9.8", EDGE = "0,9.8,0", UPSIDE_DOWN = "0,0,-9.8";

	// an accelerometer reading these samples
	private static Accelerometer sensor(String samples, int bufferSize)
	{
		System.setProperty("sensor.acceleration", samples);
		return new Accelerometer(bufferSize);
	}

	@Test
	public void getMovementGivesTheLatestSample()
	{
		Accelerometer acc = sensor("1,2,3;4,5,6", 2);
		// There are two samples and a buffer of two, so the result is the second sample, 4,5,6.
		assertArrayEquals(new float[] { 4, 5, 6 }, acc.GetMovement(), 0);
		acc.CloseAccelerometer();
	}

	@Test
	public void orientationsMatchTheirWindows()
	{
		assertTrue(sensor(UPSIDE_DOWN, 5).IsUpSideDown());
		assertFalse(sensor(FLAT, 5).IsUpSideDown());
		// Across a three-sample window, flat followed by upside down counts as a flip; the reverse
		// order does not.
		assertTrue(sensor(FLAT + ";" + EDGE + ";" + UPSIDE_DOWN, 3).HaveFlip());
		assertFalse(sensor(UPSIDE_DOWN + ";" + EDGE + ";" + FLAT, 3).HaveFlip());
	}

	@Test
	public void noSensorReadsNothing() throws Exception
	{
		// a phone whose accelerometer never opened
		Field connection = Accelerometer.class.getDeclaredField("sensorConnection");
		connection.setAccessible(true);
		// A null static connection stands for a phone whose sensor never opened.
		connection.set(null, null);
		Accelerometer acc = sensor("none", 5);
		// the calls read nothing and do not throw
		assertEquals(3, acc.GetMovement().length);
		acc.IsUpSideDown();
	}
}
