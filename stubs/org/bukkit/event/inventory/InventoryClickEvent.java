// Stand-in for Bukkit's InventoryClickEvent: a player clicks in an inventory.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

public class InventoryClickEvent{

	final Inventory inventory;
	final Player who;
	public boolean cancelled;

	public InventoryClickEvent(Inventory inventory, Player who){
		this.inventory = inventory;
		this.who = who;
	}

	public Inventory getInventory(){
		return inventory;
	}

	/**
	 * Returns Player here; Bukkit declares HumanEntity.
	 */
	public Player getWhoClicked(){
		return who;
	}

	public void setCancelled(boolean cancel){
		cancelled = cancel;
	}
}
