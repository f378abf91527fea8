// Stand-in for Bukkit's Location: a block position in a world.
package org.bukkit;

import org.bukkit.block.Block;

public class Location{

	final World world;
	final int x, y, z;

	/**
	 * Coordinates are ints here; Bukkit's are doubles.
	 */
	public Location(World world, int x, int y, int z){
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public int getBlockX(){
		return x;
	}

	public int getBlockY(){
		return y;
	}

	public int getBlockZ(){
		return z;
	}

	public Block getBlock(){
		return world.getBlockAt(this);
	}

	public String toString(){
		return x+" "+y+" "+z;
	}
}
