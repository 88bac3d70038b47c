// Stand-in for the xUtils library's DbException (com.lidroid.xutils.exception.DbException):
// the checked failure of DbUtils calls.
package com.lidroid.xutils.exception;

public class DbException extends Exception {
	private static final long serialVersionUID = 1L;

	public DbException(Throwable cause) {
		super(cause);
	}
}
