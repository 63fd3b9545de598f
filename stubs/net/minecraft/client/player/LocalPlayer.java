// Stand-in for Minecraft's client player: only its block position, which the host moves.
package net.minecraft.client.player;

import net.minecraft.core.BlockPos;

public class LocalPlayer {
    private BlockPos pos;

    public LocalPlayer(BlockPos pos) { this.pos = pos; }

    public BlockPos m_20183_() { return pos; }
    public void setPos(BlockPos pos) { this.pos = pos; }
}
