// Stand-in for Bukkit's Enchantment: enchantments by their Bukkit names.
package org.bukkit.enchantments;

public enum Enchantment{
	DAMAGE_ALL, DIG_SPEED, DURABILITY;

	public static Enchantment getByName(String name){
		for(Enchantment e : values()){
			if(e.name().equals(name)) return e;
		}
		return null;
	}

	public String getName(){
		return name();
	}
}
