// A stand-in for the server's API.
package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.inventory.ItemStack;

public class World {
	public final List<ItemStack> dropped = new ArrayList<ItemStack>();
	private final Map<String, Block> blocks = new HashMap<String, Block>();

	public Block getBlockAt(int x, int y, int z) {
		String key = x + " " + y + " " + z;
		if(!blocks.containsKey(key)) {
			blocks.put(key, new Block(this, x, y, z));
		}
		return blocks.get(key);
	}

	/**
	 * Ignores the location and returns nothing; Bukkit spawns and returns an Item entity.
	 */
	public void dropItem(Location location, ItemStack stack) {
		dropped.add(stack);
	}
}
