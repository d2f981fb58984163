// Stand-in for Minecraft's CampfireCookingRecipe.
package net.minecraft;

public class class_3920 extends class_1860.Cooking {
    /**
     * Only input and output; the game's constructor also takes group, category, experience and
     * cook time.
     */
    public class_3920(class_1856 input, class_1799 output) {
        super(input, output);
    }
}
