// Stand-in for Minecraft's ToolMaterial: durability and base attack damage of a tool tier.
package net.minecraft;

public interface class_1832 {
    int getDurability();

    float getAttackDamage();
}
