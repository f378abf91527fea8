// Stand-in for Bukkit's Block: one place of the world, equal to any block at that place.
package org.bukkit.block;

import java.util.Objects;

import org.bukkit.*;

public class Block{

	final World world;
	final int x, y, z;

	public Block(World world, int x, int y, int z){
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public World getWorld(){
		return world;
	}

	public Location getLocation(){
		return new Location(world, x, y, z);
	}

	public Material getType(){
		return world.types.getOrDefault(this, Material.AIR);
	}

	public void setType(Material type){
		world.types.put(this, type);
	}

	public boolean equals(Object o){
		// Ignores the world, unlike Bukkit's block equality.
		return o instanceof Block && ((Block) o).x == x && ((Block) o).y == y && ((Block) o).z == z;
	}

	public int hashCode(){
		return Objects.hash(x, y, z);
	}
}
