package com.velretra.projectsouls.client;

import com.velretra.projectsouls.soul.ModSounds;
import com.velretra.projectsouls.soul.Soul;
import com.velretra.projectsouls.soul.SoulNetworking;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.minecraft.class_1109;
import net.minecraft.class_2540;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_3532;
import net.minecraft.class_433;
import net.minecraft.class_437;
import net.minecraft.class_5348;
import net.minecraft.class_5481;
import net.minecraft.class_5819;

/**
 * Full-screen soul selection screen. A cluster of heart-souls, a TV showing the info for the
 * hovered heart, TV static, and music that plays while a heart is highlighted.
 */
@Environment(EnvType.CLIENT)
public class SoulSelectionScreen extends class_437 {
    private static final class_2960 TV_TEXTURE = new class_2960("project-souls", "textures/gui/tv.png");

    /**
     * dx and dy are in units of SPACING_X and SPACING_Y, measured from the cluster center.
     */
    @Environment(EnvType.CLIENT)
    private record Entry(Soul soul, float dx, float dy) {
    }

    // Position relative to the cluster center: bravery top-left, perseverance top-right,
    // kindness left, integrity right, justice bottom-left, patience bottom-right, determination center.
    private static final Entry[] ENTRIES = {
            new Entry(Soul.BRAVERY, -0.65f, -1.0f),
            new Entry(Soul.PERSEVERANCE, 0.65f, -1.0f),
            new Entry(Soul.KINDNESS, -1.10f, 0.0f),
            new Entry(Soul.INTEGRITY, 1.10f, 0.0f),
            new Entry(Soul.JUSTICE, -0.65f, 1.0f),
            new Entry(Soul.PATIENCE, 0.65f, 1.0f),
            new Entry(Soul.DETERMINATION, 0.0f, 0.0f),
    };

    private static final float BASE_SIZE = 40f;
    private static final float HOVER_GROW = 10f;
    private static final float SPACING_X = 70f;
    private static final float SPACING_Y = 55f;
    // Cluster center as a fraction of the viewport width. Kept left of the TV, which is
    // anchored top-right.
    private static final float CLUSTER_CENTER_FRAC = 0.19f;
    // Gap from the TV's right corner to the viewport's right edge.
    private static final float TV_RIGHT_MARGIN = 36f;

    // TV texture size; the screen sits in the pixel-grid region given as fractions of it.
    private static final int TV_TEX_W = 3180;
    private static final int TV_TEX_H = 2740;
    private static final float SCR_X0 = 0.10f, SCR_Y0 = 0.105f, SCR_X1 = 0.895f, SCR_Y1 = 0.720f;

    // -------------------------------------------------------------------------- transition timing
    private static final float EMERGE_END = 1.6f;
    private static final float HOLD_END = 2.6f;
    private static final float SHAKE_END = 4.3f;
    private static final float WHITE_END = 5.6f;

    // -------------------------------------------------------------------------- tunables
    private static final float BIG_HEART = 130f;
    private static final float STATIC_IDLE = 0.08f;
    private static final float STATIC_BURST = 0.35f;
    private static final float STATIC_HUM = 0.05f;
    private static final float MUSIC_VOL = 0.55f;
    private static final int TRANSITION_TICKS = 8; // ~0.4s of "no signal" between soul audios

    /**
     * This is parallel to ENTRIES: index i holds heart i's hover amount, from 0 to 1.
     */
    private final float[] hover = new float[ENTRIES.length];
    private final class_5819 noiseRandom = class_5819.method_43047();
    private long lastFrameMillis = -1L;

    private boolean picked;
    private int hoverIndex = -1;
    private Soul selectedSoul;
    private long selectStartMillis = -1L;
    private boolean soundsFaded;
    private boolean closed;

    // Audio state.
    private int audioHover = -2; // sentinel: never matches, so the first tick runs a transition
    private int transitionTimer = 0;
    private Soul shownSoul;
    private FadingSound staticSound;
    private FadingSound musicSound;

    // TV animation state.
    private float staticVisual = 1f;
    private float staticVisualTarget = 0.4f;
    private float reveal;
    private float revealTarget;

    public SoulSelectionScreen() {
        super(class_2561.method_43470("Choose your soul"));
    }

    // -------------------------------------------------------------------------- layout
    // Recomputed each frame so it follows window-resize / GUI-scale changes.

    // Cluster center x as a fraction of the viewport width, clamped away from the left edge.
    private float clusterCenterX() {
        // The leftmost heart sits at 1.10 * 70 = 77 px left of center, plus a 25 px half-box,
        // which is 102 px. A 110 px minimum leaves it at least 8 px from the edge.
        float minCenter = 110f; // keep the cluster fully off the left edge
        return Math.max(this.field_22789 * CLUSTER_CENTER_FRAC, minCenter);
    }

    private float soulX(Entry entry) {
        return clusterCenterX() + entry.dx() * SPACING_X;
    }

    private float soulY(Entry entry) {
        return this.field_22790 / 2f + entry.dy() * SPACING_Y;
    }

    // x, y, w, h of the TV on screen.
    private float[] tvRect() {
        // Width is capped at 280 px or 26% of the viewport. Height keeps the texture's aspect, so
        // 280 px wide gives about 241 px tall.
        float tvW = Math.min(280f, this.field_22789 * 0.26f);
        float tvH = tvW * TV_TEX_H / (float) TV_TEX_W;
        float tvX = this.field_22789 - tvW - TV_RIGHT_MARGIN;
        float tvY = 16f;
        return new float[]{tvX, tvY, tvW, tvH};
    }

    private int hoveredEntry(double mouseX, double mouseY) {
        for (int i = 0; i < ENTRIES.length; i++) {
            // The hit box is always the fully grown size (50 px square), whether or not the heart
            // is hovered. With the current spacing no two boxes overlap, so the first match is the
            // only match.
            float half = BASE_SIZE * 0.5f + HOVER_GROW * 0.5f;
            float x = soulX(ENTRIES[i]);
            float y = soulY(ENTRIES[i]);
            if (mouseX >= x - half && mouseX <= x + half && mouseY >= y - half && mouseY <= y + half) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        graphics.method_25294(0, 0, this.field_22789, this.field_22790, 0xFF000000);

        long now = System.currentTimeMillis();
        // The first frame gets 0 s, so nothing eases on it. Any gap of 0.1 s or more makes ease
        // reach 1, which snaps to the target.
        float frameSeconds = lastFrameMillis < 0L ? 0f : (now - lastFrameMillis) / 1000f;
        lastFrameMillis = now;
        float ease = Math.min(1f, frameSeconds * 10f);

        boolean selecting = selectStartMillis >= 0L;
        // While the cinematic runs, hoverIndex is forced to -1. The tick returns early once picked
        // is set, so this does not start an audio transition.
        int hovered = selecting ? -1 : hoveredEntry(mouseX, mouseY);
        // Locked souls never become hoverIndex, so they never trigger the TV reveal or a theme.
        if (hovered >= 0 && ClientSoulLocks.isLocked(ENTRIES[hovered].soul())) {
            hovered = -1;
        }
        hoverIndex = hovered;

        // Souls: hovered heart grows, beats and glows; every other heart stays its base size.
        // Locked souls render faded and can't be hovered or chosen.
        for (int i = 0; i < ENTRIES.length; i++) {
            Entry entry = ENTRIES[i];
            if (ClientSoulLocks.isLocked(entry.soul())) {
                hover[i] = 0f;
                SoulHeartRenderer.drawCentered(graphics, entry.soul(), soulX(entry), soulY(entry), BASE_SIZE, 0f, 0.22f);
                continue;
            }
            float target = (i == hoverIndex) ? 1f : 0f;
            hover[i] += (target - hover[i]) * Math.min(1f, frameSeconds * 12f);
            hover[i] = class_3532.method_15363(hover[i], 0f, 1f);
            // The pulse is ±2 px, scaled by hover, with a period of about 0.82 s.
            float pulse = hover[i] * 2.0f * class_3532.method_15374(now / 130f);
            float size = BASE_SIZE + HOVER_GROW * hover[i] + pulse;
            SoulHeartRenderer.drawCentered(graphics, entry.soul(), soulX(entry), soulY(entry), size, hover[i]);
        }

        staticVisual += (staticVisualTarget - staticVisual) * ease;
        reveal += (revealTarget - reveal) * ease;

        renderTv(graphics, now);

        graphics.method_25300(this.field_22793, "Choose your soul", this.field_22789 / 2, this.field_22790 - 24, 0x66FFFFFF);

        if (selecting) {
            renderSelection(graphics, now);
        }

        super.method_25394(graphics, mouseX, mouseY, partialTick);
    }

    // -------------------------------------------------------------------------- selection cinematic

    private void renderSelection(class_332 graphics, long now) {
        // The cinematic runs on wall-clock time, not ticks: emerge 0–1.6 s, hold to 2.6 s, shake
        // to 4.3 s, burst to 5.6 s.
        float t = (now - selectStartMillis) / 1000f;

        // TV screen = a fixed rectangle inside the texture quad; the heart lives in its middle.
        float[] r = tvRect();
        // The heart takes off from the middle of the TV's screen region. For x that is (0.10 +
        // 0.895) / 2 = 0.4975 of the TV width, and for y it is (0.105 + 0.720) / 2 = 0.4125 of the
        // TV height.
        float startX = r[0] + r[2] * ((SCR_X0 + SCR_X1) * 0.5f);
        float startY = r[1] + r[3] * ((SCR_Y0 + SCR_Y1) * 0.5f);
        // 0.615 of the TV height times 0.62 matches sh * 0.62 in renderTv, so the flying heart
        // starts at the size the TV heart was drawn.
        float startSize = r[3] * (SCR_Y1 - SCR_Y0) * 0.62f;

        float endX = this.field_22789 / 2f;
        float endY = this.field_22790 / 2f;

        float x, y, size, glow = 0f, wash = 0f, dim = 0f;

        if (t < EMERGE_END) {
            // 1) The heart rises out of the TV and flies to the center of the screen.
            float p = easeInOut(t / EMERGE_END);
            // sin(πp) is zero at both ends and peaks at p = 0.5. The path lifts 18 px mid-flight
            // and still starts and ends exactly on its points.
            float arc = -18f * class_3532.method_15374(p * (float) Math.PI); // up-and-around arc
            x = class_3532.method_16439(p, startX, endX);
            y = class_3532.method_16439(p, startY, endY) + arc;
            size = class_3532.method_16439(p, startSize, BIG_HEART);
            dim = p * 0.55f;
        } else if (t < HOLD_END) {
            // 2) It reaches the center and gains strength (bob + growing glow).
            float ht = (t - EMERGE_END) / (HOLD_END - EMERGE_END);
            float bob = class_3532.method_15374(t * 3f) * 3f;
            float beat = class_3532.method_15374(t * 6f) * 0.04f;
            x = endX;
            y = endY + bob;
            size = BIG_HEART * (1f + beat);
            glow = 0.15f + ht * 0.10f;
            dim = 0.55f + ht * 0.15f;
        } else if (t < SHAKE_END) {
            // 3) It trembles, and the shaking grows stronger.
            float st = (t - HOLD_END) / (SHAKE_END - HOLD_END);
            // Amplitude grows quadratically from 1.5 px to 12.5 px by the end of the shake.
            float amp = 1.5f + st * st * 11f;
            x = endX + (noiseRandom.method_43057() - 0.5f) * 2f * amp;
            y = endY + (noiseRandom.method_43057() - 0.5f) * 2f * amp;
            size = BIG_HEART + st * 16f;
            glow = 0.25f + st * 0.35f;
            dim = 0.7f;
            wash = st * st * 0.4f; // a white wash begins to bleed in
        } else {
            // 4) It bursts: shaking that fades out and an expanding flash of white.
            float wt = class_3532.method_15363((t - SHAKE_END) / (WHITE_END - SHAKE_END), 0f, 1f);
            float amp = 12f * (1f - wt); // tremor peaks then the burst scatters it
            x = endX + (noiseRandom.method_43057() - 0.5f) * 2f * amp;
            y = endY + (noiseRandom.method_43057() - 0.5f) * 2f * amp;
            // Size (BIG_HEART + 16), glow (0.6) and wash (0.4) start where the shake phase ended,
            // so the burst does not jump.
            size = BIG_HEART + 16f + easeInOut(wt) * 80f;
            glow = 0.6f + wt * 0.4f;
            wash = 0.4f + wt * 0.6f;
        }

        // Dim everything behind the heart.
        int da = (int) (class_3532.method_15363(dim, 0f, 1f) * 255);
        if (da > 0) {
            graphics.method_25294(0, 0, this.field_22789, this.field_22790, (da << 24) | 0x000000);
        }

        // A soft halo behind the heart (an oversized, low-alpha duplicate reads as a glow).
        float glowSize = size * (1.5f + glow);
        // Halo alpha ranges from 30/255 at glow 0 to 78/255 at glow 1.
        int glowA = (int) (class_3532.method_15363(0.25f + glow * 0.4f, 0f, 1f) * 120);
        SoulHeartRenderer.drawCentered(graphics, selectedSoul, x, y, glowSize, 1f, glowA / 255f);

        // White flood under the core.
        int wa = (int) (class_3532.method_15363(wash, 0f, 1f) * 255);
        if (wa > 0) {
            graphics.method_25294(0, 0, this.field_22789, this.field_22790, (wa << 24) | 0xFFFFFF);
        }

        // The heart itself, on top.
        SoulHeartRenderer.drawCentered(graphics, selectedSoul, x, y, size, glow);

        // Final blinding bloom (only in the last beat, once the white wash is mostly in).
        if (wash > 0.5f) {
            // Wash climbs from 0.5 to 1 here, which maps to alpha 0 to 210. Wash first passes 0.5
            // about 0.22 s into the burst.
            int bloom = (int) (((wash - 0.5f) / 0.5f) * 210f);
            graphics.method_25294(0, 0, this.field_22789, this.field_22790, (bloom << 24) | 0xFFFFFF);
        }

        // On whiteout, close the screen and let a white fade dissolve into the world.
        // Guarded so it fires once.
        if (t >= WHITE_END && !closed) {
            // closed is set even when there is no client to close with, so this block runs at most
            // once.
            closed = true;
            if (this.field_22787 != null) {
                ScreenFadeOverlay.startWhiteFadeOut();
                this.field_22787.method_1507(null);
            }
        }
    }

    private static float easeInOut(float p) {
        p = class_3532.method_15363(p, 0f, 1f);
        // This is cubic ease-in-out: 0.25 gives 0.0625, 0.5 gives 0.5, and the curve is symmetric.
        return p < 0.5f ? 4f * p * p * p : 1f - (float) Math.pow(-2f * p + 2f, 3f) / 2f;
    }

    // -------------------------------------------------------------------------- TV

    private void renderTv(class_332 graphics, long now) {
        float[] r = tvRect();
        float tvX = r[0], tvY = r[1], tvW = r[2], tvH = r[3];

        // TV texture, drawn to the computed rect.
        graphics.method_51448().method_22903();
        // The texture is drawn at its native 3180×2740 size under a scale that shrinks it into the
        // TV rect. The pop below must follow, or later draws would inherit the scale.
        graphics.method_51448().method_46416(tvX, tvY, 0f);
        graphics.method_51448().method_22905(tvW / (float) TV_TEX_W, tvH / (float) TV_TEX_H, 1f);
        graphics.method_25290(TV_TEXTURE, 0, 0, 0f, 0f, TV_TEX_W, TV_TEX_H, TV_TEX_W, TV_TEX_H);
        graphics.method_51448().method_22909();

        // Screen (inner) rect in screen space.
        int sx = (int) (tvX + tvW * SCR_X0);
        int sy = (int) (tvY + tvH * SCR_Y0);
        int sw = (int) (tvW * (SCR_X1 - SCR_X0));
        int sh = (int) (tvH * (SCR_Y1 - SCR_Y0));

        // Dark CRT glass.
        graphics.method_25294(sx, sy, sx + sw, sy + sh, 0xE6060606);

        // As a soul is revealed, a dim soul-colored tint fades in.
        if (shownSoul != null && reveal > 0.01f) {
            // Tint alpha tops out at 60. Masking to RGB discards any alpha bits in the soul's
            // color.
            int glow = ((int) (reveal * 60f) << 24) | (shownSoul.getColor() & 0xFFFFFF);
            graphics.method_25294(sx, sy, sx + sw, sy + sh, glow);

            // The shown soul's heart, bobbing and flickering.
            float bob = class_3532.method_15374(now / 260f) * 1.5f;
            float flicker = 0.92f + 0.08f * class_3532.method_15374(now / 70f);
            float soulSize = sh * 0.62f * flicker;
            SoulHeartRenderer.drawCentered(graphics, shownSoul, sx + sw / 2f, sy + sh / 2f + bob, soulSize, 0f, reveal);
        }

        // TV static fills the screen.
        drawStatic(graphics, sx, sy, sw, sh, staticVisual, now);

        // CRT scanlines over the image.
        for (int y = sy; y < sy + sh; y += 2) {
            graphics.method_25294(sx, y, sx + sw, y + 1, 0x33000000);
        }
        // Slow rolling interference band.
        int roll = sy + (int) ((now / 12L) % Math.max(1, sh));
        graphics.method_25294(sx, roll, sx + sw, roll + 2, 0x18FFFFFF);

        // Info text under the TV, revealed with the same fade.
        if (shownSoul != null && reveal > 0.03f) {
            // The wrap width is 40 px wider than the TV, so descriptions may extend past its
            // sides.
            renderTvText(graphics, shownSoul, (int) (tvX + tvW / 2f), (int) (tvY + tvH + 6f), (int) tvW + 40, reveal);
        }
    }

    // Deterministic-per-frame greyscale noise, dithered at 3px and re-rolled at ~22Hz.
    private void drawStatic(class_332 graphics, int sx, int sy, int sw, int sh, float intensity, long now) {
        if (intensity <= 0.01f) return;
        int alpha = (int) (class_3532.method_15363(intensity, 0f, 1f) * 130);
        // Reseeding with now / 45 repeats the same pattern for 45 ms. renderTv runs before
        // renderSelection, so the shake offsets also come right after this reseed and hold for
        // each 45 ms step.
        noiseRandom.method_43052(now / 45L);
        int block = 3;
        for (int y = sy; y < sy + sh; y += block) {
            for (int x = sx; x < sx + sw; x += block) {
                int g = noiseRandom.method_43048(256);
                // Each 3 px block gets a random grey and a random alpha from 0 up to the
                // intensity's alpha, which is at most 130.
                int a = alpha * noiseRandom.method_43048(256) / 255;
                graphics.method_25294(x, y, Math.min(x + block, sx + sw), Math.min(y + block, sy + sh), (a << 24) | (g << 16) | (g << 8) | g);
            }
        }
    }

    private void renderTvText(class_332 graphics, Soul soul, int centerX, int top, int wrapWidth, float alpha) {
        int a = (int) (class_3532.method_15363(alpha, 0f, 1f) * 255);
        // Text that would be almost invisible is skipped.
        if (a < 8) return;

        int nameColor = (a << 24) | (soul.getColor() & 0xFFFFFF);
        int labelColor = (a << 24) | 0xC0C0C0;
        int descColor = (a << 24) | 0x909090;

        int y = top;
        graphics.method_27534(this.field_22793, class_2561.method_43470(soul.getDisplayName()), centerX, y, nameColor);
        y += 12;
        graphics.method_27534(this.field_22793, class_2561.method_43470("Grants: " + soul.getItemName()), centerX, y, labelColor);
        y += 12;

        List<class_5481> lines = this.field_22793.method_1728(class_5348.method_29430(soul.getDescription()), wrapWidth);
        for (class_5481 line : lines) {
            graphics.method_35719(this.field_22793, line, centerX, y, descColor);
            y += 10;
        }
    }

    // -------------------------------------------------------------------------- audio + input

    @Override
    public void method_25393() {
        if (picked) {
            if (!soundsFaded && selectStartMillis >= 0L) {
                float elapsed = (System.currentTimeMillis() - selectStartMillis) / 1000f;
                // The sounds fade on the first tick after the heart leaves the TV. After that,
                // hover audio is never touched again for this screen.
                if (elapsed >= EMERGE_END) {
                    soundsFaded = true;
                    stopSounds();
                }
            }
            return;
        }

        ensureStaticPlaying();

        if (hoverIndex != audioHover) {
            // Hover moved: fade out the current soul audio, hold silence briefly, and raise
            // the static so the "no signal" pause actually lands.
            audioHover = hoverIndex;
            transitionTimer = TRANSITION_TICKS;
            shownSoul = null;
            revealTarget = 0f;
            staticVisualTarget = 1f;
            staticSound.setTargetVolume(STATIC_BURST);
            if (musicSound != null) {
                musicSound.fadeOutAndStop();
                musicSound = null;
            }
        } else if (transitionTimer > 0 && --transitionTimer == 0) {
            // A countdown that ends with nothing hovered returns the TV to idle static.
            Soul soul = hoverIndex >= 0 ? ENTRIES[hoverIndex].soul() : null;
            shownSoul = soul;
            if (soul != null) {
                revealTarget = 1f;
                staticVisualTarget = 0.15f;
                staticSound.setTargetVolume(STATIC_HUM);
                // Determination plays FINALE_LOOP instead of its themeFor entry.
                class_3414 theme = soul == Soul.DETERMINATION ? ModSounds.FINALE_LOOP : ModSounds.themeFor(soul);
                if (theme != null) {
                    musicSound = new FadingSound(theme, MUSIC_VOL);
                    this.field_22787.method_1483().method_4873(musicSound);
                }
            } else {
                revealTarget = 0f;
                staticVisualTarget = 0.4f;
                staticSound.setTargetVolume(STATIC_IDLE);
            }
        }
    }

    private void ensureStaticPlaying() {
        if (staticSound == null || staticSound.method_4793()) {
            staticSound = new FadingSound(ModSounds.TV_STATIC, STATIC_IDLE);
            this.field_22787.method_1483().method_4873(staticSound);
        }
    }

    private void stopSounds() {
        if (staticSound != null) {
            staticSound.fadeOutAndStop();
            staticSound = null;
        }
        if (musicSound != null) {
            musicSound.fadeOutAndStop();
            musicSound = null;
        }
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        int index = hoveredEntry(mouseX, mouseY);
        // picked makes the first valid click final. Later clicks fall through to super.
        if (index >= 0 && !picked) {
            // A locked soul can't be picked; it only gives a quiet click.
            if (ClientSoulLocks.isLocked(ENTRIES[index].soul())) {
                if (this.field_22787 != null) {
                    this.field_22787.method_1483().method_4873(class_1109.method_4758(class_3417.field_15015.comp_349(), 0.5f));
                }
                return true;
            }
            picked = true;
            selectedSoul = ENTRIES[index].soul();
            selectStartMillis = System.currentTimeMillis();
            class_2540 buf = PacketByteBufs.create();
            buf.method_10814(selectedSoul.getId());
            // The soul id is sent to the server once. The cinematic starts immediately, without
            // waiting for any reply.
            ClientPlayNetworking.send(SoulNetworking.SELECT_SOUL, buf);
            if (this.field_22787 != null) {
                this.field_22787.method_1483().method_4873(class_1109.method_4758(class_3417.field_15015.comp_349(), 1.0f));
            }
            return true;
        }
        return super.method_25402(mouseX, mouseY, button);
    }

    @Override
    public void method_25432() {
        // Sounds are stopped when the screen is removed, so neither loop outlives it.
        stopSounds();
        super.method_25432();
    }

    @Override
    public boolean method_25422() {
        // Returning false keeps Escape from closing the screen. Escape is handled explicitly in
        // method_25404.
        return false;
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // Escape opens the game menu. Selecting a soul is one-way.
        if (keyCode == 256) {
            // After a pick, Escape is swallowed and does nothing.
            if (!picked && this.field_22787 != null) {
                this.field_22787.method_1507(new class_433(true));
            }
            return true;
        }
        return super.method_25404(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean method_25421() {
        return false;
    }

    @Override
    public void method_25420(class_332 context) {
    }
}
