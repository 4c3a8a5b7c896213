// Small replacement for the xUtils 2 DbUtils library, which Maven Central does not serve.
package com.lidroid.xutils.exception;

public class DbException extends Exception {

	public DbException(String message) {
		super(message);
	}

	public DbException(Throwable cause) {
		super(cause);
	}
}
