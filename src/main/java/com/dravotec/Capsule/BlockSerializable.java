/*
 * Captures one block's material, data byte and, for inventory holders, its item contents into a
 * serializable snapshot, then turns the world block into air; toBlock later writes the snapshot
 * back onto a block. Because the constructor both records and removes the block, building a
 * snapshot is destructive, and restoring contents relies on the target becoming an inventory
 * holder again once its type is set.
 */
package com.dravotec.Capsule;

import java.io.Serializable;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.Chest;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;

public class BlockSerializable implements Serializable{
		

	private static final long serialVersionUID = 455523031435419347L;
	private Material material;
	private Byte data;
	private ItemSerializable[] invSerialize;
	
	public BlockSerializable(Block block) {
		material = block.getType();
		data = block.getData();
		if(block.getState() instanceof InventoryHolder) {
			Inventory inv;
			// Chests use their own block inventory, so each half of a double chest is captured
			// separately instead of as the combined view.
			if(block.getState() instanceof Chest) {
				inv = ((Chest)block.getState()).getBlockInventory();
			}
			else {
				inv = ((InventoryHolder)block.getState()).getInventory();
			}
			ItemStack[] contents = inv.getContents();
			invSerialize = new ItemSerializable[contents.length];
			for(int i = 0; i < contents.length; i++) {
				// Empty slots are stored as AIR stacks, so the array keeps one entry per slot and
				// toBlock can restore contents index for index.
				invSerialize[i] = (contents[i] != null ?
									new ItemSerializable(contents[i]) :
										new ItemSerializable(new ItemStack(Material.AIR)));  
			}
			// Emptying the inventory here means the captured items now exist only in the snapshot
			// before the block is set to air.
			inv.clear();
		}
		block.setData((byte) 0);
		block.setType(Material.AIR);
	}
	
	public void toBlock(Block block) {
		block.setType(material);
		block.setData(data);
		// The state is read again after setType so the inventory belongs to the newly placed
		// block.
		if(block.getState() instanceof InventoryHolder) {
			Inventory inv;
			if(block.getState() instanceof Chest) {
				inv = ((Chest)block.getState()).getBlockInventory();
			}
			else {
				inv = ((InventoryHolder)block.getState()).getInventory();
			}
			ItemStack[] contents = new ItemStack[invSerialize.length];
			for(int i = 0; i < invSerialize.length; i++) {
				contents[i] = invSerialize[i].getItemStack();
			}
			inv.setContents(contents);
		}
	}

}
