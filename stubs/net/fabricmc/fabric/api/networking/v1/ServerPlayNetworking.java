// Stand-in for Fabric API's ServerPlayNetworking: server packet receivers and sending to a player's client.
package net.fabricmc.fabric.api.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.server.MinecraftServer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ServerPlayNetworking {

    private static final Logger LOGGER = LoggerFactory.getLogger("ServerPlayNetworking");
    private static final Map<class_2960, PlayChannelHandler> RECEIVERS = new HashMap<>();

    /** False if the id already has a receiver (which is kept). */
    public static boolean registerGlobalReceiver(class_2960 id, PlayChannelHandler handler) {
        return RECEIVERS.putIfAbsent(id, handler) == null;
    }

    /** Records the id as received by the player's connection, then hands the bytes to its client, if any. */
    public static void send(class_3222 player, class_2960 id, class_2540 buf) {
        class_3244 handler = player.field_13987;
        handler.deliver(id);
        if (handler.client != null) ClientPlayNetworking.receive(handler.client, id, buf);
    }

    public static PacketSender getSender(class_3222 player) {
        return (id, buf) -> send(player, id, buf);
    }

    /** A packet from the client on this connection: a copy of its bytes goes to the receiver for id. */
    public static void receive(class_3244 handler, class_2960 id, class_2540 buf) {
        PlayChannelHandler receiver = RECEIVERS.get(id);
        if (receiver == null) {
            LOGGER.warn("Server dropped packet {}: no receiver", id);
            return;
        }
        class_3222 player = handler.method_32311();
        receiver.receive(player.field_13995, player, handler, PacketByteBufs.copy(buf), getSender(player));
    }

    @FunctionalInterface
    public interface PlayChannelHandler {
        void receive(MinecraftServer server, class_3222 player, class_3244 handler, class_2540 buf, PacketSender responseSender);
    }

    private ServerPlayNetworking() {
    }
}
