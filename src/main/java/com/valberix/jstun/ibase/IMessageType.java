/*
 * Maps STUN message header types and attribute types to their numeric codes. Both enums register
 * their names in the one shared typeMap from their static initializers, and value() looks up the
 * constant's name there, falling back to 0xFFFF. The two code sets overlap numerically:
 * BINDINGREQUEST and MAPPEDADDRESS are both 0x0001, so a number alone does not say which enum it
 * belongs to. intToType converts only to AttributeType.
 */
package com.valberix.jstun.ibase;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 消息类型.
 * 包含消息属性类型以及消息头部属性类型
 */
public interface IMessageType {

    /**
     * Interface fields are implicitly public, static and final, so both enums share this single
     * map; keys are constant names, and no name appears in both enums, so neither enum overwrites
     * the other's entries.
     */
    Map<String, Integer> typeMap = new HashMap<String, Integer>();

    /**
     * 消息属性类型.
     */
    enum AttributeType implements IMessageType {
        MAPPEDADDRESS, // Declare mapped address
        RESPONSEADDRESS, // Declare response address
        CHANGEREQUEST, // Declare change request
        SOURCEADDRESS, // Declare source address
        CHANGEDADDRESS, // Declare changed address
        USERNAME, // Declare user name
        PASSWORD, // Declare user password
        MESSAGEINTEGRITY, // Declare message integrity
        ERRORCODE, // Declare error code
        UNKNOWNATTRIBUTE, // Declare unknown attribute
        REFLECTEDFROM, // Declare reflected from
        DUMMY;

        static {
            // Runs when AttributeType is first used, after its constants exist, so any value()
            // call on a constant already finds its entry.
            typeMap.put(MAPPEDADDRESS.toString(), 0x0001);
            typeMap.put(RESPONSEADDRESS.toString(), 0x0002);
            typeMap.put(CHANGEREQUEST.toString(), 0x0003);
            typeMap.put(SOURCEADDRESS.toString(), 0x0004);
            typeMap.put(CHANGEDADDRESS.toString(), 0x0005);
            typeMap.put(USERNAME.toString(), 0x0006);
            typeMap.put(PASSWORD.toString(), 0x0007);
            typeMap.put(MESSAGEINTEGRITY.toString(), 0x0008);
            typeMap.put(ERRORCODE.toString(), 0x0009);
            typeMap.put(UNKNOWNATTRIBUTE.toString(), 0x000A);
            typeMap.put(REFLECTEDFROM.toString(), 0x000B);
            typeMap.put(DUMMY.toString(), 0x0000);
        }

        @Override
        public int value() {
            String key = this.toString();
            // The 0xFFFF fallback applies only to a name missing from the map, and every constant
            // of this enum is registered above.
            return typeMap.containsKey(key) ? typeMap.get(this.toString()) : 0xFFFF;
        }

        /**
         * Returns the AttributeType for codes 0x0000 to 0x000B and null for anything else; for
         * example, 0x000B gives REFLECTEDFROM and 0x0101 gives null. The loop repeats the same
         * comparison once per map key, so the order of the keys does not affect the result.
         */
        public static AttributeType intToType(long l) {
            Set<String> kset = typeMap.keySet();
            AttributeType tType = null;
            for (String k : kset) {
                if (l == 0x0001) {
                    tType = MAPPEDADDRESS;
                } else if (l == 0x0002) {
                    tType = RESPONSEADDRESS;
                } else if (l == 0x0003) {
                    tType = CHANGEREQUEST;
                } else if (l == 0x0004) {
                    tType = SOURCEADDRESS;
                } else if (l == 0x0005) {
                    tType = CHANGEDADDRESS;
                } else if (l == 0x0006) {
                    tType = USERNAME;
                } else if (l == 0x0007) {
                    tType = PASSWORD;
                } else if (l == 0x0008) {
                    tType = MESSAGEINTEGRITY;
                } else if (l == 0x0009) {
                    tType = ERRORCODE;
                } else if (l == 0x000A) {
                    tType = UNKNOWNATTRIBUTE;
                } else if (l == 0x000B) {
                    tType = REFLECTEDFROM;
                } else if (l == 0x0000) {
                    tType = DUMMY;
                }
            }
            return tType;
        }
    }

    /**
     * 消息头部类型.
     */
    enum HeaderType implements IMessageType {
        BINDINGREQUEST, // This is declares Binding Request
        BINDINGRESPONSE, // This is declares Binding Response
        BINDINGERRORRESPONSE, // This is declares Binding Error Response
        SHAREDSECRETREQUEST, // This is declares Shared Secret Request
        SHAREDSECRETRESPONSE, // This is declares Shared Secret Response
        SHAREDSECRETERRORRESPONSE; // This is declares Shared Secret Error Response

        static {
            // Header codes go into the same map as the attribute codes under different names; for
            // example, BINDINGRESPONSE.value() returns 0x0101.
            typeMap.put(BINDINGREQUEST.toString(), 0x0001);
            typeMap.put(BINDINGRESPONSE.toString(), 0x0101);
            typeMap.put(BINDINGERRORRESPONSE.toString(), 0x0111);
            typeMap.put(SHAREDSECRETREQUEST.toString(), 0x0002);
            typeMap.put(SHAREDSECRETRESPONSE.toString(), 0x0102);
            typeMap.put(SHAREDSECRETERRORRESPONSE.toString(), 0x0112);
        }

        @Override
        public int value() {
            String key = this.toString();
            return typeMap.containsKey(key) ? typeMap.get(this.toString()) : 0xFFFF;
        }
    }

    /**
     * 根据字符串获取type
     *
     * @return int 类型
     */
    public int value();

}
