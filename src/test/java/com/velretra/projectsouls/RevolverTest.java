/*
 * Checks the revolver's aim, fire, recoil, cooldown and bullet lifetime in a TestGame, reusing
 * helpers from ItemsTest. A normal aim fires on the 21st tick of holding and a crouched one on the
 * 51st. Bullets are found by scanning the server world's entities after each step. Each test ends
 * by checking the exact tick on which the cooldown lets a new aim start.
 */
package com.velretra.projectsouls;

import static com.velretra.projectsouls.ItemsTest.MAIN;
import static com.velretra.projectsouls.ItemsTest.assertVec;
import static com.velretra.projectsouls.ItemsTest.give;
import static com.velretra.projectsouls.ItemsTest.lastVelocityPacket;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.velretra.projectsouls.entity.BulletEntity;
import com.velretra.projectsouls.entity.ModEntities;
import com.velretra.projectsouls.item.ModItems;

import java.util.List;

import net.minecraft.class_1299;
import net.minecraft.class_1430;
import net.minecraft.class_1528;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

import org.junit.jupiter.api.Test;

class RevolverTest {

    /** A right click is still refused now, and starts an aim one tick later. */
    private static void assertCooldownEndsOnTheNextTick(TestGame game, class_3222 alice) {
        alice.useItem(MAIN);
        assertFalse(alice.method_6115());
        game.tick(1);
        alice.useItem(MAIN);
        assertTrue(alice.method_6115());
    }

    /**
     * Collects every BulletEntity currently in the server world from method_30002. An empty list
     * means the shot has not fired yet or the bullet has been removed.
     */
    static List<BulletEntity> bullets(TestGame game) {
        return game.server.method_30002().getEntities().stream()
                .filter(e -> e instanceof BulletEntity).map(e -> (BulletEntity) e).toList();
    }

    @Test
    void anAimedShotHitsTheFirstMobInItsPathThenACooldownFollows() {
        try (TestGame game = new TestGame()) {
            class_3222 alice = game.player;
            give(alice, ModItems.REVOLVER);
            // The cow stands one block behind the wither, so a bullet that stopped at the first
            // mob leaves the cow at 10.
            class_1528 first = game.spawn(class_1299.WITHER, 0, 10);
            class_1430 second = game.spawn(class_1299.COW, 0, 11);
            alice.useItem(MAIN);
            game.tick(8);
            // no eating effects while the revolver is aimed
            assertFalse(alice.method_22382());
            game.tick(12);
            assertTrue(bullets(game).isEmpty());
            game.tick(1);
            BulletEntity bullet = bullets(game).get(0);
            // The bullet moves 3.5 per tick along z. The player is pushed back 0.18 with a 0.05
            // lift, and the position shows the full recoil at once.
            assertVec(0, 0, 3.5, bullet.method_18798());
            assertVec(0, 0.05, -0.18, lastVelocityPacket(alice));
            assertEquals(-0.18, alice.method_23321(), 1e-6);
            // After 3 ticks at 3.5 per tick, the bullet has covered 10.5 and passed the wither at
            // 10. The wither loses 15 and the bullet is gone.
            game.tick(3);
            assertEquals(285, first.method_6032());
            assertEquals(10, second.method_6032());
            assertTrue(bullets(game).isEmpty());

            // The revolver stays in use for a few ticks after the shot. After that, 98 more ticks
            // bring the cooldown to its last refused tick.
            assertTrue(alice.method_6115());
            game.tick(3);
            assertFalse(alice.method_6115());
            game.tick(98);
            assertCooldownEndsOnTheNextTick(game, alice);
        }
    }

    @Test
    void aCrouchedAimFiresTheHeavyRoundWhichKeepsItsWeightThroughASave() {
        try (TestGame game = new TestGame()) {
            class_3222 alice = game.player;
            class_3218 world = game.server.method_30002();
            give(alice, ModItems.REVOLVER);
            class_1528 target = game.spawn(class_1299.WITHER, 0, 10);
            // Crouch is held only at the moment of use and released straight after. The heavy
            // round still fires on tick 51, so the choice is made when the aim starts.
            alice.setSneaking(true);
            alice.useItem(MAIN);
            alice.setSneaking(false);
            game.tick(50);
            assertTrue(bullets(game).isEmpty());
            game.tick(1);
            assertVec(0, 0.25, -1.1, lastVelocityPacket(alice));

            // The bullet is written to NBT, removed, and a fresh one is read back from the tag.
            // The wither dropping from 300 to 260 shows the 40-point heavy damage came through the
            // save.
            BulletEntity saved = bullets(game).get(0);
            class_2487 tag = saved.writeNbt(new class_2487());
            saved.method_31472();
            BulletEntity loaded = ModEntities.BULLET.create(world);
            loaded.readNbt(tag);
            world.method_8649(loaded);
            game.tick(3);
            assertEquals(260, target.method_6032());

            // The heavy shot's cooldown runs to 3 + 3 + 598 ticks after firing before the final
            // refused use.
            game.tick(3 + 598);
            assertCooldownEndsOnTheNextTick(game, alice);
        }
    }

    @Test
    void anEarlyReleaseFiresNothingAndBulletsEndOnABlockOrWithAge() {
        try (TestGame game = new TestGame()) {
            class_3222 alice = game.player;
            class_3218 world = game.server.method_30002();
            give(alice, ModItems.REVOLVER);
            alice.useItem(MAIN);
            game.tick(19);
            // Releasing at tick 19, one tick short of the aim, fires nothing.
            alice.releaseUsingItem();
            game.tick(10);
            assertTrue(bullets(game).isEmpty());

            // Stone at z 5 sits between the bullet's positions after its first and second steps,
            // so the bullet exists on the firing tick and is gone two ticks later.
            world.setBlockState(new class_2338(0, 1, 5), class_2246.STONE.getDefaultState());
            alice.useItem(MAIN);
            game.tick(21);
            assertEquals(1, bullets(game).size());
            game.tick(2);
            assertTrue(bullets(game).isEmpty());

            world.setBlockState(new class_2338(0, 1, 5), class_2246.AIR.getDefaultState());
            // The stone is cleared and 110 ticks cover the cooldown. The bullet then lives 1200
            // ticks in open air and disappears on the next tick.
            game.tick(110);
            alice.useItem(MAIN);
            game.tick(21 + 1200);
            assertEquals(1, bullets(game).size());
            game.tick(1);
            assertTrue(bullets(game).isEmpty());
        }
    }
}
