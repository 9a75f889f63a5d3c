// Stand-in for Minecraft's PoseStack: the mod only saves and restores it around draws, and no transform is applied here.
package com.mojang.blaze3d.vertex;

public class PoseStack {

    public void pushPose() {
    }

    public void popPose() {
    }
}
