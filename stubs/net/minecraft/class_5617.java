// Stand-in for EntityRendererFactory: makes a renderer from a context.
package net.minecraft;

@FunctionalInterface
public interface class_5617<T extends class_1297> {
    class_897<T> create(class_5618 context);

    // stand-in for EntityRendererFactory.Context
    class class_5618 {
        private final class_898 dispatcher;

        public class_5618(class_898 dispatcher) {
            this.dispatcher = dispatcher;
        }

        public class_898 getRenderDispatcher() {
            return dispatcher;
        }
    }
}
