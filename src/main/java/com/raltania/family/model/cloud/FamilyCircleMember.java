/*
 * Plain Serializable holder for one circle member's photo URL, role, name, email and list of
 * PersonDevice entries, filled through its constructors and setters. Unlike the other models here,
 * it carries no XML annotations.
 */
package com.raltania.family.model.cloud;

import java.io.Serializable;
import java.util.List;

public class FamilyCircleMember implements Serializable {

	private static final long serialVersionUID = -7610435178023928252L;

	private String head_photo_url;
	private String role;
	private String name;
	private String email;
	private String circleName;
	private String password;
	private int circleId;
	/**
	 * Package-private, so classes in this package can reach it directly as well as through the
	 * getter and setter.
	 */
	List<PersonDevice> DeviceList;

	public FamilyCircleMember() {
		super();
	}

	public FamilyCircleMember(String name) {
		super();
		this.name = name;
	}

	public FamilyCircleMember(String name, String role) {
		super();
		this.name = name;
		this.role = role;
	}

	/**
	 * Stores the device list reference that is passed in, without copying it.
	 */
	public FamilyCircleMember(String name, String role,
			List<PersonDevice> deviceList) {
		super();
		this.name = name;
		this.role = role;
		DeviceList = deviceList;
	}

	/**
	 * The argument order here is photo URL, role, name, which differs from the name-first
	 * constructors above; swapping them still compiles, since all three are strings.
	 */
	public FamilyCircleMember(String head_photo_url, String role, String name) {
		super();
		this.head_photo_url = head_photo_url;
		this.role = role;
		this.name = name;
	}

	public String getHeadPhotoUrl() {
		return head_photo_url;
	}

	public void setHeadPhotoUrl(String head_photo_url) {
		this.head_photo_url = head_photo_url;
	}

	public String getRole() {
		return role;
	}

	public void setRole(String role) {
		this.role = role;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public List<PersonDevice> getDeviceList() {
		return DeviceList;
	}

	public void setDeviceList(List<PersonDevice> deviceList) {
		DeviceList = deviceList;
	}

}
