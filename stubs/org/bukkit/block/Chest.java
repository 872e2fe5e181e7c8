// A stand-in for the server's API.
package org.bukkit.block;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

public class Chest extends BlockState implements InventoryHolder {
	private final Inventory inventory = new Inventory(27);

	public Inventory getBlockInventory() {
		return inventory;
	}

	/**
	 * Same inventory as getBlockInventory; Bukkit's may span a double chest.
	 */
	public Inventory getInventory() {
		return inventory;
	}
}
