/*
 * Runs an outline overlay while the player wears the glasses and has sneaked continuously for 60
 * ticks. On each tick, clientTick maintains two shared collections. The first holds alive entities
 * near the player, whose glowing it switches on and later off. The second maps ore positions to a
 * colour and is refilled by a cube scan every 10 ticks. render draws both every frame with depth
 * testing off: one line batch holds all the wireframe boxes, a second batch draws label backdrops,
 * and a third draws the name text. Any tick where the player is not wearing the glasses, not
 * sneaking, or has no world clears both collections and switches glowing back off.
 */
package com.velretra.projectsouls.client;

import com.mojang.blaze3d.systems.RenderSystem;
import com.velretra.projectsouls.item.GlassesItem;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.minecraft.class_1297;
import net.minecraft.class_1304;
import net.minecraft.class_1429;
import net.minecraft.class_1542;
import net.minecraft.class_1569;
import net.minecraft.class_1657;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2680;
import net.minecraft.class_287;
import net.minecraft.class_289;
import net.minecraft.class_290;
import net.minecraft.class_293;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_4184;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_746;
import net.minecraft.class_757;
import net.minecraft.class_7923;

import org.joml.Matrix4f;

/**
 * While wearing the glasses, sneak for 3 seconds to outline nearby entities with
 * wireframe boxes and name labels, and to outline nearby ore blocks.
 */
@Environment(EnvType.CLIENT)
public final class GlassesEspRenderer {
	/**
	 * This many blocks are added on every side of the player's bounding box to form the entity
	 * search area.
	 */
	public static final int RADIUS = 50;
	/**
	 * This is the half-edge of the cube scanned for ores. The per-ore ranges from oreInfo then
	 * trim the cube to a sphere of 4, 6 or 8 blocks, so any range above 8 would have no effect.
	 */
	public static final int ORE_SCAN_RADIUS = 8;
	/**
	 * Any inactive tick resets sneakTicks to zero, so this count must be reached with consecutive
	 * sneaking ticks.
	 */
	public static final int ACTIVATE_TICKS = 60;
	private static final int ORE_SCAN_INTERVAL = 10;

	private static int sneakTicks = 0;
	private static int oreScanTimer = 0;
	// entities whose glowing we switched on (so we can release them)
	private static final Set<class_1297> revealed = new HashSet<>();
	// ore blocks visible this cycle: pos -> {r, g, b}
	private static final Map<class_2338, int[]> ores = new HashMap<>();

	private GlassesEspRenderer() {
	}

	public static void clientTick(class_310 mc) {
		class_746 player = mc.field_1724;
		boolean active = player != null && mc.field_1687 != null && wearingGlasses(player) && player.method_5715();

		if (!active) {
			sneakTicks = 0;
			oreScanTimer = 0;
			clearReveal();
			ores.clear();
			return;
		}

		// The count starts from 0, so the overlay first activates on the 60th consecutive active
		// tick.
		sneakTicks++;
		if (sneakTicks < ACTIVATE_TICKS) {
			clearReveal();
			ores.clear();
			return;
		}

		// ---- entity scan (refreshed every tick)
		Set<class_1297> inRange = new HashSet<>();
		class_238 area = player.method_5829().method_1014(RADIUS);
		// The filter excludes the player and anything not alive. Glowing is switched on again
		// every tick for each entity that matches.
		for (class_1297 entity : mc.field_1687.method_8333(player, area, e -> e != player && e.method_5805())) {
			entity.method_5834(true);
			inRange.add(entity);
		}
		// Entities revealed last tick but now out of range have their glowing switched off before
		// the set is replaced, so only current matches stay lit.
		for (class_1297 entity : revealed) {
			if (!inRange.contains(entity)) entity.method_5834(false);
		}
		revealed.clear();
		revealed.addAll(inRange);

		// ---- ore scan (expensive-ish: runs every 10 ticks)
		if (oreScanTimer <= 0) {
			scanOres(mc, player);
			oreScanTimer = ORE_SCAN_INTERVAL;
		}
		oreScanTimer--;
	}

	/**
	 * Checks every block in a 17 × 17 × 17 cube centred on the player's block position, 4913
	 * lookups in all, and keeps only ores inside their own range.
	 */
	private static void scanOres(class_310 mc, class_746 player) {
		ores.clear();
		class_2338 center = player.method_24515();
		class_2338.class_2339 pos = new class_2338.class_2339();
		for (int dx = -ORE_SCAN_RADIUS; dx <= ORE_SCAN_RADIUS; dx++) {
			for (int dy = -ORE_SCAN_RADIUS; dy <= ORE_SCAN_RADIUS; dy++) {
				for (int dz = -ORE_SCAN_RADIUS; dz <= ORE_SCAN_RADIUS; dz++) {
					class_2680 state = mc.field_1687.method_8320(pos.method_10103(center.method_10263() + dx, center.method_10264() + dy, center.method_10260() + dz));
					int[] info = oreInfo(state);
					if (info == null) continue;
					int range = info[3];
					// The distance test compares squared offsets. For example, a diamond at offset
					// (3,2,1) gives 14 ≤ 16 and is kept, while one at (3,3,0) gives 18 > 16 and is
					// dropped.
					if (dx * dx + dy * dy + dz * dz > range * range) continue;
					// The stored key comes from method_10062 rather than from the cursor itself,
					// because the cursor is reset on every iteration.
					ores.put(pos.method_10062(), new int[]{info[0], info[1], info[2]});
				}
			}
		}
	}

	/** @return {r, g, b, range} for an ore state, or null if not an ore. Range is per-ore. */
	private static int[] oreInfo(class_2680 state) {
		// Only the path of the block's id is matched, so a block from any namespace with one of
		// these paths qualifies. An unlisted block whose path ends in _ore gets light grey at
		// range 8.
		String path = class_7923.field_41175.method_10221(state.method_26204()).method_12832();
		// rarer ores only show up closer
		return switch (path) {
			case "diamond_ore", "deepslate_diamond_ore" -> new int[]{85, 235, 240, 4};
			case "emerald_ore", "deepslate_emerald_ore" -> new int[]{70, 220, 100, 4};
			case "iron_ore", "deepslate_iron_ore" -> new int[]{225, 195, 165, 6};
			case "lapis_ore", "deepslate_lapis_ore" -> new int[]{40, 90, 210, 6};
			case "gold_ore", "deepslate_gold_ore", "nether_gold_ore" -> new int[]{255, 215, 0, 8};
			case "redstone_ore", "deepslate_redstone_ore" -> new int[]{255, 45, 45, 8};
			case "copper_ore", "deepslate_copper_ore" -> new int[]{205, 120, 75, 8};
			case "coal_ore", "deepslate_coal_ore" -> new int[]{90, 90, 90, 8};
			case "nether_quartz_ore" -> new int[]{235, 230, 225, 8};
			case "ancient_debris" -> new int[]{130, 85, 65, 8};
			default -> path.endsWith("_ore") ? new int[]{235, 235, 235, 8} : null;
		};
	}

	public static void render(WorldRenderContext context) {
		// Outside activation both collections are empty, so this returns before any render state
		// is changed.
		if (revealed.isEmpty() && ores.isEmpty()) return;
		class_4587 poseStack = context.matrixStack();
		if (poseStack == null) return;
		class_4184 camera = context.camera();
		class_243 cam = camera.method_19326();
		Matrix4f matrix = poseStack.method_23760().method_23761();

		// With depth testing off, boxes and labels show through terrain. Face culling and depth
		// testing are turned back on at the end.
		RenderSystem.disableDepthTest();
		RenderSystem.disableCull();
		RenderSystem.enableBlend();
		RenderSystem.defaultBlendFunc();
		RenderSystem.setShader(class_757::method_34540);
		RenderSystem.lineWidth(2.0f);

		class_289 tesselator = class_289.method_1348();
		class_287 buffer = tesselator.method_1349();
		buffer.method_1328(class_293.class_5596.field_29344, class_290.field_1576);

		// entity wireframes
		for (class_1297 entity : revealed) {
			int[] c = colorFor(entity);
			// Each box is shifted by the negative camera position so its coordinates are relative
			// to the camera, matching the pose the boxes are drawn with.
			class_238 box = entity.method_5829().method_989(-cam.field_1352, -cam.field_1351, -cam.field_1350);
			drawBox(buffer, matrix, box, c[0], c[1], c[2]);
		}
		// ore wireframes (unit blocks)
		for (Map.Entry<class_2338, int[]> entry : ores.entrySet()) {
			int[] c = entry.getValue();
			// Each ore is outlined as the full unit cube at its block position.
			class_238 box = new class_238(entry.getKey()).method_989(-cam.field_1352, -cam.field_1351, -cam.field_1350);
			drawBox(buffer, matrix, box, c[0], c[1], c[2]);
		}
		tesselator.method_1350();
		RenderSystem.lineWidth(1.0f);

		class_310 mc = class_310.method_1551();
		class_327 font = mc.field_1772;

		// ---- label backdrops (batched)
		RenderSystem.setShader(class_757::method_34540);
		buffer.method_1328(class_293.class_5596.field_27382, class_290.field_1576);
		for (class_1297 entity : revealed) {
			String name = entity.method_5476().getString();
			int[] c = colorFor(entity);
			// labelMatrix leaves one pose pushed, so the pop that follows keeps the stack balanced
			// for the next entity and for the caller.
			Matrix4f labelMatrix = labelMatrix(poseStack, camera, entity, cam);
			float half = font.method_1727(name) / 2.0f;
			float pad = 2.0f;
			// The backdrop uses the entity colour at one-third brightness with alpha 210, padded
			// by 2 around the text. For example, a name 40 units wide spans −22 to 22.
			drawQuad(buffer, labelMatrix, -half - pad, -pad, half + pad, font.field_2000 + pad - 1.0f, c[0] / 3, c[1] / 3, c[2] / 3, 210);
			poseStack.method_22909();
		}
		tesselator.method_1350();

		// ---- label text (batched, see-through)
		class_4597.class_4598 buffers = mc.method_22940().method_23000();
		for (class_1297 entity : revealed) {
			String name = entity.method_5476().getString();
			Matrix4f labelMatrix = labelMatrix(poseStack, camera, entity, cam);
			float xOffset = -font.method_1727(name) / 2.0f;
			// The light value 0xF000F0 keeps the labels readable in the dark. All label text is
			// flushed together once the loop ends.
			font.method_27521(name, xOffset, 0.0f, 0xFFFFFFFF, false, labelMatrix, buffers, class_327.class_6415.field_33994, 0, 0xF000F0);
			poseStack.method_22909();
		}
		buffers.method_22993();

		RenderSystem.enableCull();
		RenderSystem.enableDepthTest();
		RenderSystem.disableBlend();
	}

	/** Billboard label matrix above entity `e`, scaled. Leaves poseStack pushed (caller pops). */
	private static Matrix4f labelMatrix(class_4587 poseStack, class_4184 camera, class_1297 e, class_243 cam) {
		double x = e.method_23317() - cam.field_1352;
		// The label sits 0.4 blocks above the entity's height.
		double y = e.method_23318() + e.method_17682() + 0.4 - cam.field_1351;
		double z = e.method_23321() - cam.field_1350;
		poseStack.method_22903();
		poseStack.method_22904(x, y, z);
		poseStack.method_22907(camera.method_23767());
		// The negative x and y factors flip text so it reads correctly once turned to face the
		// camera. A scale of 0.025 makes each font unit 1/40 of a block, so a name 40 units wide
		// spans one block.
		poseStack.method_22905(-0.025f, -0.025f, 0.025f);
		return poseStack.method_23760().method_23761();
	}

	private static void drawQuad(class_287 buf, Matrix4f m, float x0, float y0, float x1, float y1, int r, int g, int b, int a) {
		buf.method_22918(m, x0, y0, 0.0f).method_1336(r, g, b, a).method_1344();
		buf.method_22918(m, x0, y1, 0.0f).method_1336(r, g, b, a).method_1344();
		buf.method_22918(m, x1, y1, 0.0f).method_1336(r, g, b, a).method_1344();
		buf.method_22918(m, x1, y0, 0.0f).method_1336(r, g, b, a).method_1344();
	}

	private static void drawBox(class_287 buf, Matrix4f m, class_238 b, int r, int g, int blue) {
		float x0 = (float) b.field_1323, y0 = (float) b.field_1322, z0 = (float) b.field_1321;
		float x1 = (float) b.field_1320, y1 = (float) b.field_1325, z1 = (float) b.field_1324;
		// 12 edges, one vertex pair each
		line(buf, m, x0, y0, z0, x1, y0, z0, r, g, blue);
		line(buf, m, x1, y0, z0, x1, y0, z1, r, g, blue);
		line(buf, m, x1, y0, z1, x0, y0, z1, r, g, blue);
		line(buf, m, x0, y0, z1, x0, y0, z0, r, g, blue);
		line(buf, m, x0, y1, z0, x1, y1, z0, r, g, blue);
		line(buf, m, x1, y1, z0, x1, y1, z1, r, g, blue);
		line(buf, m, x1, y1, z1, x0, y1, z1, r, g, blue);
		line(buf, m, x0, y1, z1, x0, y1, z0, r, g, blue);
		line(buf, m, x0, y0, z0, x0, y1, z0, r, g, blue);
		line(buf, m, x1, y0, z0, x1, y1, z0, r, g, blue);
		line(buf, m, x1, y0, z1, x1, y1, z1, r, g, blue);
		line(buf, m, x0, y0, z1, x0, y1, z1, r, g, blue);
	}

	private static void line(class_287 buf, Matrix4f m, float ax, float ay, float az, float bx, float by, float bz, int r, int g, int blue) {
		// Lines are always drawn fully opaque; only the label backdrops use partial alpha.
		buf.method_22918(m, ax, ay, az).method_1336(r, g, blue, 255).method_1344();
		buf.method_22918(m, bx, by, bz).method_1336(r, g, blue, 255).method_1344();
	}

	/**
	 * Switches glowing off for every entity this class switched on, so no glow outlasts the
	 * overlay.
	 */
	private static void clearReveal() {
		if (revealed.isEmpty()) return;
		for (class_1297 entity : revealed) entity.method_5834(false);
		revealed.clear();
	}

	private static boolean wearingGlasses(class_1657 player) {
		return player.method_6118(class_1304.field_6169).method_7909() instanceof GlassesItem;
	}

	private static int[] colorFor(class_1297 e) {
		// The checks run in order, so an entity matching several types gets the first matching
		// colour. Anything that matches none gets light grey.
		if (e instanceof class_1569) return new int[]{255, 60, 60};
		if (e instanceof class_1657) return new int[]{90, 200, 255};
		if (e instanceof class_1429) return new int[]{90, 255, 120};
		if (e instanceof class_1542) return new int[]{255, 220, 60};
		return new int[]{235, 235, 235};
	}
}
