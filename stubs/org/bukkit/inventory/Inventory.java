// A stand-in for the server's API.
package org.bukkit.inventory;

import java.util.Arrays;

public class Inventory {
	private ItemStack[] slots;

	public Inventory(int size) {
		slots = new ItemStack[size];
	}

	public ItemStack[] getContents() {
		return slots.clone();
	}

	public void setContents(ItemStack[] items) {
		// Drops items past the size; Bukkit throws when given too many.
		slots = Arrays.copyOf(items, slots.length);
	}

	public void clear() {
		slots = new ItemStack[slots.length];
	}
}
