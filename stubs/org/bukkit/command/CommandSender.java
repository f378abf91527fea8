// Stand-in for Bukkit's CommandSender: the console shows what is sent to it.
package org.bukkit.command;

import org.bukkit.Bukkit;

public class CommandSender{

	final String name;

	public CommandSender(String name){
		this.name = name;
	}

	public String getName(){
		return name;
	}

	public void sendMessage(String message){
		Bukkit.out.println("["+name+"] "+message);
	}
}
