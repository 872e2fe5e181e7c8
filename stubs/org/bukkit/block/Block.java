// A stand-in for the server's API.
package org.bukkit.block;

import org.bukkit.Material;
import org.bukkit.World;

public class Block {
	private final World world;
	private final int x, y, z;
	private Material type = Material.AIR;
	private byte data;
	private BlockState state = new BlockState();

	public Block(World world, int x, int y, int z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public Material getType() {
		return type;
	}

	public void setType(Material type) {
		if(type != this.type) {
			state = type == Material.CHEST ? new Chest() : type == Material.FURNACE ? new Furnace() : new BlockState();
		}
		this.type = type;
	}

	public byte getData() {
		return data;
	}

	public void setData(byte data) {
		this.data = data;
	}

	public BlockState getState() {
		return state;
	}

	/**
	 * Any face but UP gives this same block; Bukkit offsets by each face's direction.
	 */
	public Block getRelative(BlockFace face) {
		return getRelative(0, face == BlockFace.UP ? 1 : 0, 0);
	}

	public Block getRelative(int dx, int dy, int dz) {
		return world.getBlockAt(x + dx, y + dy, z + dz);
	}
}
