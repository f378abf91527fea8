// Stand-in for Bukkit's World: the one world, the blocks set in it and the items dropped.
package org.bukkit;

import java.util.*;

import org.bukkit.block.Block;
import org.bukkit.inventory.ItemStack;

public class World{

	public final Map<Block, Material> types = new HashMap<>();
	public final List<ItemStack> drops = new ArrayList<>();

	public Block getBlockAt(Location l){
		return new Block(this, l.x, l.y, l.z);
	}

	public void dropItemNaturally(Location l, ItemStack item){
		Bukkit.out.println("Dropped at "+l+": "+item);
		drops.add(item);
	}
}
