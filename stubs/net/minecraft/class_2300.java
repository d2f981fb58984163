// Stand-in for EntitySelector: the player name typed for an entity argument.
package net.minecraft;

public class class_2300 {
    private final String playerName;

    public class_2300(String playerName) {
        this.playerName = playerName;
    }

    public String getPlayerName() {
        return playerName;
    }
}
