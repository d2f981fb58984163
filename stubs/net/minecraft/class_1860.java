// Stand-in for Minecraft's Recipe: matches an inventory and has an output.
package net.minecraft;

public interface class_1860<C extends class_1263> {
    boolean matches(C inventory, class_1937 world);

    class_1799 method_8110(class_5455 registryManager);

    /** A one-input cooking recipe: slot 0 of the inventory must fit the input. */
    abstract class Cooking implements class_1860<class_1263> {
        private final class_1856 input;
        private final class_1799 output;

        protected Cooking(class_1856 input, class_1799 output) {
            this.input = input;
            this.output = output;
        }

        @Override
        public boolean matches(class_1263 inventory, class_1937 world) {
            return inventory.method_5439() > 0 && input.test(inventory.method_5438(0));
        }

        @Override
        public class_1799 method_8110(class_5455 registryManager) {
            return output;
        }
    }
}
