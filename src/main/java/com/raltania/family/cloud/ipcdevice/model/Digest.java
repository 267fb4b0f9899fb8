/*
 * Builds Digest authorization header values from a user id, nonce and password held in one shared
 * instance. Callers set the fields through the setters on getInstance(), then call
 * getAuthorization. That method hands the response computation to
 * FamilyWriteXML.heartBeatResponse.
 */
package com.raltania.family.cloud.ipcdevice.model;

import com.raltania.family.http.FamilyWriteXML;
import com.raltania.family.utils.Logger;

public class Digest {

	/**
	 * Created on the first getInstance call and reused afterwards, so every caller reads and
	 * overwrites the same fields.
	 */
	static Digest mDigest;
	/**
	 * Defaults to true and is passed unchanged to heartBeatResponse.
	 */
	private boolean isMd5 = true;
	private String userId;
	private String random;
	private String passward;

	public static Digest getInstance() {
		if (mDigest == null) {
			mDigest = new Digest();
		}
		return mDigest;
	}

	public boolean isMd5() {
		return isMd5;
	}

	public void setMd5(boolean isMd5) {
		this.isMd5 = isMd5;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getRandom() {
		return random;
	}

	public void setRandom(String random) {
		this.random = random;
	}

	public String getPassward() {
		return passward;
	}

	public void setPassward(String passward) {
		this.passward = passward;
	}

	/**
	 * Example: userId u1, random n1 and path /a give Digest
	 * userId=u1,nonce="n1",uri="/a",response="…". The nonce, uri and response values are quoted;
	 * userId is not.
	 */
	public String getAuthorization(String path, String rqMothd) {

		// random is passed for two parameters of heartBeatResponse, so both receive the same nonce
		// value.
		String response = FamilyWriteXML.heartBeatResponse(passward, userId, random, random, rqMothd, path, isMd5);

		Logger.i("Digest response //->" + response);

		return "Digest " + "userId=" + userId + "," + "nonce=\"" + random + "\"," + "uri=\"" + path + "\"," + "response=\"" + response + "\"";
	}
}
