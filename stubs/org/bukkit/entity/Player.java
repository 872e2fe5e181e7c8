// A stand-in for the server's API.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.World;

public class Player {
	public final List<String> messages = new ArrayList<String>();
	private final World world;
	private final Location location;

	public Player(World world, Location location) {
		this.world = world;
		this.location = location;
	}

	public World getWorld() {
		return world;
	}

	public Location getLocation() {
		return location;
	}

	/**
	 * Only records the message; Bukkit delivers it to the player's client.
	 */
	public void sendMessage(String message) {
		messages.add(message);
	}
}
