/*
 * Receives the status messages of the two channels: NatCrossMessage from the UDP p2p channel and
 * NatRelayMessage from the TCP relay channel. ChannelBuilder passes each reported message to one
 * such listener.
 */
package com.valberix.jstun.minterface;

import com.valberix.jstun.bean.msg.NatCrossMessage;
import com.valberix.jstun.bean.msg.NatRelayMessage;

public interface RouterCrossListener {

    void onCrossResponse(NatCrossMessage natCrossMessage);

    void onRelayResponse(NatRelayMessage natRelayMessage);
}
