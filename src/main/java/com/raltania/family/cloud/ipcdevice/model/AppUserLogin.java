/*
 * Maps the appUserLogin request in the urn:skylight namespace, which carries an email, a password,
 * a random value and a client kind.
 */
package com.raltania.family.cloud.ipcdevice.model;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name = "appUserLogin")
@Namespace(reference="urn:skylight")
public class AppUserLogin implements Serializable {

	private static final long serialVersionUID = 3935359256047090035L;
	
	@Attribute(required = false)
	private String version;
	
	/**
	 * email, passWord and random are required, so serializing or reading with any of them missing
	 * fails with an exception. Only clientKind and the version attribute may be left out.
	 */
	@Element
	private String email;	//	邮箱
	
	@Element(required = false)
	private String clientKind;   // 客户端类型  1:安卓  2:苹果   
	
	@Element
	private String passWord;  // 密码
	
	@Element
	private String random;    //随机数

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getClientKind() {
		return clientKind;
	}

	public void setClientKind(String clientKind) {
		this.clientKind = clientKind;
	}

	public String getPassWord() {
		return passWord;
	}

	public void setPassWord(String passWord) {
		this.passWord = passWord;
	}

	public String getRandom() {
		return random;
	}

	public void setRandom(String random) {
		this.random = random;
	}

}
