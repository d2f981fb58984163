// Stand-in for DrawContext: paints fills, gradients, textures and text onto a BufferedImage under its pose stack.
package net.minecraft;

import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.systems.RenderSystem;
import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import javax.imageio.ImageIO;
import org.joml.Matrix4f;

public class class_332 {
    static {
        // The game's context draws through OpenGL; this one paints with AWT, so AWT is switched to
        // headless unless a setting is already given.
        if (System.getProperty("java.awt.headless") == null) System.setProperty("java.awt.headless", "true");
    }

    /** One draw call: kind is fill, gradient, texture or text; what is the texture id or the string; bounds in image pixels. */
    public record Draw(String kind, String what, float x0, float y0, float x1, float y1, int color) {}

    private record Texture(int width, int height, int[] argb) {}

    private static final int TEXTURE_CACHE_SIZE = 12;
    /**
     * An access-ordered map that drops the least recently used texture once more than twelve are
     * held; the game loads textures through its texture manager instead.
     */
    private static final Map<class_2960, Texture> TEXTURES = new LinkedHashMap<>(16, 0.75f, true) {
        @Override
        protected boolean removeEldestEntry(Map.Entry<class_2960, Texture> eldest) {
            return size() > TEXTURE_CACHE_SIZE;
        }
    };

    private final BufferedImage image;
    private final int[] pixels;
    private final Graphics2D graphics;
    private final class_4587 matrices = new class_4587();
    /** Every draw call made on this context, in order. */
    public final List<Draw> draws = new ArrayList<>();

    /** A frame of the given size, cleared to opaque black. */
    public class_332(int width, int height) {
        image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        pixels = ((DataBufferInt) image.getRaster().getDataBuffer()).getData();
        Arrays.fill(pixels, 0xFF000000);
        graphics = image.createGraphics();
        graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
        graphics.setComposite(AlphaComposite.SrcOver);
    }

    public int method_51421() {
        return image.getWidth();
    }

    public int method_51443() {
        return image.getHeight();
    }

    public class_4587 method_51448() {
        return matrices;
    }

    public BufferedImage getImage() {
        return image;
    }

    public void savePng(Path file) {
        try {
            if (file.getParent() != null) Files.createDirectories(file.getParent());
            ImageIO.write(image, "png", file.toFile());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    // ------------------------------------------------------------------ fills

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        method_25296(x1, y1, x2, y2, color, color);
    }

    /** Vertical gradient from colorStart (top) to colorEnd (bottom), alpha blended. */
    public void method_25296(int x1, int y1, int x2, int y2, int colorStart, int colorEnd) {
        int left = Math.min(x1, x2), right = Math.max(x1, x2), top = Math.min(y1, y2), bottom = Math.max(y1, y2);
        float h = bottom - top;
        // Fills are painted into the pixels at once rather than queued in vertex buffers until a
        // flush, as the game does.
        float[] b = paint(left, top, right, bottom, true, GlStateManager.class_4535.SRC_ALPHA,
                GlStateManager.class_4534.ONE_MINUS_SRC_ALPHA,
                (lx, ly) -> colorStart == colorEnd ? colorStart : lerpColor((ly - top) / h, colorStart, colorEnd));
        draws.add(new Draw(colorStart == colorEnd ? "fill" : "gradient", null, b[0], b[1], b[2], b[3], colorStart));
    }

    private static int lerpColor(float t, int from, int to) {
        int out = 0;
        for (int shift = 0; shift < 32; shift += 8) {
            int a = from >>> shift & 255, b = to >>> shift & 255;
            out |= Math.round(a + (b - a) * t) << shift;
        }
        return out;
    }

    // ------------------------------------------------------------------ textures

    public void method_25290(class_2960 texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
        method_25293(texture, x, y, width, height, u, v, width, height, textureWidth, textureHeight);
    }

    /** Draws the region (u, v, regionWidth x regionHeight) of the texture into (x, y, width x height), tinted by the shader colour. */
    public void method_25293(class_2960 texture, int x, int y, int width, int height, float u, float v,
                             int regionWidth, int regionHeight, int textureWidth, int textureHeight) {
        Texture tex = texture(texture);
        float[] tint = RenderSystem.shaderColor;
        float[] b = paint(x, y, x + width, y + height, RenderSystem.blend, RenderSystem.srcFactor, RenderSystem.dstFactor, (lx, ly) -> {
            float tu = (u + (lx - x) / width * regionWidth) / textureWidth;
            float tv = (v + (ly - y) / height * regionHeight) / textureHeight;
            int px = Math.min(tex.width - 1, Math.max(0, (int) Math.floor(tu * tex.width)));
            int py = Math.min(tex.height - 1, Math.max(0, (int) Math.floor(tv * tex.height)));
            int c = tex.argb[py * tex.width + px];
            return channel(c >>> 24, tint[3]) << 24 | channel(c >> 16 & 255, tint[0]) << 16
                    | channel(c >> 8 & 255, tint[1]) << 8 | channel(c & 255, tint[2]);
        });
        int tintColor = channel(255, tint[3]) << 24 | channel(255, tint[0]) << 16 | channel(255, tint[1]) << 8 | channel(255, tint[2]);
        draws.add(new Draw("texture", texture.toString(), b[0], b[1], b[2], b[3], tintColor));
    }

    private static int channel(int value, float factor) {
        return Math.max(0, Math.min(255, Math.round(value * factor)));
    }

    /** Loads (and caches) assets/namespace/path from the class path; a missing one is an error. */
    private static synchronized Texture texture(class_2960 id) {
        Texture cached = TEXTURES.get(id);
        if (cached != null) return cached;
        String resource = "/assets/" + id.getNamespace() + "/" + id.method_12832();
        try (InputStream in = class_332.class.getResourceAsStream(resource)) {
            BufferedImage img = in == null ? null : ImageIO.read(in);
            // A texture that cannot be found throws here, where the game falls back to its
            // missing-texture image.
            if (img == null) throw new IllegalStateException("Missing texture " + id + " (" + resource + ")");
            int w = img.getWidth(), h = img.getHeight();
            Texture tex = new Texture(w, h, img.getRGB(0, 0, w, h, null, 0, w));
            TEXTURES.put(id, tex);
            return tex;
        } catch (IOException e) {
            throw new IllegalStateException("Unreadable texture " + id, e);
        }
    }

    // ------------------------------------------------------------------ text

    public void method_25300(class_327 font, String text, int centerX, int y, int color) {
        drawText(font, text, centerX - font.method_1727(text) / 2, y, color, true);
    }

    public void method_27534(class_327 font, class_2561 text, int centerX, int y, int color) {
        method_25300(font, text.getString(), centerX, y, color);
    }

    public void method_35719(class_327 font, class_5481 text, int centerX, int y, int color) {
        method_25300(font, text.getString(), centerX, y, color);
    }

    /** Draws a string at (x, y) (top left), with a quarter-brightness shadow one pixel down-right. */
    public void drawText(class_327 font, String text, int x, int y, int color, boolean shadow) {
        // Nearly transparent colours are taken as opaque, as the game's text renderer does.
        if ((color & 0xFC000000) == 0) color |= 0xFF000000;
        // Returns nothing, unlike the game's drawText, which returns the x coordinate just past
        // the drawn text.
        graphics.setTransform(affine());
        graphics.setFont(font.font);
        int baseline = y + font.ascent();
        if (shadow) {
            graphics.setColor(new Color((color & 0xFCFCFC) >> 2 | color & 0xFF000000, true));
            graphics.drawString(text, x + 1, baseline + 1);
        }
        graphics.setColor(new Color(color, true));
        graphics.drawString(text, x, baseline);
        float[] b = bounds(x, y, x + font.method_1727(text), y + font.field_2000);
        draws.add(new Draw("text", text, b[0], b[1], b[2], b[3], color));
    }

    // ------------------------------------------------------------------ rasterising

    @FunctionalInterface
    private interface Shader {
        /** ARGB colour at a point of the rectangle, in its own (untransformed) coordinates. */
        int color(float lx, float ly);
    }

    private AffineTransform affine() {
        // Keeps only the 2D part of the pose, so z and any perspective terms are dropped; the game
        // applies the full matrix to each vertex.
        Matrix4f m = matrices.method_23760().method_23761();
        return new AffineTransform(m.m00(), m.m01(), m.m10(), m.m11(), m.m30(), m.m31());
    }

    /** Image-space bounds {minX, minY, maxX, maxY} of a rectangle under the current pose. */
    private float[] bounds(float x1, float y1, float x2, float y2) {
        float[] pts = {x1, y1, x2, y1, x1, y2, x2, y2};
        affine().transform(pts, 0, pts, 0, 4);
        float[] b = {Float.MAX_VALUE, Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE};
        for (int i = 0; i < 8; i += 2) {
            b[0] = Math.min(b[0], pts[i]);
            b[1] = Math.min(b[1], pts[i + 1]);
            b[2] = Math.max(b[2], pts[i]);
            b[3] = Math.max(b[3], pts[i + 1]);
        }
        return b;
    }

    /** Blends every pixel whose centre maps inside the rectangle [x1,x2) x [y1,y2); returns the image-space bounds. */
    private float[] paint(float x1, float y1, float x2, float y2, boolean blend,
                          GlStateManager.class_4535 src, GlStateManager.class_4534 dst, Shader shader) {
        float[] b = bounds(x1, y1, x2, y2);
        Matrix4f m = matrices.method_23760().method_23761();
        float a = m.m00(), bb = m.m01(), c = m.m10(), d = m.m11(), e = m.m30(), f = m.m31();
        float det = a * d - c * bb;
        if (det == 0 || x2 <= x1 || y2 <= y1) return b;
        int w = image.getWidth(), h = image.getHeight();
        int pxMin = Math.max(0, (int) Math.floor(b[0])), pxMax = Math.min(w - 1, (int) Math.ceil(b[2]));
        int pyMin = Math.max(0, (int) Math.floor(b[1])), pyMax = Math.min(h - 1, (int) Math.ceil(b[3]));
        for (int py = pyMin; py <= pyMax; py++) {
            float sy = py + 0.5f - f;
            for (int px = pxMin; px <= pxMax; px++) {
                float sx = px + 0.5f - e;
                float lx = (d * sx - c * sy) / det;
                float ly = (a * sy - bb * sx) / det;
                if (lx < x1 || lx >= x2 || ly < y1 || ly >= y2) continue;
                int i = py * w + px;
                pixels[i] = blend(pixels[i], shader.color(lx, ly), blend, src, dst);
            }
        }
        return b;
    }

    /** GL-style blend of a non-premultiplied source over the destination; without blending, opaque texels replace. */
    private static int blend(int dest, int source, boolean enabled, GlStateManager.class_4535 src, GlStateManager.class_4534 dst) {
        int sa = source >>> 24;
        if (sa == 0 && (!enabled || src != GlStateManager.class_4535.ONE)) return dest;
        if (!enabled) return source | 0xFF000000;
        float alpha = sa / 255f;
        float sf = switch (src) {
            case ONE -> 1f;
            case SRC_ALPHA -> alpha;
            case ONE_MINUS_SRC_ALPHA -> 1f - alpha;
        };
        float df = dst == GlStateManager.class_4534.ONE ? 1f : 1f - alpha;
        int out = Math.min(255, Math.round(sa + (dest >>> 24) * (1f - alpha))) << 24;
        for (int shift = 0; shift < 24; shift += 8) {
            float v = (source >> shift & 255) * sf + (dest >> shift & 255) * df;
            out |= Math.min(255, Math.round(v)) << shift;
        }
        return out;
    }
}
