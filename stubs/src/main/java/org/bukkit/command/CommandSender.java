// Stand-in for the Bukkit API's CommandSender: whoever typed a command.
package org.bukkit.command;

/**
 * Unlike Bukkit's, this has only sendMessage, so a lambda can implement it.
 */
public interface CommandSender {
	void sendMessage(String message);
}
