/*
 * Holds a login reply filled through setters. The int status code and id stay 0 until set, while
 * the status text and random stay null; nothing here reads them back.
 */
package com.raltania.family.model;

/**
 * The login reply: status, user id and the random the server hands back.
 */
public class Login {

	private int statusCode;

	private String statusString;

	private int id;

	private String random;

	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}

	public void setStatusString(String statusString) {
		this.statusString = statusString;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setRandom(String random) {
		this.random = random;
	}
}
