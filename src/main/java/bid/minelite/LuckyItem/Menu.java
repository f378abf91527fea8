/*
 * Bukkit plugin that stores named "lucky" item pools in config.yml under
 * LuckyItem.<name>.items.<n> and hands out ender chests that draw from them. Commands create a
 * pool, append the held item, hand out a chest, or list and preview pools. Right-clicking a
 * matching chest consumes one and gives a random pool entry, while left-clicking opens a read-only
 * 54-slot preview. A repeating event places a sponge block at random coordinates, and the
 * block-to-pool map it fills lets the block break handler drop a chest. Every handler recognises a
 * lucky item by its display name matching the "itemname" setting and reads the pool name from the
 * first lore line.
 */
package bid.minelite.LuckyItem;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.regex.Pattern;

import mkremins.fanciful.FancyMessage;

import net.minecraft.server.v1_10_R1.NBTTagCompound;
import net.minecraft.server.v1_10_R1.NBTTagList;
import net.minecraft.server.v1_10_R1.NBTTagString;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.craftbukkit.v1_10_R1.inventory.CraftItemStack;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Acts as both the plugin and its own event listener, so the map and flag below are shared by the
 * command, spawn, break and interact paths.
 */
public class Menu extends JavaPlugin implements Listener{



	
	public void onEnable(){
		Bukkit.getPluginManager().registerEvents(this, this);
		Bukkit.getConsoleSender().sendMessage("§bCustomPowers Actived");
		// Only when no config.yml exists yet does it copy the defaults and save, so an existing
		// file is never overwritten on startup.
		File config = new File(getDataFolder() + File.separator + "config.yml");
		if(config.exists() == false){
			reloadConfig();
			getConfig().options().copyDefaults(true);
			saveConfig();
		}
	}


	/**
	 * Only the LuckyItem or li labels are handled, and true is always returned so Bukkit never
	 * prints its own usage text.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args){
		if(label.equalsIgnoreCase("LuckyItem") || label.equalsIgnoreCase("li")){
			if(!(sender instanceof Player)){
				sender.sendMessage("§cEste comando solo lo puede usar un jugador.");
				return true;
			}
			Player p = (Player) sender;

			// The loc subcommand needs no permission; it prints one line per block still in the
			// spawn map, filling %x, %y and %z from the block coordinates.
			if(args.length == 1 && args[0].equalsIgnoreCase("loc")){
				if(map != null){
					for(Block b : map.keySet()){
						Location l = b.getLocation();
						int x = l.getBlockX();
						int y = l.getBlockY();
						int z = l.getBlockZ();
						String message = getConfig().getString("loc-message").replaceAll("&", "§");
						message = message.replaceAll("%x", x+"");
						message = message.replaceAll("%y", y+"");
						message = message.replaceAll("%z", z+"");
						p.sendMessage(message);
					}
				}
				return true;
			}

			// Every subcommand past this point needs luckyitem.*; without it the command silently
			// does nothing.
			if(p.hasPermission("luckyitem.*")){

				// Only a warning: execution continues into the two-argument branch below, where no
				// subcommand matches, and it then returns true.
				if(args.length == 2 &&
					 !args[0].equalsIgnoreCase("create") &&
					 !args[0].equalsIgnoreCase("additem") &&
					 !args[0].equalsIgnoreCase("load")&&
					 !args[0].equalsIgnoreCase("view")){
						 p.sendMessage("Este subcomando no existe, usa /li help");
					 }
				if(args.length == 1){
					if(args[0].equalsIgnoreCase("help")){
						// Asking for help starts the spawn cycle for the pool named "evento" the
						// first time only; the flag stops the cycle from being scheduled twice,
						// since each run reschedules itself.
						if(!eventoIniciado){
							eventoIniciado = true;
							spawn("evento", p.getWorld(), 1);
						}
						p.sendMessage("§6/li create <lucky name>   §bCrea un LuckyItem.");
						p.sendMessage("§6/li additem <lucky name>  §bAgrega un item al lucky.");
						p.sendMessage("§6/li load <lucky name>     §bCoge un lucky.");
						p.sendMessage("§6/li view <lucky name>     §bVer items del lucky.");
						p.sendMessage("§6/li list      §b              §bLista de l.");
						p.sendMessage("§6/li reload                §bRecarga la configuracion.");
						p.sendMessage("§6/li loc               §bVer ultima ubicacion de un luckyitem.");
						return true;
					}
				}
					if(args.length == 1){
					if(args[0].equalsIgnoreCase("reload")){
						reloadConfig();
						p.sendMessage(getConfig().getString("message-config-recarged").replaceAll("&", "§"));
						return true;
					}
				}

				if(args.length == 1){
					if(args[0].equalsIgnoreCase("list")){
						p.sendMessage("§6-==========================-");
						// Each pool key becomes a clickable line whose click runs /li view for
						// that pool.
						for(String lucky : getConfig().getConfigurationSection("LuckyItem").getKeys(false)){
							new FancyMessage("§6--->§8[").then("§7§l"+lucky).
							tooltip("§aClick §bpara ver los items de §5"+lucky).
							command("/li view "+lucky).
							then("§8]§6<---").send(p);	
						}
						p.sendMessage("§6-==========================-");
						return true;
					}
				}
				if(args.length == 2){

					if(args[0].equalsIgnoreCase("view")){

						String name = args[1];
						// The skull is never given to the player; opengui reads only its first
						// lore line, so it serves just to carry the pool name into the preview.
						ItemStack head = new ItemStack(Material.SKULL_ITEM, 1,(short) 3);
						SkullMeta meta = (SkullMeta) head.getItemMeta();
						meta.setOwner("luck");

						if(getConfig().getString("itemname") != null){
							meta.setDisplayName(getConfig().getString("itemname").replaceAll("&", "§"));
						}
						ArrayList<String> lore = new ArrayList<>();
						lore.add("§6Lucky§eItem§8:§b "+ name);
						lore.add("§8Como usar:");
						lore.add("§8Click §aderecho§8 al aire para abrirlo.");
						lore.add("§8Click §cizquierdo§8 para ver los items.");
						meta.setLore(lore);
						head.setItemMeta(meta);
						opengui(p, head);
						return true;
					}


					if(args[0].equalsIgnoreCase("create")){
						String name = args[1];
						// The pool is created by writing a placeholder entry 1 that holds only
						// create-by, so the items section exists for later additem calls.
						if(getConfig().getString("LuckyItem."+name) == null){
							getConfig().set("LuckyItem."+name+".items.1.create-by", p.getName());
							saveConfig();
							p.sendMessage(getConfig().getString("message-create").replaceAll("&", "§"));
						}else{
							p.sendMessage(getConfig().getString("message-already-create").replaceAll("&", "§"));
						}
						return true;
					}

					if(args[0].equalsIgnoreCase("additem")){
						if(p.getItemInHand() != null && !p.getItemInHand().getType().equals(Material.AIR)){

							String name = args[1];
							if(getConfig().getString("LuckyItem."+name) == null){
								p.sendMessage(getConfig().getString("message-noexist").replaceAll("&", "§"));
								return true;
							}
							List<String> items = new ArrayList<>();
							// The new index is the current number of keys plus one, so entries
							// stay numbered 1..n with no gaps, which open and opengui rely on.
							for(String key : getConfig().getConfigurationSection("LuckyItem."+name+".items").getKeys(false)){
								items.add(key);
							}
							ItemStack item = p.getItemInHand();
							int l = items.size()+1;
							int itemid = 0;
							int itemdata = 0;
							int amount = 0;
							String itemname = null;
							List<String> lore = null;
							// Entry 1 without itemid is the placeholder from create, so it is
							// overwritten. For example, right after create the keys are {1},
							// giving l = 2, but the missing itemid resets l to 1; on the next
							// additem itemid exists and l stays 2.
							if(getConfig().getString("LuckyItem."+name+".items") == null){
								l = 1;
							}
							if(getConfig().getString("LuckyItem."+name+".items.1.itemid") == null){
								l = 1;
							}
							String pa = "LuckyItem."+name+".items."+l+".";

							// Colour codes are stored with & so the YAML stays editable; readers
							// turn & back into section signs.
							if(item.getItemMeta().getDisplayName() != null){
								itemname = item.getItemMeta().getDisplayName().replaceAll("§","&");					
							}

							if(item.getItemMeta().getLore() != null){
								lore = item.getItemMeta().getLore();
							}
							if(item.getType() != Material.AIR){
								itemid = item.getTypeId();
							}
							amount = item.getAmount();
							// The legacy data byte is stored and later passed back as the stack's
							// damage value.
							itemdata = item.getData().getData();
							Map<Enchantment, Integer> enchants = item.getEnchantments();

							getConfig().set(pa+"itemid", itemid);
							getConfig().set(pa+"itemdata", itemdata);
							getConfig().set(pa+"amount", amount);
							getConfig().set(pa+"itemname", itemname);
							saveConfig();

							// Enchantments are stored as NAME:level strings, the format that open
							// and opengui split on the colon.
							ArrayList<String> en = new ArrayList<>();
							for(Enchantment enchant : enchants.keySet()){
								en.add(enchant.getName()+":"+enchants.get(enchant));
							}

							getConfig().set(pa+"enchants", en);
							getConfig().set(pa+"lore", lore);
							saveConfig();

							p.sendMessage(getConfig().getString("message-additem").replaceAll("&", "§"));
							return true;
						}
						else{
							p.sendMessage(getConfig().getString("message-noitemhand").replaceAll("&", "§"));
							return true;
						}
					}

					// Hands the player one ender chest whose display name is the itemname setting
					// and whose first lore line names the pool; interact and open recognise a
					// lucky item by exactly these two values.
					if(args[0].equalsIgnoreCase("load")){
						String name = args[1];
						if(getConfig().getString("LuckyItem."+name) != null){
							ItemStack chest = new ItemStack(Material.ENDER_CHEST,1);
							ItemMeta meta = chest.getItemMeta();
							if(getConfig().getString("itemname") != null){
								meta.setDisplayName(getConfig().getString("itemname").replaceAll("&", "§"));
							}
							ArrayList<String> lore = new ArrayList<>();
							lore.add("§6Lucky§eItem§8:§b "+ name);
							lore.add("§8Como usar:");
							lore.add("§8Click §aderecho§8 al aire para abrirlo.");
							lore.add("§8Click §cizquierdo§8 para ver los items.");
							meta.setLore(lore);
							chest.setItemMeta(meta);
							p.getInventory().addItem(chest);
							p.sendMessage(getConfig().getString("message-load").replaceAll("&", "§"));
						}else{
							p.sendMessage(getConfig().getString("message-noexist").replaceAll("&", "§"));
						}
						return true;
					}
				}
				else{
					// Reached for zero arguments, an unknown single argument, or three or more
					// arguments.
					p.sendMessage("§6/li create <lucky name>   §bCrea un LuckyItem.");
					p.sendMessage("§6/li additem <lucky name>  §bAgrega un item al lucky.");
					p.sendMessage("§6/li load <lucky name>     §bCoge un lucky.");
					p.sendMessage("§6/li view <lucky name>     §bVer items del lucky.");
					p.sendMessage("§6/li list                  §bLista de luckys creados.");
					p.sendMessage("§6/li reload                §bRecarga la configuracion.");
					p.sendMessage("§6/li loc               §bVer ultima ubicacion de un luckyitem.");
				}
			}

		}
		return true;
	}

	/**
	 * Only ender chests whose display name equals the itemname setting, ignoring case, trigger
	 * anything; the event is cancelled so the chest is not placed or used normally.
	 */
	@EventHandler
	public void interact(PlayerInteractEvent e){

		if(e.getPlayer().getItemInHand() != null && !e.getPlayer().getItemInHand().getType().equals(Material.AIR)){

			if(e.getItem().getType() == Material.ENDER_CHEST){

				Action a = e.getAction();
				if(e.getItem().getType() != null){
					// Right-click opens the lucky, which consumes one chest and gives a reward.
					if(a == Action.RIGHT_CLICK_AIR || a == Action.RIGHT_CLICK_BLOCK){
						String ln = "asd";
						if(getConfig().getString("itemname").replaceAll("&", "§") != null){
							ln = getConfig().getString("itemname").replaceAll("&", "§");
						}
						if(e.getPlayer().getItemInHand().getItemMeta().getDisplayName() != null){
							if(e.getPlayer().getItemInHand().getItemMeta().getDisplayName().equalsIgnoreCase(ln)){
								if(e.getPlayer().getItemInHand().getType() == Material.ENDER_CHEST){
									open(e.getPlayer());
									e.setCancelled(true);
								}
							}
						}
					}
					// Left-click only previews the pool's contents.
					if(a == Action.LEFT_CLICK_AIR || a == Action.LEFT_CLICK_BLOCK){
						String ln = getConfig().getString("itemname").replaceAll("&", "§");
						if(e.getPlayer().getItemInHand().getItemMeta().getDisplayName() != null){
							if(e.getPlayer().getItemInHand().getItemMeta().getDisplayName().equalsIgnoreCase(ln)){
								if(e.getPlayer().getItemInHand().getType() == Material.ENDER_CHEST){
									opengui(e.getPlayer(), e.getPlayer().getItemInHand());
									e.setCancelled(true);
								}
							}
						}
					}
				}

			}

		}
	}
	/**
	 * Reads the pool name from the held item, draws one entry at random, rebuilds it as an
	 * ItemStack, takes one lucky from the hand and adds the reward to the inventory.
	 */
	public void open(Player p){

		ItemStack i = p.getItemInHand();

		if(i.getItemMeta().getLore() != null){
			String lucky = i.getItemMeta().getLore().get(0).replaceAll("§6Lucky§eItem§8:§b ", "");
			if(getConfig().getString("LuckyItem."+lucky) == null){
				p.sendMessage(getConfig().getString("message-noexist").replaceAll("&", "§"));
				return;
			}
			ArrayList<String> items = new ArrayList<>();
			for(String item : getConfig().getConfigurationSection("LuckyItem."+lucky+".items").getKeys(false)){
				items.add(item);
			}
			int size = items.size();

			Random rand = new Random();
			// nextInt(size) gives 0..size-1, so the +1 maps it onto the 1-based keys; with three
			// entries it draws key 1, 2 or 3.
			int item = rand.nextInt(size) + 1;
			String pa = "LuckyItem."+lucky+".items."+item+".";
			String itemname = getConfig().getString(pa+"itemname");
			int itemid = getConfig().getInt(pa+"itemid");
			int itemdata = getConfig().getInt(pa+"itemdata");
			int amount = getConfig().getInt(pa+"amount");
			List<String> en = getConfig().getStringList(pa+"enchants");
			List<String> lore = getConfig().getStringList(pa+"lore");


			// The stored numeric id and data value rebuild the material and damage; name and lore
			// are applied through the meta before enchantments are added.
			ItemStack stack = new ItemStack(Material.getMaterial(itemid),amount,(short) itemdata);
			ItemMeta meta = stack.getItemMeta();
			if(itemname != null){
				meta.setDisplayName(itemname.replaceAll("&", "§"));
			}
			if(lore != null){
				meta.setLore(lore);
			}
			stack.setItemMeta(meta);
			// addUnsafeEnchantment accepts levels above the vanilla limits, so stored levels are
			// applied as saved.
			for(String enc : en){
				String[] parts = enc.split(Pattern.quote(":"));
				String encantamiento = parts[0];
				int nivel = Integer.parseInt(parts[1]);
				stack.addUnsafeEnchantment(Enchantment.getByName(encantamiento), nivel);
			}
			// The stack shrinks by one, or when it is the last item the hand is cleared and then
			// set to air.
			if(p.getItemInHand().getAmount() >= 2){
				p.getItemInHand().setAmount(p.getItemInHand().getAmount()-1);
			}
			else if(p.getItemInHand().getAmount() <= 1){
				p.setItemInHand(null);
				p.setItemInHand(new ItemStack(Material.AIR));
			}
			p.getInventory().addItem(stack);
			p.updateInventory();
			if(getConfig().getString("open-message") != null){
				String message = getConfig().getString("open-message").replaceAll("&", "§");
				message = message.replaceAll("%lucky", lucky);
				p.sendMessage(message);
			}
		}

	}

	/**
	 * Builds a 54-slot inventory whose title carries a fixed prefix that onclick uses to recognise
	 * it, and places entry n in slot n-1.
	 */
	public void opengui(Player p, ItemStack i){
		
		if(i.getItemMeta().getLore() != null){
			String lucky = i.getItemMeta().getLore().get(0).replaceAll("§6Lucky§eItem§8:§b ", "");
			if(getConfig().getString("LuckyItem."+lucky) == null){
				p.sendMessage(getConfig().getString("message-noexist").replaceAll("&", "§"));
				return;
			}
			Inventory inv = Bukkit.createInventory(null, 54, "§bLucky: §6"+lucky);
			
			ArrayList<String> items = new ArrayList<>();
			for(String item : getConfig().getConfigurationSection("LuckyItem."+lucky+".items").getKeys(false)){
				items.add(item);
			}
			int size = items.size();
			int item = 0;
			// Keys are assumed to run 1..size; for size 3 slots 0, 1 and 2 show entries 1, 2 and
			// 3.
			for(int slot = 0;slot<size;slot++){
				
				
				item = slot+1;
				
				String pa = "LuckyItem."+lucky+".items."+item+".";
				String itemname = getConfig().getString(pa+"itemname");
				int itemid = getConfig().getInt(pa+"itemid");
				int itemdata = getConfig().getInt(pa+"itemdata");
				int amount = getConfig().getInt(pa+"amount");
				List<String> en = getConfig().getStringList(pa+"enchants");
				List<String> lore = getConfig().getStringList(pa+"lore");


				ItemStack stack = new ItemStack(Material.getMaterial(itemid),amount,(short) itemdata);
				ItemMeta meta = stack.getItemMeta();
				if(itemname != null){
					meta.setDisplayName(itemname.replaceAll("&", "§"));
				}
				if(lore != null){
					meta.setLore(lore);
				}
				stack.setItemMeta(meta);
				for(String enc : en){
					String[] parts = enc.split(Pattern.quote(":"));
					String encantamiento = parts[0];
					int nivel = Integer.parseInt(parts[1]);
					stack.addUnsafeEnchantment(Enchantment.getByName(encantamiento), nivel);
				}
				inv.setItem(slot, stack);
			}
			
			
			p.openInventory(inv);
		}
		
	}

	/**
	 * Spawned sponge blocks mapped to the pool name they drop; spawn adds entries, and breakblock
	 * or the expiry task removes them.
	 */
	HashMap<Block, String> map = new HashMap<>();
	/**
	 * Set once by the help subcommand so the self-rescheduling spawn loop is started only once per
	 * plugin run.
	 */
	boolean eventoIniciado;

	/**
	 * Any click in an inventory whose title contains the preview prefix is cancelled and closes
	 * the view, which keeps the preview read-only.
	 */
	@EventHandler
	public void onclick(InventoryClickEvent e){
		
		String name = e.getInventory().getName();
		if(name.contains("§bLucky: §6")){
			e.setCancelled(true);
			e.getWhoClicked().closeInventory();
			e.getWhoClicked().sendMessage("§cClick derecho con el lucky para abrirlo");
		}
		
	}
	
	/**
	 * Runs one round of the event and then schedules the next round, so after one call it repeats
	 * for as long as the plugin runs.
	 */
	public void spawn(String name, World w, int time){

		ItemStack head = new ItemStack(Material.SKULL_ITEM, 1,(short) 3);
		SkullMeta meta = (SkullMeta) head.getItemMeta();
		meta.setOwner("luck");
		if(getConfig().getString("itemname") != null){
			meta.setDisplayName(getConfig().getString("itemname").replaceAll("&", "§"));
		}
		ArrayList<String> lore = new ArrayList<>();
		lore.add("§6Lucky§eItem§8:§b "+ name);
		lore.add("§8Como usar:");
		lore.add("§8Click §aderecho§8 al aire para abrirlo.");
		lore.add("§8Click §cizquierdo§8 para ver los items.");
		meta.setLore(lore);
		head.setItemMeta(meta);
		Random random = new Random();
		Location location = null;

		// x and z each fall in 1..1300 and y is fixed at 200, so the block is placed at those
		// coordinates in the given world.
		int x = random.nextInt(1300)+1;
		int y = 200;
		int z = random.nextInt(1300)+1;
		location = new Location(w, x,y,z);
		w.getBlockAt(location).setType(Material.SPONGE);
		String message = getConfig().getString("lucky-autospawn-coord-message").replaceAll("&", "§");
		message = message.replaceAll("%x", x+"");
		message = message.replaceAll("%y", y+"");
		message = message.replaceAll("%z", z+"");
		Bukkit.broadcastMessage(message);
		// Registering the block is what makes breakblock drop a lucky chest for it.
		map.put(location.getBlock(), name);
		Block b = location.getBlock();

		// After 1200 * time ticks, a block still in the map was not broken, so it is cleared to
		// air and the end message is broadcast.
		Bukkit.getScheduler().runTaskLater(this, new Runnable() {
			@Override
			public void run() {	
				
				if(map.containsKey(b)){
					b.setType(Material.AIR);
					map.remove(b);
					String message = getConfig().getString("lucky-autospawn-end-message").replaceAll("&", "§");
					message = message.replaceAll("%x", x+"");
					message = message.replaceAll("%y", y+"");
					message = message.replaceAll("%z", z+"");
					Bukkit.broadcastMessage(message);
				}
				
				// Called whether or not the block was broken, so a new round always follows.
				spawn(name, w, time);

			}
		}, 1200L*time);

	}

	/**
	 * Breaking a registered block drops one lucky chest for its pool; removing the map entry stops
	 * the expiry task from clearing or announcing that block later.
	 */
	@EventHandler
	public void breakblock(BlockBreakEvent e){
		if(map.containsKey(e.getBlock())){
			
			ItemStack chest = new ItemStack(Material.ENDER_CHEST, 1);
			ItemMeta meta = chest.getItemMeta();
			if(getConfig().getString("itemname") != null){
				meta.setDisplayName(getConfig().getString("itemname").replaceAll("&", "§"));
			}
			ArrayList<String> lore = new ArrayList<>();
			lore.add("§6Lucky§eItem§8:§b "+map.get(e.getBlock()));
			lore.add("§8Como usar:");
			lore.add("§8Click §aderecho§8 al aire para abrirlo.");
			lore.add("§8Click §cizquierdo§8 para ver los items.");
			meta.setLore(lore);
			chest.setItemMeta(meta);
			
			e.getBlock().getWorld().dropItemNaturally(e.getBlock().getLocation(), chest);
			map.remove(e.getBlock());
		}	
	}


	/**
	 * Writes a SkullOwner tag holding Id and Properties.textures[0].Value onto an NMS copy of the
	 * stack; callers must use the returned stack.
	 */
	ItemStack setSkullOwner(ItemStack itemStack, String id, String textureValue) {
		net.minecraft.server.v1_10_R1.ItemStack nmsStack = CraftItemStack.asNMSCopy(itemStack);
		NBTTagCompound compound = nmsStack.getTag();
		// A stack with no tag yet gets a new empty compound so the SkullOwner entry has somewhere
		// to go.
		if (compound == null) {
			compound = new NBTTagCompound();
			nmsStack.setTag(compound);
			compound = nmsStack.getTag();
		}
		// Nesting follows the skull tag layout: SkullOwner holds Properties, Properties holds a
		// textures list, and each list element holds a Value string.
		NBTTagCompound skullOwner = new NBTTagCompound();
		skullOwner.set("Id", new NBTTagString(id));
		NBTTagCompound properties = new NBTTagCompound();
		NBTTagList textures = new NBTTagList();
		NBTTagCompound value = new NBTTagCompound();
		value.set("Value", new NBTTagString(textureValue));
		textures.add(value);
		properties.set("textures", textures);
		skullOwner.set("Properties", properties);
		compound.set("SkullOwner", skullOwner);
		nmsStack.setTag(compound);
		return CraftItemStack.asBukkitCopy(nmsStack);
	}

}
