/*
 * Checked exception that carries a message and a numeric code, with NO_SET_SQL and
 * NO_SUCH_DATABASE as predefined codes. The private message field defaults to an empty string, but
 * the no-argument and code-only constructors leave Throwable's own getMessage() null. The code is
 * 0 when none is given.
 */
package com.raltania.family.model.cloud.exception;

/**
 * 管理平台异常类
 * 
 */
public class FamilyException extends Exception 
{

	private static final long serialVersionUID = -4889211488519857223L;
	
	/**
	 * 此机器未设置sql
	 */
	public static final long NO_SET_SQL = 0x00000001;
	/**
	 * 此机器没有此库
	 */
	public static final long NO_SUCH_DATABASE = 0x00000002;
	/**
	 * 异常消息
	 */
	private String message = "";
	/**
	 * 异常code
	 */
	private long code = 0;
	
	/**
	 * 构造器
	 */
	public FamilyException() {
	}

	public FamilyException(long code) {
		this.code = code;
	}

	public FamilyException(String message) {
		super(message);
		this.message = message;
	}

	public FamilyException(String message, long code) {
		super(message);
		this.message = message;
		this.code = code;
	}

}
