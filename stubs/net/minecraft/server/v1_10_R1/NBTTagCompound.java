// Stand-in for the server's NBT compound tag: named tags.
package net.minecraft.server.v1_10_R1;

import java.util.LinkedHashMap;

public class NBTTagCompound extends LinkedHashMap<String, Object>{

	public void set(String key, Object tag){
		put(key, tag);
	}
}
