package vn.calridor.gdx.backends;

/**
 * Thrown when the activity is used against its set-up rules (a missing config call, preferences
 * not created).
 */
public class CalridorException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public CalridorException(String message) {
		super(message);
	}
}
