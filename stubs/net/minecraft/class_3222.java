// Stand-in for Minecraft's ServerPlayerEntity: a player on the server with its connection.
package net.minecraft;

import com.mojang.authlib.GameProfile;
import net.minecraft.server.MinecraftServer;

public class class_3222 extends class_1657 {
    public final MinecraftServer field_13995;
    public class_3244 field_13987;

    public class_3222(MinecraftServer server, class_3218 world, GameProfile profile) {
        super(world, profile);
        this.field_13995 = server;
        this.field_13987 = new class_3244(server, this);
    }

    @Override
    protected void method_5693() {
    }

    /**
     * Hands the text itself to the handler's log rather than sending a chat packet.
     */
    public void method_43496(class_2561 message) {
        field_13987.deliver(message);
    }
}
