/*
 * Protects miniature entities, which are recognised only by a custom name made of an online
 * player's name followed by " cminiature". Damage to such an armor stand or pig is cancelled.
 * Armor stand manipulation of one is cancelled and may instead send configured chat lines, which
 * differ for the miniature's owner and for other players.
 */
package ml.eldub.miniatures.events;

import ml.eldub.miniatures.Main;

import org.bukkit.Bukkit;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerArmorStandManipulateEvent;

public class PetEvents implements Listener{
    private final Main plugin;

    public PetEvents(Main plugin) {
        this.plugin = plugin;
    }
    @EventHandler
    public void onDamageMiniature(EntityDamageEvent e){
        Entity en = e.getEntity();
        // Only armor stands and pigs are checked. The name test runs against every online player,
        // so a miniature whose player is offline does not match and is not protected.
        if(en.getType().equals(EntityType.ARMOR_STAND) || en.getType().equals(EntityType.PIG)){
            for(Player all: Bukkit.getServer().getOnlinePlayers()){
                if(en.getName().equals(all.getName() + " cminiature")){
                    e.setCancelled(true);
                }
            }
            return;
        }
    }

    @EventHandler
    public void onManipulateMiniature(PlayerArmorStandManipulateEvent e){
        for(Player all: Bukkit.getServer().getOnlinePlayers()){
            if(e.getRightClicked().getName().equals(all.getName() + " cminiature")){
                e.setCancelled(true);
                // The stored type and owner are read under the UUID of the player whose name
                // matched, not the clicker's UUID. The placeholders are filled from that matched
                // player too.
                if(Main.getInstance().getConfig().getBoolean("rightclick.enabled")){
                    Player p = e.getPlayer();
                    String type = Main.getInstance().getDataSource().getString("players."+all.getUniqueId()+".type");

                    // Without either permission the click is still cancelled but nothing is sent.
                    // The owner is compared with the clicker's exact name: a match gets the
                    // rightclick.owner lines and anyone else gets the rightclick.player lines.
                    if(p.hasPermission("cubeminiatures.rightclick") || p.hasPermission("cubeminiatures.*")){
                        if(!Main.getInstance().getDataSource().getString("players."+all.getUniqueId()+".owner").equals(p.getName())){
                            for(String msg : Main.getInstance().getConfig().getStringList("rightclick.player")){
                                // Every & becomes the § colour sign, so a configured line
                                // "&aOwner: %miniature_owner%" for a player named Alex is sent as
                                // "§aOwner: Alex".
                                p.sendMessage(msg.replace("&", "§").replace("%miniature_owner%", all.getName()).replace("%miniature_type%", type));
                            }
                        }
                        if(Main.getInstance().getDataSource().getString("players."+all.getUniqueId()+".owner").equals(p.getName())){
                            for(String msg : Main.getInstance().getConfig().getStringList("rightclick.owner")){
                                p.sendMessage(msg.replace("&", "§").replace("%miniature_owner%", all.getName()).replace("%miniature_type%", type));
                            }
                        }
                    }
                }
            }
        }
    }
}
