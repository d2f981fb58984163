// Stand-in for EntityRenderer: base of the per-type entity renderers.
package net.minecraft;

public abstract class class_897<T extends class_1297> {
    /** dispatcher */
    protected final class_898 field_4676;

    protected class_897(class_5617.class_5618 context) {
        this.field_4676 = context.getRenderDispatcher();
    }

    public abstract class_2960 method_3931(T entity);

    /** The base renderer adds nothing of its own (no name labels here). */
    public void method_3936(T entity, float yaw, float tickDelta, class_4587 matrices, class_4597 consumers, int light) {
    }
}
