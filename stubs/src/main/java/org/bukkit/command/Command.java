// Stand-in for the Bukkit API's Command: the command that the server hands to a plugin.
package org.bukkit.command;

/**
 * Unlike Bukkit's abstract Command, this has no name and can be made with new.
 */
public class Command {
}
