/*
 * Captures an item stack's type, amount, durability, display name and lore in serializable fields
 * and builds a new stack from them; any other item data is dropped.
 */
package com.dravotec.Capsule;

import java.io.Serializable;
import java.util.ArrayList;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemSerializable implements Serializable{

	private static final long serialVersionUID = 7310865329941571532L;
	private Material material;
	private int amount;
	private short durability;
	private String displayName;
	private ArrayList<String> lore;
	
	public ItemSerializable(ItemStack stack) {
		material = stack.getType();
		amount = stack.getAmount();
		durability = stack.getDurability();
		if(stack.hasItemMeta()) {
			ItemMeta meta = stack.getItemMeta();
			displayName = meta.getDisplayName();
			if(meta.hasLore()) {
				// Held as an ArrayList because the List interface does not guarantee Serializable.
				lore = new ArrayList<String>(meta.getLore());
			}
		}
	}
	
	public ItemStack getItemStack() {
		ItemStack stack = new ItemStack(material);
		stack.setAmount(amount);
		stack.setDurability(durability);
		// Meta is written only when a name or lore was captured, so plain items stay without meta.
		if(displayName != null || lore != null) {
			ItemMeta meta = stack.getItemMeta();
			meta.setDisplayName(displayName);
			meta.setLore(lore);
			stack.setItemMeta(meta);
		}
		return stack;
	}

}
