// Stand-in for Fabric API's ClientPlayNetworking: client packet receivers and sending to the server.
package net.fabricmc.fabric.api.client.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_634;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ClientPlayNetworking {

    private static final Logger LOGGER = LoggerFactory.getLogger("ClientPlayNetworking");
    private static final Map<class_2960, PlayChannelHandler> RECEIVERS = new HashMap<>();

    /** False if the id already has a receiver (which is kept). */
    public static boolean registerGlobalReceiver(class_2960 id, PlayChannelHandler handler) {
        return RECEIVERS.putIfAbsent(id, handler) == null;
    }

    /** Sends to the server through the current client's connection. */
    public static void send(class_2960 id, class_2540 buf) {
        ServerPlayNetworking.receive(class_310.method_1551().getConnection().serverHandler, id, buf);
    }

    /** A packet from the server: a copy of its bytes goes to the receiver for id. */
    public static void receive(class_310 client, class_2960 id, class_2540 buf) {
        PlayChannelHandler receiver = RECEIVERS.get(id);
        if (receiver == null) {
            LOGGER.warn("Client dropped packet {}: no receiver", id);
            return;
        }
        receiver.receive(client, client.getConnection(), PacketByteBufs.copy(buf), ClientPlayNetworking::send);
    }

    @FunctionalInterface
    public interface PlayChannelHandler {
        void receive(class_310 client, class_634 handler, class_2540 buf, PacketSender responseSender);
    }

    private ClientPlayNetworking() {
    }
}
