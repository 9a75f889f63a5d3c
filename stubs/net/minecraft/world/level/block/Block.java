// Stand-in for Minecraft's Block: a block type, known by the id it is registered under in BuiltInRegistries.BLOCK.
package net.minecraft.world.level.block;

public class Block {
}
