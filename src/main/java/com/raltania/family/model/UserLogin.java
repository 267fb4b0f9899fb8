/*
 * Holds the username and a processed password for logging in to a device, and exposes one shared
 * instance through getInstance. The constructor replaces the default password with the output of
 * FamilyHttpUtil.string2MD5, so the password getter returns that processed form.
 */
package com.raltania.family.model;

import Decoder.BASE64Encoder;

import com.raltania.family.http.FamilyHttpUtil;
import com.raltania.family.utils.Logger;

import java.io.Serializable;

public class UserLogin  implements Serializable{
	
	public static final String TAG="UserLogin";
	
	private static final long serialVersionUID = -8552327626785263977L;
	
	/**
	 * Defaults apply to every instance built by the constructor until the setters replace them.
	 */
	private String username = "Admin";

	private String passward = "Admin:PLACEHOLDER_PASSWORD";
	
	/**
	 * Runs the default password through FamilyHttpUtil.string2MD5 once, at construction;
	 * setPassward stores its argument as given, without this step.
	 */
	public UserLogin(){
		passward=FamilyHttpUtil.string2MD5(passward);
	}

	public String getUsername() {
		// Logs the username each time it is read.
		Logger.i(TAG+" -username->"+username);
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassward() {
		// Logs only the tag and never the value.
		Logger.i(TAG+" -passward-->");
		return passward;
	}

	public void setPassward(String passward) {
		this.passward = passward;
	}
	
	/**
	 * Package-visible static holding the single shared instance; null until the first getInstance
	 * call.
	 */
	static UserLogin mUserLogin = null;
	
	public String getAuthBase64(){
		// Built from a fixed literal on each call rather than from the username and password
		// fields, so setUsername and setPassward do not change this header.
		String auth = "Basic " + new BASE64Encoder().encode("Admin:PLACEHOLDER_PASSWORD".getBytes());
		return auth;
	}
	
	/**
	 * Creates the instance on the first call, then returns that same object on every later call.
	 */
	public static UserLogin getInstance(){
		if(mUserLogin == null){
			mUserLogin = new UserLogin();			
		}
		return mUserLogin;
	}

}
