/*
 * Handles two events: right-clicking a block with a capsule either stores the region at the
 * clicked block into an empty capsule or releases a full capsule onto the space above it, and
 * crafting with an empty capsule in the centre slot grows it by two. Size comes from the number in
 * the first lore line, and emptiness from whether a second lore line exists.
 */
package com.dravotec.Capsule;

import java.util.List;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.PrepareItemCraftEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.CraftingInventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class CapsuleListener implements Listener {

	Capsule plugin;

	public CapsuleListener(Capsule plugin) {
		this.plugin = plugin;
	}

	@EventHandler(priority=EventPriority.HIGH)
	public void onCapsuleClick(PlayerInteractEvent event) {
		Player player = event.getPlayer();
		Block block = event.getClickedBlock();
		// Only block right-clicks count, since other actions may carry no clicked block.
		if(event.getAction() != Action.RIGHT_CLICK_BLOCK) {
			return;
		}
		ItemStack capsule = event.getItem();
		if(!CapsuleSerializable.isCapsule(capsule)) {
			return;
		}
		// "Capsule 3" splits into "Capsule" and "3", giving size 3.
		int size = Integer.parseInt(capsule.getItemMeta().getLore().get(0).split(" ")[1]);
		if(!CapsuleSerializable.isCapsuleEmpty(capsule)) {
			// The check walks the same region release fills from the block above the click: for
			// size 3, x and z from -1 to 1 and y from 0 to 2; any non-air block aborts.
			Block blockUp = block.getRelative(BlockFace.UP);
			for(int x = size / -2; x < size / 2 + 1; x++) {
				for(int z = size / -2; z < size / 2 + 1; z++) {
					for(int y = 0; y < size; y++) {
						Block toAdd = blockUp.getRelative(x, y, z);
						if(toAdd.getType() != Material.AIR) {
							player.sendMessage("Blocks in the way, cannot open capsule");
							return;
						}
					}
				}
			}
			CapsuleSerializable.decapsulate(player, capsule, block);
		}
		else {
			// An empty capsule captures the cube whose bottom layer includes the clicked block
			// itself.
			CapsuleSerializable.encapsulate(player, capsule, block);
		}
	}
	
	@EventHandler(priority=EventPriority.HIGH)
	public void capsuleGrow(PrepareItemCraftEvent event) {
		CraftingInventory ci = event.getInventory();
		// Matrix index 4 is the centre of the 3x3 grid, where the recipe puts the capsule
		// material; only an empty capsule there is grown.
		if(CapsuleSerializable.isCapsule(ci.getResult()) && CapsuleSerializable.isCapsuleEmpty(ci.getMatrix()[4])) {
			ItemStack newResult = ci.getMatrix()[4].clone();
			ItemMeta newResultMeta = newResult.getItemMeta();
			List<String> newResultLore = newResultMeta.getLore();
			// Each craft adds 2, so sizes go 1, 3, 5 and stay centred on x and z; going past
			// maxCapsuleSize clears the result so nothing can be taken.
			int size = Integer.parseInt(newResultLore.get(0).split(" ")[1]) + 2;
			if(size > plugin.getConfig().getInt("maxCapsuleSize")) {
				ci.setResult(null);
				return;
			}
			newResultLore.set(0, "Capsule " + size);
			newResultMeta.setLore(newResultLore);
			newResultMeta.setDisplayName("Capsule " + size);
			newResult.setItemMeta(newResultMeta);
			ci.setResult(newResult);
		}
	}
	
	

}
