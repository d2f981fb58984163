// Stand-in for GameOptions: HUD visibility and camera perspective.
package net.minecraft;

public class class_315 {
    /** hudHidden */
    public boolean field_1842;
    private class_5498 perspective = class_5498.FIRST_PERSON;

    public class_5498 method_31044() {
        return perspective;
    }

    public void setPerspective(class_5498 perspective) {
        this.perspective = perspective;
    }
}
