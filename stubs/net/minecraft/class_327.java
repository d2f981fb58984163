// Stand-in for TextRenderer: measures and wraps text with an AWT font; world text is recorded, not rasterised.
package net.minecraft;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;
import org.joml.Matrix4f;

public class class_327 {
    static {
        if (System.getProperty("java.awt.headless") == null) System.setProperty("java.awt.headless", "true");
    }

    /** fontHeight */
    public final int field_2000 = 9;
    final Font font = new Font(Font.SANS_SERIF, Font.PLAIN, 8);
    private final FontMetrics metrics;

    /** One string drawn into a consumer provider. */
    public record TextDraw(String text, float x, float y, int color, boolean shadow, Matrix4f matrix, class_6415 layerType) {}

    public class_327() {
        var g = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).createGraphics();
        metrics = g.getFontMetrics(font);
        g.dispose();
    }

    public int method_1727(String text) {
        return metrics.stringWidth(text);
    }

    int ascent() {
        return metrics.getAscent();
    }

    /** Word-wraps to lines no wider than width (a single over-long word is split by characters). */
    public List<class_5481> method_1728(class_5348 text, int width) {
        List<class_5481> lines = new ArrayList<>();
        for (String paragraph : text.getString().split("\n", -1)) {
            StringBuilder line = new StringBuilder();
            for (String word : paragraph.split(" ")) {
                String candidate = line.length() == 0 ? word : line + " " + word;
                if (method_1727(candidate) <= width) {
                    line.setLength(0);
                    line.append(candidate);
                    continue;
                }
                if (line.length() > 0) addLine(lines, line.toString());
                line.setLength(0);
                for (char c : word.toCharArray()) {
                    if (line.length() > 0 && method_1727(line.toString() + c) > width) {
                        addLine(lines, line.toString());
                        line.setLength(0);
                    }
                    line.append(c);
                }
            }
            addLine(lines, line.toString());
        }
        return lines;
    }

    private static void addLine(List<class_5481> lines, String line) {
        lines.add(() -> line);
    }

    /** Records the string into the provider (when it is an Immediate); returns the x after the text. */
    public int method_27521(String text, float x, float y, int color, boolean shadow, Matrix4f matrix,
                            class_4597 consumers, class_6415 layerType, int backgroundColor, int light) {
        if (consumers instanceof class_4597.class_4598 immediate) {
            immediate.addText(new TextDraw(text, x, y, color, shadow, new Matrix4f(matrix), layerType));
        }
        return (int) x + method_1727(text) + (shadow ? 1 : 0);
    }

    // stand-in for TextRenderer.TextLayerType
    public enum class_6415 { NORMAL, field_33994, POLYGON_OFFSET }
}
