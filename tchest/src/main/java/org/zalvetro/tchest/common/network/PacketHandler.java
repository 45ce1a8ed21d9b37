/*
 * Abstract base for SimpleImpl message handlers that take REQ messages and may return a REPLY,
 * giving subclasses the network manager they were built with.
 */
package org.zalvetro.tchest.common.network;

import cpw.mods.fml.common.network.simpleimpl.IMessage;
import cpw.mods.fml.common.network.simpleimpl.IMessageHandler;

public abstract class PacketHandler<MANAGER extends NetworkManager, REQ extends IMessage, REPLY extends IMessage> implements IMessageHandler<REQ, REPLY> {

    /**
     * Typed as MANAGER rather than NetworkManager so subclasses can call subtype methods without
     * casting; set once in the constructor.
     */
    protected final MANAGER networkManager;

    public PacketHandler(MANAGER networkManager) {
        this.networkManager = networkManager;
    }
}
