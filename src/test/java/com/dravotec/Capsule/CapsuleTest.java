/*
 * Drives the plugin on the stub server: each test loads and enables it into a temporary folder,
 * crafts through the server's recipe matching, fires player interact events, and then checks
 * blocks, inventories, lore and messages. A filled capsule has two lore lines, and an empty one
 * only its size line.
 */
package com.dravotec.Capsule;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InvalidClassException;
import java.io.ObjectOutputStream;
import java.util.Arrays;
import java.util.Base64;
import java.util.Random;
import java.util.zip.DeflaterOutputStream;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.Chest;
import org.bukkit.block.Furnace;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.CraftingInventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CapsuleTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private Server server = new Server();
	private World world = new World();
	private Player player = new Player(world, new Location(0, 0, 0));
	private Block clicked = world.getBlockAt(0, 0, 0);

	@Before
	public void enable() throws Exception {
		// The stub load takes the data folder's name from plugin.yml and puts it under the
		// temporary root, where the first test expects Capsule/config.yml.
		JavaPlugin.load(server, folder.getRoot()).onEnable();
	}

	/**
	 * Fills the grid with chests and puts the given item in the centre slot. Returns the result
	 * left after recipe matching and the prepare-craft event, or null.
	 */
	private ItemStack craft(ItemStack middle) throws Exception {
		ItemStack[] matrix = new ItemStack[9];
		Arrays.fill(matrix, new ItemStack(Material.CHEST));
		matrix[4] = middle;
		CraftingInventory table = new CraftingInventory();
		table.setContents(matrix);
		server.craft(table);
		return table.getResult();
	}

	private void rightClick(ItemStack item, Block block) throws Exception {
		server.getPluginManager().callEvent(new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK, item, block));
	}

	@Test
	public void craftsAndGrowsCapsules() throws Exception {
		assertTrue(new File(folder.getRoot(), "Capsule/config.yml").exists());
		ItemStack capsule = craft(new ItemStack(Material.SLIME_BALL));
		assertEquals("Capsule 1", capsule.getItemMeta().getDisplayName());
		assertEquals(Arrays.asList("Capsule 1"), capsule.getItemMeta().getLore());
		// Each recraft grows the size by two: 1, 3, 5, 7, 9.
		for(int size = 3; size <= 9; size += 2) {
			capsule = craft(capsule);
			assertEquals("Capsule " + size, capsule.getItemMeta().getDisplayName());
		}
		// A size-9 capsule crafts to nothing, so 9 is the largest.
		assertNull(craft(capsule));
	}

	@Test
	public void takesAndSetsDownTheCube() throws Exception {
		ItemStack capsule = craft(craft(new ItemStack(Material.SLIME_BALL)));
		clicked.setType(Material.STONE);
		clicked.setData((byte) 3);
		// With clicked as bottom centre, a size-3 cube spans x and z from -1 to 1 and y from 0 to
		// 2, so both containers lie inside it.
		Block chest = clicked.getRelative(1, 2, -1), furnace = clicked.getRelative(-1, 1, 1);
		chest.setType(Material.CHEST);
		((Chest)chest.getState()).getBlockInventory().setContents(new ItemStack[] {craft(new ItemStack(Material.SLIME_BALL))});
		furnace.setType(Material.FURNACE);
		((Furnace)furnace.getState()).getInventory().setContents(new ItemStack[] {new ItemStack(Material.DIAMOND)});
		server.getPluginManager().callEvent(new PlayerInteractEvent(player, Action.LEFT_CLICK_BLOCK, capsule, clicked));
		rightClick(new ItemStack(Material.DIAMOND), clicked);
		// Neither a left click with the capsule nor a right click with another item may capture
		// anything.
		assertEquals(Material.STONE, clicked.getType());
		// The handler must change the very stack carried by the event, since the test reads lore
		// back from it.
		rightClick(capsule, clicked);
		assertEquals(Material.AIR, chest.getType());
		assertEquals(2, capsule.getItemMeta().getLore().size());

		// Setting down puts the cube's bottom centre one block above the clicked target and keeps
		// each block's offset.
		Block target = world.getBlockAt(10, 0, 10), placed = target.getRelative(0, 1, 0);
		placed.getRelative(1, 2, 1).setType(Material.DIRT);
		rightClick(capsule, target);
		assertEquals(Arrays.asList("Blocks in the way, cannot open capsule"), player.messages);
		assertEquals(Material.AIR, placed.getType());
		placed.getRelative(1, 2, 1).setType(Material.AIR);
		rightClick(capsule, target);
		assertEquals(Material.STONE, placed.getType());
		assertEquals(3, placed.getData());
		ItemStack kept = ((Chest)placed.getRelative(1, 2, -1).getState()).getBlockInventory().getContents()[0];
		assertEquals(Arrays.asList("Capsule 1"), kept.getItemMeta().getLore());
		assertEquals(Material.DIAMOND, ((Furnace)placed.getRelative(-1, 1, 1).getState()).getInventory().getContents()[0].getType());
		assertEquals(1, capsule.getItemMeta().getLore().size());
	}

	@Test
	public void fillsOneCapsuleOfAStack() throws Exception {
		ItemStack capsule = craft(new ItemStack(Material.SLIME_BALL));
		capsule.setAmount(2);
		clicked.setType(Material.STONE);
		rightClick(capsule, clicked);
		assertEquals(1, capsule.getAmount());
		assertEquals(1, capsule.getItemMeta().getLore().size());
		// The filled capsule is split off the stack and dropped into the world.
		assertEquals(2, world.dropped.get(0).getItemMeta().getLore().size());
	}

	@Test
	public void refusesTooMuch() throws Exception {
		ItemStack capsule = craft(new ItemStack(Material.SLIME_BALL));
		ItemMeta meta = capsule.getItemMeta();
		// The size is read from the lore, so 41 gives a cube of 41 by 41 by 41 blocks.
		meta.setLore(Arrays.asList("Capsule 41"));
		capsule.setItemMeta(meta);
		Random random = new Random(1);
		for(int x = -20; x <= 20; x++) {
			for(int y = 0; y < 41; y++) {
				for(int z = -20; z <= 20; z++) {
					// Seeded values let the test recompute the first one, set at (-20, 0, -20),
					// afterwards.
					clicked.getRelative(x, y, z).setData((byte) random.nextInt());
				}
			}
		}
		clicked.setType(Material.STONE);
		rightClick(capsule, clicked);
		assertEquals(Arrays.asList("You are unable to encapsulate so much"), player.messages);
		assertEquals(Material.STONE, clicked.getType());
		// Both sides are masked to the low eight bits, since the stored byte keeps only those.
		assertEquals(new Random(1).nextInt() & 255, clicked.getRelative(-20, 0, -20).getData() & 255);
		assertEquals(1, capsule.getItemMeta().getLore().size());
	}

	@Test(expected = InvalidClassException.class)
	public void refusesForeignClassesInCapsuleData() throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ObjectOutputStream out = new ObjectOutputStream(new DeflaterOutputStream(bytes));
		out.writeObject(new File("capsule"));
		// Closing finishes the deflate stream, so the bytes are complete before encoding.
		out.close();
		// A serialized File must be rejected rather than read back.
		CapsuleSerializable.deserialize(Base64.getEncoder().encodeToString(bytes.toByteArray()));
	}
}
