// Stand-in for Minecraft's RecipeType: the kind of a recipe, named by id.
package net.minecraft;

public interface class_3956<T extends class_1860<?>> {
    class_3956<class_3859> field_17547 = of("blasting");
    class_3956<class_3920> field_17549 = of("campfire_cooking");

    static <T extends class_1860<?>> class_3956<T> of(String id) {
        return new class_3956<>() {
            @Override
            public String toString() {
                return id;
            }
        };
    }
}
