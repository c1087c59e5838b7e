/*
 * Keeps a player's chosen miniature in storage and brings it back. savePlayer and removePlayer
 * write the player's record under players.<uuid> in the plugin's data source and, when
 * mysql.enabled is set, also store or clear a numeric code through Util. spawnMiniature reads the
 * type from the data source, or the code through Util when MySQL is enabled, and calls the
 * matching type's spawn. The name-to-code table in savePlayer and the code-to-type table in
 * spawnMiniature must stay in step, 1 to 27. removeFromList drops the player from the per-type
 * collections held on Main.
 */
package ml.eldub.miniatures.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

import ml.eldub.miniatures.Main;
import ml.eldub.miniatures.mysql.Util;
import ml.eldub.miniatures.types.Alien;
import ml.eldub.miniatures.types.Astronaut;
import ml.eldub.miniatures.types.Clown;
import ml.eldub.miniatures.types.Creeper;
import ml.eldub.miniatures.types.Cupid;
import ml.eldub.miniatures.types.Devil;
import ml.eldub.miniatures.types.Doge;
import ml.eldub.miniatures.types.Dracula;
import ml.eldub.miniatures.types.Dragon;
import ml.eldub.miniatures.types.Ender;
import ml.eldub.miniatures.types.Ghost;
import ml.eldub.miniatures.types.GrimReaper;
import ml.eldub.miniatures.types.IronGolem;
import ml.eldub.miniatures.types.Jake;
import ml.eldub.miniatures.types.Kiss;
import ml.eldub.miniatures.types.Koala;
import ml.eldub.miniatures.types.MrHappy;
import ml.eldub.miniatures.types.Panda;
import ml.eldub.miniatures.types.Penguin;
import ml.eldub.miniatures.types.Pikachu;
import ml.eldub.miniatures.types.Robot;
import ml.eldub.miniatures.types.Scarecrow;
import ml.eldub.miniatures.types.Sheep;
import ml.eldub.miniatures.types.SwampMonster;
import ml.eldub.miniatures.types.TeddyBear;
import ml.eldub.miniatures.types.Witch;
import ml.eldub.miniatures.types.Zombie;

import org.bukkit.entity.Player;

public class PlayerUtils
{
    /**
     * Stores four fields for the player: pet true, today's date, the type and the current name as
     * owner, then calls saveData.
     */
    public static void savePlayer(Player player, String type) {
        Date now = new Date();
        // The pattern dd-MM-yyyy gives a two-digit day, a two-digit month and a four-digit year,
        // separated by dashes.
        SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy");
        // Keys use the UUID, so the record follows the player across name changes; owner holds the
        // latest name.
        Main.getInstance().getDataSource().set("players." + player.getUniqueId().toString() + ".pet", true);
        Main.getInstance().getDataSource().set("players." + player.getUniqueId().toString() + ".date", format.format(now));
        Main.getInstance().getDataSource().set("players." + player.getUniqueId().toString() + ".type", type);
        Main.getInstance().getDataSource().set("players." + player.getUniqueId().toString() + ".owner", player.getName());
        Main.getInstance().saveData();
        // The data source is written in every case; a MySQL code is stored in addition only when
        // mysql.enabled is true.
        if (Main.getInstance().getConfig().getBoolean("mysql.enabled")) {
              String uuid = player.getUniqueId().toString();
              // Codes run 1 to 27 in this order, and spawnMiniature reads the same numbers back. A
              // type name not listed here gets no code.
              if (type == "DOGE") {
                    Util.setMiniature(uuid, 1);
              }
              if (type == "MRHAPPY") {
                    Util.setMiniature(uuid, 2);
              }
              if (type == "DEVIL") {
                    Util.setMiniature(uuid, 3);
              }
              if (type == "ASTRONAUT") {
                    Util.setMiniature(uuid, 4);
              }
              if (type == "ALIEN") {
                    Util.setMiniature(uuid, 5);
              }
              if (type == "ROBOT") {
                    Util.setMiniature(uuid, 6);
              }
              if (type == "ZOMBIE") {
                    Util.setMiniature(uuid, 7);
              }
              // ENDERMAN is the stored name for the type spawned by Ender, code 8.
              if (type == "ENDERMAN") {
                    Util.setMiniature(uuid, 8);
              }
              if (type == "IRONGOLEM") {
                    Util.setMiniature(uuid, 9);
              }
              if (type == "CREEPER") {
                    Util.setMiniature(uuid, 10);
              }
              if (type == "DRACULA") {
                    Util.setMiniature(uuid, 11);
              }
              if (type == "WITCH") {
                    Util.setMiniature(uuid, 12);
              }
              if (type == "SWAMPMONSTER") {
                    Util.setMiniature(uuid, 13);
              }
              if (type == "SCARECROW") {
                    Util.setMiniature(uuid, 14);
              }
              if (type == "CLOWN") {
                    Util.setMiniature(uuid, 15);
              }
              if (type == "GHOST") {
                    Util.setMiniature(uuid, 16);
              }
              if (type == "GRIMREAPER") {
                    Util.setMiniature(uuid, 17);
              }
              if (type == "TEDDYBEAR") {
                    Util.setMiniature(uuid, 18);
              }
              if (type == "KISS") {
                    Util.setMiniature(uuid, 19);
              }
              if (type == "CUPID") {
                    Util.setMiniature(uuid, 20);
              }
              if (type == "KOALA") {
                    Util.setMiniature(uuid, 21);
              }
              if (type == "PANDA") {
                    Util.setMiniature(uuid, 22);
              }
              if (type == "PIKACHU") {
                    Util.setMiniature(uuid, 23);
              }
              if (type == "SHEEP") {
                    Util.setMiniature(uuid, 24);
              }
              if (type == "DRAGON") {
                    Util.setMiniature(uuid, 25);
              }
              // JAKETHEDOG is the stored name for the type spawned by Jake, code 26.
              if (type == "JAKETHEDOG") {
                    Util.setMiniature(uuid, 26);
              }
              if (type == "PENGUIN") {
                    Util.setMiniature(uuid, 27);
              }
        }
    }
        
    /**
     * Marks the record empty rather than deleting it: pet false, date and type "none". owner is
     * still refreshed with the current name.
     */
    public static void removePlayer(Player player) {
         Main.getInstance().getDataSource().set("players." + player.getUniqueId().toString() + ".pet", false);
         Main.getInstance().getDataSource().set("players." + player.getUniqueId().toString() + ".date", "none");
         Main.getInstance().getDataSource().set("players." + player.getUniqueId().toString() + ".type", "none");
         Main.getInstance().getDataSource().set("players." + player.getUniqueId().toString() + ".owner", player.getName());
         Main.getInstance().saveData();
         if (Main.getInstance().getConfig().getBoolean("mysql.enabled")) {
               String uuid = player.getUniqueId().toString();
               // The UUID string passed here is the same key savePlayer gives Util.setMiniature.
               Util.removeMiniature(uuid);
         }
    }
        
    /**
     * Spawns whatever miniature the enabled store holds for the player. It does not check the pet
     * flag or whether a stand already exists.
     */
    public static void spawnMiniature(Player player) {
         if (!Main.getInstance().getConfig().getBoolean("mysql.enabled")) {
              // File mode reads players.<uuid>.type; the player must have a record, since a
              // missing type is dereferenced at once. After removePlayer the type is "none", which
              // matches no branch, so nothing spawns.
              String type = Main.getInstance().getDataSource().getString("players." + player.getUniqueId().toString() + ".type");
              // Comparisons ignore case, so "pikachu" in the file matches too. At most one branch
              // can match, since the names all differ.
              if (type.toUpperCase().equalsIgnoreCase("PIKACHU")) {
                 Pikachu.spawn(player);
              }
              if (type.toUpperCase().equalsIgnoreCase("ALIEN")) {
                 Alien.spawn(player);
              }
              if (type.toUpperCase().equalsIgnoreCase("ROBOT")) {
                 Robot.spawn(player);
              }
              if (type.toUpperCase().equalsIgnoreCase("DOGE")) {
                 Doge.spawn(player);
              }
              if (type.toUpperCase().equalsIgnoreCase("KISS")) {
                 Kiss.spawn(player);
              }
              if (type.toUpperCase().equalsIgnoreCase("DEVIL")) {
                 Devil.spawn(player);
              }
              if (type.toUpperCase().equalsIgnoreCase("KOALA")) {
                 Koala.spawn(player);
              }
              // ENDERMAN spawns Ender, the same name savePlayer stores with code 8.
              if (type.toUpperCase().equalsIgnoreCase("ENDERMAN")) {
                 Ender.spawn(player);
              }
              if (type.toUpperCase().equalsIgnoreCase("PANDA")) {
                 Panda.spawn(player);
              }
              if (type.toUpperCase().equalsIgnoreCase("GHOST")) {
                 Ghost.spawn(player);
              }
              if (type.toUpperCase().equalsIgnoreCase("WITCH")) {
                 Witch.spawn(player);
              }
              if (type.toUpperCase().equalsIgnoreCase("CLOWN")) {
                 Clown.spawn(player);
              }
              if (type.toUpperCase().equalsIgnoreCase("CUPID")) {
                 Cupid.spawn(player);
              }
              if (type.toUpperCase().equalsIgnoreCase("SHEEP")) {
                 Sheep.spawn(player);
              }
              if (type.toUpperCase().equalsIgnoreCase("DRAGON")) {
                 Dragon.spawn(player);
              }
              if (type.toUpperCase().equalsIgnoreCase("CREEPER")) {
                 Creeper.spawn(player);
              }
              if (type.toUpperCase().equalsIgnoreCase("ZOMBIE")) {
                 Zombie.spawn(player);
              }
              if (type.toUpperCase().equalsIgnoreCase("DRACULA")) {
                 Dracula.spawn(player);
              }
              if (type.toUpperCase().equalsIgnoreCase("MRHAPPY")) {
                 MrHappy.spawn(player);
              }
              if (type.toUpperCase().equalsIgnoreCase("PENGUIN")) {
                 Penguin.spawn(player);
              }
              if (type.toUpperCase().equalsIgnoreCase("SCARECROW")) {
                 Scarecrow.spawn(player);
              }
              if (type.toUpperCase().equalsIgnoreCase("ASTRONAUT")) {
                 Astronaut.spawn(player);
              }
              // JAKETHEDOG spawns Jake, the same name savePlayer stores with code 26.
              if (type.toUpperCase().equalsIgnoreCase("JAKETHEDOG")) {
                 Jake.spawn(player);
              }
              if (type.toUpperCase().equalsIgnoreCase("TEDDYBEAR")) {
                 TeddyBear.spawn(player);
              }
              if (type.toUpperCase().equalsIgnoreCase("IRONGOLEM")) {
                 IronGolem.spawn(player);
              }
              if (type.toUpperCase().equalsIgnoreCase("GRIMREAPER")) {
                 GrimReaper.spawn(player);
              }
              if (type.toUpperCase().equalsIgnoreCase("SWAMPMONSTER")) {
                 SwampMonster.spawn(player);
              }
         }
         // The two blocks test the same flag with opposite sense, so exactly one store is read.
         if (Main.getInstance().getConfig().getBoolean("mysql.enabled")) {
              String uuid = player.getUniqueId().toString();
              // getMiniature is called again for each comparison, up to 27 calls per spawn in
              // MySQL mode. Codes map back exactly as savePlayer assigns them, for example 8 to
              // Ender and 26 to Jake.
              if (Util.getMiniature(uuid).intValue() == 1) {
                 Doge.spawn(player);
              }
              if (Util.getMiniature(uuid).intValue() == 2) {
                 MrHappy.spawn(player);
              }
              if (Util.getMiniature(uuid).intValue() == 3) {
                 Devil.spawn(player);
              }
              if (Util.getMiniature(uuid).intValue() == 4) {
                 Astronaut.spawn(player);
              }
              if (Util.getMiniature(uuid).intValue() == 5) {
                 Alien.spawn(player);
              }
              if (Util.getMiniature(uuid).intValue() == 6) {
                 Robot.spawn(player);
              }
              if (Util.getMiniature(uuid).intValue() == 7) {
                 Zombie.spawn(player);
              }
              if (Util.getMiniature(uuid).intValue() == 8) {
                 Ender.spawn(player);
              }
              if (Util.getMiniature(uuid).intValue() == 9) {
                 IronGolem.spawn(player);
              }
              if (Util.getMiniature(uuid).intValue() == 10) {
                 Creeper.spawn(player);
              }
              if (Util.getMiniature(uuid).intValue() == 11) {
                 Dracula.spawn(player);
              }
              if (Util.getMiniature(uuid).intValue() == 12) {
                 Witch.spawn(player);
              }
              if (Util.getMiniature(uuid).intValue() == 13) {
                 SwampMonster.spawn(player);
              }
              if (Util.getMiniature(uuid).intValue() == 14) {
                 Scarecrow.spawn(player);
              }
              if (Util.getMiniature(uuid).intValue() == 15) {
                 Clown.spawn(player);
              }
              if (Util.getMiniature(uuid).intValue() == 16) {
                 Ghost.spawn(player);
              }
              if (Util.getMiniature(uuid).intValue() == 17) {
                 GrimReaper.spawn(player);
              }
              if (Util.getMiniature(uuid).intValue() == 18) {
                 TeddyBear.spawn(player);
              }
              if (Util.getMiniature(uuid).intValue() == 19) {
                 Kiss.spawn(player);
              }
              if (Util.getMiniature(uuid).intValue() == 20) {
                 Cupid.spawn(player);
              }
              if (Util.getMiniature(uuid).intValue() == 21) {
                 Koala.spawn(player);
              }
              if (Util.getMiniature(uuid).intValue() == 22) {
                 Panda.spawn(player);
              }
              if (Util.getMiniature(uuid).intValue() == 23) {
                 Pikachu.spawn(player);
              }
              if (Util.getMiniature(uuid).intValue() == 24) {
                 Sheep.spawn(player);
              }
              if (Util.getMiniature(uuid).intValue() == 25) {
                 Dragon.spawn(player);
              }
              if (Util.getMiniature(uuid).intValue() == 26) {
                 Jake.spawn(player);
              }
              if (Util.getMiniature(uuid).intValue() == 27) {
                 Penguin.spawn(player);
              }
         }
    }
    
    /**
     * Removes the player from all 27 per-type collections on Main without first checking which
     * type they had, so whichever one holds them is cleared.
     */
    public static void removeFromList(Player player) {
          Main.getInstance().alien.remove(player);
          Main.getInstance().devil.remove(player);
          Main.getInstance().pikachu.remove(player);
          Main.getInstance().koala.remove(player);
          Main.getInstance().ender.remove(player);
          Main.getInstance().sheep.remove(player);
          Main.getInstance().ghost.remove(player);
          Main.getInstance().zombie.remove(player);
          Main.getInstance().dragon.remove(player);
          Main.getInstance().panda.remove(player);
          Main.getInstance().jaketd.remove(player);
          Main.getInstance().creeper.remove(player);
          Main.getInstance().penguin.remove(player);
          Main.getInstance().astronaut.remove(player);
          Main.getInstance().teddybear.remove(player);
          Main.getInstance().grimreaper.remove(player);
          Main.getInstance().irongolem.remove(player);
          Main.getInstance().robot.remove(player);
          Main.getInstance().witch.remove(player);
          Main.getInstance().doge.remove(player);
          Main.getInstance().mrhappy.remove(player);
          Main.getInstance().dracula.remove(player);
          Main.getInstance().swampmonster.remove(player);
          Main.getInstance().scarecrow.remove(player);
          Main.getInstance().clown.remove(player);
          Main.getInstance().kiss.remove(player);
          Main.getInstance().cupid.remove(player);
    }
}
