// Stand-in for the Bukkit API, not the real one.
package org.bukkit.entity;

import org.bukkit.GameMode;
import org.bukkit.command.CommandSender;

public interface Player extends CommandSender {
    boolean isOp();

    GameMode getGameMode();

    void setGameMode(GameMode mode);
}
