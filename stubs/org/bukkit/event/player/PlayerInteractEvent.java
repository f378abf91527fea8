// Stand-in for Bukkit's PlayerInteractEvent: a player clicks with the item in hand.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.inventory.ItemStack;

public class PlayerInteractEvent{

	final Player player;
	final Action action;
	boolean cancelled;

	public PlayerInteractEvent(Player player, Action action){
		this.player = player;
		this.action = action;
	}

	public Player getPlayer(){
		return player;
	}

	public Action getAction(){
		return action;
	}

	/**
	 * Gives an AIR stack for an empty hand; Bukkit gives null.
	 */
	public ItemStack getItem(){
		return player.getItemInHand();
	}

	public void setCancelled(boolean cancel){
		cancelled = cancel;
	}
}
