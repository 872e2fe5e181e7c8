/*
 * Plugin entry point: on enable it keeps the config in a static field that other classes read
 * through getConfiguration, registers the event listener and adds the recipe for a size-1 capsule.
 * The capsule item type comes from the "capsuleMaterial" config key, and the first lore line
 * "Capsule 1" is what the listener and CapsuleSerializable parse to recognise a capsule and find
 * its size.
 */
package com.dravotec.Capsule;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

public class Capsule extends JavaPlugin{
	
	private CapsuleListener listener;
	private static FileConfiguration config;
	
	@Override
	public void onEnable() {
		// The static config must be set before the listener or recipe run, since both read it
		// through the static getter.
		config = this.getConfig();
		this.saveDefaultConfig();
		listener = new CapsuleListener(this);
		this.getServer().getPluginManager().registerEvents(listener, this);
		addRecipe();
		this.getLogger().info(this + " is now enabled!");
	}
	
	@Override
	public void onDisable() {
		this.getLogger().info(this + " is now disabled!");
	}
	
	public static FileConfiguration getConfiguration() {
		return config;
	}
	
	private void addRecipe() {
		ItemStack capsule1 = new ItemStack(Material.getMaterial(config.getString("capsuleMaterial")));
		ItemMeta capsuleMeta = capsule1.getItemMeta();
		List<String> lore = new ArrayList<String>();
		lore.add("Capsule " + 1);
		capsuleMeta.setLore(lore);
		capsuleMeta.setDisplayName("Capsule " + 1);
		capsule1.setItemMeta(capsuleMeta);
		ShapedRecipe cRecipe = new ShapedRecipe(capsule1);
		// Eight chests around one capsule-material item craft the first capsule.
		cRecipe.shape(new String[] {"CCC","CSC","CCC"});
		cRecipe.setIngredient('C', Material.CHEST);
		cRecipe.setIngredient('S', Material.getMaterial(config.getString("capsuleMaterial")));
		getServer().addRecipe(cRecipe);
	}

}
