// Stand-in for Fabric API's WorldRenderContext: what a world render event hands its listeners.
package net.fabricmc.fabric.api.client.rendering.v1;

import net.minecraft.class_4184;
import net.minecraft.class_4587;
import net.minecraft.class_4597;

public interface WorldRenderContext {
    /** Camera-relative pose stack. */
    class_4587 matrixStack();

    class_4184 camera();

    /** May be null. */
    class_4597 consumers();
}
