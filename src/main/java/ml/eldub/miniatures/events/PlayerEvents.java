/*
 * Keeps each player's miniature and menu item in step with joins, deaths, respawns, world changes
 * and inventory use. Join, respawn and world change first remove any miniature through
 * PetUtils.killPet, then call PlayerUtils.spawnMiniature only when Main reports the player has a
 * pet; quit and death only remove it. A configured join item opens the miniature menu when clicked
 * and is kept from being dropped or moved. Every setting, including up to ten disabled world
 * names, is read from the configuration when the event fires rather than cached.
 */
package ml.eldub.miniatures.events;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import ml.eldub.miniatures.Main;
import ml.eldub.miniatures.gui.Menu;
import ml.eldub.miniatures.mysql.Util;
import ml.eldub.miniatures.utils.PetUtils;
import ml.eldub.miniatures.utils.PlayerUtils;
import ml.eldub.miniatures.utils.UpdateChecker;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerChangedWorldEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.meta.ItemMeta;

public class PlayerEvents implements Listener {
    /**
     * onInteract and onInventoryDropEvent read the config through this injected instance; the
     * other handlers use Main.getInstance().
     */
    private final Main plugin;

    public PlayerEvents(Main plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void quitKillMiniature(PlayerQuitEvent e){
        Player player = e.getPlayer();

        // Quit only removes the miniature; joinSpawnMiniature spawns it again on the next join if
        // the player still has a pet.
        PetUtils.killPet(player);
    }

    @EventHandler
    public void joinSpawnMiniature(PlayerJoinEvent e){
        Player player = e.getPlayer();

        // Removal runs before the pet check, so a player without a pet also has any old miniature
        // cleared. Unlike world change, join does not test disabled worlds.
        PetUtils.killPet(player);

        if(Main.getInstance().playerHasPet(player)){
            PlayerUtils.spawnMiniature(player);
        }
    }
    @EventHandler
    public void onWorldChange(PlayerChangedWorldEvent e){
        Player player = e.getPlayer();
        // The old miniature is removed before the disabled-world checks, so moving into a disabled
        // world leaves the player with none.
        PetUtils.killPet(player);
        // Material.getMaterial returns null for an unknown name; the value is only used further
        // down when join-item.enabled is true.
        Material material = Material.getMaterial(Main.getInstance().getConfig().getString("join-item.material"));

        if(Main.getInstance().playerHasPet(player)){
            // Disabled worlds are the keys disabled-worlds.1 through disabled-worlds.10, each
            // compared exactly with the world name. A missing key reads as null and never matches,
            // and no key past the tenth is consulted.
            if(player.getWorld().getName().equals(Main.getInstance().getConfig().getString("disabled-worlds.1"))){
                return;
            }
            if(player.getWorld().getName().equals(Main.getInstance().getConfig().getString("disabled-worlds.2"))){
                return;
            }
            if(player.getWorld().getName().equals(Main.getInstance().getConfig().getString("disabled-worlds.3"))){
                return;
            }
            if(player.getWorld().getName().equals(Main.getInstance().getConfig().getString("disabled-worlds.4"))){
                return;
            }
            if(player.getWorld().getName().equals(Main.getInstance().getConfig().getString("disabled-worlds.5"))){
                return;
            }
            if(player.getWorld().getName().equals(Main.getInstance().getConfig().getString("disabled-worlds.6"))){
                return;
            }
            if(player.getWorld().getName().equals(Main.getInstance().getConfig().getString("disabled-worlds.7"))){
                return;
            }
            if(player.getWorld().getName().equals(Main.getInstance().getConfig().getString("disabled-worlds.8"))){
                return;
            }
            if(player.getWorld().getName().equals(Main.getInstance().getConfig().getString("disabled-worlds.9"))){
                return;
            }
            if(player.getWorld().getName().equals(Main.getInstance().getConfig().getString("disabled-worlds.10"))){
                return;
            }
            // A second removal directly before spawning, then the join item is written into
            // join-item.slot, replacing whatever that slot held.
            PetUtils.killPet(player);
            PlayerUtils.spawnMiniature(player);
            if(Main.getInstance().getConfig().getBoolean("join-item.enabled")) {
                int slot = Main.getInstance().getConfig().getInt("join-item.slot");
                PlayerInventory inv = player.getInventory();
                // Builds the same single-item stack as giveJoinItem, with the display name and one
                // lore line taken from config and & turned into §.
                ItemStack item = new ItemStack(material, 1, (short) 0);
                ItemMeta meta = item.getItemMeta();
                meta.setDisplayName(Main.getInstance().getConfig().getString("join-item.name").replace("&", "§"));
                List<String> lore = new ArrayList<String>();
                lore.add(Main.getInstance().getConfig().getString("join-item.lore").replace("&", "§"));
                meta.setLore(lore);
                item.setItemMeta(meta);
                inv.setItem(slot, item);
            }
        }
    }

    @EventHandler
    public void onRespawn(PlayerRespawnEvent e){
        Player player = e.getPlayer();

        PetUtils.killPet(player);
        // Like join, this spawns only for a player whose data has a pet; unlike world change, it
        // does not check the disabled worlds.
        if(Main.getInstance().playerHasPet(player)){
            PlayerUtils.spawnMiniature(player);
        }
    }

    @EventHandler
    public void onDeath(PlayerDeathEvent e){
        Player player = e.getEntity();

        // Death only removes the miniature; onRespawn decides whether to spawn it again.
        PetUtils.killPet(player);
    }
    /**
     * Handles the same join event as joinSpawnMiniature and giveJoinItem. Here the player is only
     * registered in the MySQL store and shown the update notice.
     */
    @EventHandler
    public void onJoin(PlayerJoinEvent e) {
        Player player = e.getPlayer();

        String uuid = player.getUniqueId().toString();

        if(Main.getInstance().getConfig().getBoolean("mysql.enabled")) {
            // Called on every join while MySQL is enabled; whether an existing entry is reused is
            // left to Util.createPlayer.
            Util.createPlayer(uuid);
        }

        if(Main.getInstance().getConfig().getBoolean("options.updateChecker")){
            if(player.hasPermission("cubeminiatures.checkupdates") || player.hasPermission("cubeminiatures.*")){
                // The check runs inside the join handler, and only for players holding the
                // checkupdates or wildcard permission. Any exception is logged to the Minecraft
                // logger, shown to that player in red and its stack trace printed, and the join
                // continues.
                UpdateChecker updater = new UpdateChecker(Main.getInstance(), 49925);

                try {
                    if (updater.checkForUpdates()){
                        player.sendMessage("§7A new update of §bCubeMiniatures §8(§7"+ updater.getLatestVersion() +"§8) " +
                                "§7is available! Download it at §ehttps://www.spigotmc.org/resources/49925/");
                    }
                } catch (Exception ex) {
                    Logger log = Logger.getLogger("Minecraft");
                    log.severe("[CubeMiniatures] Update checker failed, could not connect to the API.");
                    player.sendMessage("§c[CubeMiniatures] Update checker failed, could not connect to the API.");
                    ex.printStackTrace();}

            }
        }
    }

    @EventHandler
    public void giveJoinItem(PlayerJoinEvent e){
        // Gives the join item on every join, whatever the world or pet. The item is rebuilt from
        // config each time and written into join-item.slot, replacing that slot's contents.
        if(Main.getInstance().getConfig().getBoolean("join-item.enabled")) {
            Player player = e.getPlayer();
            int slot = Main.getInstance().getConfig().getInt("join-item.slot");
            Material material = Material.getMaterial(Main.getInstance().getConfig().getString("join-item.material"));

            PlayerInventory inv = player.getInventory();
            ItemStack item = new ItemStack(material, 1, (short) 0);
            ItemMeta meta = item.getItemMeta();
            meta.setDisplayName(Main.getInstance().getConfig().getString("join-item.name").replace("&", "§"));
            List<String> lore = new ArrayList<String>();
            lore.add(Main.getInstance().getConfig().getString("join-item.lore").replace("&", "§"));
            meta.setLore(lore);
            item.setItemMeta(meta);
            inv.setItem(slot, item);
        }
    }

    @EventHandler
    public void onInteract(PlayerInteractEvent e){
        Player player = e.getPlayer();
        if(Main.getInstance().getConfig().getBoolean("join-item.enabled")){
            // Uses the same ten-key disabled world test as onWorldChange; in a disabled world the
            // join item behaves like any other item.
            if(player.getWorld().getName().equals(Main.getInstance().getConfig().getString("disabled-worlds.1"))){
                return;
            }
            if(player.getWorld().getName().equals(Main.getInstance().getConfig().getString("disabled-worlds.2"))){
                return;
            }
            if(player.getWorld().getName().equals(Main.getInstance().getConfig().getString("disabled-worlds.3"))){
                return;
            }
            if(player.getWorld().getName().equals(Main.getInstance().getConfig().getString("disabled-worlds.4"))){
                return;
            }
            if(player.getWorld().getName().equals(Main.getInstance().getConfig().getString("disabled-worlds.5"))){
                return;
            }
            if(player.getWorld().getName().equals(Main.getInstance().getConfig().getString("disabled-worlds.6"))){
                return;
            }
            if(player.getWorld().getName().equals(Main.getInstance().getConfig().getString("disabled-worlds.7"))){
                return;
            }
            if(player.getWorld().getName().equals(Main.getInstance().getConfig().getString("disabled-worlds.8"))){
                return;
            }
            if(player.getWorld().getName().equals(Main.getInstance().getConfig().getString("disabled-worlds.9"))){
                return;
            }
            if(player.getWorld().getName().equals(Main.getInstance().getConfig().getString("disabled-worlds.10"))){
                return;
            }
            // All four click actions count, so left clicks open the menu as well as right clicks.
            if(e.getAction() == Action.RIGHT_CLICK_AIR || e.getAction() == Action.RIGHT_CLICK_BLOCK || e.getAction() == Action.LEFT_CLICK_AIR || e.getAction() == Action.LEFT_CLICK_BLOCK){
                ItemStack currentItem = e.getPlayer().getEquipment().getItemInHand();
                if (currentItem != null && currentItem.getType() != Material.AIR && currentItem.hasItemMeta()) {
                    // The item is recognised only by its display name, matched exactly after &
                    // becomes §, so any item carrying that name opens the menu. Cancelling stops
                    // the click's normal use, such as placing or breaking a block.
                    if (plugin.getConfig().getString("join-item.name").replace("&", "§").equals(currentItem.getItemMeta().getDisplayName())) {
                        e.setCancelled(true);
                        Menu.openMiniatureList(player);
                    }
                }
            }
        }
    }

    @EventHandler
    public void onInventoryDropEvent(PlayerDropItemEvent e) {
        Player player = e.getPlayer();
        if(Main.getInstance().getConfig().getBoolean("join-item.enabled")){
            if(player.getWorld().getName().equals(Main.getInstance().getConfig().getString("disabled-worlds.1"))){
                return;
            }
            if(player.getWorld().getName().equals(Main.getInstance().getConfig().getString("disabled-worlds.2"))){
                return;
            }
            if(player.getWorld().getName().equals(Main.getInstance().getConfig().getString("disabled-worlds.3"))){
                return;
            }
            if(player.getWorld().getName().equals(Main.getInstance().getConfig().getString("disabled-worlds.4"))){
                return;
            }
            if(player.getWorld().getName().equals(Main.getInstance().getConfig().getString("disabled-worlds.5"))){
                return;
            }
            if(player.getWorld().getName().equals(Main.getInstance().getConfig().getString("disabled-worlds.6"))){
                return;
            }
            if(player.getWorld().getName().equals(Main.getInstance().getConfig().getString("disabled-worlds.7"))){
                return;
            }
            if(player.getWorld().getName().equals(Main.getInstance().getConfig().getString("disabled-worlds.8"))){
                return;
            }
            if(player.getWorld().getName().equals(Main.getInstance().getConfig().getString("disabled-worlds.9"))){
                return;
            }
            if(player.getWorld().getName().equals(Main.getInstance().getConfig().getString("disabled-worlds.10"))){
                return;
            }
            // The dropped item counts as the join item when its name equals the configured name
            // ignoring case, which is looser than the exact match in onInteract.
            String name = e.getItemDrop().getItemStack().getItemMeta().getDisplayName();
            String joinItemName = plugin.getConfig().getString("join-item.name").replace("&", "§");
            if (e.getItemDrop().getItemStack().hasItemMeta() && (joinItemName.equalsIgnoreCase(name))) {
                // The dropped entity is removed and a copy goes back into the held slot with its
                // amount set to the held stack's amount plus one. For example, if the held slot
                // reports 2, the restored stack has 3.
                ItemStack item = e.getItemDrop().getItemStack().clone();
                item.setAmount(player.getInventory().getItemInHand().getAmount() + 1);
                e.getItemDrop().remove();
                player.getInventory().setItem(player.getInventory().getHeldItemSlot(), item);
                // Resends the inventory so the client shows the item back in hand.
                player.updateInventory();
            }
        }
    }

    @EventHandler
    public void onJoinItemClick(InventoryClickEvent e){
        Player player = (Player)e.getWhoClicked();
        if(Main.getInstance().getConfig().getBoolean("join-item.enabled")){
            if(player.getWorld().getName().equals(Main.getInstance().getConfig().getString("disabled-worlds.1"))){
                return;
            }
            if(player.getWorld().getName().equals(Main.getInstance().getConfig().getString("disabled-worlds.2"))){
                return;
            }
            if(player.getWorld().getName().equals(Main.getInstance().getConfig().getString("disabled-worlds.3"))){
                return;
            }
            if(player.getWorld().getName().equals(Main.getInstance().getConfig().getString("disabled-worlds.4"))){
                return;
            }
            if(player.getWorld().getName().equals(Main.getInstance().getConfig().getString("disabled-worlds.5"))){
                return;
            }
            if(player.getWorld().getName().equals(Main.getInstance().getConfig().getString("disabled-worlds.6"))){
                return;
            }
            if(player.getWorld().getName().equals(Main.getInstance().getConfig().getString("disabled-worlds.7"))){
                return;
            }
            if(player.getWorld().getName().equals(Main.getInstance().getConfig().getString("disabled-worlds.8"))){
                return;
            }
            if(player.getWorld().getName().equals(Main.getInstance().getConfig().getString("disabled-worlds.9"))){
                return;
            }
            if(player.getWorld().getName().equals(Main.getInstance().getConfig().getString("disabled-worlds.10"))){
                return;
            }
            if (e.getCurrentItem() != null && !e.getCurrentItem().getType().equals(Material.AIR))
            {

                // Cancels any click on an item whose display name matches the join item, ignoring
                // case, unless the click lands outside the inventory window. This keeps the item
                // from being moved, taken out or swapped.
                if((e.getCurrentItem().getItemMeta().hasDisplayName()) && (e.getSlotType() != InventoryType.SlotType.OUTSIDE) && e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase(Main.getInstance().getConfig().getString("join-item.name").replace("&", "§"))){
                    e.setCancelled(true);
                }
            }
        }
    }
}
