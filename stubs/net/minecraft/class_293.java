// Stand-in for VertexFormat: a named format, plus the draw modes.
package net.minecraft;

public class class_293 {
    private final String name;

    public class_293(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }

    // stand-in for VertexFormat.DrawMode
    public enum class_5596 {
        /** DEBUG_LINES: vertex pairs. */
        field_29344,
        /** QUADS: four vertices each. */
        field_27382
    }
}
