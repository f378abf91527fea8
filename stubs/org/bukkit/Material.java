// Stand-in for Bukkit's Material: a few 1.10 materials with their ids and stack sizes.
package org.bukkit;

public enum Material{
	AIR(0), STONE(1), SPONGE(19), WOOL(35), ENDER_CHEST(130), DIAMOND(264), DIAMOND_SWORD(276, 1), SKULL_ITEM(397);

	public final int id, max;

	Material(int id){
		this(id, 64);
	}

	Material(int id, int max){
		this.id = id;
		this.max = max;
	}

	public static Material getMaterial(int id){
		for(Material m : values()){
			if(m.id == id) return m;
		}
		return null;
	}
}
