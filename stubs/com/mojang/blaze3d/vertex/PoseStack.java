// Stand-in for Minecraft's PoseStack: the renderer side, plain.
package com.mojang.blaze3d.vertex;

public class PoseStack {
    /**
     * These bodies are empty and keep no matrices. Minecraft's PoseStack keeps a stack of poses.
     */
    public void m_85836_() {}
    public void m_252880_(float x, float y, float z) {}
    public void m_85849_() {}
}
