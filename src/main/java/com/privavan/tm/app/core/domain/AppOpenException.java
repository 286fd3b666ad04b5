/*
 * An unchecked exception that carries an error code, a cause description and optional format
 * arguments. It can also hold a wrapped throwable, which getCause reports ahead of the standard
 * cause.
 */
package com.privavan.tm.app.core.domain;

public class AppOpenException extends RuntimeException {

	private static final long serialVersionUID = 1L;
	/**
	 * 错误编码
	 */
	private String errorCode;

	/**
	 * 错误描述
	 */
	private String errorCause;

	/**
	 * 错误描述参数
	 */
	private Object[] args;

	private Throwable exception;

	public AppOpenException(String errorCode,String errorCause) {
		// The error code doubles as the exception message, and the standard cause stays unset
		// here, so initCause may still be called once.
		super(errorCode);
		this.errorCode = errorCode;
		this.errorCause = errorCause;
	}

	public AppOpenException(String errorCode,String errorCause, String... args) {
		super(errorCode);
		this.errorCode = errorCode;
		this.errorCause = errorCause;
		this.args = args;
	}

	public AppOpenException(Throwable exception, String message, String... args) {
		// Here the message is also stored as the error code, and errorCause stays null.
		super(message, exception);
		this.exception = exception;
		this.errorCode = message;
		this.args = args;
	}

	/**
	 * Returns the wrapped exception, and falls back to the standard cause only when no exception
	 * is stored.
	 */
	@Override
	public Throwable getCause() {
		if (exception != null) {
			return exception;
		}
		return super.getCause();
	}

	@Override
	public void printStackTrace() {
		super.printStackTrace();
	}

	public Throwable getException() {
		return exception;
	}

	/**
	 * Replacing this changes what getCause returns, because the stored exception takes priority
	 * over the cause given to the constructor.
	 */
	public void setException(Throwable exception) {
		this.exception = exception;
	}

	public String getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public Object[] getArgs() {
		return args;
	}

	public void setArgs(String[] args) {
		this.args = args;
	}

	public String getErrorCause() {
		return errorCause;
	}

	public void setErrorCause(String errorCause) {
		this.errorCause = errorCause;
	}

}
