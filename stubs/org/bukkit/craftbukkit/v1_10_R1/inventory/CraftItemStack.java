// Stand-in for CraftBukkit's CraftItemStack: hands a stack between Bukkit and the server.
package org.bukkit.craftbukkit.v1_10_R1.inventory;

import org.bukkit.inventory.ItemStack;

public class CraftItemStack{

	/**
	 * Neither call copies here, unlike CraftBukkit.
	 */
	public static net.minecraft.server.v1_10_R1.ItemStack asNMSCopy(ItemStack item){
		return new net.minecraft.server.v1_10_R1.ItemStack(item);
	}

	public static ItemStack asBukkitCopy(net.minecraft.server.v1_10_R1.ItemStack item){
		return item.item;
	}
}
