// Stand-in for MinecraftClient: one client per game, connected to a player; ticks, renders frames, feeds input to screens.
package net.minecraft;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import org.joml.Quaternionf;

public class class_310 implements Executor {
    /** Window size in GUI pixels. */
    public static final int WIDTH = 854, HEIGHT = 480;
    private static final int FULL_BRIGHT = 0xF000F0;
    private static class_310 instance;

    /** player */
    public class_746 field_1724;
    /** world */
    public class_638 field_1687;
    /** currentScreen */
    public class_437 field_1755;
    /** options */
    public final class_315 field_1690 = new class_315();
    /** textRenderer */
    public final class_327 field_1772 = new class_327();
    /** Mouse position given to screens. */
    public int mouseX, mouseY;

    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private final class_1144 soundManager = new class_1144();
    private final class_4599 bufferBuilders = new class_4599();
    private final class_898 entityRenderDispatcher = new class_898();
    private final class_329 inGameHud = new class_329(this);
    private class_634 connection;
    private class_3222 serverPlayer;

    private record RenderContext(class_4587 matrixStack, class_4184 camera, class_4597 consumers) implements WorldRenderContext {}

    public static class_310 method_1551() {
        return instance;
    }

    /** Connects the (single) client to a server player: client world, client player and connection. */
    public static class_310 connect(class_3222 serverPlayer) {
        if (instance == null) instance = new class_310();
        class_310 client = instance;
        if (client.connection != null) client.disconnect();
        client.field_1687 = new class_638();
        client.field_1724 = new class_746(client.field_1687, serverPlayer.method_7334());
        client.field_1687.method_8649(client.field_1724);
        client.connection = new class_634(serverPlayer.field_13987);
        client.serverPlayer = serverPlayer;
        serverPlayer.field_13987.client = client;
        return client;
    }

    public class_634 getConnection() {
        return connection;
    }

    /** Leaves the server: DISCONNECT, then the screen closes, sounds stop and the world and player are gone. */
    public void disconnect() {
        if (connection == null) return;
        ClientPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(connection, this);
        method_1507(null);
        soundManager.stopAll();
        tasks.clear();
        if (serverPlayer.field_13987.client == this) serverPlayer.field_13987.client = null;
        connection = null;
        serverPlayer = null;
        field_1724 = null;
        field_1687 = null;
    }

    /** Runs on the next client tick. */
    @Override
    public void execute(Runnable task) {
        tasks.add(task);
    }

    public void method_1514() {
        tick();
    }

    /** One client tick: queued tasks, the screen, the client world (its entities, the player too), sounds, then END_CLIENT_TICK. */
    public void tick() {
        for (Runnable task; (task = tasks.poll()) != null; ) task.run();
        if (field_1755 != null) field_1755.method_25393();
        if (field_1687 != null) field_1687.tick();
        soundManager.tick();
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }

    /** Closes the current screen (method_25432) and opens and initialises the given one (null: none). */
    public void method_1507(class_437 screen) {
        if (field_1755 != null) field_1755.method_25432();
        field_1755 = screen;
        if (screen != null) screen.init(this, WIDTH, HEIGHT);
    }

    public class_1144 method_1483() {
        return soundManager;
    }

    public class_4599 method_22940() {
        return bufferBuilders;
    }

    public class_898 method_1561() {
        return entityRenderDispatcher;
    }

    /** One frame: entity renderers and the world render event, the HUD (crosshair, HUD callbacks), then the screen. */
    public class_332 renderFrame(float tickDelta) {
        class_332 context = new class_332(WIDTH, HEIGHT);
        class_4597.class_4598 consumers = bufferBuilders.method_23000();
        consumers.clearDrawn();
        class_289.method_1348().lastDrawn.clear();
        if (field_1687 != null && field_1724 != null) {
            renderWorld(tickDelta, consumers);
            inGameHud.render(context, tickDelta);
        }
        if (field_1755 != null) field_1755.method_25394(context, mouseX, mouseY, tickDelta);
        if (!context.method_51448().isEmpty()) throw new IllegalStateException("Pose stack not empty");
        return context;
    }

    private void renderWorld(float tickDelta, class_4597.class_4598 consumers) {
        class_243 eye = field_1724.method_33571();
        class_243 look = field_1724.method_5720();
        // Yaw and pitch from the look vector, as the game measures them (yaw 0 looks toward +z).
        float yaw = (float) Math.atan2(-look.field_1352, look.field_1350);
        float pitch = (float) Math.asin(Math.max(-1, Math.min(1, -look.field_1351)));
        class_4184 camera = new class_4184(eye, new Quaternionf().rotationYXZ(-yaw, pitch, 0f));
        entityRenderDispatcher.configure(camera);
        class_4587 matrices = new class_4587();
        for (class_1297 entity : field_1687.getEntities()) {
            entityRenderDispatcher.render(entity, entity.method_23317() - eye.field_1352, entity.method_23318() - eye.field_1351,
                    entity.method_23321() - eye.field_1350, tickDelta, matrices, consumers, FULL_BRIGHT);
        }
        WorldRenderEvents.AFTER_TRANSLUCENT.invoker().afterTranslucent(new RenderContext(matrices, camera, consumers));
        consumers.method_22993();
        if (!matrices.isEmpty()) throw new IllegalStateException("Pose stack not empty");
    }

    public boolean mouseClick(double x, double y) {
        mouseX = (int) x;
        mouseY = (int) y;
        return field_1755 != null && field_1755.method_25402(x, y, 0);
    }

    public boolean keyPress(int key) {
        return field_1755 != null && field_1755.method_25404(key, 0, 0);
    }
}
