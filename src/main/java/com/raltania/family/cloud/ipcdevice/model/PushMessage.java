/*
 * Holds a push message's id and description; with no setters, only a reader that sets fields
 * directly can fill them.
 */
package com.raltania.family.cloud.ipcdevice.model;

/**
 * The JSON body of a push message.
 */
public class PushMessage {

	private String id;

	private String description;

	public String getId() {
		return id;
	}

	public String getDescription() {
		return description;
	}
}
