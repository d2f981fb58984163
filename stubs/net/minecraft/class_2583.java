// Stand-in for Style: an optional RGB colour plus bold/italic flags; each change returns a new style.
package net.minecraft;

public final class class_2583 {
    public static final class_2583 EMPTY = new class_2583(null, false, false);

    private final Integer color;
    private final boolean bold;
    private final boolean italic;

    private class_2583(Integer color, boolean bold, boolean italic) {
        this.color = color;
        this.bold = bold;
        this.italic = italic;
    }

    public class_2583 method_36139(int rgb) {
        return new class_2583(rgb & 0xFFFFFF, bold, italic);
    }

    public class_2583 withFormatting(class_124 formatting) {
        if (formatting == class_124.field_1067) return new class_2583(color, true, italic);
        return new class_2583(formatting.getColorValue(), bold, italic);
    }

    public class_2583 withItalic(boolean italic) {
        return new class_2583(color, bold, italic);
    }

    /** RGB colour, or null when the text has none of its own. */
    public Integer getColor() {
        return color;
    }

    public boolean isBold() {
        return bold;
    }

    public boolean isItalic() {
        return italic;
    }
}
