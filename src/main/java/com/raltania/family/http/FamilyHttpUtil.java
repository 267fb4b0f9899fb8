/*
 * Bundles the helpers inherited from FamilyWriteXML with an MD5 call that only delegates to
 * FamilyUtil.string2MD5.
 */
package com.raltania.family.http;

import com.raltania.family.utils.FamilyUtil;

/**
 * The HTTP helpers under the name the models use: the Authorization reading of FamilyWriteXML and
 * the MD5 of FamilyUtil.
 */
public class FamilyHttpUtil extends FamilyWriteXML {

	public static String string2MD5(String str) {
		return FamilyUtil.string2MD5(str);
	}
}
