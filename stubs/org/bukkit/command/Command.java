// Stand-in for Bukkit's Command: LuckyItem reads nothing of it.
package org.bukkit.command;

public class Command{
}
