/*
 * Abstract base for Forge message handlers that keeps the network manager given at construction,
 * so subclasses can use it while handling a request and building a reply.
 */
package org.zalvetro.tchest;

import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;

public abstract class PacketHandler<MANAGER extends NetworkManager, REQ extends IMessage, REPLY extends IMessage> implements IMessageHandler<REQ,REPLY> {
    protected final MANAGER networkManager;

    public PacketHandler(MANAGER networkManager) {
        this.networkManager = networkManager;
    }
}
