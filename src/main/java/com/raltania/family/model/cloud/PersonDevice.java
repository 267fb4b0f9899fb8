/*
 * Serializable holder of three public strings: circle name, device name and device type.
 */
package com.raltania.family.model.cloud;

import java.io.Serializable;

public class PersonDevice implements Serializable {

	public static final long serialVersionUID = -7620435178023928299L;

	public String circleName;

	public String deviceName;

	public String deviceType;

}
