// Stand-in for Minecraft's BlastingRecipe.
package net.minecraft;

public class class_3859 extends class_1860.Cooking {
    public class_3859(class_1856 input, class_1799 output) {
        super(input, output);
    }
}
