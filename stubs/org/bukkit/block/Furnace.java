// A stand-in for the server's API.
package org.bukkit.block;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

public class Furnace extends BlockState implements InventoryHolder {
	private final Inventory inventory = new Inventory(3);

	public Inventory getInventory() {
		return inventory;
	}
}
