package bdmx;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.concurrent.Callable;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Test helper: runs the game headless in MicroEmulator, in this JVM, and reaches into it. The
 * emulator loads the game's classes with its own class loader, so they are used by reflection.
 */
public class Emulator
{
	// the phone's key codes
	public static final int LEFT = -3, RIGHT = -4, UP = -1, DOWN = -2;

	private static MIDlet midlet;

	// starts the game once in this JVM and gives its current screen
	public static Displayable start() throws Exception
	{
		if (midlet == null)
		{
			Headless.main(new String[] { "--rms", "memory", "bdmx.ballball.GameMidlet" });
			midlet = MIDletBridge.getCurrentMIDlet();
		}
		return waitFor(() -> Display.getDisplay(midlet).getCurrent());
	}

	public static MIDlet midlet()
	{
		return midlet;
	}

	public static DisplayAccess display()
	{
		return MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
	}

	// a field of the object, or the static field of a class
	public static Object get(Object target, String name) throws Exception
	{
		Object object = target instanceof Class ? null : target;
		for (Class<?> c = object == null ? (Class<?>) target : target.getClass(); c != null; c = c.getSuperclass())
		{
			try
			{
				Field field = c.getDeclaredField(name);
				field.setAccessible(true);
				return field.get(object);
			}
			catch (NoSuchFieldException e)
			{
				// look in the superclass
			}
		}
		throw new NoSuchFieldException(name);
	}

	// makes an object of one of the game's classes
	public static Object create(String className, Object... args) throws Exception
	{
		return midlet.getClass().getClassLoader().loadClass(className).getConstructors()[0].newInstance(args);
	}

	// calls a public method of one of the game's objects
	public static Object call(Object target, String name, Object... args) throws Exception
	{
		for (Method method : target.getClass().getMethods())
		{
			if (method.getName().equals(name) && method.getParameterTypes().length == args.length)
				return method.invoke(target, args);
		}
		throw new NoSuchMethodException(name);
	}

	// polls until the condition gives something other than null or false
	public static <T> T waitFor(Callable<T> condition) throws Exception
	{
		long end = System.currentTimeMillis() + 5000;
		while (true)
		{
			T value = condition.call();
			if (value != null && !Boolean.FALSE.equals(value))
				return value;
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out waiting");
			Thread.sleep(5);
		}
	}
}
