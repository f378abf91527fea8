// Stand-in for Bukkit's Enchantment: enchantments by their Bukkit names.
package org.bukkit.enchantments;

public enum Enchantment{
	PROTECTION_ENVIRONMENTAL, DAMAGE_ALL, KNOCKBACK, FIRE_ASPECT, DIG_SPEED, DURABILITY, LOOT_BONUS_BLOCKS, ARROW_DAMAGE, ARROW_INFINITE;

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
