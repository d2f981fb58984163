package com.velretra.projectsouls.client;

import com.velretra.projectsouls.entity.ModEntities;
import com.velretra.projectsouls.soul.Soul;
import com.velretra.projectsouls.soul.SoulNetworking;

import java.util.EnumSet;
import java.util.Set;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import net.minecraft.class_243;

/**
 * Fabric runs listeners in registration order, so the HUD callbacks draw in this order and the
 * fade overlay, registered last, covers the charge HUD and the soul heart.
 */
@Environment(EnvType.CLIENT)
public class ProjectSoulsClient implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        HudRenderCallback.EVENT.register(AbilityChargeHud::render);
        EntityRendererRegistry.register(ModEntities.BULLET, BulletRenderer::new);
        ClientTickEvents.END_CLIENT_TICK.register(GlassesEspRenderer::clientTick);
        WorldRenderEvents.AFTER_TRANSLUCENT.register(GlassesEspRenderer::render);
        WorldRenderEvents.AFTER_TRANSLUCENT.register(SoulDeathRenderer::render);
        HudRenderCallback.EVENT.register(SoulHud::render);
        HudRenderCallback.EVENT.register(ScreenFadeOverlay::render);
        ClientPlayNetworking.registerGlobalReceiver(SoulNetworking.SOUL_SYNC,
                (client, handler, buf, sender) -> {
                    // Payload values are read on the network thread; only the state change is
                    // handed to the client thread. The id may not resolve, and onSync is then
                    // given null.
                    Soul soul = Soul.byId(buf.method_10800(64));
                    client.execute(() -> ClientSoulData.onSync(soul));
                });
        // Which souls other players hold, so their slots are shown as locked. Only filled when the server
        // reports souls as exclusive.
        ClientPlayNetworking.registerGlobalReceiver(SoulNetworking.SOUL_LOCKS,
                (client, handler, buf, sender) -> {
                    // Every entry is read even when exclusive is false. Only entries held by someone
                    // else, with an id this client knows, go into taken.
                    boolean exclusive = buf.readBoolean();
                    int n = buf.method_10816();
                    // A fresh set is built per packet and not touched after the hand-off, so the
                    // client thread reads it alone.
                    Set<Soul> taken = EnumSet.noneOf(Soul.class);
                    for (int i = 0; i < n; i++) {
                        Soul soul = Soul.byId(buf.method_10800(64));
                        boolean isOwn = buf.readBoolean();
                        if (exclusive && !isOwn && soul != null) taken.add(soul);
                    }
                    client.execute(() -> ClientSoulLocks.update(taken));
                });
        // Open the soul selection screen once the player is in the world, no other screen is open, and the
        // server has told us we need a soul.
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // Runs every tick. Waiting for no open screen also keeps an already-open selection
            // screen from being rebuilt each tick.
            if (ClientSoulData.needsSelection() && client.field_1724 != null && client.field_1755 == null) {
                client.method_1507(new SoulSelectionScreen());
            }
        });
        // Don't carry a held soul, soul locks, or a death effect across servers.
        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> {
            ClientSoulData.reset();
            ClientSoulLocks.reset();
            SoulDeathRenderer.reset();
        });
        // The server asks us to open the fake death screen.
        ClientPlayNetworking.registerGlobalReceiver(SoulNetworking.OPEN_FAKE_DEATH,
                (client, handler, buf, sender) -> client.execute(() -> client.method_1507(new FakeDeathScreen())));
        // Revival: show the "but it refused..." video; the screen closes itself when it ends and can't be
        // dismissed.
        ClientPlayNetworking.registerGlobalReceiver(SoulNetworking.PLAY_REVIVAL,
                (client, handler, buf, sender) -> client.execute(() -> client.method_1507(new RefusedVideoScreen())));
        // A soul is destroyed: play the broken-heart effect at the given position.
        ClientPlayNetworking.registerGlobalReceiver(SoulNetworking.PLAY_SOUL_DEATH,
                (client, handler, buf, sender) -> {
                    // Read order must match the server's write order exactly: three doubles, the
                    // variant string, then the scale float.
                    double x = buf.readDouble(), y = buf.readDouble(), z = buf.readDouble();
                    String variant = buf.method_10800(64);
                    float sizeScale = buf.readFloat();
                    // Values are copied out first because the packet buffer is released once this
                    // handler returns.
                    client.execute(() -> SoulDeathRenderer.spawn(new class_243(x, y, z), variant, sizeScale));
                });
    }
}
