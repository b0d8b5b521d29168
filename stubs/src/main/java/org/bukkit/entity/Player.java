// Stand-in for the Bukkit API's Player: a sender that is a player.
package org.bukkit.entity;

import org.bukkit.command.CommandSender;

/**
 * This is empty, unlike Bukkit's Player, so a lambda can implement it.
 */
public interface Player extends CommandSender {
}
