// Stand-in for Bukkit's ItemStack: material, amount, data, meta and enchantments of a stack.
package org.bukkit.inventory;

import java.util.*;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.*;

public class ItemStack{

	final Material type;
	final short data;
	int amount;
	ItemMeta meta;
	final Map<Enchantment, Integer> enchants = new LinkedHashMap<>();

	public ItemStack(Material type){
		this(type, 1);
	}

	public ItemStack(Material type, int amount){
		this(type, amount, (short) 0);
	}

	public ItemStack(Material type, int amount, short data){
		this.type = type;
		this.amount = amount;
		this.data = data;
		meta = type == Material.SKULL_ITEM ? new SkullMeta() : new ItemMeta();
	}

	public Material getType(){
		return type;
	}

	public int getTypeId(){
		return type.id;
	}

	public int getAmount(){
		return amount;
	}

	public void setAmount(int amount){
		this.amount = amount;
	}

	public MaterialData getData(){
		return new MaterialData();
	}

	public class MaterialData{
		public byte getData(){
			return (byte) data;
		}
	}

	/**
	 * Hands out the stored meta itself, so edits show without setItemMeta; Bukkit returns a copy.
	 */
	public ItemMeta getItemMeta(){
		return meta;
	}

	public void setItemMeta(ItemMeta meta){
		this.meta = meta;
	}

	public Map<Enchantment, Integer> getEnchantments(){
		return enchants;
	}

	public void addUnsafeEnchantment(Enchantment e, int level){
		enchants.put(e, level);
	}

	// all but the amount: stacks of one kind stack together
	String kind(){
		return type+(data != 0 ? ":"+data : "")+meta+(enchants.isEmpty() ? "" : " "+enchants);
	}

	public String toString(){
		return amount+" "+kind();
	}
}
