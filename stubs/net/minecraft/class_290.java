// Stand-in for VertexFormats: the one format the mod names.
package net.minecraft;

public class class_290 {
    /** POSITION_COLOR */
    public static final class_293 field_1576 = new class_293("POSITION_COLOR");
}
