package com.valberix.jstun.ibase;

import com.valberix.jstun.exception.MessageAttributeException;
import com.valberix.jstun.exception.MessageAttributeParsingException;
import com.valberix.jstun.exception.UtilityException;
import com.valberix.jstun.util.Utility;

/**
 * <p>具有Address的属性.</p>
 * <p>
 * <p>STUN Message Attribute : Address </p>
 * <p>
 * <p>The following diagram shows the format of the ADDRESS which is
 * used within STUN messages to indicate the address on which the client
 * wants to receive data. As can be seen from the diagram, the attribute
 * type, length, and value are always present.</p>
 * <p>
 * <pre>
 *	  JStun Message Address
 *
 *	  0                   1                   2                   3
 *	  0 1 2 3 4 5 6 7 8 9 0 1 2 3 4 5 6 7 8 9 0 1 2 3 4 5 6 7 8 9 0 1
 *	 +-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+
 *	 |   Type        (16 bits)       |  Length       (16 bits)       |
 *	 +-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+
 *	 |   Reserved (8 bits)           | Family    (8 bits)            |
 *	 +-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+
 *	 |           Port (16 bits)              |                       |
 *	 +-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+                       |
 *	 |                    Address (32 bits)                          |
 *	 |                                                               |
 *	 +-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+
 *
 *					Figure 6: Address Structure Components
 *				</pre>
 * <p>
 * <p>
 * The address
 * information consists of an eight bit padding, a family, 16 bit port, and
 * a 32 bit IP address. The only family supported here is
 * 0x01, signifying IP version 4. The address family indicates the address
 * family of how the address MUST be interpreted. If the family field
 * indicates IPv4 then the address field (32 bits) is used to store
 * information from the attribute. The
 * initial eight bits of the address are ignored in order to align the
 * address on a 32 bit boundary.</p>
 */
public class IMessageAddress extends IMessageTLV {
    private static final String TAG = "[IMessageAddress]";
    /**
     * The identification of the family to which the
     * public address as derived from an address field
     * of an IP packet. The only
     * family supported in JStun is 0x01,
     * signifying IP version 4.
     */
    protected int family = 0x01;
    /**
     * The publicly mapped port of this service
     * that was allocated in order to contact the particular
     * parameters as found in an IP packet.
     */
    protected int port;
    /**
     * The publicly mapped address allocated
     * in order to contact the endpoint found in an IP
     * packet as the source host address of UDP contact.
     */
    protected Address address;

    /**
     * Default constructor for use in code.
     */
    public IMessageAddress(IMessageType.AttributeType messageType) throws UtilityException {
        super(messageType);
        // A failure building the default address is printed, not thrown, so construction still
        // completes.
        try {
            // Defaults describe an unset address: port 0 and 0.0.0.0.
            port = 0;
            address = new Address("0.0.0.0");
        } catch (UtilityException ue) {
            ue.getMessage();
            ue.printStackTrace();
        }
    }

    /**
     * Takes a byte array and hands it over to the
     * TLV message constructor, which parses the address from it.
     *
     * @param addressData The byte array which represents the infoamtion from
     *                    the MappedAddress header variable.
     */
    public IMessageAddress(byte[] addressData) throws UtilityException, MessageAttributeException {
        // Parsing runs inside the super constructor, and field initializers run afterwards. So
        // family is reset to 0x01, which is the only value parsing accepts, while port and address
        // keep their parsed values.
        super(addressData);
    }

    /**
     * Returns the port of the MappedAddress.
     *
     * @return int Port
     */
    public int getPort() {
        return port;
    }

    /**
     * Returns the address of the MappedAddress.
     *
     * @return Address Address
     */
    public Address getAddress() {
        return address;
    }

    /**
     * Sets the Port of the MappedAddress.
     *
     * @param port The port of this NAT service to be changed.
     * @throws MessageAttributeException
     */
    public void setPort(int port) throws MessageAttributeException {
        // An out-of-range value throws and leaves the current port unchanged.
        if (port > (1 << 16) || port < 0)
            throw new MessageAttributeException("Port value " + port
                    + " out of range.");
        this.port = port;
    }


    /**
     * Sets the address of the MappedAddress.
     *
     * @param address The address to replace the existing address of this NAT
     *                service.
     */
    public void setAddress(Address address) {
        this.address = address;
    }

    /**
     * Writes family, port and address into the value bytes.
     */
    protected void initValueData() {
        valueData = new byte[8];
        try {
            valueData[1] = Utility.integerToOneByte(family);
            System.arraycopy(Utility.integerToTwoBytes(port), 0, valueData, 2,
                    2);
            System.arraycopy(address.getBytes(), 0, valueData, 4, 4);
        } catch (UtilityException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads family, port and address from the value bytes.
     */
    protected void parseValueData() throws UtilityException, MessageAttributeException {
        byte[] portArray = new byte[2];
        // Checked first so the fixed offsets below cannot read past the array; bytes after the
        // eighth are ignored.
        if (valueData == null || valueData.length < 8)
            throw new MessageAttributeParsingException("Address attribute length "
                    + (valueData == null ? 0 : valueData.length) + " is too short");
        family = Utility.oneByteToInteger(valueData[1]);
        // Only IPv4 (0x01) is accepted; any other family ends parsing before port and address are
        // read.
        if (family != 0x01)
            throw new MessageAttributeParsingException("Family " + family
                    + " is not supported");
        System.arraycopy(valueData, 2, portArray, 0, 2);
        // Goes through setPort so the same range check applies to received data.
        setPort(Utility.twoBytesToInteger(portArray));
        // The four address bytes are converted one by one and passed in wire order.
        int add1 = Utility.oneByteToInteger(valueData[4]);
        int add2 = Utility.oneByteToInteger(valueData[5]);
        int add3 = Utility.oneByteToInteger(valueData[6]);
        int add4 = Utility.oneByteToInteger(valueData[7]);

        setAddress(new Address(add1, add2, add3, add4));
    }
}
