/*
 * Passes the player to PetUtils.spawnPet with key "dracula" and type "DRACULA".
 */
package ml.eldub.miniatures.types;

import ml.eldub.miniatures.utils.PetUtils;

import org.bukkit.entity.Player;

public class Dracula
{
    public static void spawn(final Player player) {
        PetUtils.spawnPet(player, "dracula", "DRACULA");
    }
}
