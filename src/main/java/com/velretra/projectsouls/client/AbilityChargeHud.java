/*
 * Draws a small bar centred near the bottom of the screen that fills while the player holds boxing
 * gloves or a revolver in use. Glove progress is measured against a fixed charge length; revolver
 * progress is measured against that stack's aim time, and the bar vanishes once aiming completes.
 */
package com.velretra.projectsouls.client;

import com.velretra.projectsouls.item.BoxingGlovesItem;
import com.velretra.projectsouls.item.RevolverItem;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_310;
import net.minecraft.class_332;

/** Hold-to-use charge indicator (boxing gloves / revolver). */
@Environment(EnvType.CLIENT)
public final class AbilityChargeHud {
	private AbilityChargeHud() {}

	public static void render(class_332 graphics, float tickDelta) {
		class_310 mc = class_310.method_1551();
		class_1657 player = mc.field_1724;
		if (player == null || !player.method_6115()) return;

		class_1799 using = player.method_6030();
		int remaining = player.method_6014();

		float progress;
		if (using.method_7909() instanceof BoxingGlovesItem) {
			// Gloves charge against a fixed CHARGE_TICKS (80), so with 20 ticks remaining the progress
			// is 0.75. With more than 80 remaining the value goes negative and is clamped to 0 below.
			progress = 1.0f - remaining / (float) BoxingGlovesItem.CHARGE_TICKS;
		} else if (using.method_7909() instanceof RevolverItem) {
			// Elapsed ticks are the item's total use duration minus the ticks remaining. For
			// example, with a duration of 100 and 90 remaining, elapsed is 10; with an aim time of
			// 20, progress is 0.5.
			int elapsed = using.method_7909().method_7881(using) - remaining;
			int aim = RevolverItem.aimTicks(using);
			if (elapsed >= aim) return;
			progress = elapsed / (float) aim;
		} else {
			return;
		}

		progress = Math.max(0.0f, Math.min(1.0f, progress));

		int width = 82;
		int height = 6;
		int x = (graphics.method_51421() - width) / 2;
		int y = graphics.method_51443() - 34;

		graphics.method_25294(x - 1, y - 1, x + width + 1, y + height + 1, 0xFF000000);
		graphics.method_25294(x, y, x + width, y + height, 0xFF555555);
		int filled = (int) (width * progress);
		// The bar turns green only at exactly full progress, which only gloves can reach, since a
		// revolver returns before progress hits 1. The fill width is floor(82 × progress), so 0.5
		// fills 41 pixels.
		int color = progress >= 1.0f ? 0xFF55FF55 : 0xFFFF5555;
		graphics.method_25294(x, y, x + filled, y + height, color);
	}
}
