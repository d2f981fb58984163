// Stand-in for Fabric API's PacketByteBufs: packet buffers on unpooled netty buffers.
package net.fabricmc.fabric.api.networking.v1;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import net.minecraft.class_2540;

public final class PacketByteBufs {

    public static class_2540 create() {
        return new class_2540(Unpooled.buffer());
    }

    public static class_2540 empty() {
        return new class_2540(Unpooled.EMPTY_BUFFER);
    }

    /** A new buffer holding a copy of the readable bytes of buf. */
    public static class_2540 copy(ByteBuf buf) {
        return new class_2540(Unpooled.copiedBuffer(buf));
    }

    private PacketByteBufs() {
    }
}
