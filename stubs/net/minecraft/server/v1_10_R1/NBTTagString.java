// Stand-in for the server's NBT string tag.
package net.minecraft.server.v1_10_R1;

public class NBTTagString{

	final String data;

	public NBTTagString(String data){
		this.data = data;
	}
}
