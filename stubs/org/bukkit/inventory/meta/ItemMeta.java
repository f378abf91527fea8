// Stand-in for Bukkit's ItemMeta: display name and lore.
package org.bukkit.inventory.meta;

import java.util.*;

public class ItemMeta{

	String name;
	List<String> lore;

	public String getDisplayName(){
		return name;
	}

	public void setDisplayName(String name){
		this.name = name;
	}

	public List<String> getLore(){
		return lore == null ? null : new ArrayList<>(lore);
	}

	public void setLore(List<String> lore){
		this.lore = lore == null ? null : new ArrayList<>(lore);
	}

	public String toString(){
		return (name == null ? "" : " \""+name+"\"")+(lore == null ? "" : " "+lore);
	}
}
