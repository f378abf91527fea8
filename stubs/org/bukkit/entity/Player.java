// Stand-in for Bukkit's Player: the console's one player, with an inventory and a held slot.
package org.bukkit.entity;

import org.bukkit.*;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.*;

public class Player extends CommandSender{

	final World world;
	final Inventory inventory = new Inventory("container.inventory", 36);
	public boolean op;
	public int held;
	public Inventory open;

	public Player(String name, World world){
		super(name);
		this.world = world;
	}

	public boolean hasPermission(String permission){
		return op;
	}

	public World getWorld(){
		return world;
	}

	public Inventory getInventory(){
		return inventory;
	}

	public ItemStack getItemInHand(){
		ItemStack item = inventory.items[held];
		return item == null ? new ItemStack(Material.AIR) : item;
	}

	public void setItemInHand(ItemStack item){
		inventory.setItem(held, item);
	}

	public void openInventory(Inventory inv){
		open = inv;
		Bukkit.out.println(getName()+" opens "+inv);
	}

	public void closeInventory(){
		open = null;
		Bukkit.out.println(getName()+" closes the inventory");
	}

	/**
	 * Does nothing here; Bukkit resends the inventory to the client.
	 */
	public void updateInventory(){
	}
}
