// Stand-in for GameRenderer: only the shader getter the mod passes to RenderSystem.setShader.
package net.minecraft;

public class class_757 {
    private static final class_5944 POSITION_COLOR = new class_5944("position_color");

    public static class_5944 method_34540() {
        return POSITION_COLOR;
    }
}
