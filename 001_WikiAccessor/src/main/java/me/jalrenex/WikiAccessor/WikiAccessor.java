package me.jalrenex.WikiAccessor;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.Logger;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class WikiAccessor extends JavaPlugin
{

	private static final Logger log = Logger.getLogger("Minecraft");
	@Override
	public void onEnable() {
		
		DateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
		Date date = new Date();
		log.info("Wiki Accessor Enabled on: " + dateFormat.format(date));
		
	}

	@Override
	public void onDisable() {
		
		DateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
		Date date = new Date();
		log.info("Wiki Accessor Disabled on: " + dateFormat.format(date));
		
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		
		if(commandLabel.equalsIgnoreCase("wiki"))
		{
			accessWiki(sender, args);
		}
		
		// Returning true means Bukkit never shows the command's usage line.
		return true;
	}
	
	private void accessWiki(CommandSender sender, String[] args)
	{
		try
		{
			// Only players get a reply. A console sender fails this cast, and the exception falls
			// through to the catch below.
			Player player = (Player)sender;
			String wikiSearch = "";
			
			// Words are joined with underscores to form the page path, so "diamond sword" becomes
			// "diamond_sword".
			for(int i = 0; i < args.length; i++)
			{
				
				if(i > 0)
				{
					wikiSearch = wikiSearch + "_";
				}
				
				wikiSearch = wikiSearch + args[i];
				
			}
			
			// this is the wiki page URL for the search
			String wiki = "http://www.minecraftwiki.net/" + wikiSearch;

			// this creates an URL object for that location
			URL wikiUrl = new URL(wiki);

			// this opens up a connection with that URL
			HttpURLConnection con = (HttpURLConnection)wikiUrl.openConnection();
			// a slow or silent wiki holds up the server thread for at most these times
			con.setConnectTimeout(5000);
			con.setReadTimeout(5000);

			// we ask the connection for its HTTP response code.
			int response = con.getResponseCode();
			
			// Only status 200 counts as a found page; any other code gives the player the usage
			// message.
			if(response == HttpURLConnection.HTTP_OK)
			{
				player.sendMessage(ChatColor.AQUA + "http://www.minecraftwiki.net/" + wikiSearch);
			}
			else
			{
				String typed = "";
				// Rebuilds the words with spaces so the message shows the text as the player typed
				// it.
				for(int i = 0; i < args.length; i++)
				{
					
					if(i != 0)
					{
						typed = typed + " ";
					}
					
					typed = typed + args[i];
					
				}
				
				player.sendMessage(ChatColor.RED + typed + " is not part of the minecraft wiki");
				player.sendMessage(ChatColor.LIGHT_PURPLE + "usage: /wiki [something]");
				player.sendMessage(ChatColor.LIGHT_PURPLE + "(Only letters and spaces are allowed)");
				
				
			}

		}
		catch(IOException ex)
		{
			// Network and URL errors end here; the player is told.
			ex.printStackTrace();
			sender.sendMessage(ChatColor.RED + "the minecraft wiki could not be reached");
		}
		catch(Exception ex)
		{
			// Other errors, such as a console sender's failed cast, give no chat message, only a
			// printed stack trace.
			ex.printStackTrace();
		}
	}

}
