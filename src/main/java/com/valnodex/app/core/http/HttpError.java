package com.valnodex.app.core.http;

/**
 * A failed request of the older core: the exception that ended it and a code (1 timeout,
 * 5 no connection, 0 anything else).
 */
public class HttpError {
	private final Exception exception;
	private int errorCode;

	public HttpError(Exception exception) {
		this.exception = exception;
	}

	public Exception getException() {
		return exception;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	@Override
	public String toString() {
		return "HttpError{code=" + errorCode + ", " + exception + "}";
	}
}
