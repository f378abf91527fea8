// Stand-in for fanciful's FancyMessage (not served): builds the JSON chat message of text parts,
// hover text and click command with gson, and sends it to the player.
package mkremins.fanciful;

import org.bukkit.entity.Player;

import com.google.gson.*;

public class FancyMessage{

	final JsonArray parts = new JsonArray();

	public FancyMessage(String text){
		then(text);
	}

	public FancyMessage then(String text){
		JsonObject part = new JsonObject();
		part.addProperty("text", text);
		parts.add(part);
		return this;
	}

	public FancyMessage tooltip(String text){
		return event("hoverEvent", "show_text", text);
	}

	public FancyMessage command(String command){
		return event("clickEvent", "run_command", command);
	}

	FancyMessage event(String name, String action, String value){
		JsonObject event = new JsonObject();
		event.addProperty("action", action);
		event.addProperty("value", value);
		parts.get(parts.size()-1).getAsJsonObject().add(name, event);
		return this;
	}

	public void send(Player p){
		JsonObject message = new JsonObject();
		message.addProperty("text", "");
		message.add("extra", parts);
		// The JSON goes out as plain chat text here; fanciful sends it as a raw JSON chat message.
		p.sendMessage(message.toString());
	}
}
