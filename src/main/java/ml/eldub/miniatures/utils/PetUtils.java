/*
 * Spawns and drives a player's miniature: a small armor stand named after its owner that wears a
 * configured head, bobs, walks after the player and disappears when it leaves the owner's world or
 * the owner enters a disabled world. spawnPet places the stand, dresses it with getHead, then
 * starts three repeating tasks (follow, animation, runnableLoop) that share nothing but the stand
 * and stop themselves once it is dead. The name "<player> cminiature" is the only link between a
 * player and their stand: killPet finds stands by it and runnableLoop checks it. Removing the
 * stand, from anywhere, is what ends all three tasks.
 */
package ml.eldub.miniatures.utils;

import java.util.HashMap;

import ml.eldub.miniatures.Main;
import ml.eldub.miniatures.textures.Skull;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.EulerAngle;

public class PetUtils
{
    
public static HashMap<ArmorStand, ArmorStand> stopanimation = new HashMap<ArmorStand, ArmorStand>();
    
    /**
     * Removes every non-player entity in every world Bukkit returns whose name is exactly the
     * player's name plus " cminiature", so one call clears all of that player's stands, duplicates
     * included. Each removed stand's tasks then see it dead and cancel on their next run. The cost
     * grows with the entity count of all those worlds.
     */
    public static void killPet (final Player player) {
        for (final World world : Bukkit.getWorlds()) {
            for (final Entity entity : world.getEntities()) {
                if (!(entity instanceof Player) && entity.getName().equals(player.getName() + " cminiature")) {
                    entity.remove();
                }
            }
        }
    }
    
    /**
     * Spawns the player's miniature: a small armor stand beside them named "<player> cminiature",
     * wearing the head that heads.yml gives the key miniature, set bobbing and following, and
     * saved under type.
     */
    public static void spawnPet(final Player player, final String miniature, final String type) {
        // getPetLocation shifts the player's location 1 block on X, 0.7 up and 1.2 on Z, so the
        // stand appears beside the owner and above their feet.
        final ArmorStand armorStand = (ArmorStand)player.getWorld().spawnEntity(getPetLocation(player.getLocation()), EntityType.ARMOR_STAND);
        armorStand.setCustomName(player.getName() + " cminiature");
        armorStand.setCustomNameVisible(false);
        armorStand.setSmall(true);
        armorStand.setArms(true);
        armorStand.setBasePlate(false);
        // With gravity off the stand stays where it is put; all its movement comes from the
        // teleports in follow and animation.
        armorStand.setGravity(false);
        // The head is set before any task starts; a key whose type is not LINK, NAME or ID leaves
        // the stand bare-headed.
        getHead(armorStand, miniature);
        // Each of these three calls starts its own repeating task. A second spawnPet for the same
        // player adds another stand with its own three tasks rather than replacing the first.
        follow(armorStand, player);
        animation(armorStand, player);
        runnableLoop(player, armorStand);
        // The record is written only after the stand exists; type is the value
        // PlayerUtils.spawnMiniature later reads back.
        PlayerUtils.savePlayer(player, type);
    }
    
    public static Location getPetLocation (final Location location) {
      // Location.add changes and returns the same object, so the caller's Location is offset as
      // well.
      return location.add(1.0, 0.7, 1.2);
    }
    
    // Bobbing head animation that restarts every 23 ticks
    public static void animation(final ArmorStand am, final Player player) {
        new BukkitRunnable() {
            // x counts ticks within one cycle, 1 to 23, and drives both the pitch and the head
            // pose steps below.
            int x = 0;
            
            public void run() {
                // Stops once the stand is removed, so no task outlives its miniature.
                if (am.isDead()) {
                    cancel();
                    return;
                }
                ++x;
                final Location location = am.getLocation();
                // Pitch follows the counter, 1 to 23 degrees, and the teleport just after applies
                // it each tick.
                location.setPitch(x);
                // loc is read before that teleport and is moved only on the ticks that change
                // height.
                final Location loc = am.getLocation();
                am.teleport(location);
                if (x == 5) {
                    am.setHeadPose(new EulerAngle(Math.toRadians(-5.0), 0.0, 0.0));
                    // Height changes: up 0.1 at ticks 5, 8, 9, 11 and 13, down 0.1 at 14, 17, 20,
                    // 21 and 23. The five rises and five drops net to zero, so the stand does not
                    // drift up or down over a cycle.
                    loc.add(0.0, 0.1, 0.0);
                    am.teleport(loc);
                }
                if (x == 6) {
                    am.setHeadPose(new EulerAngle(Math.toRadians(0.0), 0.0, 0.0));
                }
                if (x == 7) {
                    am.setHeadPose(new EulerAngle(Math.toRadians(1.0), 0.0, 0.0));
                }
                if (x == 8) {
                    am.setHeadPose(new EulerAngle(Math.toRadians(2.0), 0.0, 0.0));
                    loc.add(0.0, 0.1, 0.0);
                    am.teleport(loc);
                }
                if (x == 9) {
                    am.setHeadPose(new EulerAngle(Math.toRadians(3.0), 0.0, 0.0));
                    loc.add(0.0, 0.1, 0.0);
                    am.teleport(loc);
                }
                if (x == 10) {
                    am.setHeadPose(new EulerAngle(Math.toRadians(4.0), 0.0, 0.0));
                }
                if (x == 11) {
                    am.setHeadPose(new EulerAngle(Math.toRadians(5.0), 0.0, 0.0));
                    loc.add(0.0, 0.1, 0.0);
                    am.teleport(loc);
                }
                if (x == 12) {
                    am.setHeadPose(new EulerAngle(Math.toRadians(6.0), 0.0, 0.0));
                }
                if (x == 13) {
                    am.setHeadPose(new EulerAngle(Math.toRadians(7.0), 0.0, 0.0));
                    loc.add(0.0, 0.1, 0.0);
                    am.teleport(loc);
                }
                if (x == 14) {
                    am.setHeadPose(new EulerAngle(Math.toRadians(8.0), 0.0, 0.0));
                    loc.add(0.0, -0.1, 0.0);
                    am.teleport(loc);
                }
                if (x == 15) {
                    // 10 degrees at tick 15 is the peak of the nod; the pose then eases back to 2
                    // and snaps to -5 at tick 23.
                    am.setHeadPose(new EulerAngle(Math.toRadians(10.0), 0.0, 0.0));
                }
                if (x == 16) {
                    am.setHeadPose(new EulerAngle(Math.toRadians(8.0), 0.0, 0.0));
                }
                if (x == 17) {
                    am.setHeadPose(new EulerAngle(Math.toRadians(7.0), 0.0, 0.0));
                    loc.add(0.0, -0.1, 0.0);
                    am.teleport(loc);
                }
                if (x == 18) {
                    am.setHeadPose(new EulerAngle(Math.toRadians(6.0), 0.0, 0.0));
                }
                if (x == 19) {
                    am.setHeadPose(new EulerAngle(Math.toRadians(5.0), 0.0, 0.0));
                }
                if (x == 20) {
                    am.setHeadPose(new EulerAngle(Math.toRadians(4.0), 0.0, 0.0));
                    loc.add(0.0, -0.1, 0.0);
                    am.teleport(loc);
                }
                if (x == 21) {
                    am.setHeadPose(new EulerAngle(Math.toRadians(3.0), 0.0, 0.0));
                    loc.add(0.0, -0.1, 0.0);
                    am.teleport(loc);
                }
                if (x == 22) {
                    am.setHeadPose(new EulerAngle(Math.toRadians(2.0), 0.0, 0.0));
                }
                if (x == 23) {
                    am.setHeadPose(new EulerAngle(Math.toRadians(-5.0), 0.0, 0.0));
                    loc.add(0.0, -0.1, 0.0);
                    am.teleport(loc);
                    // Resetting to 0 makes the next tick 1 again, keeping x within 1 to 23.
                    x -= 23;
                }
            }
        }.runTaskTimer(Main.getInstance(), 0L, 0L);
    }
    
    public static void runnableLoop(final Player player, final Entity entity) {
        // On the server thread, like the other tasks: it removes entities and scans worlds.
        new BukkitRunnable() {
            public void run() {
                if (entity.isDead()) {
                    cancel();
                    return;
                }
                // Only acts on the player's miniature, named as spawnPet and killPet name it.
                if (entity.getName().equals(player.getName() + " cminiature")) {
                    // A stand left in another world after the owner changes worlds is removed;
                    // that makes isDead true, so this task cancels on its next run, and so do
                    // follow and animation.
                    if (!entity.getWorld().getName().equals(player.getWorld().getName())) {
                        entity.remove();
                    }
                    // The entries of the disabled-worlds section. Substring match: an entry "world"
                    // also matches "world_nether".
                    for (final Object worlds : Main.getInstance().getConfig().getConfigurationSection("disabled-worlds").getValues(false).values()) {
                        // killPet removes all of the player's stands, this one included, on each
                        // tick the player stays in a matching world.
                        if (player.getWorld().getName().contains(String.valueOf(worlds))) {
                            PetUtils.killPet(player);
                        }
                    }
                    // Returning ends this tick's work only; the task keeps running until the stand
                    // is dead.
                    return;
                }
            }
        }.runTaskTimer(Main.getInstance(), 0L, 0L);
    }
    
    public static void getHead(final ArmorStand armorStand, final String miniature) {
        // All three reads use the same key in the heads data: "<miniature>.type" picks the head
        // kind and "<miniature>.value" feeds it. The key must have a type, since it is
        // dereferenced at once.
        final String type = Main.getInstance().getHeadsData().getString(miniature + ".type");
        final String value = Main.getInstance().getHeadsData().getString(miniature + ".value");
        // getInt gives 0 when the value is missing or not a number; only the ID branch uses it.
        final Integer valueint = Main.getInstance().getHeadsData().getInt(miniature + ".value");
        if (type.toUpperCase().equalsIgnoreCase("LINK")) {
            // LINK hands the value string to Skull.getSkull, which builds the item.
            final ItemStack skull = Skull.getSkull(value);
            armorStand.setHelmet(skull);
        }
        if (type.toUpperCase().equalsIgnoreCase("NAME")) {
            // NAME makes a skull item with data value 3 and sets its owner to the value string.
            final ItemStack skull = new ItemStack(Material.SKULL_ITEM, 1, (short)3);
            final SkullMeta skullmeta = (SkullMeta)skull.getItemMeta();
            skullmeta.setOwner(value);
            skull.setItemMeta(skullmeta);
            armorStand.setHelmet(skull);
        }
        if (type.toUpperCase().equalsIgnoreCase("ID")) {
            // ID uses the number as the item's data value, cut down to a short.
            final ItemStack skull = new ItemStack(Material.SKULL_ITEM, 1, valueint.shortValue());
            armorStand.setHelmet(skull);
        }
    }
    
    public static void follow(final ArmorStand armorStand, final Player player) {
        new BukkitRunnable() {
            public void run() {
                if (armorStand.isDead()) {
                    cancel();
                    return;
                }
                // Yaw faces the player: atan2(dz, dx) in degrees minus 90. Example: the player 1
                // block further along +Z gives atan2(1, 0) = 90, so yaw 0.
                final float yaw = (float)Math.toDegrees(Math.atan2(player.getLocation().getZ() - armorStand.getLocation().getZ(), player.getLocation().getX() - armorStand.getLocation().getX())) - 90.0f;
                // pitch is computed from the same horizontal angle as yaw.
                final float pitch = (float)Math.toDegrees(Math.atan2(player.getLocation().getZ() - armorStand.getLocation().getZ(), player.getLocation().getX() - armorStand.getLocation().getX())) - 90.0f;
                // The stand is held 0.7 above the player's feet, the same height getPetLocation
                // spawns it at.
                final double y = player.getLocation().getY() + 0.7;
                // 3.2 is a squared distance, about 1.79 blocks. Closer than that, or straight
                // above or below the player (no direction to step in), the stand stays put.
                if (player.getLocation().distanceSquared(armorStand.getLocation()) >= 3.2 && (player.getLocation().getX() != armorStand.getLocation().getX() || player.getLocation().getZ() != armorStand.getLocation().getZ())) {
                    // Each tick the stand steps 0.6 blocks toward the player on the horizontal
                    // plane. Example: 4 blocks away on X and 0.7 up, it goes to 3.4, 2.8, 2.2 and
                    // 1.6; then 1.6 squared plus 0.7 squared is 3.05, under 3.2, and it stops.
                    final Location loc = armorStand.getLocation().add(player.getLocation().toVector().subtract(armorStand.getLocation().toVector()).setY(0).normalize().multiply(0.6));
                    loc.setYaw(yaw);
                    loc.setYaw(pitch);
                    loc.setY(y);
                    armorStand.setVelocity(player.getVelocity());
                    armorStand.teleport(loc);
                }
            }
        }.runTaskTimer(Main.getInstance(), 0L, 0L);
    }
}
