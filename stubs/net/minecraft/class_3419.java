// Stand-in for Minecraft's SoundCategory: the volume group a sound plays in.
package net.minecraft;

public enum class_3419 {
    field_15250("master"),
    field_15251("hostile"),
    field_15248("players");

    private final String name;

    class_3419(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
