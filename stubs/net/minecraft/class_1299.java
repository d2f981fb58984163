// Stand-in for Minecraft's EntityType: a factory with a spawn group and dimensions.
package net.minecraft;

public class class_1299<T extends class_1297> {
    public static final class_1299<class_1657> PLAYER = new class_1299<>(null, class_1311.field_17715, new class_4048(0.6F, 1.8F), "Player");
    public static final class_1299<class_1642> ZOMBIE = new class_1299<>(class_1642::new, class_1311.MONSTER, new class_4048(0.6F, 1.95F), "Zombie");
    public static final class_1299<class_1430> COW = new class_1299<>(class_1430::new, class_1311.CREATURE, new class_4048(0.9F, 1.4F), "Cow");
    public static final class_1299<class_1528> WITHER = new class_1299<>(class_1528::new, class_1311.MONSTER, new class_4048(0.9F, 3.5F), "Wither");
    public static final class_1299<class_1510> ENDER_DRAGON = new class_1299<>(class_1510::new, class_1311.MONSTER, new class_4048(16F, 8F), "Ender Dragon");
    public static final class_1299<class_1542> ITEM = new class_1299<>(null, class_1311.field_17715, new class_4048(0.25F, 0.25F), "Item");
    public static final class_1299<class_1533> ITEM_FRAME = new class_1299<>(null, class_1311.field_17715, new class_4048(0.5F, 0.5F), "Item Frame");

    private final class_4049<T> factory;
    private final class_1311 group;
    private final class_4048 dimensions;
    private final String name;

    public class_1299(class_4049<T> factory, class_1311 group, class_4048 dimensions, String name) {
        this.factory = factory;
        this.group = group;
        this.dimensions = dimensions;
        this.name = name;
    }

    /**
     * A null factory here (PLAYER, ITEM, ITEM_FRAME) throws; the game's create returns null for a
     * type not enabled in the world and builds items and item frames.
     */
    public T create(class_1937 world) {
        return factory.create(this, world);
    }

    public class_4048 getDimensions() {
        return dimensions;
    }

    public String getName() {
        return name;
    }

    // stand-in for EntityType.EntityFactory
    @FunctionalInterface
    public interface class_4049<T extends class_1297> {
        T create(class_1299<T> type, class_1937 world);
    }
}
