/*
 * Builds a 45-slot chest menu for one player and opens it. The menu lists each miniature as a head
 * item, plus a remove button. Slot positions are read from the plugin config into static fields
 * once, when the class is first loaded. The title, names, lore text and enabled flags are read
 * again on every call. openMiniatureList creates fresh items, fills in their display names and
 * three-line lores, and marks each miniature locked or unlocked from the player's permissions. It
 * then writes each meta back onto its item, places enabled items in their configured slots, places
 * the remove button last and opens the inventory. Meta edits must come before setItemMeta, and
 * setItemMeta before the items are placed.
 */
package ml.eldub.miniatures.gui;

import java.util.ArrayList;

import ml.eldub.miniatures.Main;
import ml.eldub.miniatures.textures.Skull;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

/**
 * All members are static, so callers use Menu.openMiniatureList(player) without creating an
 * instance. The only state kept between calls is the slot numbers below.
 */
public class Menu {
	
	/**
	 * These static initializers run the first time Menu is touched, so Main.getInstance() must
	 * already return the loaded plugin with its config at that moment. The values then stay fixed
	 * for the life of the class, so changing menu.slots in the config while the server runs does
	 * not move items here. Bukkit's getInt returns 0 for a missing key, so a miniature whose slot
	 * entry is absent lands in slot 0, the top-left corner.
	 */
	public static Integer koalaSlot = Main.getInstance().getConfig().getInt("menu.slots.koala");
	public static Integer alienSlot = Main.getInstance().getConfig().getInt("menu.slots.alien");
	public static Integer devilSlot = Main.getInstance().getConfig().getInt("menu.slots.devil");
	public static Integer enderSlot = Main.getInstance().getConfig().getInt("menu.slots.ender");
	public static Integer pandaSlot = Main.getInstance().getConfig().getInt("menu.slots.panda");
	public static Integer ghostSlot = Main.getInstance().getConfig().getInt("menu.slots.ghost");
	public static Integer sheepSlot = Main.getInstance().getConfig().getInt("menu.slots.sheep");
	public static Integer witchSlot = Main.getInstance().getConfig().getInt("menu.slots.witch");
	public static Integer zombieSlot = Main.getInstance().getConfig().getInt("menu.slots.zombie");
	public static Integer draculaSlot = Main.getInstance().getConfig().getInt("menu.slots.dracula");
	public static Integer creeperSlot = Main.getInstance().getConfig().getInt("menu.slots.creeper");
	public static Integer dragonSlot = Main.getInstance().getConfig().getInt("menu.slots.dragon");
	/**
	 * This field reads the key "jake", while the permission check for the same item uses
	 * "jakethedog". Both spellings have to stay as they are to match the config and the permission
	 * nodes.
	 */
	public static Integer jaketdSlot = Main.getInstance().getConfig().getInt("menu.slots.jake");
	public static Integer pikachuSlot = Main.getInstance().getConfig().getInt("menu.slots.pikachu");
	public static Integer mrhappySlot = Main.getInstance().getConfig().getInt("menu.slots.mrhappy");
	public static Integer penguinSlot = Main.getInstance().getConfig().getInt("menu.slots.penguin");
	public static Integer astronautSlot = Main.getInstance().getConfig().getInt("menu.slots.astronaut");
	public static Integer teddybearSlot = Main.getInstance().getConfig().getInt("menu.slots.teddybear");
	/**
	 * The config key is "grimreaper", not "grim". The enabled flag, name and lore of this item use
	 * that same full key.
	 */
	public static Integer grimSlot = Main.getInstance().getConfig().getInt("menu.slots.grimreaper");
	public static Integer robotSlot = Main.getInstance().getConfig().getInt("menu.slots.robot");
	/**
	 * Reads the "irongolem" key. The same key is used for the name, the lore and the enabled flag
	 * of this item.
	 */
	public static Integer ironSlot = Main.getInstance().getConfig().getInt("menu.slots.irongolem");
	public static Integer dogeSlot = Main.getInstance().getConfig().getInt("menu.slots.doge");
	/**
	 * Reads the "swampmonster" key, which matches the swamp item's name, lore, enabled flag and
	 * permission node.
	 */
	public static Integer swampSlot = Main.getInstance().getConfig().getInt("menu.slots.swampmonster");
	public static Integer scarecrowSlot = Main.getInstance().getConfig().getInt("menu.slots.scarecrow");
	public static Integer clownSlot = Main.getInstance().getConfig().getInt("menu.slots.clown");
	public static Integer kissSlot = Main.getInstance().getConfig().getInt("menu.slots.kiss");
	public static Integer cupidSlot = Main.getInstance().getConfig().getInt("menu.slots.cupid");
	/**
	 * This is the remove button's slot. It is placed after every miniature, so if it shares a slot
	 * with one of them, the remove button is what shows there.
	 */
	public static Integer removeSlot = Main.getInstance().getConfig().getInt("menu.slots.remove");
	
	/**
	 * Each call builds a new inventory and new item stacks for this one player. This keeps lore
	 * that depends on the player's permissions from being shared with anyone else. The config is
	 * read on every call, so edited names, lores and enabled flags take effect the next time the
	 * menu opens, without reloading this class.
	 */
	public static void openMiniatureList(Player player) {

		// A size of 45 gives five rows of nine, so the valid slot indexes are 0 to 44, and every
		// configured slot must fall in that range. The holder is null, so the inventory is tied to
		// no block or entity. getString returns null for a missing key, and the replace call would
		// then throw, so messages.gui.guiName must exist. Each "&" becomes "§", the Minecraft
		// color-code prefix: "&6Miniatures" turns into "§6Miniatures", which the client shows in
		// gold.
		Inventory miniatureList = Bukkit.getServer().createInventory(null, 45, Main.getInstance().getConfig().getString("messages.gui.guiName").replace("&", "§"));

		// Each Skull.getSkull call gets a texture URL. Its result is cast to SkullMeta further
		// down, so it has to be a skull item carrying SkullMeta. Any new miniature added this way
		// needs its own line here and a matching meta, lore, setItemMeta and slot step below.
		ItemStack alien = Skull.getSkull("http://textures.minecraft.net/texture/fd7a38fb6d42f78ffe29db42e4661411a087f1e6acd9f22836d4a5849015c24e");
		ItemStack devil = Skull.getSkull("http://textures.minecraft.net/texture/9da39269ef45f825ec61bb4f8aa09bd3cf07996fb6fac338a6e91d6699ae425");
		ItemStack koala = Skull.getSkull("http://textures.minecraft.net/texture/3696b3d610ba9e4ff18d7f7ebd8bb28b5a11e1c3ecde76f41b97bd21eaf552");
		ItemStack ender = Skull.getSkull("http://textures.minecraft.net/texture/9a4f6a9f9277305f7c99d81496282c764f9aa574c3786ce6dd466970532b7f");
		ItemStack panda = Skull.getSkull("http://textures.minecraft.net/texture/b4ca3826b092847484347bd6ffa13daf44193ec72547b3d7996fe18532e8191");
		ItemStack ghost = Skull.getSkull("http://textures.minecraft.net/texture/aeb926aa3972768a632cb98de4b4970766cfdb1d37625f99173e5f539fa67");
		ItemStack sheep = Skull.getSkull("http://textures.minecraft.net/texture/7995f2884f5e9e3c2811d0eccec05418b9e082d7b4782cad9a9a7bf23243f95");
		ItemStack witch = Skull.getSkull("http://textures.minecraft.net/texture/5485d6e10a6cf2f73866fa0db6139d95ebd34dfb0f4c012dd3f3af11d9f41c");
		ItemStack dragon = Skull.getSkull("http://textures.minecraft.net/texture/542b91d6d89f99f852b96dd2dba896ee6b2f4cc9b7e6a712809ec9c5ac8bdad8");
		ItemStack jaketd = Skull.getSkull("http://textures.minecraft.net/texture/669d1873f76751718aa2bcd941d51af7adfe4d2b2db82ada37c370bf594321d");
		ItemStack dracula = Skull.getSkull("http://textures.minecraft.net/texture/3465adfbd1eff4d9cbd424b8636e33a9d57d4a208f66f811262c658819c32dc");
		ItemStack pikachu = Skull.getSkull("http://textures.minecraft.net/texture/f8f6f4dc5481a5fed44fcde7d9fb483fecb3507f6bb92408b846c747a9cf0c0");
		ItemStack mrhappy = Skull.getSkull("http://textures.minecraft.net/texture/0d366a476466f0241af31c71db697855a39a16dc14bddff2098ed5050ff");
		ItemStack penguin = Skull.getSkull("http://textures.minecraft.net/texture/b1a84e4c185d639ab640d9cea882af619a8f592b3a83ac292486b4ccff831b");
		ItemStack scarecrow = Skull.getSkull("http://textures.minecraft.net/texture/b1c6214b4cce12e2701d31cc60e3a949c26b1cd3822a2216db9ca6a83f8e65");
		ItemStack astronaut = Skull.getSkull("http://textures.minecraft.net/texture/73c2ebddd1583668d84f586cccc9f195298812fac52def2bae3b83bdd2c5595d");
		ItemStack teddybear = Skull.getSkull("http://textures.minecraft.net/texture/fbcaa3275beef5e61bea638f1a8c927c282325c7ff4555743c67272e57262");
		ItemStack irongolem = Skull.getSkull("http://textures.minecraft.net/texture/947218b4f9bf9cd81fcfccfd83f36eb8b13eec82c12e8197ba8a25f2b99e21a");
		ItemStack grimreaper = Skull.getSkull("http://textures.minecraft.net/texture/87a5c16af1fee7a8e1f42a1fd9cf3497e54db2331a68fdb329bc4f7d248d");
		ItemStack robot = Skull.getSkull("http://textures.minecraft.net/texture/16fc8c86bf9499b8ddf16763466082f84b53237d61f56afa685ac619695fe");
		ItemStack doge = Skull.getSkull("http://textures.minecraft.net/texture/cbb97ccb468e8f05d3e98f7ba54812eff30d783a1f3d888f689f3b01e6c26");
		ItemStack swamp = Skull.getSkull("http://textures.minecraft.net/texture/7aa6d452cdf13ab5c431aba3f645da94f90afaced13388720c8b3d26441d737");
		ItemStack clown = Skull.getSkull("http://textures.minecraft.net/texture/86dbc1debc57438a5de4ba915151382abc3d8f1318e2a35e78dfb30f04bc467");
		ItemStack kiss = Skull.getSkull("http://textures.minecraft.net/texture/545bd18a2aaf469fad72e52cde6cfb02bfbaa5bfed2a8151277f779ebcdcec1");
		ItemStack cupid = Skull.getSkull("http://textures.minecraft.net/texture/9d9145a68846e97205c72e8b4add26b913cfc126d7f2e1fe2934d6e0e7ddac");
		// The zombie and creeper use the built-in skull material, with amount 1 and a damage value
		// that picks the variant, instead of a texture from Skull.getSkull.
		ItemStack zombie = new ItemStack(Material.SKULL_ITEM, 1, (short) 2);
		ItemStack creeper = new ItemStack(Material.SKULL_ITEM, 1, (short) 4);
		// The remove button is a barrier block, not a skull. That is why its meta is handled as
		// plain ItemMeta rather than SkullMeta.
		ItemStack remove = new ItemStack(Material.BARRIER, 1, (short) 3);

		// In Bukkit, getItemMeta hands back a copy. Changes made to these objects only reach the
		// item when they are passed back through setItemMeta further down. The SkullMeta cast only
		// holds for skull items; any other material here would throw a ClassCastException.
		SkullMeta alienMeta = (SkullMeta) alien.getItemMeta();
		SkullMeta robotMeta = (SkullMeta) robot.getItemMeta();
		SkullMeta devilMeta = (SkullMeta) devil.getItemMeta();
		SkullMeta koalaMeta = (SkullMeta) koala.getItemMeta();
		SkullMeta enderMeta = (SkullMeta) ender.getItemMeta();
		SkullMeta pandaMeta = (SkullMeta) panda.getItemMeta();
		SkullMeta ghostMeta = (SkullMeta) ghost.getItemMeta();
		SkullMeta sheepMeta = (SkullMeta) sheep.getItemMeta();
		SkullMeta witchMeta = (SkullMeta) witch.getItemMeta();
		SkullMeta dragonMeta = (SkullMeta) dragon.getItemMeta();
		// The zombie item is a SKULL_ITEM, so its meta is also SkullMeta even though no texture
		// URL was given.
		SkullMeta zombieMeta = (SkullMeta) zombie.getItemMeta();
		SkullMeta jaketdMeta = (SkullMeta) jaketd.getItemMeta();
		SkullMeta draculaMeta = (SkullMeta) dracula.getItemMeta();
		SkullMeta pikachuMeta = (SkullMeta) pikachu.getItemMeta();
		SkullMeta mrhappyMeta = (SkullMeta) mrhappy.getItemMeta();
		SkullMeta penguinMeta = (SkullMeta) penguin.getItemMeta();
		// The creeper is a SKULL_ITEM like the zombie, so the SkullMeta cast holds here too.
		SkullMeta creeperMeta = (SkullMeta) creeper.getItemMeta();
		SkullMeta scarecrowMeta = (SkullMeta) scarecrow.getItemMeta();
		SkullMeta astronautMeta = (SkullMeta) astronaut.getItemMeta();
		SkullMeta teddybearMeta = (SkullMeta) teddybear.getItemMeta();
		SkullMeta irongolemMeta = (SkullMeta) irongolem.getItemMeta();
		SkullMeta grimMeta = (SkullMeta) grimreaper.getItemMeta();
		SkullMeta dogeMeta = (SkullMeta) doge.getItemMeta();
		SkullMeta swampMeta = (SkullMeta) swamp.getItemMeta();
		SkullMeta clownMeta = (SkullMeta) clown.getItemMeta();
		SkullMeta kissMeta = (SkullMeta) kiss.getItemMeta();
		SkullMeta cupidMeta = (SkullMeta) cupid.getItemMeta();
		// The barrier's meta is not SkullMeta, so casting it like the others would fail. Only the
		// name and lore are set on it.
		ItemMeta removeMeta = remove.getItemMeta();
		
					  //Miniature name in GUI
					  alienMeta.setDisplayName(Main.getInstance().getConfig().getString("messages.gui.alien").replace("&", "§"));
					  // Every display name follows the same rule: the key under messages.gui must
					  // exist, or getString returns null and the replace call throws a
					  // NullPointerException. In that case the menu never opens. Color codes are
					  // converted with "&" to "§", so "&cDevil" displays as red "Devil".
					  devilMeta.setDisplayName(Main.getInstance().getConfig().getString("messages.gui.devil").replace("&", "§"));
					  koalaMeta.setDisplayName(Main.getInstance().getConfig().getString("messages.gui.koala").replace("&", "§"));
					  enderMeta.setDisplayName(Main.getInstance().getConfig().getString("messages.gui.ender").replace("&", "§"));
					  pandaMeta.setDisplayName(Main.getInstance().getConfig().getString("messages.gui.panda").replace("&", "§"));
					  ghostMeta.setDisplayName(Main.getInstance().getConfig().getString("messages.gui.ghost").replace("&", "§"));
					  sheepMeta.setDisplayName(Main.getInstance().getConfig().getString("messages.gui.sheep").replace("&", "§"));
					  witchMeta.setDisplayName(Main.getInstance().getConfig().getString("messages.gui.witch").replace("&", "§"));
					  dragonMeta.setDisplayName(Main.getInstance().getConfig().getString("messages.gui.dragon").replace("&", "§"));
					  zombieMeta.setDisplayName(Main.getInstance().getConfig().getString("messages.gui.zombie").replace("&", "§"));
					  // The name key is "jake", the same spelling as the slot and enabled keys.
					  jaketdMeta.setDisplayName(Main.getInstance().getConfig().getString("messages.gui.jake").replace("&", "§"));
					  draculaMeta.setDisplayName(Main.getInstance().getConfig().getString("messages.gui.dracula").replace("&", "§"));
					  pikachuMeta.setDisplayName(Main.getInstance().getConfig().getString("messages.gui.pikachu").replace("&", "§"));
					  mrhappyMeta.setDisplayName(Main.getInstance().getConfig().getString("messages.gui.mrhappy").replace("&", "§"));
					  penguinMeta.setDisplayName(Main.getInstance().getConfig().getString("messages.gui.penguin").replace("&", "§"));
					  // The creeper's name goes onto the built-in skull, the same as with the
					  // custom-texture heads.
					  creeperMeta.setDisplayName(Main.getInstance().getConfig().getString("messages.gui.creeper").replace("&", "§"));
					  astronautMeta.setDisplayName(Main.getInstance().getConfig().getString("messages.gui.astronaut").replace("&", "§"));
					  scarecrowMeta.setDisplayName(Main.getInstance().getConfig().getString("messages.gui.scarecrow").replace("&", "§"));
					  teddybearMeta.setDisplayName(Main.getInstance().getConfig().getString("messages.gui.teddybear").replace("&", "§"));
					  irongolemMeta.setDisplayName(Main.getInstance().getConfig().getString("messages.gui.irongolem").replace("&", "§"));
					  // The name key for the grim reaper is "grimreaper".
					  grimMeta.setDisplayName(Main.getInstance().getConfig().getString("messages.gui.grimreaper").replace("&", "§"));
					  robotMeta.setDisplayName(Main.getInstance().getConfig().getString("messages.gui.robot").replace("&", "§"));
					  dogeMeta.setDisplayName(Main.getInstance().getConfig().getString("messages.gui.doge").replace("&", "§"));
					  // The name key for the swamp item is "swampmonster".
					  swampMeta.setDisplayName(Main.getInstance().getConfig().getString("messages.gui.swampmonster").replace("&", "§"));
					  clownMeta.setDisplayName(Main.getInstance().getConfig().getString("messages.gui.clown").replace("&", "§"));
					  kissMeta.setDisplayName(Main.getInstance().getConfig().getString("messages.gui.kiss").replace("&", "§"));
					  cupidMeta.setDisplayName(Main.getInstance().getConfig().getString("messages.gui.cupid").replace("&", "§"));
					  // The remove button's name comes from messages.gui.remove, the same section
					  // as the miniature names.
					  removeMeta.setDisplayName(Main.getInstance().getConfig().getString("messages.gui.remove").replace("&", "§"));
					
					  //Miniature lore in GUI
			
					  ArrayList<String> removeLore = new ArrayList<String>();
					  // Each list becomes one item's lore, one list element per lore line. A
					  // miniature's lore is built across three blocks below: first the
					  // description, then a blank line, then the locked or unlocked status. Its
					  // final order is therefore [description, "", status]. Putting another add
					  // call between these blocks would shift where the status line appears.
					  ArrayList<String> alienLore = new ArrayList<String>();
					  ArrayList<String> robotLore = new ArrayList<String>();
					  ArrayList<String> devilLore = new ArrayList<String>();
					  ArrayList<String> koalaLore = new ArrayList<String>();
					  ArrayList<String> enderLore = new ArrayList<String>();
					  ArrayList<String> pandaLore = new ArrayList<String>();
					  ArrayList<String> ghostLore = new ArrayList<String>();
					  ArrayList<String> sheepLore = new ArrayList<String>();
					  ArrayList<String> witchLore = new ArrayList<String>();
					  ArrayList<String> dragonLore = new ArrayList<String>();
					  ArrayList<String> zombieLore = new ArrayList<String>();
					  ArrayList<String> jaketdLore = new ArrayList<String>();
					  ArrayList<String> draculaLore = new ArrayList<String>();
					  ArrayList<String> pikachuLore = new ArrayList<String>();
					  ArrayList<String> mrhappyLore = new ArrayList<String>();
					  ArrayList<String> penguinLore = new ArrayList<String>();
					  ArrayList<String> creeperLore = new ArrayList<String>();
					  ArrayList<String> scarecrowLore = new ArrayList<String>();
					  ArrayList<String> astronautLore = new ArrayList<String>();
					  ArrayList<String> teddybearLore = new ArrayList<String>();
					  ArrayList<String> irongolemLore = new ArrayList<String>();
					  ArrayList<String> grimLore = new ArrayList<String>();
					  ArrayList<String> dogeLore = new ArrayList<String>();
					  ArrayList<String> swampLore = new ArrayList<String>();
					  ArrayList<String> clownLore = new ArrayList<String>();
					  ArrayList<String> kissLore = new ArrayList<String>();
					  ArrayList<String> cupidLore = new ArrayList<String>();
					  
					  // For every lore string, "%nl%" is replaced first with a newline character
					  // followed by the letter l, and then "&" becomes "§". For example, "&7A
					  // remove button" becomes "§7A remove button". As with the names, a missing
					  // messages.lores key makes replace throw and stops the menu from opening.
					  removeLore.add(Main.getInstance().getConfig().getString("messages.lores.remove").replace("%nl%", "\nl").replace("&", "§"));
					  alienLore.add(Main.getInstance().getConfig().getString("messages.lores.alien").replace("%nl%", "\nl").replace("&", "§"));
					  robotLore.add(Main.getInstance().getConfig().getString("messages.lores.robot").replace("%nl%", "\nl").replace("&", "§"));
					  devilLore.add(Main.getInstance().getConfig().getString("messages.lores.devil").replace("%nl%", "\nl").replace("&", "§"));
					  koalaLore.add(Main.getInstance().getConfig().getString("messages.lores.koala").replace("%nl%", "\nl").replace("&", "§"));
					  enderLore.add(Main.getInstance().getConfig().getString("messages.lores.ender").replace("%nl%", "\nl").replace("&", "§"));
					  pandaLore.add(Main.getInstance().getConfig().getString("messages.lores.panda").replace("%nl%", "\nl").replace("&", "§"));
					  ghostLore.add(Main.getInstance().getConfig().getString("messages.lores.ghost").replace("%nl%", "\nl").replace("&", "§"));
					  sheepLore.add(Main.getInstance().getConfig().getString("messages.lores.sheep").replace("%nl%", "\nl").replace("&", "§"));
					  witchLore.add(Main.getInstance().getConfig().getString("messages.lores.witch").replace("%nl%", "\nl").replace("&", "§"));
					  dragonLore.add(Main.getInstance().getConfig().getString("messages.lores.dragon").replace("%nl%", "\nl").replace("&", "§"));
					  // The zombie's description comes from messages.lores.zombie. Its blank line
					  // and status line are added in the blocks that follow.
					  zombieLore.add(Main.getInstance().getConfig().getString("messages.lores.zombie").replace("%nl%", "\nl").replace("&", "§"));
					  jaketdLore.add(Main.getInstance().getConfig().getString("messages.lores.jake").replace("%nl%", "\nl").replace("&", "§"));
					  draculaLore.add(Main.getInstance().getConfig().getString("messages.lores.dracula").replace("%nl%", "\nl").replace("&", "§"));
					  pikachuLore.add(Main.getInstance().getConfig().getString("messages.lores.pikachu").replace("%nl%", "\nl").replace("&", "§"));
					  mrhappyLore.add(Main.getInstance().getConfig().getString("messages.lores.mrhappy").replace("%nl%", "\nl").replace("&", "§"));
					  penguinLore.add(Main.getInstance().getConfig().getString("messages.lores.penguin").replace("%nl%", "\nl").replace("&", "§"));
					  creeperLore.add(Main.getInstance().getConfig().getString("messages.lores.creeper").replace("%nl%", "\nl").replace("&", "§"));
					  scarecrowLore.add(Main.getInstance().getConfig().getString("messages.lores.scarecrow").replace("%nl%", "\nl").replace("&", "§"));
					  astronautLore.add(Main.getInstance().getConfig().getString("messages.lores.astronaut").replace("%nl%", "\nl").replace("&", "§"));
					  teddybearLore.add(Main.getInstance().getConfig().getString("messages.lores.teddybear").replace("%nl%", "\nl").replace("&", "§"));
					  irongolemLore.add(Main.getInstance().getConfig().getString("messages.lores.irongolem").replace("%nl%", "\nl").replace("&", "§"));
					  grimLore.add(Main.getInstance().getConfig().getString("messages.lores.grimreaper").replace("%nl%", "\nl").replace("&", "§"));
					  dogeLore.add(Main.getInstance().getConfig().getString("messages.lores.doge").replace("%nl%", "\nl").replace("&", "§"));
					  swampLore.add(Main.getInstance().getConfig().getString("messages.lores.swampmonster").replace("%nl%", "\nl").replace("&", "§"));
					  clownLore.add(Main.getInstance().getConfig().getString("messages.lores.clown").replace("%nl%", "\nl").replace("&", "§"));
					  kissLore.add(Main.getInstance().getConfig().getString("messages.lores.kiss").replace("%nl%", "\nl").replace("&", "§"));
					  cupidLore.add(Main.getInstance().getConfig().getString("messages.lores.cupid").replace("%nl%", "\nl").replace("&", "§"));
					  
					  // The remove button gets its blank separator and its closing line here,
					  // straight after the description. Its lore ends as [remove description, "",
					  // equip text]. It gets no locked or unlocked status, because no permission
					  // check below touches removeLore.
					  removeLore.add("");
					  // The equip text comes from messages.lores.equip, not from the messages.gui
					  // section. It goes through the same "%nl%" and color-code replacement.
					  removeLore.add(Main.getInstance().getConfig().getString("messages.lores.equip").replace("%nl%", "\nl").replace("&", "§"));
					  
					  // miniature permissions
					  
					  //----------------extra lines---------------
					  alienLore.add("");
					  // This empty string is the blank second lore line that separates the
					  // description from the status line added next. One such add exists for each
					  // of the miniature lore lists.
					  robotLore.add("");
					  devilLore.add("");
					  koalaLore.add("");
					  enderLore.add("");
					  pandaLore.add("");
					  sheepLore.add("");
					  witchLore.add("");
					  ghostLore.add("");
					  dragonLore.add("");
					  // The zombie gets the same blank separator as the textured heads.
					  zombieLore.add("");
					  jaketdLore.add("");
					  draculaLore.add("");
					  pikachuLore.add("");
					  mrhappyLore.add("");
					  penguinLore.add("");
					  creeperLore.add("");
					  astronautLore.add("");
					  scarecrowLore.add("");
					  teddybearLore.add("");
					  irongolemLore.add("");
					  grimLore.add("");
					  dogeLore.add("");
					  swampLore.add("");
					  clownLore.add("");
					  kissLore.add("");
					  // After this add, each miniature list holds exactly two elements, so the
					  // status line added below lands at index 2.
					  cupidLore.add("");
					  				  
					  // A miniature shows as unlocked if the player has either its own
					  // cubeminiatures.use.<name> node or the cubeminiatures.* node; lacking both
					  // shows it as locked. This check only picks the status text. Whether the
					  // item appears in the menu depends solely on the enabled_miniatures flags
					  // below. The node names must match the ones the get command checks, for
					  // example "jakethedog" for the jaketd item and "swampmonster" for the swamp
					  // item.
					  if(!player.hasPermission("cubeminiatures.use.alien") && !player.hasPermission("cubeminiatures.*")) {
					  // Both outcomes read shared keys, messages.gui.locked and
					  // messages.gui.unlocked, so every miniature shows the same locked or
					  // unlocked wording. Only the permission node differs from item to item.
					  alienLore.add(Main.getInstance().getConfig().getString("messages.gui.locked").replace("%nl%", "\nl").replace("&", "§"));
					  } else {
					  // Holding either the item's own node or the wildcard node leads here.
					  alienLore.add(Main.getInstance().getConfig().getString("messages.gui.unlocked").replace("%nl%", "\nl").replace("&", "§"));
					  }
					  // Each block below repeats the same two-way check for one miniature, in the
					  // same order that lore was started above.
					  if(!player.hasPermission("cubeminiatures.use.robot") && !player.hasPermission("cubeminiatures.*")) {
					  robotLore.add(Main.getInstance().getConfig().getString("messages.gui.locked").replace("%nl%", "\nl").replace("&", "§"));
					  } else {
					  robotLore.add(Main.getInstance().getConfig().getString("messages.gui.unlocked").replace("%nl%", "\nl").replace("&", "§"));
					  }
					  if(!player.hasPermission("cubeminiatures.use.devil") && !player.hasPermission("cubeminiatures.*")) {
					  devilLore.add(Main.getInstance().getConfig().getString("messages.gui.locked").replace("%nl%", "\nl").replace("&", "§"));
					  } else {
					  devilLore.add(Main.getInstance().getConfig().getString("messages.gui.unlocked").replace("%nl%", "\nl").replace("&", "§"));
					  }
					  if(!player.hasPermission("cubeminiatures.use.koala") && !player.hasPermission("cubeminiatures.*")) {
					  koalaLore.add(Main.getInstance().getConfig().getString("messages.gui.locked").replace("%nl%", "\nl").replace("&", "§"));
					  } else {
					  koalaLore.add(Main.getInstance().getConfig().getString("messages.gui.unlocked").replace("%nl%", "\nl").replace("&", "§"));
					  }
					  if(!player.hasPermission("cubeminiatures.use.ender") && !player.hasPermission("cubeminiatures.*")) {
					  enderLore.add(Main.getInstance().getConfig().getString("messages.gui.locked").replace("%nl%", "\nl").replace("&", "§"));
					  } else {
					  enderLore.add(Main.getInstance().getConfig().getString("messages.gui.unlocked").replace("%nl%", "\nl").replace("&", "§"));
					  }
					  if(!player.hasPermission("cubeminiatures.use.panda") && !player.hasPermission("cubeminiatures.*")) {
					  pandaLore.add(Main.getInstance().getConfig().getString("messages.gui.locked").replace("%nl%", "\nl").replace("&", "§"));
					  } else {
					  pandaLore.add(Main.getInstance().getConfig().getString("messages.gui.unlocked").replace("%nl%", "\nl").replace("&", "§"));
					  }
					  if(!player.hasPermission("cubeminiatures.use.ghost") && !player.hasPermission("cubeminiatures.*")) {
					  ghostLore.add(Main.getInstance().getConfig().getString("messages.gui.locked").replace("%nl%", "\nl").replace("&", "§"));
					  } else {
					  ghostLore.add(Main.getInstance().getConfig().getString("messages.gui.unlocked").replace("%nl%", "\nl").replace("&", "§"));
					  }
					  if(!player.hasPermission("cubeminiatures.use.sheep") && !player.hasPermission("cubeminiatures.*")) {
					  sheepLore.add(Main.getInstance().getConfig().getString("messages.gui.locked").replace("%nl%", "\nl").replace("&", "§"));
					  } else {
					  sheepLore.add(Main.getInstance().getConfig().getString("messages.gui.unlocked").replace("%nl%", "\nl").replace("&", "§"));
					  }
					  if(!player.hasPermission("cubeminiatures.use.witch") && !player.hasPermission("cubeminiatures.*")) {
					  witchLore.add(Main.getInstance().getConfig().getString("messages.gui.locked").replace("%nl%", "\nl").replace("&", "§"));
					  } else {
					  witchLore.add(Main.getInstance().getConfig().getString("messages.gui.unlocked").replace("%nl%", "\nl").replace("&", "§"));
					  }
					  if(!player.hasPermission("cubeminiatures.use.dragon") && !player.hasPermission("cubeminiatures.*")) {
					  dragonLore.add(Main.getInstance().getConfig().getString("messages.gui.locked").replace("%nl%", "\nl").replace("&", "§"));
					  } else {
					  dragonLore.add(Main.getInstance().getConfig().getString("messages.gui.unlocked").replace("%nl%", "\nl").replace("&", "§"));
					  }
					  // The zombie uses the node "zombie", the same as its config keys.
					  if(!player.hasPermission("cubeminiatures.use.zombie") && !player.hasPermission("cubeminiatures.*")) {
					  zombieLore.add(Main.getInstance().getConfig().getString("messages.gui.locked").replace("%nl%", "\nl").replace("&", "§"));
					  } else {
					  zombieLore.add(Main.getInstance().getConfig().getString("messages.gui.unlocked").replace("%nl%", "\nl").replace("&", "§"));
					  }
					  if(!player.hasPermission("cubeminiatures.use.jakethedog") && !player.hasPermission("cubeminiatures.*")) {
					  jaketdLore.add(Main.getInstance().getConfig().getString("messages.gui.locked").replace("%nl%", "\nl").replace("&", "§"));
					  } else {
					  jaketdLore.add(Main.getInstance().getConfig().getString("messages.gui.unlocked").replace("%nl%", "\nl").replace("&", "§"));
					  }
					  if(!player.hasPermission("cubeminiatures.use.dracula") && !player.hasPermission("cubeminiatures.*")) {
					  draculaLore.add(Main.getInstance().getConfig().getString("messages.gui.locked").replace("%nl%", "\nl").replace("&", "§"));
					  } else {
					  draculaLore.add(Main.getInstance().getConfig().getString("messages.gui.unlocked").replace("%nl%", "\nl").replace("&", "§"));
					  }
					  if(!player.hasPermission("cubeminiatures.use.pikachu") && !player.hasPermission("cubeminiatures.*")) {
					  pikachuLore.add(Main.getInstance().getConfig().getString("messages.gui.locked").replace("%nl%", "\nl").replace("&", "§"));
					  } else {
					  pikachuLore.add(Main.getInstance().getConfig().getString("messages.gui.unlocked").replace("%nl%", "\nl").replace("&", "§"));
					  }
					  if(!player.hasPermission("cubeminiatures.use.mrhappy") && !player.hasPermission("cubeminiatures.*")) {
					  mrhappyLore.add(Main.getInstance().getConfig().getString("messages.gui.locked").replace("%nl%", "\nl").replace("&", "§"));
					  } else {
					  mrhappyLore.add(Main.getInstance().getConfig().getString("messages.gui.unlocked").replace("%nl%", "\nl").replace("&", "§"));
					  }
					  if(!player.hasPermission("cubeminiatures.use.penguin") && !player.hasPermission("cubeminiatures.*")) {
					  penguinLore.add(Main.getInstance().getConfig().getString("messages.gui.locked").replace("%nl%", "\nl").replace("&", "§"));
					  } else {
					  penguinLore.add(Main.getInstance().getConfig().getString("messages.gui.unlocked").replace("%nl%", "\nl").replace("&", "§"));
					  }
					  if(!player.hasPermission("cubeminiatures.use.creeper") && !player.hasPermission("cubeminiatures.*")) {
					  creeperLore.add(Main.getInstance().getConfig().getString("messages.gui.locked").replace("%nl%", "\nl").replace("&", "§"));
					  } else {
					  creeperLore.add(Main.getInstance().getConfig().getString("messages.gui.unlocked").replace("%nl%", "\nl").replace("&", "§"));
					  }
					  if(!player.hasPermission("cubeminiatures.use.scarecrow") && !player.hasPermission("cubeminiatures.*")) {
					  scarecrowLore.add(Main.getInstance().getConfig().getString("messages.gui.locked").replace("%nl%", "\nl").replace("&", "§"));
					  } else {
					  scarecrowLore.add(Main.getInstance().getConfig().getString("messages.gui.unlocked").replace("%nl%", "\nl").replace("&", "§"));
					  }
					  if(!player.hasPermission("cubeminiatures.use.astronaut") && !player.hasPermission("cubeminiatures.*")) {
					  astronautLore.add(Main.getInstance().getConfig().getString("messages.gui.locked").replace("%nl%", "\nl").replace("&", "§"));
					  } else {
					  astronautLore.add(Main.getInstance().getConfig().getString("messages.gui.unlocked").replace("%nl%", "\nl").replace("&", "§"));
					  }
					  if(!player.hasPermission("cubeminiatures.use.teddybear") && !player.hasPermission("cubeminiatures.*")) {
					  teddybearLore.add(Main.getInstance().getConfig().getString("messages.gui.locked").replace("%nl%", "\nl").replace("&", "§"));
					  } else {
					  teddybearLore.add(Main.getInstance().getConfig().getString("messages.gui.unlocked").replace("%nl%", "\nl").replace("&", "§"));
					  }
					  if(!player.hasPermission("cubeminiatures.use.irongolem") && !player.hasPermission("cubeminiatures.*")) {
					  irongolemLore.add(Main.getInstance().getConfig().getString("messages.gui.locked").replace("%nl%", "\nl").replace("&", "§"));
					  } else {
					  irongolemLore.add(Main.getInstance().getConfig().getString("messages.gui.unlocked").replace("%nl%", "\nl").replace("&", "§"));
					  }
					  if(!player.hasPermission("cubeminiatures.use.grimreaper") && !player.hasPermission("cubeminiatures.*")) {
					  grimLore.add(Main.getInstance().getConfig().getString("messages.gui.locked").replace("%nl%", "\nl").replace("&", "§"));
					  } else {
					  grimLore.add(Main.getInstance().getConfig().getString("messages.gui.unlocked").replace("%nl%", "\nl").replace("&", "§"));
					  }
					  if(!player.hasPermission("cubeminiatures.use.doge") && !player.hasPermission("cubeminiatures.*")) {
					  dogeLore.add(Main.getInstance().getConfig().getString("messages.gui.locked").replace("%nl%", "\nl").replace("&", "§"));
					  } else {
					  dogeLore.add(Main.getInstance().getConfig().getString("messages.gui.unlocked").replace("%nl%", "\nl").replace("&", "§"));
					  }
					  if(!player.hasPermission("cubeminiatures.use.swampmonster") && !player.hasPermission("cubeminiatures.*")) {
					  swampLore.add(Main.getInstance().getConfig().getString("messages.gui.locked").replace("%nl%", "\nl").replace("&", "§"));
					  } else {
					  swampLore.add(Main.getInstance().getConfig().getString("messages.gui.unlocked").replace("%nl%", "\nl").replace("&", "§"));
					  }
					  if(!player.hasPermission("cubeminiatures.use.clown") && !player.hasPermission("cubeminiatures.*")) {
					  clownLore.add(Main.getInstance().getConfig().getString("messages.gui.locked").replace("%nl%", "\nl").replace("&", "§"));
					  } else {
					  clownLore.add(Main.getInstance().getConfig().getString("messages.gui.unlocked").replace("%nl%", "\nl").replace("&", "§"));
					  }
					  if(!player.hasPermission("cubeminiatures.use.kiss") && !player.hasPermission("cubeminiatures.*")) {
					  kissLore.add(Main.getInstance().getConfig().getString("messages.gui.locked").replace("%nl%", "\nl").replace("&", "§"));
					  } else {
					  kissLore.add(Main.getInstance().getConfig().getString("messages.gui.unlocked").replace("%nl%", "\nl").replace("&", "§"));
					  }
					  // The cupid check is the last status line. After it, every miniature list
					  // has three elements.
					  if(!player.hasPermission("cubeminiatures.use.cupid") && !player.hasPermission("cubeminiatures.*")) {
					  cupidLore.add(Main.getInstance().getConfig().getString("messages.gui.locked").replace("%nl%", "\nl").replace("&", "§"));
					  } else {
					  cupidLore.add(Main.getInstance().getConfig().getString("messages.gui.unlocked").replace("%nl%", "\nl").replace("&", "§"));
					  }

			  // setLore takes the list built above. The lists are local to this call, so one
			  // player's lore is never shared with another player's menu.
			  removeMeta.setLore(removeLore);
			  // The alien's finished three-line lore goes onto its copied meta. The item itself
			  // still has no lore until setItemMeta runs.
			  alienMeta.setLore(alienLore);
			  robotMeta.setLore(robotLore);
			  devilMeta.setLore(devilLore);
			  koalaMeta.setLore(koalaLore);
			  enderMeta.setLore(enderLore);
			  pandaMeta.setLore(pandaLore);
			  ghostMeta.setLore(ghostLore);
			  sheepMeta.setLore(sheepLore);
			  witchMeta.setLore(witchLore);
			  dragonMeta.setLore(dragonLore);
			  zombieMeta.setLore(zombieLore);
			  jaketdMeta.setLore(jaketdLore);
			  draculaMeta.setLore(draculaLore);
			  pikachuMeta.setLore(pikachuLore);
			  mrhappyMeta.setLore(mrhappyLore);
			  penguinMeta.setLore(penguinLore);
			  creeperMeta.setLore(creeperLore);
			  scarecrowMeta.setLore(scarecrowLore);
			  astronautMeta.setLore(astronautLore);
			  teddybearMeta.setLore(teddybearLore);
			  irongolemMeta.setLore(irongolemLore);
			  grimMeta.setLore(grimLore);
			  dogeMeta.setLore(dogeLore);
			  swampMeta.setLore(swampLore);
			  clownMeta.setLore(clownLore);
			  kissMeta.setLore(kissLore);
			  // All 28 lore lists, the remove button's included, are now on their metas.
			  cupidMeta.setLore(cupidLore);

			  
			  //Set items meta
			  alien.setItemMeta(alienMeta);
			  // Writing the edited meta back is what gives the item its name and lore. Without it,
			  // the robot would show the default skull name and no lore, because the edits were
			  // made on a copy.
			  robot.setItemMeta(robotMeta);
			  devil.setItemMeta(devilMeta);
			  koala.setItemMeta(koalaMeta);
			  ender.setItemMeta(enderMeta);
			  panda.setItemMeta(pandaMeta);
			  sheep.setItemMeta(sheepMeta);
			  witch.setItemMeta(witchMeta);
			  ghost.setItemMeta(ghostMeta);
			  dragon.setItemMeta(dragonMeta);
			  // The zombie's meta is written back just like the textured heads.
			  zombie.setItemMeta(zombieMeta);
			  dracula.setItemMeta(draculaMeta);
			  pikachu.setItemMeta(pikachuMeta);
			  mrhappy.setItemMeta(mrhappyMeta);
			  jaketd.setItemMeta(jaketdMeta);
			  creeper.setItemMeta(creeperMeta);
			  penguin.setItemMeta(penguinMeta);
			  scarecrow.setItemMeta(scarecrowMeta);
			  astronaut.setItemMeta(astronautMeta);
			  teddybear.setItemMeta(teddybearMeta);
			  irongolem.setItemMeta(irongolemMeta);
			  grimreaper.setItemMeta(grimMeta);
			  doge.setItemMeta(dogeMeta);
			  swamp.setItemMeta(swampMeta);
			  clown.setItemMeta(clownMeta);
			  kiss.setItemMeta(kissMeta);
			  cupid.setItemMeta(cupidMeta);
			  // The barrier gets its meta last. This has to happen before it is placed at
			  // removeSlot further down.
			  remove.setItemMeta(removeMeta);

			  //Set GUI order
					  if(Main.getInstance().getConfig().getBoolean("enabled_miniatures.koala")) {
						  // Bukkit's getBoolean returns false for a missing key, so a miniature
						  // not listed under enabled_miniatures is left out of the menu. A
						  // disabled miniature leaves its slot empty, and the others do not shift
						  // to fill the gap. Placement follows the order of these blocks: if koala
						  // and cupid were both set to slot 10, cupid would be the one shown.
						  miniatureList.setItem(koalaSlot, koala);
					  }
					  if(Main.getInstance().getConfig().getBoolean("enabled_miniatures.ender")) {
						  miniatureList.setItem(enderSlot, ender);
					  }
					  if(Main.getInstance().getConfig().getBoolean("enabled_miniatures.panda")) {
						  miniatureList.setItem(pandaSlot, panda);
					  }
					  if(Main.getInstance().getConfig().getBoolean("enabled_miniatures.zombie")) {
						  miniatureList.setItem(zombieSlot, zombie);
					  }
					  // The enabled flag key is "jake", matching the slot key.
					  if(Main.getInstance().getConfig().getBoolean("enabled_miniatures.jake")) {
						  miniatureList.setItem(jaketdSlot, jaketd);
					  }
					  if(Main.getInstance().getConfig().getBoolean("enabled_miniatures.pikachu")) {
						  miniatureList.setItem(pikachuSlot, pikachu);
					  }
					  // The creeper is placed like any other item, at its configured creeperSlot.
					  if(Main.getInstance().getConfig().getBoolean("enabled_miniatures.creeper")) {
						  miniatureList.setItem(creeperSlot, creeper);
					  }
					  if(Main.getInstance().getConfig().getBoolean("enabled_miniatures.teddybear")) {
						  miniatureList.setItem(teddybearSlot, teddybear);
					  }
					  if(Main.getInstance().getConfig().getBoolean("enabled_miniatures.sheep")) {
						  miniatureList.setItem(sheepSlot, sheep);
					  }
					  if(Main.getInstance().getConfig().getBoolean("enabled_miniatures.witch")) {
						  miniatureList.setItem(witchSlot, witch);
					  }
					  if(Main.getInstance().getConfig().getBoolean("enabled_miniatures.astronaut")) {
						  miniatureList.setItem(astronautSlot, astronaut);
					  }
					  if(Main.getInstance().getConfig().getBoolean("enabled_miniatures.dragon")) {
						  miniatureList.setItem(dragonSlot, dragon);
					  }
					  if(Main.getInstance().getConfig().getBoolean("enabled_miniatures.penguin")) {
						  miniatureList.setItem(penguinSlot, penguin);
					  }
					  if(Main.getInstance().getConfig().getBoolean("enabled_miniatures.alien")) {
						  miniatureList.setItem(alienSlot, alien);
					  }
					  if(Main.getInstance().getConfig().getBoolean("enabled_miniatures.robot")) {
						  miniatureList.setItem(robotSlot, robot);
					  }
					  if(Main.getInstance().getConfig().getBoolean("enabled_miniatures.ghost")) {
						  miniatureList.setItem(ghostSlot, ghost);
					  }
					  if(Main.getInstance().getConfig().getBoolean("enabled_miniatures.devil")) {
						  miniatureList.setItem(devilSlot, devil);
					  }
					  // The enabled flag key is "grimreaper", and the item goes to grimSlot.
					  if(Main.getInstance().getConfig().getBoolean("enabled_miniatures.grimreaper")) {
						  miniatureList.setItem(grimSlot, grimreaper);
					  }
					  // The enabled flag key is "irongolem", and the item goes to ironSlot.
					  if(Main.getInstance().getConfig().getBoolean("enabled_miniatures.irongolem")) {
						  miniatureList.setItem(ironSlot, irongolem);
					  }
					  if(Main.getInstance().getConfig().getBoolean("enabled_miniatures.doge")) {
						  miniatureList.setItem(dogeSlot, doge);
					  }
					  if(Main.getInstance().getConfig().getBoolean("enabled_miniatures.mrhappy")) {
						  miniatureList.setItem(mrhappySlot, mrhappy);
					  }
					  if(Main.getInstance().getConfig().getBoolean("enabled_miniatures.dracula")) {
						  miniatureList.setItem(draculaSlot, dracula);
					  }
					  // The enabled flag key is "swampmonster", and the item goes to swampSlot.
					  if(Main.getInstance().getConfig().getBoolean("enabled_miniatures.swampmonster")) {
						  miniatureList.setItem(swampSlot, swamp);
					  }
					  if(Main.getInstance().getConfig().getBoolean("enabled_miniatures.scarecrow")) {
						  miniatureList.setItem(scarecrowSlot, scarecrow);
					  }
					  if(Main.getInstance().getConfig().getBoolean("enabled_miniatures.clown")) {
						  miniatureList.setItem(clownSlot, clown);
					  }
					  if(Main.getInstance().getConfig().getBoolean("enabled_miniatures.kiss")) {
						  miniatureList.setItem(kissSlot, kiss);
					  }
					  if(Main.getInstance().getConfig().getBoolean("enabled_miniatures.cupid")) {
						  // Cupid is the last miniature placed, so on a shared slot it wins over
						  // every miniature placed before it.
						  miniatureList.setItem(cupidSlot, cupid);
					  }

			  // The remove button has no enabled flag and is always placed. Because it comes after
			  // every miniature, it replaces any miniature configured for the same slot.
			  miniatureList.setItem(removeSlot, remove);

			  // The inventory is opened only after every slot is filled, so the player sees the
			  // finished menu straight away.
			  player.openInventory(miniatureList);
			}

}
