package start;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * The starts of the README: `mvn -q test-compile exec:exec@start -Dstart=NAME` runs start.NAMEStart
 * (game, register or sdk), a Robolectric run that drives the app as a user would and prints what
 * it shows. Robolectric is the Android host; it runs its classes through JUnit.
 */
public class Start {
	public static void main(String[] args) throws ClassNotFoundException {
		String name = args.length > 0 ? args[0] : "game";
		Class<?> start = Class.forName("start." + Character.toUpperCase(name.charAt(0)) + name.substring(1) + "Start");
		Result result = JUnitCore.runClasses(start);
		for (Failure failure : result.getFailures())
			System.out.println("FAILED: " + failure.getTrace());
		System.exit(result.wasSuccessful() ? 0 : 1);
	}
}
