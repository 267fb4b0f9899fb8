package com.raltania.location.mode;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * 该类是线路请求接口访问后返回的对象对应的实体类
 * 
 */
@Root(name = "area")
public class Area implements Serializable {
    /**
     * 英文名
     */
    @Element(required = false)
    private String english;
    /**
     * 中文名
     */
    @Element(required = false)
    private String chinese;
    /**
     * 台湾线路 编码
     */
    @Element(required = false)
    private String twcode;
    /**
     * TH线路 编码
     */
    @Element(required = false)
    private String thcode;

    /**
     * Keep this value fixed while serialized Area objects must still deserialize; changing it
     * makes older streams fail with InvalidClassException.
     */
    private static final long serialVersionUID = -6864103311239500567L;

    /**
     * Every field is optional in the XML, so each getter may return null when the element was
     * absent from the response.
     */
    public String getEnglish() {
        return english;
    }

    public void setEnglish(String english) {
        this.english = english;
    }

    /**
     * @return the chinese
     */
    public String getChinese() {
        return chinese;
    }

    /**
     * @param chinese the chinese to set
     */
    public void setChinese(String chinese) {
        this.chinese = chinese;
    }

    /**
     * @return the twcode
     */
    public String getTwcode() {
        return twcode;
    }

    /**
     * @param twcode the twcode to set
     */
    public void setTwcode(String twcode) {
        this.twcode = twcode;
    }

    /**
     * @return the thcode
     */
    public String getThcode() {
        return thcode;
    }

    /**
     * @param thcode the thcode to set
     */
    public void setThcode(String thcode) {
        this.thcode = thcode;
    }

}
