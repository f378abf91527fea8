// Stand-in for Bukkit's ItemMeta: display name and lore.
package org.bukkit.inventory.meta;

import java.util.*;

public class ItemMeta implements Cloneable{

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

	public ItemMeta copy(){
		try{
			return (ItemMeta) clone();
		}catch(CloneNotSupportedException e){
			throw new AssertionError(e);
		}
	}

	public String toString(){
		return (name == null ? "" : " \""+name+"\"")+(lore == null ? "" : " "+lore);
	}
}
