// A stand-in for the server's API.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
	private final Material type;
	private int amount = 1;
	private short durability;
	private ItemMeta meta;

	public ItemStack(Material type) {
		this.type = type;
	}

	public Material getType() {
		return type;
	}

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public short getDurability() {
		return durability;
	}

	public void setDurability(short durability) {
		this.durability = durability;
	}

	public boolean hasItemMeta() {
		return meta != null;
	}

	public ItemMeta getItemMeta() {
		// Never null, even for AIR, where Bukkit gives null.
		return copy(meta);
	}

	public boolean setItemMeta(ItemMeta meta) {
		this.meta = meta == null ? null : copy(meta);
		return true;
	}

	public ItemStack clone() {
		ItemStack stack = new ItemStack(type);
		stack.amount = amount;
		stack.durability = durability;
		// Shares the meta object; Bukkit copies it.
		stack.meta = meta;
		return stack;
	}

	private static ItemMeta copy(ItemMeta meta) {
		ItemMeta copy = new ItemMeta();
		if(meta != null) {
			copy.setDisplayName(meta.getDisplayName());
			copy.setLore(meta.getLore());
		}
		return copy;
	}
}
