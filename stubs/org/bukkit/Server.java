// A stand-in for the server's API.
package org.bukkit;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.event.inventory.PrepareItemCraftEvent;
import org.bukkit.inventory.CraftingInventory;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Not in Bukkit; the last matching recipe wins, and the event fires even with no match.
 */
public class Server {
	private final PluginManager pluginManager = new PluginManager();
	private final List<ShapedRecipe> recipes = new ArrayList<ShapedRecipe>();

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public boolean addRecipe(ShapedRecipe recipe) {
		return recipes.add(recipe);
	}

	public void craft(CraftingInventory inventory) throws Exception {
		inventory.setResult(null);
		for(ShapedRecipe recipe : recipes) {
			if(recipe.matches(inventory.getMatrix())) {
				inventory.setResult(recipe.getResult());
			}
		}
		pluginManager.callEvent(new PrepareItemCraftEvent(inventory));
	}

	public static void main(String[] args) throws Exception {
		JavaPlugin plugin = JavaPlugin.load(new Server(), new File("plugins"));
		plugin.onEnable();
		plugin.onDisable();
	}
}
