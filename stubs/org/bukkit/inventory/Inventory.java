// Stand-in for Bukkit's Inventory: a named row of slots.
package org.bukkit.inventory;

public class Inventory{

	final String name;
	public final ItemStack[] items;

	public Inventory(String name, int size){
		this.name = name;
		items = new ItemStack[size];
	}

	public String getName(){
		return name;
	}

	public void setItem(int slot, ItemStack item){
		items[slot] = item;
	}

	// fills the similar stacks first, then the first empty slot
	public void addItem(ItemStack item){
		for(ItemStack s : items){
			if(s != null && s.kind().equals(item.kind()) && s.amount < item.type.max){
				int n = Math.min(item.amount, item.type.max - s.amount);
				s.amount += n;
				item.amount -= n;
			}
		}
		for(int i = 0; i < items.length && item.amount > 0; i++){
			if(items[i] == null || items[i].getTypeId() == 0){
				items[i] = item;
				return;
			}
		}
	}

	public String toString(){
		String s = "\""+name+"\"";
		for(int i = 0; i < items.length; i++){
			if(items[i] != null && items[i].getTypeId() != 0) s += "\n  "+i+": "+items[i];
		}
		return s;
	}
}
