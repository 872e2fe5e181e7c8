// A stand-in for the server's API.
package org.bukkit;

public enum Material {
	AIR, CHEST, FURNACE, SLIME_BALL, STONE, DIRT, DIAMOND;

	public static Material getMaterial(String name) {
		for(Material material : values()) {
			if(material.name().equals(name)) {
				return material;
			}
		}
		return null;
	}
}
