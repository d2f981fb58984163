// Stand-in for Formatting: the chat colours (with their RGB value) and the bold flag the mod uses.
package net.minecraft;

public enum class_124 {
    field_1054(0xFFFF55), // YELLOW
    field_1060(0x55FF55), // GREEN
    field_1061(0xFF5555), // RED
    field_1063(0x555555), // DARK_GRAY
    field_1067(null),     // BOLD
    field_1075(0x55FFFF), // AQUA
    field_1076(0xFF55FF), // LIGHT_PURPLE
    field_1080(0xAAAAAA); // GRAY

    private final Integer colorValue;

    class_124(Integer colorValue) {
        this.colorValue = colorValue;
    }

    /** RGB colour, or null for a modifier such as bold. */
    public Integer getColorValue() {
        return colorValue;
    }
}
