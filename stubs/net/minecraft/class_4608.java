// Stand-in for OverlayTexture: the default overlay coordinates (u 0, v 10 packed).
package net.minecraft;

public class class_4608 {
    /** DEFAULT_UV */
    public static final int field_21444 = 10 << 16;
}
