package com.dravotec.Capsule;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.List;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

import javax.xml.bind.DatatypeConverter;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class CapsuleSerializable implements Serializable{
	
	private static final long serialVersionUID = 3892831282188676818L;
	/**
	 * Indexed [x][y][z]; x and z are shifted by size/2 so offsets starting at -size/2 land at
	 * index 0, and y counts up from the base block.
	 */
	private BlockSerializable[][][] blocks;
	private int size;
	
	public CapsuleSerializable(Block block, int size) {
		this.size = size;
		blocks = new BlockSerializable[size][size][size];
		// For size 3, x and z run from -1 to 1 and map to indices 0 to 2 through x - (-1).
		for(int x = size / -2; x < size / 2 + 1; x++) {
			for(int z = size / -2; z < size / 2 + 1; z++) {
				// Each column is captured from the top down, while release rebuilds it from the
				// bottom up.
				for(int y = size-1; y >= 0; y--) {
					Block toAdd = block.getRelative(x, y, z);
					blocks[x - size / -2][y][z - size / -2] = new BlockSerializable(toAdd);
				}
			}
		}
	}
	
	/**
	 * Writes every snapshot back at the same offsets from the given base block, so the region is
	 * placed wherever that base is.
	 */
	public void release(Block block) {
		for(int x = size / -2; x < size / 2 + 1; x++) {
			for(int z = size / -2; z < size / 2 + 1; z++) {
				for(int y = 0; y < size; y++) {
					Block toAdd = block.getRelative(x, y, z);
					blocks[x - size / -2][y][z - size / -2].toBlock(toAdd);
				}
			}
		}
	}
	
	public static boolean isCapsule(ItemStack stack) {
		// Recognition needs the configured material plus a first lore line containing "Capsule";
		// the size text is not validated here.
		if(stack != null && stack.getType() == Material.getMaterial(Capsule.getConfiguration().getString("capsuleMaterial")) && stack.hasItemMeta()) {
			ItemMeta meta = stack.getItemMeta();
			if(meta.hasLore()) {
				List<String> lore = meta.getLore();
				if(lore.size() > 0 && lore.get(0).contains("Capsule")) {
					return true;
				}
			}
		}
		return false;
	}
	
	public static boolean isCapsuleEmpty(ItemStack stack) {
		if(isCapsule(stack)) {
			// A capsule with only its size line is empty; a second line holds the serialized
			// blocks.
			if(stack.getItemMeta().getLore().size() == 1) {
				return true;
			}
			return false;
		}
		return false;
	}
	
	public static void decapsulate(Player player, ItemStack stack, Block block) {
		boolean dropCapsule = false;
		// With several capsules in hand, the held stack keeps the rest, and a one-item clone is
		// used and then dropped at the player's feet.
		if(stack.getAmount() > 1) {
			stack.setAmount(stack.getAmount() - 1);
			stack = stack.clone();
			stack.setAmount(1);
			dropCapsule = true;
		}
		try {
			deserialize(stack.getItemMeta().getLore().get(1)).release(block.getRelative(BlockFace.UP));
			ItemMeta meta = stack.getItemMeta();
			List<String> lore = meta.getLore();
			lore.remove(1);
			meta.setLore(lore);
			stack.setItemMeta(meta);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if(dropCapsule) {
			player.getWorld().dropItem(player.getLocation(), stack);
		}
	}
	
	public static void encapsulate(Player player, ItemStack stack, Block block) {
		int size = Integer.parseInt(stack.getItemMeta().getLore().get(0).split(" ")[1]);
		boolean dropCapsule = false;
		if(stack.getAmount() > 1) {
			stack.setAmount(stack.getAmount() - 1);
			stack = stack.clone();
			stack.setAmount(1);
			dropCapsule = true;
		}
		try {
			ItemMeta meta = stack.getItemMeta();
			List<String> lore = meta.getLore();
			String serializedBlocks = new CapsuleSerializable(block, size).serialize();
			// A string of 53100 characters or more is rejected, and because the constructor has
			// already cleared the region, the blocks are restored straight away at the same base.
			if(serializedBlocks.length() < 53100) {
				lore.add(serializedBlocks);
				meta.setLore(lore);
				stack.setItemMeta(meta);
			}
			else {
				player.sendMessage("You are unable to encapsulate so much");
				deserialize(serializedBlocks).release(block);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if(dropCapsule) {
			player.getWorld().dropItem(player.getLocation(), stack);
		}
	}

	  // Write the object to a compressed Base64 string.
	  public String serialize() throws Exception {
	      ByteArrayOutputStream bo = new ByteArrayOutputStream();
	      ObjectOutputStream so = new ObjectOutputStream(bo);
	      so.writeObject(this);
	      so.flush();
	      Deflater compresser = new Deflater();
	      byte [] input = bo.toByteArray(); 
	      // The buffer is as long as the uncompressed input, and a single deflate call fills it;
	      // only the first compressedDataLength bytes are copied out.
	      byte [] preOutput = new byte [input.length];
	      compresser.setInput(input);
	      compresser.finish();
	      int compressedDataLength = compresser.deflate(preOutput);
	      compresser.end();
	      byte [] output = new byte[compressedDataLength];
	      for(int i = 0; i < compressedDataLength; i++) {
	    	  output[i] = preOutput[i];
	      }
	      return DatatypeConverter.printBase64Binary(output);
	  }

	  // Read the object from a compressed Base64 string.
	  public static CapsuleSerializable deserialize(String serializedObject) throws Exception {
	      Inflater decompresser = new Inflater();
	      byte[] input = DatatypeConverter.parseBase64Binary(serializedObject);
	      decompresser.setInput(input);
	      ByteArrayOutputStream inflated = new ByteArrayOutputStream();
	      // This buffer is reused for each chunk, and each chunk is appended to inflated.
	      byte [] preOutput = new byte[53100];
	      // Inflate in chunks so that data larger than one buffer is not cut off
	      while(!decompresser.finished()) {
	    	  int resultLength = decompresser.inflate(preOutput);
	    	  // Zero output while the inflater needs more input or a dictionary means it cannot
	    	  // progress, so the loop stops with whatever has been inflated so far.
	    	  if(resultLength == 0 && (decompresser.needsInput() || decompresser.needsDictionary())) {
	    		  break;
	    	  }
	    	  inflated.write(preOutput, 0, resultLength);
	      }
	      decompresser.end();
	      byte [] output = inflated.toByteArray();
	      ByteArrayInputStream bi = new ByteArrayInputStream(output);
	      ObjectInputStream si = new ObjectInputStream(bi) {
	    	  @Override
	    	  protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
	    		  // Every class named in the stream, including field and array types, is checked
	    		  // before loading, and a name that fails aborts reading with
	    		  // InvalidClassException.
	    		  if(!isAllowedClass(desc.getName())) {
	    			  throw new InvalidClassException(desc.getName(), "Unexpected class in capsule data");
	    		  }
	    		  return super.resolveClass(desc);
	    	  }
	      };
	      return (CapsuleSerializable) si.readObject();
	  }

	  // Only the plugin's own classes and the types they are built from may appear in capsule data.
	  private static boolean isAllowedClass(String name) {
	      // Array names such as "[[[Lcom.dravotec.Capsule.BlockSerializable;" have their leading
	      // brackets stripped; a one-letter remainder, as with "[B", is a primitive element and
	      // passes, and an "L...;" remainder is unwrapped to the element class name before the
	      // prefix test.
	      String element = name;
	      while(element.startsWith("[")) {
	    	  element = element.substring(1);
	      }
	      if(element.length() != name.length()) {
	    	  if(element.length() == 1) {
	    		  return true;
	    	  }
	    	  if(element.startsWith("L") && element.endsWith(";")) {
	    		  element = element.substring(1, element.length() - 1);
	    	  }
	      }
	      return element.startsWith("com.dravotec.Capsule.")
	    		  || element.startsWith("org.bukkit.")
	    		  || element.startsWith("java.lang.")
	    		  || element.startsWith("java.util.");
	  }
}
