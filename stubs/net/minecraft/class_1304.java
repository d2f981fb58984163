// Stand-in for Minecraft's EquipmentSlot: the two hands and the four armor slots.
package net.minecraft;

public enum class_1304 {
    field_6173,
    OFFHAND,
    field_6166,
    LEGS,
    CHEST,
    field_6169
}
