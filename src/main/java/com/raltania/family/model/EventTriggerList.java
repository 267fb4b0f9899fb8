/*
 * Reuses the cloud EventTriggerList mapping unchanged under the camera model's package.
 */
package com.raltania.family.model;

/**
 * The camera's trigger list, as the cloud model reads it.
 */
public class EventTriggerList extends com.raltania.family.model.cloud.EventTriggerList {

	private static final long serialVersionUID = 3362581095570186413L;
}
