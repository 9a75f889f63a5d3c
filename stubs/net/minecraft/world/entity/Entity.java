// Stand-in for Minecraft's Entity: a position and a yaw, set by the host.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;

/**
 * Needs no type or level, unlike Minecraft's Entity, whose constructor takes both.
 */
public abstract class Entity {
    private double x;
    private double y;
    private double z;
    private float yRot;

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public float getYRot() {
        return yRot;
    }

    public BlockPos blockPosition() {
        return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void setYRot(float yRot) {
        this.yRot = yRot;
    }
}
