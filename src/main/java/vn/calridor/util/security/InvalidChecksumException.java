package vn.calridor.util.security;

/**
 * Thrown when a saved value does not match the checksum saved with it.
 */
public class InvalidChecksumException extends Exception {
	private static final long serialVersionUID = 1L;

	public InvalidChecksumException(String key) {
		super("Invalid checksum: " + key);
	}
}
