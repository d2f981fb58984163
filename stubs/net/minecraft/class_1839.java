// Stand-in for Minecraft's UseAction: how an item in use is held.
package net.minecraft;

public enum class_1839 {
    field_8952,
    field_8950,
    field_8949,
    field_8953
}
