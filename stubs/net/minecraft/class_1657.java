// Stand-in for Minecraft's PlayerEntity: inventory, cooldowns, hunger, attacking, using, dropping and saving.
package net.minecraft;

import com.mojang.authlib.GameProfile;
import net.fabricmc.fabric.api.event.player.AttackEntityCallback;
import net.fabricmc.fabric.api.event.player.UseEntityCallback;

public abstract class class_1657 extends class_1309 {
    private final GameProfile profile;
    private final class_1661 inventory = new class_1661(this);
    private final class_1796 cooldowns = new class_1796();
    public int foodLevel = 20;
    public float saturation = 5.0F;
    private int lastAttackedTicks;

    protected class_1657(class_1937 world, GameProfile profile) {
        super(class_1299.PLAYER, world);
        this.profile = profile;
        this.uuid = profile.getId();
        method_5996(class_5134.field_23721).setBaseValue(1.0);
    }

    public GameProfile method_7334() {
        return profile;
    }

    @Override
    public String getName() {
        return profile.getName();
    }

    public class_1661 method_31548() {
        return inventory;
    }

    public class_1796 method_7357() {
        return cooldowns;
    }

    @Override
    public class_1799 method_6118(class_1304 slot) {
        return switch (slot) {
            case field_6173 -> inventory.field_7547.get(inventory.selectedSlot);
            case OFFHAND -> inventory.field_7544.get(0);
            default -> inventory.armor.get(armorIndex(slot));
        };
    }

    @Override
    public void equipStack(class_1304 slot, class_1799 stack) {
        switch (slot) {
            case field_6173 -> inventory.field_7547.set(inventory.selectedSlot, stack);
            case OFFHAND -> inventory.field_7544.set(0, stack);
            default -> inventory.armor.set(armorIndex(slot), stack);
        }
    }

    private static int armorIndex(class_1304 slot) {
        return switch (slot) {
            case field_6166 -> 0;
            case LEGS -> 1;
            case CHEST -> 2;
            default -> 3;
        };
    }

    public float method_7261(float baseTime) {
        float perTick = (float) (20.0 / getAttributeValue(class_5134.field_23723));
        return class_3532.method_15363((lastAttackedTicks + baseTime) / perTick, 0.0F, 1.0F);
    }

    public boolean canConsume(boolean ignoreHunger) {
        return ignoreHunger || foodLevel < 20;
    }

    @Override
    public class_1799 eatFood(class_1937 world, class_1799 stack) {
        class_4174 food = stack.method_7909().getFoodComponent();
        if (food != null) {
            foodLevel = Math.min(20, foodLevel + food.getHunger());
            saturation = Math.min(foodLevel, saturation + food.getHunger() * food.getSaturationModifier() * 2.0F);
        }
        return super.eatFood(world, stack);
    }

    /** A right click with the item in the hand. */
    public class_1269 useItem(class_1268 hand) {
        class_1799 stack = method_5998(hand);
        if (stack.method_7960() || cooldowns.method_7904(stack.method_7909())) return class_1269.field_5811;
        class_1271<class_1799> result = stack.method_7909().method_7836(world, this, hand);
        if (result.getValue() != stack) setStackInHand(hand, result.getValue());
        return result.getResult();
    }

    /** A left click on an entity: AttackEntityCallback first, then the hit with this player's attack damage. */
    public void attack(class_1297 target) {
        updateEquipmentModifiers();
        if (AttackEntityCallback.EVENT.invoker().interact(this, world, class_1268.field_5808, target, null) != class_1269.field_5811) return;
        // Minecraft also adds enchantment damage, critical hits, sprint knockback and sweeping;
        // this stub uses only the damage attribute, the cooldown charge and the knockback
        // attribute.
        float damage = (float) getAttributeValue(class_5134.field_23721);
        float charge = method_7261(0.5F);
        damage *= 0.2F + charge * charge * 0.8F;
        lastAttackedTicks = 0;
        double knockback = getAttributeValue(class_5134.field_23722);
        if (target.method_5643(method_48923().method_48802(this), damage)) {
            if (knockback > 0 && target instanceof class_1309 living) {
                double w = Math.toRadians(yaw);
                living.method_6005(knockback * 0.5, Math.sin(w), -Math.cos(w));
            }
            class_1799 weapon = method_6047();
            if (weapon.method_7909() instanceof class_1829) weapon.damageItem(1, this);
        }
    }

    /** A right click on an entity: UseEntityCallback first, then the entity's own interaction. */
    public class_1269 interact(class_1297 entity, class_1268 hand) {
        class_1269 result = UseEntityCallback.EVENT.invoker().interact(this, world, hand, entity, null);
        return result != class_1269.field_5811 ? result : entity.interact(this, hand);
    }

    /** The drop key: the selected stack leaves the inventory and is thrown. */
    public class_1542 dropSelectedItem() {
        // Always throws the whole selected stack; Minecraft's drop key throws one item unless the
        // whole stack is asked for.
        class_1799 stack = method_6047();
        inventory.field_7547.set(inventory.selectedSlot, class_1799.field_8037);
        return method_7329(stack, false, true);
    }

    public class_1542 method_7328(class_1799 stack, boolean retainOwnership) {
        return method_7329(stack, false, retainOwnership);
    }

    public class_1542 method_7329(class_1799 stack, boolean throwRandomly, boolean retainOwnership) {
        if (stack.method_7960()) return null;
        // throwRandomly and retainOwnership are ignored: the item is placed with no velocity,
        // pickup delay or thrower, all of which Minecraft's drop sets.
        class_1542 item = new class_1542(world, x, method_23320() - 0.3, z, stack);
        world.method_8649(item);
        return item;
    }

    @Override
    protected void method_6056(float amount) {
        if (amount >= 3.0F && activeItemStack.method_31574(class_1802.SHIELD)) {
            activeItemStack.damageItem(1 + (int) amount, this);
        }
    }

    @Override
    protected void dropInventory() {
        if (world.method_8450().method_8355(class_1928.field_19389)) return;
        for (int i = 0; i < inventory.method_5439(); i++) {
            class_1799 stack = inventory.method_5438(i);
            if (!stack.method_7960()) {
                method_7329(stack, true, false);
                if (inventory.method_5438(i) == stack) inventory.method_5447(i, class_1799.field_8037);
            }
        }
    }

    @Override
    public void method_5773() {
        super.method_5773();
        // Hunger is not updated, so foodLevel changes only by eating or loading; Minecraft's
        // player tick drains and regenerates it.
        lastAttackedTicks++;
        cooldowns.tick();
        for (int i = 0; i < inventory.method_5439(); i++) {
            class_1799 stack = inventory.method_5438(i);
            if (!stack.method_7960()) stack.method_7909().method_7888(stack, world, this, i, i == inventory.selectedSlot);
        }
    }

    @Override
    protected void method_5652(class_2487 tag) {
        super.method_5652(tag);
        // Saves slots as a compound keyed by slot number, not Minecraft's list of stacks tagged
        // with a Slot byte, so the tags don't match the game's.
        class_2487 items = new class_2487();
        for (int i = 0; i < inventory.method_5439(); i++) {
            class_1799 stack = inventory.method_5438(i);
            if (!stack.method_7960()) items.method_10566(String.valueOf(i), stack.method_7953(new class_2487()));
        }
        tag.method_10566("Inventory", items);
        tag.method_10569("foodLevel", foodLevel);
    }

    @Override
    protected void method_5749(class_2487 tag) {
        super.method_5749(tag);
        class_2487 items = tag.method_10562("Inventory");
        for (String key : items.method_10541()) {
            inventory.method_5447(Integer.parseInt(key), class_1799.method_7915(items.method_10562(key)));
        }
        if (tag.method_10545("foodLevel")) foodLevel = tag.method_10550("foodLevel");
    }
}
