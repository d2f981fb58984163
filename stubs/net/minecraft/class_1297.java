// Stand-in for Minecraft's Entity: position, velocity, look, box, flags and saved data.
package net.minecraft;

import java.util.UUID;

public abstract class class_1297 {
    public boolean field_5985;
    public boolean field_6007;
    public boolean field_6037;
    public int field_6008;
    public int field_6012;
    protected final class_2945 field_6011 = new class_2945();
    protected final class_1299<?> type;
    protected class_1937 world;
    protected UUID uuid = UUID.randomUUID();
    protected double x, y, z;
    protected class_243 velocity = class_243.ZERO;
    protected float yaw, pitch;
    private boolean removed, glowing, invulnerable, sneaking;

    protected class_1297(class_1299<?> type, class_1937 world) {
        this.type = type;
        this.world = world;
        method_5693();
    }

    protected abstract void method_5693();

    public class_1299<?> getType() {
        return type;
    }

    public UUID method_5667() {
        return uuid;
    }

    public class_1937 method_37908() {
        return world;
    }

    public void setWorld(class_1937 world) {
        this.world = world;
    }

    public double method_23317() {
        return x;
    }

    public double method_23318() {
        return y;
    }

    public double method_23321() {
        return z;
    }

    /**
     * Always 0.85 of the height here; the game gives players their own eye height (1.62 standing).
     */
    public double method_23320() {
        return y + method_17682() * 0.85;
    }

    public float method_17682() {
        return type.getDimensions().height();
    }

    public class_243 method_19538() {
        return new class_243(x, y, z);
    }

    public class_243 method_33571() {
        return new class_243(x, method_23320(), z);
    }

    public class_2338 method_24515() {
        return class_2338.ofFloored(x, y, z);
    }

    public class_238 method_5829() {
        double w = type.getDimensions().width() / 2.0;
        return new class_238(x - w, y, z - w, x + w, y + method_17682(), z + w);
    }

    public void setRotation(float yaw, float pitch) {
        this.yaw = yaw;
        this.pitch = pitch;
    }

    public float getYaw() {
        return yaw;
    }

    public float getPitch() {
        return pitch;
    }

    public class_243 method_5720() {
        return method_5828(1.0F);
    }

    /**
     * tickDelta is ignored here; the game uses it to interpolate between the previous and current
     * rotation.
     */
    public class_243 method_5828(float tickDelta) {
        double p = Math.toRadians(pitch), w = Math.toRadians(-yaw);
        return new class_243(Math.sin(w) * Math.cos(p), -Math.sin(p), Math.cos(w) * Math.cos(p));
    }

    public class_243 method_18798() {
        return velocity;
    }

    public void method_18800(double vx, double vy, double vz) {
        velocity = new class_243(vx, vy, vz);
    }

    public void method_5814(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double method_5649(double px, double py, double pz) {
        return (x - px) * (x - px) + (y - py) * (y - py) + (z - pz) * (z - pz);
    }

    public boolean method_5805() {
        return !removed;
    }

    public boolean method_7325() {
        return false;
    }

    public boolean method_31481() {
        return removed;
    }

    public boolean method_5715() {
        return sneaking;
    }

    public boolean method_18276() {
        return sneaking;
    }

    public void setSneaking(boolean sneaking) {
        this.sneaking = sneaking;
    }

    /** Whether projectiles and attacks can hit this entity. */
    public boolean canHit() {
        return false;
    }

    public boolean method_5643(class_1282 source, float amount) {
        return false;
    }

    public class_8109 method_48923() {
        return world.getDamageSources();
    }

    public void method_5684(boolean invulnerable) {
        this.invulnerable = invulnerable;
    }

    public boolean isInvulnerable() {
        return invulnerable;
    }

    public void method_5834(boolean glowing) {
        this.glowing = glowing;
    }

    public boolean isGlowing() {
        return glowing;
    }

    public String getName() {
        return type.getName();
    }

    public class_2561 method_5476() {
        return class_2561.method_43470(getName());
    }

    public void method_31472() {
        removed = true;
    }

    /**
     * Fixed bound of 64³ here; the game squares 64 times the box's average side and the render
     * distance multiplier.
     */
    public boolean method_5640(double distanceSq) {
        return distanceSq < 64 * 64 * 64;
    }

    public void method_5773() {
        field_6012++;
    }

    /** Right click on this entity by a player, after UseEntityCallback passed. */
    public class_1269 interact(class_1657 player, class_1268 hand) {
        return class_1269.field_5811;
    }

    protected void method_5652(class_2487 tag) {
    }

    protected void method_5749(class_2487 tag) {
    }

    /**
     * Keys differ from the game, which stores Pos and Motion as lists and the UUID as an int
     * array.
     */
    public class_2487 writeNbt(class_2487 tag) {
        tag.putDouble("X", x);
        tag.putDouble("Y", y);
        tag.putDouble("Z", z);
        tag.method_10582("UUID", uuid.toString());
        tag.putDouble("MotionX", velocity.field_1352);
        tag.putDouble("MotionY", velocity.field_1351);
        tag.putDouble("MotionZ", velocity.field_1350);
        method_5652(tag);
        return tag;
    }

    public void readNbt(class_2487 tag) {
        method_5814(tag.getDouble("X"), tag.getDouble("Y"), tag.getDouble("Z"));
        if (tag.method_10545("UUID")) uuid = UUID.fromString(tag.method_10558("UUID"));
        method_18800(tag.getDouble("MotionX"), tag.getDouble("MotionY"), tag.getDouble("MotionZ"));
        method_5749(tag);
    }
}
