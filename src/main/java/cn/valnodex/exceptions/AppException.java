package cn.valnodex.exceptions;

/**
 * Why a request of the older screens failed: an HTTP status other than success, a local I/O
 * failure, or a network failure.
 */
public class AppException extends Exception {

	private static final long serialVersionUID = 1L;

	private AppException(String message, Throwable cause) {
		super(message, cause);
	}

	public static AppException http(int statusCode) {
		return new AppException("HTTP status " + statusCode, null);
	}

	public static AppException io(Exception cause) {
		return new AppException("I/O failure", cause);
	}

	public static AppException network(Exception cause) {
		return new AppException("Network failure", cause);
	}
}
