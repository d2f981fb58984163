/*
 * Renders frames from a test game and checks what the mod draws on the client: the charge bar, the
 * soul heart by the hotbar, the white flash, the revolver crosshair, arm poses, bullet and
 * soul-death quads, and the glasses' outlines. It also checks that every asset the code names is
 * shipped. Most tests open a TestGame whose Alice holds Justice, and helpers render one frame and
 * filter its recorded 2D draws or the batches kept by the tessellator and the entity layer. Timed
 * effects are aged by rewriting their private start stamps through reflection instead of waiting.
 * The asset test boots and closes a game so the registries list the mod's entries, then looks each
 * expected file up on the classpath.
 */
package com.velretra.projectsouls;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.velretra.projectsouls.client.ClientSoulData;
import com.velretra.projectsouls.client.ScreenFadeOverlay;
import com.velretra.projectsouls.client.SoulDeathRenderer;
import com.velretra.projectsouls.entity.BulletEntity;
import com.velretra.projectsouls.entity.ModEntities;
import com.velretra.projectsouls.item.ModItems;
import com.velretra.projectsouls.soul.Soul;

import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.RecordComponent;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import net.minecraft.class_1007;
import net.minecraft.class_1268;
import net.minecraft.class_1304;
import net.minecraft.class_1299;
import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_287;
import net.minecraft.class_289;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_5498;
import net.minecraft.class_572;
import net.minecraft.class_638;
import net.minecraft.class_746;
import net.minecraft.class_7923;

import org.joml.Vector3f;
import org.junit.jupiter.api.Test;

class ClientDrawTest {
    /**
     * Short aliases for the two hands, passed to setStackInHand, useItem and armPose.
     */
    private static final class_1268 MAIN = class_1268.field_5808, OFF = class_1268.field_5810;

    /** Alice holding Justice, no screen open. */
    private static TestGame game() {
        TestGame game = new TestGame();
        game.console("projectsouls setsoul Alice justice");
        game.client.method_1507(null);
        return game;
    }

    private static class_332 frame(TestGame game) {
        // Each call renders a new frame at partial tick 0, so every helper built on it sees only
        // that frame's draws, and two calls compare two separate frames.
        return game.client.renderFrame(0f);
    }

    /** Client ticks alone. */
    private static void tick(TestGame game, int ticks) {
        for (int i = 0; i < ticks; i++) game.client.tick();
    }

    /** The draws of one frame that match. */
    private static List<class_332.Draw> draws(TestGame game, Predicate<class_332.Draw> which) {
        return frame(game).draws.stream().filter(which).toList();
    }

    /** The charge bar's coloured fill (drawn last on its row) as {left, width, colour}, or null. */
    private static List<Object> bar(TestGame game) {
        // Any fill whose top edge is 34 pixels above the screen bottom counts as part of the bar
        // row, so the HUD's other fills are left out.
        List<class_332.Draw> row = draws(game, d -> d.kind().equals("fill") && d.y0() == class_310.HEIGHT - 34);
        if (row.isEmpty()) return null;
        class_332.Draw fill = row.get(row.size() - 1);
        // Width is x1 - x0: a fill from 386 to 427 comes back as {386, 41, colour}.
        return List.of(fill.x0(), fill.x1() - fill.x0(), fill.color());
    }

    @Test
    void chargeBarFillsWhileGlovesChargeAndWhileTheRevolverAims() {
        try (TestGame game = game()) {
            class_746 p = game.client.field_1724;
            p.setStackInHand(MAIN, new class_1799(ModItems.BOXING_GLOVES));
            // Holding the gloves without using them draws no bar.
            assertEquals(null, bar(game));
            p.useItem(MAIN);
            tick(game, 2);
            // The expected widths fit an 82-pixel fill that grows with held ticks: 2 of 80 ticks
            // gives 82 * 2 / 80 = 2.05, drawn as 2, in red until full.
            assertEquals(List.of(386f, 2f, 0xFFFF5555), bar(game));
            tick(game, 78);
            // After 80 ticks in all, the fill reaches its full 82 pixels and turns green.
            assertEquals(List.of(386f, 82f, 0xFF55FF55), bar(game));

            p.method_6021();
            p.setStackInHand(OFF, new class_1799(ModItems.REVOLVER));
            p.useItem(OFF);
            tick(game, 10);
            // Ten ticks of aiming give 41 pixels, half of 82, which fits a fill spread over a
            // 20-tick aim.
            assertEquals(List.of(386f, 41f, 0xFFFF5555), bar(game));
            tick(game, 10);
            assertTrue(p.method_6115());
            // At 20 ticks method_6115 still holds, yet the bar is no longer drawn.
            assertEquals(null, bar(game));
        }
    }

    @Test
    void soulHeartSitsBesideTheHotbarUnlessHiddenOrSoulless() {
        try (TestGame game = game()) {
            // Matches only texture draws from the soul folder, so other HUD textures don't count.
            Predicate<class_332.Draw> heart = d -> d.kind().equals("texture") && d.what().contains("/soul/");
            // The heart is 18 by 18 pixels, from (523, 460) to (541, 478), with colour -1, which
            // is 0xFFFFFFFF.
            assertEquals(List.of(new class_332.Draw("texture", "project-souls:textures/gui/soul/justice.png", 523, 460, 541, 478, -1)),
                    draws(game, heart));
            // With field_1842 set, no heart is drawn; the flag is cleared again so the next case
            // tests only the soul reset.
            game.client.field_1690.field_1842 = true;
            assertEquals(List.of(), draws(game, heart));
            game.client.field_1690.field_1842 = false;
            // Once the client-side soul record is cleared, there is no heart to draw.
            ClientSoulData.reset();
            assertEquals(List.of(), draws(game, heart));
        }
    }

    @Test
    void whiteFlashFadesOverOnePointOneSecondsThenStops() throws Exception {
        try (TestGame game = game()) {
            // A flash is a fill over the whole screen whose RGB bits are all white, whatever its
            // alpha.
            Predicate<class_332.Draw> flash = d -> d.kind().equals("fill") && d.x0() == 0 && d.y0() == 0
                    && d.x1() == class_310.WIDTH && d.y1() == class_310.HEIGHT && (d.color() & 0xFFFFFF) == 0xFFFFFF;
            game.client.renderFrame(0f); // first frame: textures load
            ScreenFadeOverlay.startWhiteFadeOut();
            // Alpha is the top byte of the ARGB colour, taken by an unsigned shift so it reads 0
            // to 255.
            int first = draws(game, flash).get(0).color() >>> 24;
            assertTrue(first > 150, "alpha " + first);
            // fadeStart is a private static millisecond stamp; moving it back fakes elapsed time
            // without sleeping.
            Field start = ScreenFadeOverlay.class.getDeclaredField("fadeStart");
            start.setAccessible(true);
            start.setLong(null, System.currentTimeMillis() - 550);
            int alpha = draws(game, flash).get(0).color() >>> 24;
            // At 550 ms, half of the 1.1 s, the alpha must be above 10 and at most 63.
            assertTrue(alpha > 10 && alpha <= 63, "alpha " + alpha);
            start.setLong(null, System.currentTimeMillis() - 1100);
            // At 1100 ms the flash is no longer drawn at all.
            assertEquals(List.of(), draws(game, flash));
        }
    }

    @Test
    void revolverSwapsTheCrosshairForItsSpriteInFirstPersonOnly() {
        try (TestGame game = game()) {
            String sprite = "project-souls:textures/gui/crosshair.png";
            // Catches the sprite by name, or the plain crosshair by its fill at (423, 240), so
            // both kinds land in one list.
            Predicate<class_332.Draw> crosshair = d -> sprite.equals(d.what()) || d.x0() == 423 && d.y0() == 240;
            game.client.field_1724.setStackInHand(OFF, new class_1799(ModItems.REVOLVER));
            // In first person with the revolver in the off hand, only the sprite is drawn: one 15
            // by 15 texture and no plain fill.
            assertEquals(List.of(new class_332.Draw("texture", sprite, 419, 232, 434, 247, -1)), draws(game, crosshair));
            game.client.field_1690.setPerspective(class_5498.THIRD_PERSON_BACK);
            // In third person neither crosshair is drawn.
            assertEquals(List.of(), draws(game, crosshair));
            game.client.field_1690.setPerspective(class_5498.FIRST_PERSON);
            game.client.field_1724.setStackInHand(OFF, class_1799.field_8037);
            // With the off hand emptied, only the plain crosshair fill comes back.
            assertEquals(List.of("fill"), draws(game, crosshair).stream().map(class_332.Draw::kind).toList());
        }
    }

    @Test
    void aimingTheRevolverHoldsThatArmLikeACrossbow() {
        try (TestGame game = game()) {
            class_746 p = game.client.field_1724;
            p.setStackInHand(MAIN, new class_1799(ModItems.REVOLVER));
            p.setStackInHand(OFF, new class_1799(ModItems.REVOLVER));
            // Holding the revolver without using it keeps the ITEM pose.
            assertEquals(class_572.class_573.ITEM, class_1007.armPose(p, MAIN));
            p.useItem(OFF);
            // Using the off-hand revolver switches only that arm to field_3408, while the main
            // hand stays ITEM.
            assertEquals(class_572.class_573.field_3408, class_1007.armPose(p, OFF));
            assertEquals(class_572.class_573.ITEM, class_1007.armPose(p, MAIN));
        }
    }

    @Test
    void bulletIsACameraFacingTexturedQuadOfOneOrTwoPointTwoBlocks() {
        try (TestGame game = game()) {
            class_746 p = game.client.field_1724;
            // Yaw 30 and pitch 10 give a look vector along no axis, so the facing check can't pass
            // through axis alignment alone.
            p.setRotation(30f, 10f);
            class_243 look = p.method_5720();
            BulletEntity bullet = new BulletEntity(ModEntities.BULLET, game.client.field_1687);
            // The bullet is placed 5 blocks along the look from the eyes.
            class_243 at = p.method_33571().method_1019(look.multiply(5));
            bullet.method_5814(at.field_1352, at.field_1351, at.field_1350);
            game.client.field_1687.method_8649(bullet);
            for (float size : new float[] {1f, 2.2f}) {
                // setBig(true) is expected to give the 2.2-block quad, and false the 1-block one.
                bullet.setBig(size > 1);
                // The bullet is taken to be the frame's first entity-layer batch.
                class_287.Batch quad = drawn(game).get(0);
                assertEquals("textures/entity/bullet.png", quad.layer().texture().method_12832());
                List<class_287.Vertex> v = quad.vertices();
                // a and b are two neighbouring edges; if both have the expected length, the quad
                // is a square of that side.
                Vector3f a = pos(v.get(1)).sub(pos(v.get(0))), b = pos(v.get(2)).sub(pos(v.get(1)));
                assertEquals(size, a.length(), 1e-4);
                assertEquals(size, b.length(), 1e-4);
                // The cross product of the edges is the quad's normal; an absolute dot of 1 with
                // the look means the quad faces the camera, whichever way it winds.
                float facing = a.cross(b).normalize().dot((float) look.field_1352, (float) look.field_1351, (float) look.field_1350);
                assertEquals(1f, Math.abs(facing), 1e-4);
                // The midpoint of diagonal v0-v2 is the quad's centre; its distance of 5 shows the
                // vertices are relative to the eye, matching where the bullet was placed.
                assertEquals(5f, pos(v.get(0)).add(pos(v.get(2))).length() / 2, 1e-4);
            }
        }
    }

    /** The tessellator batches one frame drew. */
    private static List<class_287.Batch> lines(TestGame game) {
        frame(game);
        // lastDrawn holds only the batches of the last frame, which is why a frame is rendered
        // first.
        return class_289.method_1348().lastDrawn;
    }

    /** The entity-layer batches one frame drew. */
    private static List<class_287.Batch> drawn(TestGame game) {
        frame(game);
        return game.client.method_22940().method_23000().drawn;
    }

    private static Vector3f pos(class_287.Vertex v) {
        return new Vector3f(v.x(), v.y(), v.z());
    }

    /** Restamps every queued soul-death effect as started the given seconds ago. */
    @SuppressWarnings("unchecked")
    private static void ageSoulDeaths(float seconds) throws Exception {
        // ACTIVE is a private static list with one record per queued effect.
        Field field = SoulDeathRenderer.class.getDeclaredField("ACTIVE");
        field.setAccessible(true);
        List<Record> active = (List<Record>) field.get(null);
        // Records can't be changed, so each entry is rebuilt from its accessor values with only
        // the start swapped, then put back at the same index.
        for (int i = 0; i < active.size(); i++) {
            RecordComponent[] parts = active.get(i).getClass().getRecordComponents();
            Object[] values = new Object[parts.length];
            for (int j = 0; j < parts.length; j++) {
                parts[j].getAccessor().setAccessible(true);
                values[j] = parts[j].getAccessor().invoke(active.get(i));
            }
            // The start is on the nanoTime clock, so 1.2 s moves it back by 1 200 000 000 ns.
            values[1] = System.nanoTime() - (long) (seconds * 1e9); // (pos, startNanos, variant, sizeScale)
            // The first declared constructor is called with the values in component order.
            var make = active.get(i).getClass().getDeclaredConstructors()[0];
            make.setAccessible(true);
            active.set(i, (Record) make.newInstance(values));
        }
    }

    /** The heart quad drawn at the given age: {texture, width / height, alpha}, or null when none is drawn. */
    private static List<Object> heartAt(TestGame game, float seconds) throws Exception {
        ageSoulDeaths(seconds);
        List<class_287.Batch> drawn = drawn(game);
        // An empty frame means no effect is left to draw.
        if (drawn.isEmpty()) return null;
        List<class_287.Vertex> v = drawn.get(0).vertices();
        // Aspect is edge v0-v1 over edge v1-v2, rounded to the nearest third: 1.333 becomes
        // round(4.0) / 3 = 4/3, so float noise can't break the equality checks.
        float aspect = pos(v.get(1)).distance(pos(v.get(0))) / pos(v.get(2)).distance(pos(v.get(1)));
        return List.of(drawn.get(0).layer().texture().method_12832(), Math.round(aspect * 3) / 3f, v.get(0).color() >>> 24);
    }

    @Test
    void soulDeathHeartBreaksFadesAndIsDropped() throws Exception {
        try (TestGame game = game()) {
            // Queues one Hope effect at (0, 70, 5) with size scale 1.
            SoulDeathRenderer.spawn(new class_243(0, 70, 5), "hope", 1f);
            // At 0.4 s the whole heart is drawn square and fully opaque.
            assertEquals(List.of("textures/effect/hope.png", 1f, 255), heartAt(game, 0.4f));
            // At 1.2 s the broken texture is drawn, 4 wide to 3 high, still opaque.
            assertEquals(List.of("textures/effect/hopebroken.png", 4 / 3f, 255), heartAt(game, 1.2f));
            List<Object> fading = heartAt(game, 2.0f);
            assertEquals("textures/effect/hopebroken.png", fading.get(0));
            // At 2.0 s the broken heart is fading, with alpha strictly between 60 and 150.
            assertTrue((int) fading.get(2) > 60 && (int) fading.get(2) < 150, fading.toString());
            // By 2.5 s nothing is drawn.
            assertEquals(null, heartAt(game, 2.5f));
            // Ageing it back to 1.0 s still draws nothing, so the entry was removed from ACTIVE,
            // not just hidden.
            assertEquals(null, heartAt(game, 1.0f), "dropped for good");
        }
    }

    @Test
    void glassesRevealEntitiesAndOresAfterThreeSecondsOfSneakingUntilStopped() {
        try (TestGame game = game()) {
            class_746 p = game.client.field_1724;
            class_638 world = game.client.field_1687;
            // The player stands at a block centre; the cow is 10 blocks away along x and the
            // zombie 70.
            p.method_5814(0.5, 64, 0.5);
            var cow = class_1299.COW.create(world);
            cow.method_5814(10.5, 64, 0.5);
            var far = class_1299.ZOMBIE.create(world);
            far.method_5814(70.5, 64, 0.5);
            world.method_8649(cow);
            world.method_8649(far);
            // Two diamond ores and one coal ore are placed within a few blocks of the player.
            world.setBlockState(new class_2338(3, 64, 0), class_2246.DIAMOND_ORE.getDefaultState());
            world.setBlockState(new class_2338(3, 66, 2), class_2246.DIAMOND_ORE.getDefaultState());
            world.setBlockState(new class_2338(0, 64, 7), class_2246.COAL_ORE.getDefaultState());
            p.equipStack(class_1304.field_6169, new class_1799(ModItems.GLASSES));
            p.setSneaking(true);
            // 59 ticks at 20 per second is one tick short of 3 seconds, so nothing glows yet; the
            // 60th tick turns the reveal on.
            tick(game, 59);
            assertFalse(cow.isGlowing());
            game.client.tick();
            assertTrue(cow.isGlowing());
            // The zombie 70 blocks away is not revealed.
            assertFalse(far.isGlowing());
            List<class_287.Batch> drawn = lines(game);
            // The first tessellator batch holds 3 * 24 = 72 vertices.
            assertEquals(3 * 24, drawn.get(0).vertices().size());
            // Exactly these three colours appear among those vertices.
            assertEquals(Set.of(0xFF5AFF78, 0xFF55EBF0, 0xFF5A5A5A),
                    drawn.get(0).vertices().stream().map(class_287.Vertex::color).collect(Collectors.toSet()));
            // A second batch is a single 4-vertex quad, and the cow's name is drawn as text.
            assertEquals(4, drawn.get(1).vertices().size());
            assertEquals("Cow", game.client.method_22940().method_23000().drawnText.get(0).text());

            // Releasing sneak ends the glow and the outlines on the very next tick.
            p.setSneaking(false);
            game.client.tick();
            assertFalse(cow.isGlowing());
            assertEquals(List.of(), lines(game));

            p.setSneaking(true);
            // The wait starts over: a full 60 ticks of sneaking are needed again.
            tick(game, 60);
            assertTrue(cow.isGlowing());
            // Emptying the head slot ends the reveal on the next tick, even while still sneaking.
            p.equipStack(class_1304.field_6169, class_1799.field_8037);
            game.client.tick();
            assertFalse(cow.isGlowing());
            assertEquals(List.of(), lines(game));
        }
    }

    @Test
    void everyTextureSoundAndNameTheCodeUsesShips() throws Exception {
        // Collects every asset path the code refers to, then requires each one under
        // /assets/project-souls on the classpath.
        List<String> files = new ArrayList<>(List.of("textures/gui/crosshair.png", "textures/gui/tv.png",
                "textures/entity/bullet.png"));
        for (Soul soul : Soul.values()) {
            // Each soul needs a whole and a broken heart: id justice gives justice.png and
            // justice_broken.png.
            for (String end : List.of(".png", "_broken.png")) files.add("textures/gui/soul/" + soul.getId() + end);
        }
        for (String effect : List.of("hope", "hopebroken", "distress", "distressbroken")) {
            files.add("textures/effect/" + effect + ".png");
        }
        // %04d pads to four digits, giving frame_0001.png through frame_0111.png.
        for (int i = 1; i <= 111; i++) files.add(String.format("textures/gui/refused/frame_%04d.png", i));
        // Starting and closing a game fills the registries with the mod's entries, which the loops
        // below read.
        new TestGame().close();
        JsonObject lang = json("lang/en_us.json"), sounds = json("sounds.json");
        assertTrue(lang.has("itemGroup.project-souls.general"));
        // Every mod id in field_41178 needs an item lang key and an item model; a layer0 of
        // project-souls:item/x is split at the colon and becomes textures/item/x.png.
        for (class_2960 id : class_7923.field_41178.getIds()) {
            if (!id.getNamespace().equals(ProjectSouls.MOD_ID)) continue;
            assertTrue(lang.has("item.project-souls." + id.method_12832()), id.toString());
            JsonObject model = json("models/item/" + id.method_12832() + ".json");
            files.add("textures/" + model.getAsJsonObject("textures").get("layer0").getAsString().split(":")[1] + ".png");
        }
        // Every mod id in field_41172 needs a sounds.json entry, and each file listed there
        // becomes sounds/<path>.ogg once the namespace is cut off.
        for (class_2960 id : class_7923.field_41172.getIds()) {
            if (!id.getNamespace().equals(ProjectSouls.MOD_ID)) continue;
            assertTrue(sounds.has(id.method_12832()), id.toString());
            sounds.getAsJsonObject(id.method_12832()).getAsJsonArray("sounds")
                    .forEach(s -> files.add("sounds/" + s.getAsString().split(":")[1] + ".ogg"));
        }
        // The path is the assertion message, so a failure names the missing file.
        for (String file : files) assertNotNull(getClass().getResource("/assets/project-souls/" + file), file);
    }

    private JsonObject json(String file) throws Exception {
        // Reads from the test classpath, so a missing file fails with its name instead of a null
        // pointer.
        try (var in = getClass().getResourceAsStream("/assets/project-souls/" + file)) {
            assertNotNull(in, file);
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }
}
