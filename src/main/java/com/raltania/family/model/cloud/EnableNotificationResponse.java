/*
 * Binds the enableNotification reply element; it maps no attributes or children, so an instance
 * carries no data.
 */
package com.raltania.family.model.cloud;

import java.io.Serializable;

import org.simpleframework.xml.Root;

/**
 * Whether the user gets notifications (users/notification).
 */
@Root(name = "enableNotification")
public class EnableNotificationResponse implements Serializable {

	private static final long serialVersionUID = -3987665378272682706L;
}
