/*
 * Binds a UserInfoList element whose direct children are UserInfo entries, kept as a list.
 */
package com.raltania.family.cloud.ipcdevice.model;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "UserInfoList")
public class UserInfoList implements Serializable {

    private static final long serialVersionUID = 7151119986432261668L;
    /**
     * The list is inline, so its entries sit directly under UserInfoList. Without required=false,
     * Simple treats the list as mandatory.
     */
    @ElementList(inline = true)
    private List<UserInfo> UserInfo;

    public List<UserInfo> getUserInfo() {
        return UserInfo;
    }

    public void setUserInfo(List<UserInfo> userInfo) {
        UserInfo = userInfo;
    }
}
