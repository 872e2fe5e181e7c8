// A stand-in for the server's API.
package org.bukkit.inventory;

/**
 * Bukkit's CraftingInventory is an interface, not a class.
 */
public class CraftingInventory extends Inventory {
	private ItemStack result;

	public CraftingInventory() {
		super(9);
	}

	public ItemStack[] getMatrix() {
		return getContents();
	}

	public ItemStack getResult() {
		return result;
	}

	public void setResult(ItemStack result) {
		this.result = result;
	}
}
