/*
 * Answers the /wiki command by turning the command's words into a wiki page address, checking that
 * address with an HTTP request on a new thread, and sending the player either a link or a
 * not-found notice. Enabling and disabling the plugin each log a timestamp.
 */
package me.jalrenex.WikiAccessor;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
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

public class WikiAccessor extends JavaPlugin {
	private static final Logger log = Logger.getLogger("Minecraft");
	
	public void onEnable(){
		DateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
		Date date = new Date();
		log.info("Wiki Accessor Enabled on: " + dateFormat.format(date));
	}
	
	public void onDisable(){
		DateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
		Date date = new Date();
		log.info("Wiki Accessor Disabled on: " + dateFormat.format(date));		
	}
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args){	
		if(commandLabel.equalsIgnoreCase("wiki")){
			accessWiki(sender, args);
		}
		// Returning true in every case means Bukkit never falls back to printing the command's
		// usage text, even when the label is not wiki.
		return true;
	}
	private void accessWiki(final CommandSender sender, final String[] args){
		try{			
			// The wiki lookup does network I/O, so it runs off the server thread
			Thread t = new Thread() {
				public void run() {
					Player player;
					try {
						player = (Player) sender;
						String message = accessThread(args);
						// Each line of the reply is sent as its own chat message, so the not-found
						// reply arrives as three messages.
						String messageLines[] = message.split("\n");	
						for(int i = 0; i < messageLines.length; i++){
							player.sendMessage(messageLines[i]);
						}						
					} catch (MalformedURLException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
						sender.sendMessage(ChatColor.RED + "the minecraft wiki could not be reached");
					}
					
				}
			
			};
			
			t.start();
		
			
			
		}catch(Exception ex){
			ex.printStackTrace();
			
		}
		
	}
	
	private String accessThread(String[] args) throws MalformedURLException, IOException{
		String wikiSearch = "";
		// Joins the words with underscores to form the page name. For example, the arguments
		// diamond and ore give diamond_ore after the wiki address, and no arguments give the site
		// root.
		for(int i = 0; i < args.length; i++){
			if(i > 0){
				wikiSearch += "_";
			}
			wikiSearch += args[i];
		}
		String wiki = "http://www.minecraftwiki.net/" + wikiSearch;
		URL wikiUrl = new URL(wiki);
		HttpURLConnection con = (HttpURLConnection) wikiUrl.openConnection();
		// a slow or silent wiki holds up this thread for at most these times
		con.setConnectTimeout(5000);
		con.setReadTimeout(5000);
		int response = con.getResponseCode();		
		// Only a 200 status counts as a found page; any other code produces the not-found reply.
		if(response == HttpURLConnection.HTTP_OK){
			return(ChatColor.AQUA + "http://www.minecraftwiki.net/" + wikiSearch);
		}
		else{
			String typed = "";
			
			// Joins the words with spaces so the player sees the search as it was typed.
			for(int i = 0; i < args.length; i++){
				if( i != 0){
					typed +=" ";					
				}
				typed += args[i];
					
			}
			return(ChatColor.RED + typed + " is not part of the minecraft wiki" + "\n" + ChatColor.LIGHT_PURPLE + "usage: /wiki [something]" + "\n" + ChatColor.LIGHT_PURPLE + "(Only letters and spaces are allowed)");
		}
		
	}


}
