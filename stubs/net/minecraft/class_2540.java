// Stand-in for Minecraft's PacketByteBuf: a netty buffer view with var-int and string coding.
package net.minecraft;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.DuplicatedByteBuf;

import java.nio.charset.StandardCharsets;

// stand-in for PacketByteBuf
@SuppressWarnings("deprecation")
public class class_2540 extends DuplicatedByteBuf {

    /** Shares the parent's bytes, with its own read and write positions. */
    public class_2540(ByteBuf parent) {
        super(parent);
    }

    /** writeString: var-int byte length, then UTF-8. */
    public class_2540 method_10814(String value) {
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        method_10804(bytes.length);
        writeBytes(bytes);
        return this;
    }

    /** readString: fails on a string longer than maxLength characters. */
    public String method_10800(int maxLength) {
        int length = method_10816();
        if (length < 0 || length > maxLength * 3) {
            throw new IllegalStateException("String of " + length + " bytes is longer than allowed (" + maxLength * 3 + ")");
        }
        String value = readCharSequence(length, StandardCharsets.UTF_8).toString();
        if (value.length() > maxLength) {
            throw new IllegalStateException("String of " + value.length() + " characters is longer than allowed (" + maxLength + ")");
        }
        return value;
    }

    /** writeVarInt: 7 bits a byte, low bits first, high bit set while more follow. */
    public class_2540 method_10804(int value) {
        while ((value & ~0x7F) != 0) {
            writeByte(value & 0x7F | 0x80);
            value >>>= 7;
        }
        writeByte(value);
        return this;
    }

    /** readVarInt */
    public int method_10816() {
        int value = 0;
        for (int shift = 0; shift < 35; shift += 7) {
            byte b = readByte();
            value |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) return value;
        }
        throw new IllegalStateException("VarInt is longer than 5 bytes");
    }
}
