/*
 * Single callback that delivers one RelayMsg from a relay TCP exchange.
 */
package com.valberix.jstun.minterface;

import com.valberix.jstun.bean.relay.RelayMsg;

public interface OnRelayTcpResponseListener {
    void onRelayTcpResponse(RelayMsg relayMsg);
}
