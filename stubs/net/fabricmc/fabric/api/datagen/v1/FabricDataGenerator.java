// Stand-in for Fabric API's FabricDataGenerator: handed to datagen entrypoints; the mod adds no providers, so it holds nothing.
package net.fabricmc.fabric.api.datagen.v1;

public final class FabricDataGenerator {
}
