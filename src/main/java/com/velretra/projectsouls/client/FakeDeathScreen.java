/*
 * Shows a death screen with a hand-drawn respawn button that never respawns the player. Each click
 * on it adds cracks, briefly shakes the title and button, and plays a lower-pitched sound. On the
 * fifth click the button turns dark red with an ellipsis, an empty refuse-death packet goes to the
 * server, and later clicks on the button fall through to the base handler. Drawing and click
 * handling share the same button position but check it independently.
 */
package com.velretra.projectsouls.client;

import com.velretra.projectsouls.soul.SoulNetworking;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.minecraft.class_1109;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_3417;
import net.minecraft.class_3532;
import net.minecraft.class_437;
import net.minecraft.class_5819;

/**
 * Fake death screen whose respawn button cracks a little more with every click.
 * The 5th click refuses death and tells the server.
 */
@Environment(EnvType.CLIENT)
public class FakeDeathScreen extends class_437 {
	private static final int CLICKS_TO_BREAK = 5;
	private static final int BTN_W = 200;
	private static final int BTN_H = 20;

	/**
	 * renderRespawnButton reseeds this generator to the same value every frame. As a result, crack
	 * positions never change between frames, and the first cracks stay in place as more are added.
	 */
	private final class_5819 crackRandom = class_5819.method_43049(0xDEAD);
	private int clicks;
	private boolean refused;
	/**
	 * A value of -1 means no click has happened yet, which keeps the shake at zero.
	 */
	private long lastClickMillis = -1L;

	public FakeDeathScreen() {
		super(class_2561.method_43470("You died!"));
	}

	private int btnX() {
		return this.field_22789 / 2 - BTN_W / 2;
	}

	private int btnY() {
		return this.field_22790 / 4 + 72;
	}

	@Override
	public void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTick) {
		graphics.method_25296(0, 0, this.field_22789, this.field_22790, 0x60600000, 0xA0000000);

		// shake briefly right after a click
		long now = System.currentTimeMillis();
		float shake = 0.0f;
		if (lastClickMillis >= 0L) {
			float since = (now - lastClickMillis) / 1000.0f;
			// The shake fades linearly over 250 ms and grows with each click. For example, 100 ms
			// after the third click it is (0.15 / 0.25) × (2 + 3) = 3.0.
			if (since < 0.25f) shake = (0.25f - since) / 0.25f * (2.0f + clicks);
		}
		// The title offset falls within ±shake, but it is applied inside the 2× scale, so on
		// screen it moves up to twice that far.
		int titleShake = (int) (shake * (crackRandom.method_43057() - 0.5f) * 2.0f);

		graphics.method_51448().method_22903();
		graphics.method_51448().method_22905(2.0f, 2.0f, 2.0f);
		graphics.method_25300(this.field_22793, "You died!",
				this.field_22789 / 4 + titleShake, this.field_22790 / 8 + 6, 0xFFFFFF);
		graphics.method_51448().method_22909();

		int bx = btnX();
		// The button jitters within ±shake/2, and hover uses this shaken position, whereas clicks
		// are tested against the unshaken one.
		int by = btnY() + (int) (shake * (crackRandom.method_43057() - 0.5f));
		boolean hovered = mouseX >= bx && mouseX <= bx + BTN_W && mouseY >= by && mouseY <= by + BTN_H;
		renderRespawnButton(graphics, bx, by, hovered);

		super.method_25394(graphics, mouseX, mouseY, partialTick);
	}

	private void renderRespawnButton(class_332 graphics, int x, int y, boolean hovered) {
		int bg = refused ? 0xFF400000 : hovered ? 0xFF6C6C6C : 0xFF505050;
		graphics.method_25294(x - 1, y - 1, x + BTN_W + 1, y + BTN_H + 1, 0xFF000000);
		graphics.method_25294(x, y, x + BTN_W, y + BTN_H, bg);
		graphics.method_25294(x, y, x + BTN_W, y + 1, 0x40FFFFFF);

		String label = refused ? "..." : "Respawn";
		int textColor = refused ? 0xFF5050 : 0xFFFFFF;
		graphics.method_25300(this.field_22793, label, x + BTN_W / 2, y + 6, textColor);

		// cracks — more with every click
		crackRandom.method_43052(0xC0FFEEL);
		// Each click adds four strokes. Every stroke starts inside a margin of 4 pixels
		// horizontally and 2 vertically, and reaches at most 4 pixels sideways and 3 pixels up or
		// down.
		int cracks = clicks * 4;
		for (int i = 0; i < cracks; i++) {
			int cx = x + 4 + crackRandom.method_43048(BTN_W - 8);
			int cy = y + 2 + crackRandom.method_43048(BTN_H - 4);
			int dx = crackRandom.method_43048(9) - 4;
			int dy = crackRandom.method_43048(7) - 3;
			drawLine(graphics, cx, cy, cx + dx, cy + dy, 0xFF101010);
		}
	}

	private void drawLine(class_332 graphics, int x0, int y0, int x1, int y1, int color) {
		// The step count is the longer axis span plus one, so a zero-length line still plots its
		// single pixel. For example, from (0,0) to (3,1) the count is 4 and t runs 0, 0.25 … 1.
		int steps = Math.max(Math.abs(x1 - x0), Math.abs(y1 - y0)) + 1;
		for (int i = 0; i <= steps; i++) {
			float t = (float) i / steps;
			int px = Math.round(class_3532.method_16439(t, x0, x1));
			int py = Math.round(class_3532.method_16439(t, y0, y1));
			graphics.method_25294(px, py, px + 1, py + 1, color);
		}
	}

	@Override
	public boolean method_25402(double mouseX, double mouseY, int button) {
		int bx = btnX();
		int by = btnY();
		boolean onButton = mouseX >= bx && mouseX <= bx + BTN_W && mouseY >= by && mouseY <= by + BTN_H;
		if (onButton && !refused) {
			clicks++;
			lastClickMillis = System.currentTimeMillis();
			// each click sounds a little lower
			if (this.field_22787 != null) {
				// The pitch falls by 0.12 per click, from 1.08 on the first click to 0.6 on the
				// fifth.
				float pitch = 1.2f - clicks * 0.12f;
				this.field_22787.method_1483().method_4873(
						class_1109.method_4758(class_3417.field_15215, pitch));
			}
			if (clicks >= CLICKS_TO_BREAK) {
				refused = true;
				// This packet is sent only once, because refused is set in the same step and the
				// guard above then rejects further button clicks.
				ClientPlayNetworking.send(SoulNetworking.REFUSE_DEATH, PacketByteBufs.empty());
				if (this.field_22787 != null) {
					this.field_22787.method_1483().method_4873(
							class_1109.method_4758(class_3417.field_15081, 0.7f));
				}
			}
			return true;
		}
		return super.method_25402(mouseX, mouseY, button);
	}

	@Override
	public boolean method_25422() {
		return false;
	}

	@Override
	public boolean method_25421() {
		return false;
	}
}
