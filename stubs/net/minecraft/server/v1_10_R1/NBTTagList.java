// Stand-in for the server's NBT list tag.
package net.minecraft.server.v1_10_R1;

import java.util.ArrayList;

public class NBTTagList extends ArrayList<Object>{
}
