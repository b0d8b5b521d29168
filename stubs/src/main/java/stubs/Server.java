// Stand-in for a Minecraft server, the host's part and no more: loads a plugin jar, enables it,
// hands it the commands typed on standard input ("/" first: a player; else the console) and
// prints each message sent to them; disables it at the end of input.
package stubs;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
	public static void main(String[] args) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[] { new File(args[0]).toURI().toURL() });
		Map<String, Object> description = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
		Map<?, ?> commands = (Map<?, ?>) description.get("commands");
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).newInstance();
		Player player = System.out::println;
		CommandSender console = System.out::println;
		plugin.onEnable();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null;) {
			boolean byPlayer = line.startsWith("/");
			CommandSender sender = byPlayer ? player : console;
			String[] words = line.substring(byPlayer ? 1 : 0).trim().split("\\s+");
			if (commands.containsKey(words[0].toLowerCase())) {
				// The result is ignored; a Bukkit server would send the command's usage when it is
				// false.
				plugin.onCommand(sender, new Command(), words[0], Arrays.copyOfRange(words, 1, words.length));
			} else {
				sender.sendMessage("Unknown command");
			}
		}
		plugin.onDisable();
	}
}
