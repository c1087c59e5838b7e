package ml.eldub.miniatures.textures;

import java.lang.reflect.Field;
import java.util.Base64;
import java.util.UUID;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;

/**
 * Player heads that wear a skin given by its texture url.
 */
public class Skull
{
    /**
     * A player head (damage 3) whose meta holds a game profile with the url as its "textures"
     * property, set on the meta's private profile field. If that field cannot be set, the error
     * is printed and the plain head is returned.
     */
    public static ItemStack getSkull(final String url) {
        final ItemStack skull = new ItemStack(Material.SKULL_ITEM, 1, (short)3);
        final SkullMeta skullMeta = (SkullMeta)skull.getItemMeta();
        final GameProfile profile = new GameProfile(UUID.randomUUID(), null);
        final String textures = "{\"textures\":{\"SKIN\":{\"url\":\"" + url + "\"}}}";
        profile.getProperties().put("textures", new Property("textures", Base64.getEncoder().encodeToString(textures.getBytes())));
        try {
            final Field profileField = skullMeta.getClass().getDeclaredField("profile");
            profileField.setAccessible(true);
            profileField.set(skullMeta, profile);
        }
        catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
        skull.setItemMeta(skullMeta);
        return skull;
    }
}
