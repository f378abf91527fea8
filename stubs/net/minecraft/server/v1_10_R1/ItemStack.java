// Stand-in for the server's own item stack: a Bukkit stack with its NBT tag.
package net.minecraft.server.v1_10_R1;

public class ItemStack{

	public final org.bukkit.inventory.ItemStack item;
	NBTTagCompound tag;

	public ItemStack(org.bukkit.inventory.ItemStack item){
		this.item = item;
	}

	public NBTTagCompound getTag(){
		return tag;
	}

	public void setTag(NBTTagCompound tag){
		this.tag = tag;
	}
}
