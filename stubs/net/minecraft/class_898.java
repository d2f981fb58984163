// Stand-in for EntityRenderDispatcher: the camera orientation and one renderer per entity type.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import org.joml.Quaternionf;

public class class_898 {
    private final Map<class_1299<?>, class_897<?>> renderers = new HashMap<>();
    private Quaternionf rotation = new Quaternionf();

    public Quaternionf method_24197() {
        return rotation;
    }

    /** Takes the camera's orientation for this frame. */
    public void configure(class_4184 camera) {
        this.rotation = camera.method_23767();
    }

    /** The renderer for the entity's type, made once from its registered factory; null when none is registered. */
    @SuppressWarnings("unchecked")
    public <T extends class_1297> class_897<T> getRenderer(T entity) {
        class_1299<?> type = entity.getType();
        class_897<?> renderer = renderers.get(type);
        if (renderer == null) {
            class_5617<?> factory = EntityRendererRegistry.get(type);
            if (factory == null) return null;
            renderer = factory.create(new class_5617.class_5618(this));
            renderers.put(type, renderer);
        }
        return (class_897<T>) renderer;
    }

    /** Renders an entity at the camera-relative position (x, y, z) when it has a renderer and is in render range. */
    public <T extends class_1297> void render(T entity, double x, double y, double z, float tickDelta,
                                              class_4587 matrices, class_4597 consumers, int light) {
        class_897<T> renderer = getRenderer(entity);
        if (renderer == null || !entity.method_5640(x * x + y * y + z * z)) return;
        matrices.method_22903();
        matrices.method_22904(x, y, z);
        renderer.method_3936(entity, entity.getYaw(), tickDelta, matrices, consumers, light);
        matrices.method_22909();
    }
}
