// Stand-in for Minecraft's ToolMaterials: the vanilla tool tiers the code uses.
package net.minecraft;

public enum class_1834 implements class_1832 {
    field_8930(1561, 3.0F);

    private final int durability;
    private final float attackDamage;

    class_1834(int durability, float attackDamage) {
        this.durability = durability;
        this.attackDamage = attackDamage;
    }

    @Override
    public int getDurability() {
        return durability;
    }

    @Override
    public float getAttackDamage() {
        return attackDamage;
    }
}
