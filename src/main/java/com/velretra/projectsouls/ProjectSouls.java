package com.velretra.projectsouls;

import com.velretra.projectsouls.entity.ModEntities;
import com.velretra.projectsouls.item.BalletShoesItem;
import com.velretra.projectsouls.item.BoxingGlovesDash;
import com.velretra.projectsouls.item.BoxingGlovesItem;
import com.velretra.projectsouls.item.GlovesOffhandManager;
import com.velretra.projectsouls.item.KnifeItem;
import com.velretra.projectsouls.item.ModItems;
import com.velretra.projectsouls.item.UndroppableItem;
import com.velretra.projectsouls.soul.DeterminationRevival;
import com.velretra.projectsouls.soul.ModSounds;
import com.velretra.projectsouls.soul.SoulHolder;
import com.velretra.projectsouls.soul.SoulNetworking;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.AttackEntityCallback;
import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.fabricmc.fabric.api.registry.FuelRegistry;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1309;
import net.minecraft.class_1533;
import net.minecraft.class_1661;
import net.minecraft.class_1799;
import net.minecraft.class_1928;
import net.minecraft.class_2960;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ProjectSouls implements ModInitializer {

    public static final String MOD_ID = "project-souls";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitialize() {
        // The fuel entry below uses ModItems.ASH, so item registration has to run before it.
        ModItems.register();
        ModEntities.register();
        ModSounds.register();

        // ash burns as furnace fuel
        FuelRegistry.INSTANCE.add(ModItems.ASH, 50);

        // world settings file
        ProjectSoulsConfig.load();

        SoulNetworking.register();
        DeterminationRevival.register();

        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) ->
            ProjectSoulsCommand.register(dispatcher));

        // carry soul and revival state across respawn; on death the real undroppable
        // items are handed to the respawned player
        ServerPlayerEvents.COPY_FROM.register((oldPlayer, newPlayer, alive) -> {
            // These casts assume every player object implements SoulHolder. If one does not, they
            // throw ClassCastException.
            SoulHolder oldSh = (SoulHolder) oldPlayer;
            SoulHolder newSh = (SoulHolder) newPlayer;
            // Soul and revival state is copied before the early returns, so it carries over
            // whether or not this copy follows a death.
            newSh.projectSouls$setSoul(oldSh.projectSouls$getSoul());
            newSh.projectSouls$setRevivalTicks(oldSh.projectSouls$getRevivalTicks());
            newSh.projectSouls$setRevivalCooldown(oldSh.projectSouls$getRevivalCooldown());

            if (alive) return; // not a death

            // keepInventory already carries the whole inventory over
            if (newPlayer.method_37908().method_8450().method_8355(class_1928.field_19389)) return;

            // death with keepInventory off: copy every real undroppable item into the new player's inventory
            class_1661 oldInv = oldPlayer.method_31548();
            for (int i = 0; i < oldInv.method_5439(); i++) {
                class_1799 s = oldInv.method_5438(i);
                // Fake gloves are skipped, so only real undroppable stacks follow the player. The
                // rest are left to the normal death handling.
                if (!s.method_7960() && s.method_7909() instanceof UndroppableItem && !GlovesOffhandManager.isFakeGlove(s)) {
                    // A copy is inserted so the new player never shares a stack object with the
                    // discarded old player.
                    newPlayer.method_31548().method_7394(s.method_7972());
                }
            }
        });

        // a fully charged punch with the boxing gloves knocks the target back
        AttackEntityCallback.EVENT.register((player, world, hand, entity, hit) -> {
            // This runs on the server only, for main-hand swings, and only when the attack charge
            // is above 0.9.
            if (!world.field_9236 && hand == class_1268.field_5808
                    && player.method_6047().method_7909() instanceof BoxingGlovesItem
                    && entity instanceof class_1309 target && player.method_7261(0.5F) > 0.9F) {
                // The offset points from the target toward the player, which pushes the target
                // away from the puncher with the gloves' melee knockback of 0.5.
                target.method_6005(BoxingGlovesItem.MELEE_KNOCKBACK, player.method_23317() - target.method_23317(),
                        player.method_23321() - target.method_23321());
            }
            // Returning PASS lets the normal attack and later callbacks continue. This handler
            // only adds knockback.
            return class_1269.field_5811;
        });

        // undroppable items can't be placed into an empty item frame
        UseEntityCallback.EVENT.register((player, world, hand, entity, hit) -> {
            // Only empty frames are blocked. Using a frame that already holds an item still passes
            // through.
            if (entity instanceof class_1533 frame && frame.method_6940().method_7960()) {
                class_1799 onHand = player.method_5998(hand);
                // FAIL cancels the interaction, so the item stays in the player's hand.
                if (!onHand.method_7960() && onHand.method_7909() instanceof UndroppableItem) return class_1269.field_5814;
            }
            return class_1269.field_5811;
        });

        // a knife on cooldown can't attack
        AttackEntityCallback.EVENT.register((player, world, hand, entity, hit) -> {
            class_1799 held = player.method_5998(hand);
            // The cooldown is looked up by the held item's type, not by the individual stack.
            if (held.method_7909() instanceof KnifeItem && player.method_7357().method_7904(held.method_7909())) {
                return class_1269.field_5814;
            }
            return class_1269.field_5811;
        });

        // per-player logic that must run every tick
        ServerTickEvents.END_SERVER_TICK.register(BoxingGlovesDash::serverTick);
        ServerTickEvents.END_SERVER_TICK.register(GlovesOffhandManager::serverTick);
        ServerTickEvents.END_SERVER_TICK.register(BalletShoesItem::serverTick);

        LOGGER.info("Project Souls initialized");
    }

    public static class_2960 id(String path) {
        return new class_2960(MOD_ID, path);
    }
}
