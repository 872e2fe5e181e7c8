// A stand-in for the server's API.
package org.bukkit.inventory;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Material;

public class ShapedRecipe {
	private final ItemStack result;
	private final Map<Character, Material> ingredients = new HashMap<Character, Material>();
	private String[] rows;

	public ShapedRecipe(ItemStack result) {
		this.result = result.clone();
	}

	public void shape(String... rows) {
		this.rows = rows;
	}

	public void setIngredient(char key, Material ingredient) {
		ingredients.put(key, ingredient);
	}

	public ItemStack getResult() {
		return result.clone();
	}

	/**
	 * Needs three full rows, compared in place; servers also match smaller shapes anywhere in the
	 * grid.
	 */
	public boolean matches(ItemStack[] matrix) {
		for(int i = 0; i < 9; i++) {
			Material given = matrix[i] == null || matrix[i].getType() == Material.AIR ? null : matrix[i].getType();
			if(ingredients.get(rows[i / 3].charAt(i % 3)) != given) {
				return false;
			}
		}
		return true;
	}
}
