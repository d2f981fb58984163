/*
 * Exercises the mod's soul gear inside a TestGame: boxing gloves, knife, pan, worn shoes and
 * glasses, the two foods, items that refuse to leave the player, and registry entries. Each test
 * opens a TestGame in try-with-resources, hands items to its player, moves the simulation forward
 * with exact tick counts and asserts on health, velocities, durability, inventory counts and
 * spawned entities. The asserted numbers depend on how many ticks pass between actions, so moving
 * a tick call changes which state is observed. RevolverTest imports MAIN, give, assertVec and
 * lastVelocityPacket from here.
 */
package com.velretra.projectsouls;

import static com.velretra.projectsouls.TestGame.count;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.velretra.projectsouls.entity.ModEntities;
import com.velretra.projectsouls.item.GlovesOffhandManager;
import com.velretra.projectsouls.item.ModItems;

import java.util.ArrayList;
import java.util.List;
import java.util.function.LongPredicate;

import net.fabricmc.fabric.api.registry.FuelRegistry;
import net.minecraft.class_1268;
import net.minecraft.class_1277;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1430;
import net.minecraft.class_1528;
import net.minecraft.class_1533;
import net.minecraft.class_1542;
import net.minecraft.class_1735;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2743;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5134;
import net.minecraft.class_5819;
import net.minecraft.class_7923;

import org.junit.jupiter.api.Test;

class ItemsTest {
    /**
     * The hand passed to every useItem and interact call here and in RevolverTest.
     */
    static final class_1268 MAIN = class_1268.field_5808;

    /**
     * Adds one stack through the inventory's method_7394, which puts it in a free slot; the
     * glasses test then selects slots 1 and 2, so it relies on the slots filling in order.
     */
    static void give(class_3222 p, class_1792 item) {
        p.method_31548().method_7394(new class_1799(item));
    }

    /** A mob's hit from the front. */
    static void hit(class_3222 p, class_1309 from, float amount) {
        // The damage source is built from the world's damage sources with the mob as the attacker,
        // and the raw amount is applied to the player before any block or parry reduces it.
        p.method_5643(p.method_37908().getDamageSources().mobAttack(from), amount);
    }

    /**
     * Walks every packet recorded on the player's connection and keeps overwriting v, so the
     * result is the last class_2743 sent. If none was sent it returns null, and assertVec would
     * then throw on the field access.
     */
    static class_243 lastVelocityPacket(class_3222 p) {
        class_243 v = null;
        for (Object o : p.field_13987.received) if (o instanceof class_2743 packet) v = packet.velocity();
        return v;
    }

    /**
     * Each axis is compared with a 1e-6 tolerance because the velocities come from float and
     * double arithmetic.
     */
    static void assertVec(double x, double y, double z, class_243 v) {
        assertEquals(x, v.field_1352, 1e-6);
        assertEquals(y, v.field_1351, 1e-6);
        assertEquals(z, v.field_1350, 1e-6);
    }

    static long seed(LongPredicate roll) {
        // Linear search from seed 0 for the first seed whose roll passes. It has no upper bound,
        // so each predicate must be satisfiable or the test hangs.
        for (long s = 0; ; s++) if (roll.test(s)) return s;
    }

    static int spent(class_1799 knife) {
        // Reads the "KnifeBlockSpent" integer from the knife's NBT, which is the part of its
        // 100-point parry pool used so far. The knife test reads 40 after two parries and 0 once
        // the limit is reached.
        return knife.method_7948().method_10550("KnifeBlockSpent");
    }

    @Test
    void glovesPunchKnocksBackAndAFullChargeLungesAtWhatIsInFront() {
        // The first attack comes after 20 idle ticks and the second follows at once. The first hit
        // therefore lands with full charge and the second without it, which is why the two cows
        // get different knockback.
        try (TestGame game = new TestGame()) {
            class_3222 alice = game.player;
            give(alice, ModItems.BOXING_GLOVES);
            class_1430 charged = game.spawn(class_1299.COW, 0, 1.5), quick = game.spawn(class_1299.COW, 0, 1.5);
            game.tick(20);
            alice.attack(charged);
            alice.attack(quick);
            // the hit's 0.4 and the gloves' knockback 0.5 each halve what came before: 0.5 more when charged
            assertEquals(0.825, charged.method_18798().field_1350, 1e-6);
            assertEquals(0.7, quick.method_18798().field_1350, 1e-6);
            // Both cows are removed so they are not in the lunge's path or counted by it later.
            charged.method_31472();
            quick.method_31472();

            // A wither's 300 health makes a 10-point lunge hit visible. The cow behind should keep
            // its full 10.
            class_1528 ahead = game.spawn(class_1299.WITHER, 0, 2);
            class_1430 behind = game.spawn(class_1299.COW, 0, -1);
            alice.useItem(MAIN);
            // The lunge needs the full 80-tick charge: at tick 79 the wither is untouched, and the
            // 80th tick releases it.
            game.tick(79);
            assertEquals(300, ahead.method_6032());
            game.tick(1);
            assertEquals(290, ahead.method_6032());
            assertEquals(10, behind.method_6032());
            // The lunge sends a velocity of 1.6 along z with a 0.25 lift, and the z position
            // already shows the full 1.6 move on the same tick.
            assertVec(0, 0.25, 1.6, lastVelocityPacket(alice));
            assertEquals(1.6, alice.method_23321(), 1e-6);
            // A use right after the lunge is refused, so the gloves are not in use.
            alice.useItem(MAIN);
            assertFalse(alice.method_6115());
        }
    }

    @Test
    void theDashWindowHitsWhatThePlayerRunsIntoForEightTicks() {
        // Counting the release tick, the lunge hits anything it runs into for ticks 80 to 87 after
        // use. A cow placed 1.2 ahead after 86 ticks dies on the next tick, while one placed after
        // 87 ticks keeps its 10 health.
        try (TestGame game = new TestGame()) {
            class_3222 alice = game.player;
            give(alice, ModItems.BOXING_GLOVES);
            alice.useItem(MAIN);
            game.tick(80 + 6);
            class_1430 touched = game.spawn(class_1299.COW, 0, alice.method_23321() + 1.2);
            game.tick(1);
            assertEquals(0, touched.method_6032());

            // The 200 idle ticks let the first lunge's cooldown run out before the second charge.
            game.tick(200);
            alice.useItem(MAIN);
            game.tick(80 + 7);
            class_1430 late = game.spawn(class_1299.COW, 0, alice.method_23321() + 1.2);
            game.tick(1);
            assertEquals(10, late.method_6032());
        }
    }

    @Test
    void glovesInTheMainHandPutAFakeInTheOffHandAndGiveTheStashBack() {
        // With the gloves selected, the next tick replaces the egg stack in the off hand with a
        // fake glove and stashes the eggs. Selecting slot 1 gives the eggs back on the following
        // tick.
        try (TestGame game = new TestGame()) {
            class_3222 alice = game.player;
            var inv = alice.method_31548();
            give(alice, ModItems.BOXING_GLOVES);
            inv.field_7544.set(0, new class_1799(class_1802.field_8803, 5));
            game.tick(1);
            assertTrue(GlovesOffhandManager.isFakeGlove(inv.field_7544.get(0)));
            inv.selectedSlot = 1;
            game.tick(1);
            assertEquals("5 minecraft:egg", inv.field_7544.get(0).toString());

            inv.selectedSlot = 0;
            game.tick(1);
            // The fake is moved into main slot 5 and the off hand is emptied. The next tick must
            // wipe a fake found outside the off hand without losing the 5 stashed eggs, leaving a
            // glove count of 2.
            inv.field_7547.set(5, inv.field_7544.get(0));
            inv.field_7544.set(0, class_1799.field_8037);
            game.tick(1);
            assertEquals(class_1799.field_8037, inv.field_7547.get(5));
            assertEquals(5, count(alice, class_1802.field_8803));
            assertEquals(2, count(alice, ModItems.BOXING_GLOVES));
        }
    }

    @Test
    void knifeParriesFromACrouchUntilItsPoolRunsDry() {
        try (TestGame game = new TestGame()) {
            class_3222 alice = game.player;
            game.console("projectsouls setsoul Alice patience");
            game.tick(100);
            class_1799 knife = alice.method_6047();
            class_1430 cow = game.spawn(class_1299.COW, 0, 2);
            alice.useItem(MAIN);
            assertFalse(alice.method_6115());
            alice.setSneaking(true);
            alice.useItem(MAIN);
            game.tick(5);
            hit(alice, cow, 4.2F); // drains 5
            // The two hits spend 5 and 35 points: 4.2 counts as 5, so spent reads 40, and the
            // player stays at full health.
            hit(alice, cow, 35);
            assertEquals(20, alice.method_6032());
            assertEquals(40, spent(knife));
            // The bar step of 8 matches 60 of 100 points left on a 13-step bar: 13 × 0.6 = 7.8,
            // which rounds to 8.
            assertTrue(knife.method_7909().method_31567(knife));
            assertEquals(8, knife.method_7909().method_31569(knife));
            // The pool does not recover while the knife is still held up. After the release, 60
            // ticks bring spent down by 5.
            game.tick(60);
            assertEquals(40, spent(knife));
            alice.releaseUsingItem();
            game.tick(60);
            assertEquals(35, spent(knife));

            alice.useItem(MAIN);
            game.tick(5);
            hit(alice, cow, 64.5F); // 35 + 65 reaches the 100-point limit
            // Hitting the limit resets spent to 0 and drops the parry. A new use is then refused,
            // and the cow keeps its 10 health after an attack during this lockout.
            assertEquals(0, spent(knife));
            assertFalse(alice.method_6115());
            alice.useItem(MAIN);
            assertFalse(alice.method_6115());
            alice.attack(cow);
            assertEquals(10, cow.method_6032());
            // After 400 ticks a crouched use is accepted again.
            game.tick(400);
            alice.useItem(MAIN);
            assertTrue(alice.method_6115());
        }
    }

    @Test
    void panBlocksFromACrouchWithItsDurabilityAsThePool() {
        // Same flow as the knife with the kindness soul, except the pan's pool is its durability
        // damage with a 150-point limit. A 9.5 hit adds 10 damage, and after release 40 ticks take
        // off 1.
        try (TestGame game = new TestGame()) {
            class_3222 alice = game.player;
            game.console("projectsouls setsoul Alice kindness");
            game.tick(100);
            class_1799 pan = alice.method_6047();
            // The egg in the off hand ends with a count of 1, showing that crouched use blocks
            // rather than cooks.
            alice.method_31548().field_7544.set(0, new class_1799(class_1802.field_8803));
            class_1430 cow = game.spawn(class_1299.COW, 0, 2);
            alice.setSneaking(true);
            alice.useItem(MAIN);
            game.tick(5);
            hit(alice, cow, 9.5F);
            assertEquals(20, alice.method_6032());
            assertEquals(10, pan.method_7919());
            game.tick(40);
            assertEquals(10, pan.method_7919());
            alice.releaseUsingItem();
            game.tick(40);
            assertEquals(9, pan.method_7919());

            alice.useItem(MAIN);
            game.tick(5);
            hit(alice, cow, 141); // 9 + 141 reaches the 150-point limit
            // Reaching 150 resets the damage to 0 and ends the block. The lockout lasts exactly
            // 400 ticks: a use is refused after 399 and accepted after 400.
            assertEquals(0, pan.method_7919());
            assertFalse(alice.method_6115());
            game.tick(399);
            alice.useItem(MAIN);
            assertFalse(alice.method_6115());
            game.tick(1);
            alice.useItem(MAIN);
            assertTrue(alice.method_6115());
            assertEquals(1, count(alice, class_1802.field_8803));
        }
    }

    @Test
    void panCooksWhatTheOtherHandHoldsAndSometimesBurnsIt() {
        try (TestGame game = new TestGame()) {
            class_3222 alice = game.player;
            var inv = alice.method_31548();
            give(alice, ModItems.PAN);
            // keep and burn need the first method_43048(100) draw of a fresh generator to be at
            // least 10 or below 10. heads also needs the first method_43056 draw to be true, and
            // tails needs it to be false. The two field_8511 rows differ only in that draw.
            long keep = seed(s -> class_5819.method_43049(s).method_43048(100) >= 10);
            long burn = seed(s -> class_5819.method_43049(s).method_43048(100) < 10);
            long heads = seed(s -> class_5819.method_43049(s).method_43056() && class_5819.method_43049(s).method_43048(100) >= 10);
            long tails = seed(s -> !class_5819.method_43049(s).method_43056());
            // input, the roll's seed, cook time
            Object[][] cooks = {
                {class_1802.field_8803, keep, 120}, {class_1802.BEEF, burn, 120}, {class_1802.POTATO, keep, 120},
                {class_1802.field_8511, tails, 120}, {class_1802.field_8511, heads, 120}, {class_1802.RAW_IRON, burn, 240}};
            for (Object[] c : cooks) {
                class_1792 input = (class_1792) c[0];
                inv.field_7544.set(0, new class_1799(input, 2));
                alice.method_6051().method_43052((Long) c[1]);
                alice.useItem(MAIN);
                game.tick((Integer) c[2]);
                // The input's name is the failure message, so a failing row can be identified.
                assertEquals(2, inv.field_7544.get(0).getCount(), input.toString());
                game.tick(1);
                assertEquals(1, inv.field_7544.get(0).getCount(), input.toString());
                assertFalse(alice.method_6115());
            }
            assertEquals(1, count(alice, ModItems.COOKED_EGG));
            assertEquals(1, count(alice, class_1802.BAKED_POTATO));
            assertEquals(1, count(alice, class_1802.field_8176));
            // Six inputs give the six results counted here. RAW_IRON cooks with the burn seed yet
            // yields an ingot after its 240-tick time, twice the food time.
            assertEquals(2, count(alice, ModItems.ASH));
            assertEquals(1, count(alice, class_1802.IRON_INGOT));

            // a full inventory: the result is dropped
            for (int i = 1; i < 36; i++) inv.field_7547.set(i, new class_1799(class_1802.STONE, 64));
            // With the burn seed and the other slots full, the egg's result is one ash, and it is
            // the only item entity in the world.
            inv.field_7544.set(0, new class_1799(class_1802.field_8803));
            alice.method_6051().method_43052(burn);
            alice.useItem(MAIN);
            game.tick(121);
            List<String> dropped = new ArrayList<>();
            for (class_1297 e : game.server.method_30002().getEntities()) if (e instanceof class_1542 item) dropped.add(item.getStack().toString());
            assertEquals(List.of("1 project-souls:ash"), dropped);
        }
    }

    @Test
    void balletShoesAndGlassesAreWornAndNoSoulGearWearsOut() {
        // The integrity soul supplies the ballet shoes in slot 0, and glasses and knife follow in
        // slots 1 and 2. Using slot 0 and then slot 1 puts the shoes in the field_6166 slot and
        // the glasses in the field_6169 slot.
        try (TestGame game = new TestGame()) {
            class_3222 alice = game.player;
            game.console("projectsouls setsoul Alice integrity");
            give(alice, ModItems.GLASSES);
            give(alice, ModItems.KNIFE);
            game.tick(100);
            alice.useItem(MAIN);
            alice.method_31548().selectedSlot = 1;
            alice.useItem(MAIN);
            class_1799 shoes = alice.method_6118(class_1304.field_6166), glasses = alice.method_6118(class_1304.field_6169);
            assertEquals("1 project-souls:ballet_shoes", shoes.toString());
            assertEquals("1 project-souls:glasses", glasses.toString());
            game.tick(1);
            assertEquals(1, alice.getStatusEffect(class_1294.field_5904).getAmplifier());
            assertEquals(1, alice.getStatusEffect(class_1294.field_5913).getAmplifier());
            // 5.6 is the base attack speed of 4 raised by 40%: 4 × 1.4 = 5.6.
            assertEquals(5.6, alice.getAttributeValue(class_5134.field_23723), 1e-6);
            assertEquals(2, alice.getAttributeValue(class_5134.field_23724));

            class_1430 cow = game.spawn(class_1299.COW, 0, 2);
            hit(alice, cow, 8);
            alice.method_31548().selectedSlot = 2;
            alice.attack(cow);
            assertTrue(alice.method_6032() < 20 && cow.method_6032() < 10);
            // Both sides take damage, yet the damage values of shoes, glasses and knife still add
            // up to 0.
            assertEquals(0, shoes.method_7919() + glasses.method_7919() + alice.method_6047().method_7919());

            // With the shoes taken off, field_5904 is gone after 40 ticks.
            alice.equipStack(class_1304.field_6166, class_1799.field_8037);
            game.tick(40);
            assertEquals(null, alice.getStatusEffect(class_1294.field_5904));
        }
    }

    @Test
    void cookedEggAndAshAreEaten() {
        // Eating the cooked egg takes 32 ticks: food is still 10 after 31 and reaches 20 on the
        // next tick, with saturation 16, three 300-tick effects, an emptied hand and 6 field_11201
        // particles.
        try (TestGame game = new TestGame()) {
            class_3222 alice = game.player;
            List<class_3218.Particles> particles = game.server.method_30002().particles;
            give(alice, ModItems.COOKED_EGG);
            alice.foodLevel = 10;
            alice.saturation = 0;
            alice.useItem(MAIN);
            game.tick(31);
            assertEquals(10, alice.foodLevel);
            game.tick(1);
            assertEquals(20, alice.foodLevel);
            assertEquals(16, alice.saturation, 1e-6);
            for (var effect : List.of(class_1294.field_5924, class_1294.field_5898, class_1294.field_5904)) {
                assertEquals(300, alice.getStatusEffect(effect).getDuration());
            }
            assertTrue(alice.method_6047().method_7960());
            assertEquals(6, particles.stream().filter(p -> p.type() == class_2398.field_11201).mapToInt(p -> p.count()).sum());

            // The particle list is cleared so the ash count includes only its own particles. Ash
            // can be eaten at full food and takes 200 ticks before field_5899 appears.
            particles.clear();
            give(alice, ModItems.ASH);
            alice.foodLevel = 20;
            alice.useItem(MAIN);
            game.tick(199);
            assertEquals(null, alice.getStatusEffect(class_1294.field_5899));
            game.tick(1);
            assertEquals(1_000_000, alice.getStatusEffect(class_1294.field_5899).getDuration());
            // 50 aura bursts of 4 while eating, then the finishing 24
            assertEquals(50 * 4 + 24, particles.stream().filter(p -> p.type() == class_2398.field_22247).mapToInt(p -> p.count()).sum());
            // The fuel registry lists ash at 50.
            assertEquals(50, FuelRegistry.INSTANCE.get(ModItems.ASH));
        }
    }

    @Test
    void undroppableItemsStayWithThePlayer() {
        // The revolver survives a drop key press and an item-frame interaction, staying in the
        // main hand with no item entity spawned.
        try (TestGame game = new TestGame()) {
            class_3222 alice = game.player;
            give(alice, ModItems.REVOLVER);
            alice.dropSelectedItem();
            assertEquals("1 project-souls:revolver", alice.method_6047().toString());
            assertTrue(game.server.method_30002().getEntities().stream().noneMatch(e -> e instanceof class_1542));

            class_1533 frame = new class_1533(game.server.method_30002(), 0, 1, 1);
            game.server.method_30002().method_8649(frame);
            alice.interact(frame, MAIN);
            assertTrue(frame.method_6940().method_7960());
            assertEquals("1 project-souls:revolver", alice.method_6047().toString());

            // A slot over a plain 27-slot inventory refuses each of the six items. A slot over the
            // player's own inventory still accepts the revolver, so the refusal depends on which
            // inventory is behind the slot.
            class_1735 chest = new class_1735(new class_1277(27), 0, 0, 0);
            for (class_1792 item : List.of(ModItems.BOXING_GLOVES, ModItems.REVOLVER, ModItems.PAN, ModItems.KNIFE,
                    ModItems.BALLET_SHOES, ModItems.GLASSES)) {
                assertFalse(chest.insert(new class_1799(item)), item.toString());
            }
            assertTrue(new class_1735(alice.method_31548(), 9, 0, 0).insert(new class_1799(ModItems.REVOLVER)));

            // the knife thrown from the cursor with no room left: dropped, not destroyed
            while (alice.method_31548().method_7394(new class_1799(class_1802.DIAMOND))) { }
            alice.method_7328(new class_1799(ModItems.KNIFE), false);
            assertTrue(game.server.method_30002().getEntities().stream().anyMatch(e -> e instanceof class_1542 item
                    && item.getStack().toString().equals("1 project-souls:knife")));
        }
    }

    @Test
    void theItemsAreRegisteredWithTheirTabAndTooltips() {
        // The tab must list exactly these ids in this order. Tooltips are gathered in tab order
        // with null passed as both the world and the context, giving two lines each for the pan,
        // gloves, revolver, knife and glasses, one for the shoes and none for the two foods:
        // eleven in all.
        String[] names = {"pan", "cooked_egg", "ash", "boxing_gloves", "revolver", "ballet_shoes", "knife", "glasses"};
        List<String> tab = new ArrayList<>(), tips = new ArrayList<>();
        for (class_1799 stack : class_7923.field_44687.get(new class_2960("project-souls", "general")).getDisplayStacks()) {
            class_1792 item = stack.method_7909();
            tab.add(class_7923.field_41178.method_10221(item).toString());
            List<class_2561> lines = new ArrayList<>();
            item.method_7851(stack, null, lines, null);
            lines.forEach(line -> tips.add(line.getString()));
        }
        assertEquals(List.of(names).stream().map(n -> "project-souls:" + n).toList(), tab);
        // The bullet entity type is registered under the mod's namespace.
        assertEquals("project-souls:bullet", class_7923.field_41177.method_10221(ModEntities.BULLET).toString());
        assertEquals(List.of("Crouch + hold right-click to block.", "Hold with food to cook it, or an ore to smelt it (slower).",
                "Fast punches with knockback.", "Hold right-click to charge a lunge.",
                "Hold right-click to aim and fire.", "Crouch for a slow, heavy shot.",
                "Worn: +40% attack speed, Speed II and Jump Boost II.",
                "Fast diamond blade.", "Crouch + hold right-click to parry.",
                "Worn: crouch 3s to reveal nearby entities.", "Only you can see the outlines."), tips);
    }
}
