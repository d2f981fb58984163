// Stand-in for GameMenuScreen: the pause menu (background and title only).
package net.minecraft;

public class class_433 extends class_437 {
    private final boolean showMenu;

    public class_433(boolean showMenu) {
        super(class_2561.method_43470(showMenu ? "Game Menu" : "Game Paused"));
        this.showMenu = showMenu;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // Draws no buttons, unlike the game's pause menu.
        if (showMenu) method_25420(context);
        context.method_27534(field_22793, getTitle(), field_22789 / 2, 40, 0xFFFFFF);
    }
}
