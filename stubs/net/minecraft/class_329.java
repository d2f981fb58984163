// Stand-in for InGameHud: the vanilla crosshair, then the HUD render callback.
package net.minecraft;

import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;

public class class_329 {
    /** client */
    private final class_310 field_2035;

    public class_329(class_310 client) {
        this.field_2035 = client;
    }

    public void render(class_332 context, float tickDelta) {
        if (!field_2035.field_1690.field_1842) method_1736(context);
        HudRenderCallback.EVENT.invoker().onHudRender(context, tickDelta);
    }

    /** renderCrosshair: a small white plus at the centre, in first person only. */
    private void method_1736(class_332 context) {
        if (!field_2035.field_1690.method_31044().method_31034()) return;
        int cx = context.method_51421() / 2, cy = context.method_51443() / 2;
        context.method_25294(cx - 4, cy, cx + 5, cy + 1, 0xFFFFFFFF);
        context.method_25294(cx, cy - 4, cx + 1, cy + 5, 0xFFFFFFFF);
    }
}
