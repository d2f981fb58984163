// Stand-in for Minecraft's LivingEntity: health, attributes, effects, equipment, item use, damage and death.
package net.minecraft;

import com.google.common.collect.Multimap;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;

public abstract class class_1309 extends class_1297 {
    private final Map<class_1320, class_1324> attributes = new HashMap<>();
    private final Map<class_1291, class_1293> effects = new LinkedHashMap<>();
    private final Map<class_1304, class_1799> equipment = new EnumMap<>(class_1304.class);
    private final Map<class_1304, class_1799> appliedEquipment = new EnumMap<>(class_1304.class);
    private float health;
    private float lastDamageTaken;
    protected boolean dead;
    protected class_1799 activeItemStack = class_1799.field_8037;
    protected class_1268 activeHand = class_1268.field_5808;
    protected int itemUseTimeLeft;
    private final class_5819 random = class_5819.method_43047();

    protected class_1309(class_1299<?> type, class_1937 world) {
        super(type, world);
        for (class_1320 attribute : class_5134.ALL) attributes.put(attribute, new class_1324(attribute));
        health = method_6063();
    }

    @Override
    public boolean canHit() {
        return !method_31481();
    }

    @Override
    public boolean method_5805() {
        return super.method_5805() && health > 0;
    }

    public class_1324 method_5996(class_1320 attribute) {
        return attributes.get(attribute);
    }

    public double getAttributeValue(class_1320 attribute) {
        return attributes.get(attribute).getValue();
    }

    public float method_6032() {
        return health;
    }

    public void method_6033(float health) {
        this.health = Math.max(0, Math.min(health, method_6063()));
    }

    public float method_6063() {
        return (float) getAttributeValue(class_5134.field_23716);
    }

    public boolean isDead() {
        return health <= 0;
    }

    /**
     * Always reports true here; the game returns false when the effect is refused or leaves the
     * current one unchanged.
     */
    public boolean method_6092(class_1293 effect) {
        class_1293 old = effects.get(effect.getEffectType());
        if (old == null || effect.getAmplifier() > old.getAmplifier()
                || effect.getAmplifier() == old.getAmplifier() && effect.getDuration() > old.getDuration()) {
            effects.put(effect.getEffectType(), new class_1293(effect));
        }
        return true;
    }

    public class_1293 getStatusEffect(class_1291 type) {
        return effects.get(type);
    }

    public class_5819 method_6051() {
        return random;
    }

    public class_1799 method_6118(class_1304 slot) {
        return equipment.getOrDefault(slot, class_1799.field_8037);
    }

    public void equipStack(class_1304 slot, class_1799 stack) {
        equipment.put(slot, stack);
    }

    public class_1799 method_5998(class_1268 hand) {
        return method_6118(hand == class_1268.field_5808 ? class_1304.field_6173 : class_1304.OFFHAND);
    }

    public void setStackInHand(class_1268 hand, class_1799 stack) {
        equipStack(hand == class_1268.field_5808 ? class_1304.field_6173 : class_1304.OFFHAND, stack);
    }

    public class_1799 method_6047() {
        return method_5998(class_1268.field_5808);
    }

    public class_1799 method_6079() {
        return method_5998(class_1268.field_5810);
    }

    /** Moves the attribute modifiers of whatever changed in the equipment slots, as the game does each tick. */
    public void updateEquipmentModifiers() {
        for (class_1304 slot : class_1304.values()) {
            class_1799 before = appliedEquipment.getOrDefault(slot, class_1799.field_8037);
            class_1799 now = method_6118(slot);
            // Compared by identity here; the game uses ItemStack.areEqual, so an equal replacement
            // stack is no change there.
            if (before == now) continue;
            if (!before.method_7960()) applyModifiers(before.method_7909().method_7844(slot), false);
            if (!now.method_7960()) applyModifiers(now.method_7909().method_7844(slot), true);
            appliedEquipment.put(slot, now);
        }
    }

    private void applyModifiers(Multimap<class_1320, class_1322> modifiers, boolean add) {
        modifiers.forEach((attribute, modifier) -> {
            class_1324 instance = method_5996(attribute);
            if (instance == null) return;
            instance.method_6200(modifier.getId());
            if (add) instance.addTemporaryModifier(modifier);
        });
    }

    // ---- item use
    public void method_6019(class_1268 hand) {
        class_1799 stack = method_5998(hand);
        if (stack.method_7960() || method_6115()) return;
        activeItemStack = stack;
        activeHand = hand;
        itemUseTimeLeft = stack.method_7909().method_7881(stack);
    }

    public void method_6021() {
        activeItemStack = class_1799.field_8037;
        itemUseTimeLeft = 0;
    }

    public boolean method_6115() {
        return !activeItemStack.method_7960();
    }

    public class_1799 method_6030() {
        return activeItemStack;
    }

    public class_1268 method_6058() {
        return activeHand;
    }

    public int method_6014() {
        return itemUseTimeLeft;
    }

    /** Letting go of the use button. */
    public void releaseUsingItem() {
        if (method_6115()) {
            activeItemStack.method_7909().method_7840(activeItemStack, world, this, itemUseTimeLeft);
        }
        method_6021();
    }

    /**
     * Unlike the game, snack foods get no exception to the 7-tick wait here.
     */
    public boolean method_22382() {
        int left = method_6014();
        int used = activeItemStack.method_7909().method_7881(activeItemStack) - left;
        return used >= 7 && left % 4 == 0;
    }

    private void tickActiveItemStack() {
        if (!method_6115()) return;
        class_1799 stack = activeItemStack;
        if (method_5998(activeHand) != stack) {
            method_6021();
            return;
        }
        stack.method_7909().method_7852(world, this, stack, itemUseTimeLeft);
        // Only eating makes a sound here; the game also plays the drink sound for drinking items
        // and spawns item particles.
        if (method_22382() && stack.method_7909().method_7853(stack) == class_1839.field_8950) {
            world.method_8396(null, method_24515(), class_3417.ENTITY_GENERIC_EAT, class_3419.field_15248, 0.5F, 1.0F);
        }
        if (method_6115() && --itemUseTimeLeft == 0 && !world.field_9236) {
            class_1799 result = stack.method_7909().method_7861(stack, world, this);
            if (result != stack) setStackInHand(activeHand, result);
            method_6021();
        }
    }

    /** Eating a food item: nutrition (players), the food's effects by chance, one item used. */
    public class_1799 eatFood(class_1937 world, class_1799 stack) {
        class_4174 food = stack.method_7909().getFoodComponent();
        if (food != null) {
            for (var entry : food.getStatusEffects()) {
                if (world.field_9236 || random.method_43057() >= entry.getValue()) continue;
                method_6092(new class_1293(entry.getKey()));
            }
        }
        // Fixed volume 0.5 and pitch 1 here; the game plays the eating sound at volume 1 with a
        // randomly varied pitch.
        world.method_8396(null, method_24515(), class_3417.field_19149, class_3419.field_15248, 0.5F, 1.0F);
        stack.method_7934(1);
        return stack;
    }

    // ---- damage
    protected void method_6056(float amount) {
    }

    public boolean isBlocking() {
        return method_6115() && activeItemStack.method_7909().method_7853(activeItemStack) == class_1839.field_8949
                && activeItemStack.method_7909().method_7881(activeItemStack) - itemUseTimeLeft >= 5;
    }

    private boolean blockedByShield(class_1282 source) {
        class_1297 from = source.getSource();
        if (!isBlocking() || source.bypassesProtection() || from == null) return false;
        class_243 toMe = method_19538().method_1020(from.method_19538());
        return new class_243(toMe.field_1352, 0, toMe.field_1350).method_1029().dot(method_5828(1.0F)) < 0.0;
    }

    @Override
    public boolean method_5643(class_1282 source, float amount) {
        if (world.field_9236 || isDead() || method_31481() || isInvulnerable() && !source.bypassesProtection()) return false;
        if (!ServerLivingEntityEvents.ALLOW_DAMAGE.invoker().allowDamage(this, source, amount)) return false;
        boolean blocked = false;
        if (amount > 0 && blockedByShield(source)) {
            method_6056(amount);
            amount = 0;
            blocked = true;
        }
        class_1297 attacker = source.getAttacker();
        if (field_6008 > 10) {
            if (amount <= lastDamageTaken) return false;
            applyDamage(source, amount - lastDamageTaken);
            lastDamageTaken = amount;
        } else {
            lastDamageTaken = amount;
            field_6008 = 20;
            applyDamage(source, amount);
            if (attacker != null) method_6005(0.4, attacker.method_23317() - x, attacker.method_23321() - z);
        }
        if (isDead()) onDeath(source);
        return !blocked;
    }

    protected void applyDamage(class_1282 source, float amount) {
        if (amount <= 0) return;
        if (!source.bypassesProtection()) {
            for (class_1304 slot : new class_1304[]{class_1304.field_6169, class_1304.CHEST, class_1304.LEGS, class_1304.field_6166}) {
                class_1799 armor = method_6118(slot);
                // Any living entity wears its armor down here; in the game only players damage
                // their armor this way.
                if (armor.method_7909() instanceof class_1738) armor.damageItem(Math.max(1, (int) (amount / 4)), this);
            }
            float armor = (float) getAttributeValue(class_5134.field_23724);
            float toughness = (float) getAttributeValue(class_5134.ARMOR_TOUGHNESS);
            float reduction = Math.min(20, Math.max(armor / 5, armor - amount / (2 + toughness / 4)));
            amount *= 1 - reduction / 25;
        }
        // Absorption, Resistance and protection enchantments are left out here; in the game they
        // cut the damage before health drops.
        method_6033(health - amount);
    }

    public void method_6005(double strength, double dx, double dz) {
        strength *= 1.0 - getAttributeValue(class_5134.field_23718);
        if (strength <= 0) return;
        field_6007 = true;
        class_243 push = new class_243(dx, 0, dz).method_1029().multiply(strength);
        // Always pushes up here; the game keeps the vertical speed unless the entity is on the
        // ground.
        method_18800(velocity.field_1352 / 2 - push.field_1352, Math.min(0.4, velocity.field_1351 / 2 + strength),
                velocity.field_1350 / 2 - push.field_1350);
    }

    protected void onDeath(class_1282 source) {
        if (dead) return;
        dead = true;
        if (!world.field_9236) {
            dropInventory();
            ServerLivingEntityEvents.AFTER_DEATH.invoker().afterDeath(this, source);
        }
    }

    protected void dropInventory() {
    }

    @Override
    public void method_5773() {
        super.method_5773();
        if (field_6008 > 0) field_6008--;
        updateEquipmentModifiers();
        if (!world.field_9236) effects.values().removeIf(e -> !e.update());
        tickActiveItemStack();
        // flat ground: horizontal motion with friction, no falling
        x += velocity.field_1352;
        z += velocity.field_1350;
        velocity = new class_243(velocity.field_1352 * 0.546, 0, velocity.field_1350 * 0.546);
    }

    @Override
    protected void method_5652(class_2487 tag) {
        tag.putDouble("Health", health);
    }

    @Override
    protected void method_5749(class_2487 tag) {
        if (tag.method_10545("Health")) health = (float) tag.getDouble("Health");
    }
}
