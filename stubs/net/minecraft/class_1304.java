// Stand-in for Minecraft's EquipmentSlot: the two hands and the four armor slots.
package net.minecraft;

public enum class_1304 {
    field_6173(false),
    OFFHAND(false),
    field_6166(true),
    LEGS(true),
    CHEST(true),
    field_6169(true);

    private final boolean armor;

    class_1304(boolean armor) {
        this.armor = armor;
    }

    public boolean isArmorSlot() {
        return armor;
    }
}
