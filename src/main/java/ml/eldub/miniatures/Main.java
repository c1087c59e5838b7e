/*
 * Main plugin class for a Bukkit server that gives players small pets ("miniatures"). On enable it
 * stores a static instance, registers listeners, optionally prepares a MySQL table, may check for
 * updates, writes version-dependent config defaults, loads data.yml and heads.yml, and respawns
 * pets for online players whose data.yml record says they own one. The cubeminiatures command
 * branches on argument count: get and info take two arguments; remove, help, reload, menu and list
 * take one. Per-type HashMaps record which type a player last took through get. data.yml, read
 * through getDataSource and playerHasPet, holds per-UUID pet, type and date values. Entities are
 * created and removed by PetUtils, PlayerUtils and each type class's static spawn method, and
 * reply text comes from config.yml templates with %placeholders% and & colour codes.
 */
package ml.eldub.miniatures;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.logging.Logger;

import ml.eldub.miniatures.events.GuiEvents;
import ml.eldub.miniatures.events.PetEvents;
import ml.eldub.miniatures.events.PlayerEvents;
import ml.eldub.miniatures.gui.Menu;
import ml.eldub.miniatures.mysql.MySQL;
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
import ml.eldub.miniatures.utils.PetUtils;
import ml.eldub.miniatures.utils.PlayerUtils;
import ml.eldub.miniatures.utils.UpdateChecker;

import org.bukkit.Bukkit;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Bukkit constructs this object once per plugin load, and onEnable stores it in the static
 * instance field so that static code and other classes can reach it through getInstance. It also
 * registers itself as an event listener alongside the three listener classes. The same object
 * serves as the command executor through onCommand.
 */
public class Main extends JavaPlugin implements Listener {
	
	// Miniature enable system
	public HashMap<Player, Player> doge = new HashMap<Player, Player>();
	/**
	 * Each map below works as a set of players: the player is both key and value. The get
	 * subcommand calls containsKey on the matching map to refuse a second spawn of the same type,
	 * and puts the player in just before that type's spawn call. In this class entries are only
	 * added and tested, never removed.
	 */
	public HashMap<Player, Player> kiss = new HashMap<Player, Player>();
	public HashMap<Player, Player> alien = new HashMap<Player, Player>();
	public HashMap<Player, Player> robot = new HashMap<Player, Player>();
	public HashMap<Player, Player> devil = new HashMap<Player, Player>();
	public HashMap<Player, Player> ender = new HashMap<Player, Player>();
	public HashMap<Player, Player> panda = new HashMap<Player, Player>();
	public HashMap<Player, Player> koala = new HashMap<Player, Player>();
	public HashMap<Player, Player> ghost = new HashMap<Player, Player>();
	public HashMap<Player, Player> sheep = new HashMap<Player, Player>();
	public HashMap<Player, Player> witch = new HashMap<Player, Player>();
	public HashMap<Player, Player> dragon = new HashMap<Player, Player>();
	public HashMap<Player, Player> zombie = new HashMap<Player, Player>();
	public HashMap<Player, Player> dracula = new HashMap<Player, Player>();
	public HashMap<Player, Player> pikachu = new HashMap<Player, Player>();
	/**
	 * Serves both the jake and jakethedog arguments of get. Its config flag and display name use
	 * the key jake, while its permission node uses jakethedog.
	 */
	public HashMap<Player, Player> jaketd = new HashMap<Player, Player>();
	public HashMap<Player, Player> mrhappy = new HashMap<Player, Player>();
	public HashMap<Player, Player> penguin = new HashMap<Player, Player>();
	public HashMap<Player, Player> creeper = new HashMap<Player, Player>();
	public HashMap<Player, Player> scarecrow = new HashMap<Player, Player>();
	public HashMap<Player, Player> astronaut = new HashMap<Player, Player>();
	public HashMap<Player, Player> teddybear = new HashMap<Player, Player>();
	public HashMap<Player, Player> irongolem = new HashMap<Player, Player>();
	public HashMap<Player, Player> grimreaper = new HashMap<Player, Player>();
	public HashMap<Player, Player> swampmonster = new HashMap<Player, Player>();
	public HashMap<Player, Player> clown = new HashMap<Player, Player>();
	public HashMap<Player, Player> cupid = new HashMap<Player, Player>();
	
	public HashMap<Entity, Entity> miniature = new HashMap<Entity, Entity>();
	
	// Prefix system
	public String prefix = getConfig().getString("messages.general.prefix").replace("&", "§");
	
	// Version
	private static String version = "1.1.1";
	/**
	 * Instance copy of the static version string. The static field itself goes into the console
	 * banner at enable and into the 1.7 incompatibility warning.
	 */
	public String ver = version;
	
	// Instance
	private static Main instance;

	/**
	 * Returns the object that onEnable stored, or null before onEnable has run. Inside onCommand,
	 * getInstance().prefix and getInstance().getConfig() therefore refer to this same object as
	 * the bare prefix and getConfig() calls.
	 */
	public static Main getInstance() {
			return instance;
		}

	// Numbers
	public int number = 3;
	
	// Data
	FileConfiguration data;
	/**
	 * Set in onEnable to data.yml inside the plugin folder. saveData writes the in-memory data
	 * back to this file. data holds per-player records under players.<uuid>, which playerHasPet,
	 * isValidPlayer and the info subcommand read.
	 */
	File dataFile;
	
	// Heads Data
	FileConfiguration heads;
	/**
	 * The heads.yml counterpart of dataFile. The heads object is loaded in onEnable, replaced
	 * outright by reloadHeadsData and written back by saveHeadsData.
	 */
	File headsFile;
	
	/**
	 * The startup order matters. instance is assigned first because CheckVersions passes it to
	 * disablePlugin and helpers may call getInstance. Config defaults are added before
	 * copyDefaults and saveConfig so they reach config.yml. data.yml must be loaded before the
	 * respawn loop at the end, because playerHasPet reads the data field directly.
	 */
	public void onEnable() {
		instance = this;
		
		//Minecraft version checker
		CheckVersions();
		
		// Listeners
		Bukkit.getPluginManager().registerEvents(new GuiEvents(this), this);
		Bukkit.getPluginManager().registerEvents(new PetEvents(this), this);
		Bukkit.getPluginManager().registerEvents(new PlayerEvents(this), this);
		
		// Registers this class itself, which implements Listener, next to the three listener
		// objects above. Each of those objects is given this plugin instance.
		Bukkit.getServer().getPluginManager().registerEvents(this, this);
		
		// Console message
		Bukkit.getConsoleSender().sendMessage("[CubeMiniatures] v" + version + " created by Kestrel");
		Bukkit.getConsoleSender().sendMessage("[CubeMiniatures] Plugin enabled correctly");
		
		// MySQL
		if (getConfig().getBoolean("mysql.enabled") == true) {
			// These three static calls run in this fixed order, and only when mysql.enabled is
			// true. A missing key reads as false, so by default none of them runs.
			MySQL.readMySQL();
			MySQL.connect();
			MySQL.createTable();
		}
		
		//Update
		if (getConfig().getBoolean("options.updateChecker") == true) {
			Bukkit.getConsoleSender().sendMessage("[CubeMiniatures] Checking for updates...");
		// Runs only when options.updateChecker is true. checkForUpdates is called directly on the
		// enabling thread. Any exception from it or from getLatestVersion is caught below, so
		// startup continues either way.
		UpdateChecker updater = new UpdateChecker(this, 49925);
		
		try {
		    if (updater.checkForUpdates()) {
		        Bukkit.getConsoleSender().sendMessage("[CubeMiniatures] A new update of CubeMiniatures ("+updater.getLatestVersion()+") is available! Download it at https://www.spigotmc.org/resources/49925/");
		    } else {
		        Bukkit.getConsoleSender().sendMessage("[CubeMiniatures] You are running the latest version!");
		    }
		} catch (Exception e) {
			// A failed check is reported as a severe entry on the server's "Minecraft" logger plus
			// a printed stack trace, and then enabling goes on.
			Logger log = Logger.getLogger("Minecraft");
		    log.severe("[CubeMiniatures] Update checker failed, could not connect to the API.");
		    e.printStackTrace();
		}
		}
		
		// Sound constant names differ between server versions: this branch uses ANVIL_USE for 1.8,
		// and the next four use BLOCK_ANVIL_USE. addDefault only supplies a default. copyDefaults
		// and saveConfig below write it into config.yml when the key is missing, and any value
		// already set there is kept. Matching is a plain substring test on Bukkit.getVersion().
		// When several branches match, the later addDefault on the same key wins. On any other
		// version no default is added here.
		if(Bukkit.getVersion().contains("1.8")){
			getConfig().addDefault("options.noPermSound", "ANVIL_USE");
		}
		
		if(Bukkit.getVersion().contains("1.9")){
			getConfig().addDefault("options.noPermSound", "BLOCK_ANVIL_USE");
		}
		
		if(Bukkit.getVersion().contains("1.10")){
			getConfig().addDefault("options.noPermSound", "BLOCK_ANVIL_USE");
		}
		
		if(Bukkit.getVersion().contains("1.11")){
			getConfig().addDefault("options.noPermSound", "BLOCK_ANVIL_USE");
		}
		
		if(Bukkit.getVersion().contains("1.12")){
			getConfig().addDefault("options.noPermSound", "BLOCK_ANVIL_USE");
		}
		// Configuration
		getConfig().options().copyDefaults(true);
		// Must follow the addDefault calls above so that the version-specific sound default is
		// among the values written to config.yml.
		saveConfig();
				
		// Data configuration
		dataFile = new File(getDataFolder(), "data.yml");

		// Try to create data file
		if (!dataFile.exists()) {
			// mkdirs creates the plugin folder on first run. saveResource copies the data.yml
			// bundled in the jar only when no file exists yet, and the false argument keeps an
			// existing file from being overwritten.
			dataFile.getParentFile().mkdirs();
			saveResource("data.yml", false);
		}

		// A fresh YamlConfiguration is assigned before loading. If the YAML is invalid or the file
		// cannot be read, the stack trace is printed and data stays an empty configuration. data
		// is therefore non-null once this block ends, whatever the file held.
		data = new YamlConfiguration();
		try {
			try {
				data.load(dataFile);
			} catch (InvalidConfigurationException e) {
				e.printStackTrace();
			}
			getConfig().options().copyDefaults(true);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		// Heads configuration
		headsFile = new File(getDataFolder(), "heads.yml");

		// Try to create heads file
				if (!headsFile.exists()) {
					// Same first-run step as for data.yml: create the folder and copy the bundled
					// heads.yml only if it is absent.
					headsFile.getParentFile().mkdirs();
					saveResource("heads.yml", false);
				}

		// Same load pattern as data.yml. A parse or IO failure leaves heads empty rather than
		// null, and reloadHeadsData repeats these steps later.
		heads = new YamlConfiguration();
		try {
			try {
				heads.load(headsFile);
			} catch (InvalidConfigurationException e) {
				e.printStackTrace();
			}
			getConfig().options().copyDefaults(true);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		// Check if a player includes a miniature
		for (Player all: Bukkit.getOnlinePlayers()) {
		// Runs for players already online when the plugin enables, for example after a server
		// reload. Only players whose data.yml record has pet set to true are considered. A player
		// standing in a world named by any of disabled-worlds.1 through disabled-worlds.10 is
		// skipped. Example: with disabled-worlds.2 set to lobby, an owner in lobby gets no pet,
		// while an owner in world gets killPet and then spawnMiniature.
		if (playerHasPet(all)) {
		// Each slot is compared with String.equals against the world name. An unset slot reads
		// null, and equals(null) is false, so empty slots never exclude anyone. Only the ten
		// numbered slots are read; a world listed under slot 11 or higher is not checked.
		if (all.getWorld().getName().equals(getInstance().getConfig().getString("disabled-worlds.1"))) {
			continue;
		}
		if (all.getWorld().getName().equals(getInstance().getConfig().getString("disabled-worlds.2"))) {
			continue;
		}
		if (all.getWorld().getName().equals(getInstance().getConfig().getString("disabled-worlds.3"))) {
			continue;
		}
		if (all.getWorld().getName().equals(getInstance().getConfig().getString("disabled-worlds.4"))) {
			continue;
		}
		if (all.getWorld().getName().equals(getInstance().getConfig().getString("disabled-worlds.5"))) {
			continue;
		}
		if (all.getWorld().getName().equals(getInstance().getConfig().getString("disabled-worlds.6"))) {
			continue;
		}
		if (all.getWorld().getName().equals(getInstance().getConfig().getString("disabled-worlds.7"))) {
			continue;
		}
		if (all.getWorld().getName().equals(getInstance().getConfig().getString("disabled-worlds.8"))) {
			continue;
		}
		if (all.getWorld().getName().equals(getInstance().getConfig().getString("disabled-worlds.9"))) {
			continue;
		}
		if (all.getWorld().getName().equals(getInstance().getConfig().getString("disabled-worlds.10"))) {
			continue;
		}
		// Kill comes before spawn here, the same order every get branch uses before it spawns a
		// new type.
		PetUtils.killPet(all);
		PlayerUtils.spawnMiniature(all);
		}
		}
	}
	
	/**
	 * Removes pet entities for online owners when the plugin stops. This method writes nothing to
	 * data.yml itself. Unlike the remove subcommand, it does not call PlayerUtils.removePlayer, so
	 * the pet flags that the next onEnable reads are left as this method found them.
	 */
	public void onDisable() {
		// Check if a player includes a miniature
		for (Player all: Bukkit.getOnlinePlayers()) {
		if (playerHasPet(all)) {
		PetUtils.killPet(all);
		}
		}
	}
			
	/**
	 * Only players reach the subcommands; any other sender gets a fixed error line. Dispatch is by
	 * args.length: 0 shows a hint, 2 handles get and info, and 1 handles the rest. Every
	 * permission check also accepts the wildcard cubeminiatures.*. Each path returns false, which
	 * Bukkit treats as incorrect usage and answers with the command's registered usage text, if
	 * one is set.
	 */
	public boolean onCommand (CommandSender sender, Command cmd, String label, String[] args) {
	
	if(sender instanceof Player) {
	Player player = (Player) sender;
			
	// Command.getName gives the registered command name, so this test also passes when the player
	// used an alias of it.
	if (cmd.getName().equalsIgnoreCase("cubeminiatures")) {
		if(args.length == 0) {
				// A player with neither cubeminiatures.use nor the wildcard gets the noPermission
				// template, with only %player% and & codes filled in, plus the optional sound.
				if (!player.hasPermission("cubeminiatures.use") && !player.hasPermission("cubeminiatures.*")) {
					player.sendMessage(getInstance().getConfig().getString("messages.general.noPermission").replace("%player%", player.getName()).replace("&", "§"));
					if (getConfig().getBoolean("options.noPermSoundEnabled") == true) {
			        	// Pitch is read as an int and widened to float by playSound; a missing
			        	// option gives 0. Example: noPermSoundPitch 2 plays at pitch 2.0 with
			        	// volume 10. Sound.valueOf throws IllegalArgumentException when
			        	// options.noPermSound names no constant of the running server's Sound
			        	// enum, which is why onEnable supplies a version-appropriate default.
			        	Integer pitch = getConfig().getInt("options.noPermSoundPitch");
			        	player.playSound(player.getLocation(), Sound.valueOf(getConfig().getString("options.noPermSound")), 10F, pitch);
			        }
					return false;
				}
				else {
					// Players who may use the command but gave no arguments get a fixed hint built
					// from prefix, not a config template.
					player.sendMessage(prefix + " §6Type §e/cm help §6for help.");
					return false;
				    }				
			}
		// Two-argument form. The disabled-world checks below belong to get only, and they run
		// before the miniature name is examined. Any get in a listed world, even for an unknown
		// name, answers cantSpawnMiniature and returns.
		if(args.length == 2) {
			if (args[0].equals("get")) {
				// Same ten-slot rule as in onEnable: unset slots read null and never match. The
				// reply fills %player% and %prefix% before & is turned into §.
				if (player.getWorld().getName().equals(getInstance().getConfig().getString("disabled-worlds.1"))) {
	                player.sendMessage(getInstance().getConfig().getString("messages.general.cantSpawnMiniature").replace("%player%", player.getName()).replace("%prefix%", getInstance().prefix).replace("&", "§"));
	                return false; 
	            } 
				if (player.getWorld().getName().equals(getInstance().getConfig().getString("disabled-worlds.2"))) {
	                player.sendMessage(getInstance().getConfig().getString("messages.general.cantSpawnMiniature").replace("%player%", player.getName()).replace("%prefix%", getInstance().prefix).replace("&", "§"));
	                return false; 
	            } 
				if (player.getWorld().getName().equals(getInstance().getConfig().getString("disabled-worlds.3"))) {
	                player.sendMessage(getInstance().getConfig().getString("messages.general.cantSpawnMiniature").replace("%player%", player.getName()).replace("%prefix%", getInstance().prefix).replace("&", "§"));
	                return false; 
	            } 
				if (player.getWorld().getName().equals(getInstance().getConfig().getString("disabled-worlds.4"))) {
	                player.sendMessage(getInstance().getConfig().getString("messages.general.cantSpawnMiniature").replace("%player%", player.getName()).replace("%prefix%", getInstance().prefix).replace("&", "§"));
	                return false; 
	            } 
				if (player.getWorld().getName().equals(getInstance().getConfig().getString("disabled-worlds.5"))) {
	                player.sendMessage(getInstance().getConfig().getString("messages.general.cantSpawnMiniature").replace("%player%", player.getName()).replace("%prefix%", getInstance().prefix).replace("&", "§"));
	                return false; 
	            } 
				if (player.getWorld().getName().equals(getInstance().getConfig().getString("disabled-worlds.6"))) {
	                player.sendMessage(getInstance().getConfig().getString("messages.general.cantSpawnMiniature").replace("%player%", player.getName()).replace("%prefix%", getInstance().prefix).replace("&", "§"));
	                return false; 
	            } 
				if (player.getWorld().getName().equals(getInstance().getConfig().getString("disabled-worlds.7"))) {
	                player.sendMessage(getInstance().getConfig().getString("messages.general.cantSpawnMiniature").replace("%player%", player.getName()).replace("%prefix%", getInstance().prefix).replace("&", "§"));
	                return false; 
	            } 
				if (player.getWorld().getName().equals(getInstance().getConfig().getString("disabled-worlds.8"))) {
	                player.sendMessage(getInstance().getConfig().getString("messages.general.cantSpawnMiniature").replace("%player%", player.getName()).replace("%prefix%", getInstance().prefix).replace("&", "§"));
	                return false; 
	            } 
				if (player.getWorld().getName().equals(getInstance().getConfig().getString("disabled-worlds.9"))) {
	                player.sendMessage(getInstance().getConfig().getString("messages.general.cantSpawnMiniature").replace("%player%", player.getName()).replace("%prefix%", getInstance().prefix).replace("&", "§"));
	                return false; 
	            } 
				// Slot 10 is the last one read. A world listed under a higher number is not
				// blocked for get.
				if (player.getWorld().getName().equals(getInstance().getConfig().getString("disabled-worlds.10"))) {
	                player.sendMessage(getInstance().getConfig().getString("messages.general.cantSpawnMiniature").replace("%player%", player.getName()).replace("%prefix%", getInstance().prefix).replace("&", "§"));
	                return false; 
	            } 
			// Every get branch has the same shape. First the player needs
			// cubeminiatures.use.<type> or the wildcard. Then comes a membership test on that
			// type's map, then the enabled_miniatures flag. Names are compared with case-sensitive
			// equals, so "Pikachu" matches nothing. A name that matches no branch falls through
			// with no reply. The branches are separate ifs, but at most one can match because
			// their names differ.
			if (args[1].equals("pikachu")) {
				if (!player.hasPermission("cubeminiatures.use.pikachu") && !player.hasPermission("cubeminiatures.*")) {
					player.sendMessage(getInstance().getConfig().getString("messages.general.noPermission").replace("%player%", player.getName()).replace("&", "§"));
					if (getConfig().getBoolean("options.noPermSoundEnabled") == true) {
			        	Integer pitch = getConfig().getInt("options.noPermSoundPitch");
			        	player.playSound(player.getLocation(), Sound.valueOf(getConfig().getString("options.noPermSound")), 10F, pitch);
			        }
					return false;
				}
				else {
					// containsKey only refuses a second spawn of this same type. A different type
					// passes this test, and killPet and removeFromList then run for the player
					// before the new entry is put.
					if (!pikachu.containsKey(player)) {
						// The two flag tests are separate ifs on the same key, and only one of
						// them can be true. A missing key reads false and produces the
						// miniatureDisabled reply.
						if (getConfig().getBoolean("enabled_miniatures.pikachu") == true) {
							PetUtils.killPet(player);
				            PlayerUtils.removeFromList(player);
							// The map entry is made before Pikachu.spawn, so the player already
							// counts as holding this type while spawn runs.
							pikachu.put(player, player);
							Pikachu.spawn(player);
							// Template fill order is %miniature% from names.pikachu, then
							// %player%, then %prefix%, then & to §. Because the & pass comes last,
							// colour codes inside names.pikachu are converted too. Example:
							// "%prefix% &7got %miniature%" with names.pikachu "&ePika" becomes
							// prefix + " §7got §ePika". names.pikachu must exist, because
							// String.replace with a null replacement throws NullPointerException.
							player.sendMessage(getConfig().getString("messages.general.miniatureSpawned").replace("%miniature%", getInstance().getConfig().getString("names.pikachu")).replace("%player%", player.getName()).replace("%prefix%", getInstance().prefix).replace("&", "§"));
						}
						if (getConfig().getBoolean("enabled_miniatures.pikachu") == false) {
							player.sendMessage(getConfig().getString("messages.general.miniatureDisabled").replace("%miniature%", getInstance().getConfig().getString("names.pikachu")).replace("%player%", player.getName()).replace("%prefix%", getInstance().prefix).replace("&", "§"));
						}
					}
					else if (pikachu.containsKey(player)) {
						// Reached when the player is already in this type's map. Nothing is killed
						// or spawned, and only alreadyMiniature is sent.
						player.sendMessage(getConfig().getString("messages.general.alreadyMiniature").replace("%miniature%", getInstance().getConfig().getString("names.pikachu")).replace("%player%", player.getName()).replace("%prefix%", getInstance().prefix).replace("&", "§"));
					}
				}
			}
			// Panda uses permission cubeminiatures.use.panda, the panda map, flag
			// enabled_miniatures.panda and display name names.panda, in the same order as the
			// pikachu branch.
			if (args[1].equals("panda")) {
				if (!player.hasPermission("cubeminiatures.use.panda") && !player.hasPermission("cubeminiatures.*")) {
					player.sendMessage(getInstance().getConfig().getString("messages.general.noPermission").replace("%player%", player.getName()).replace("&", "§"));
					if (getConfig().getBoolean("options.noPermSoundEnabled") == true) {
			        	Integer pitch = getConfig().getInt("options.noPermSoundPitch");
			        	player.playSound(player.getLocation(), Sound.valueOf(getConfig().getString("options.noPermSound")), 10F, pitch);
			        }
					return false;
				}
				else {
					if (!panda.containsKey(player)) {
						if (getConfig().getBoolean("enabled_miniatures.panda") == true) {
							PetUtils.killPet(player);
				            PlayerUtils.removeFromList(player);
							panda.put(player, player);
							// Spawned only after the previous pet is killed and the player is
							// recorded in the panda map.
							Panda.spawn(player);
							player.sendMessage(getConfig().getString("messages.general.miniatureSpawned").replace("%miniature%", getInstance().getConfig().getString("names.panda")).replace("%player%", player.getName()).replace("%prefix%", getInstance().prefix).replace("&", "§"));
						}
						if (getConfig().getBoolean("enabled_miniatures.panda") == false) {
							player.sendMessage(getConfig().getString("messages.general.miniatureDisabled").replace("%miniature%", getInstance().getConfig().getString("names.panda")).replace("%player%", player.getName()).replace("%prefix%", getInstance().prefix).replace("&", "§"));
						}
					}
					else if (panda.containsKey(player)) {
						player.sendMessage(getConfig().getString("messages.general.alreadyMiniature").replace("%miniature%", getInstance().getConfig().getString("names.panda")).replace("%player%", player.getName()).replace("%prefix%", getInstance().prefix).replace("&", "§"));
					}
				}
			}
			// Zombie uses permission cubeminiatures.use.zombie, the zombie map, and the
			// enabled_miniatures.zombie and names.zombie keys.
			if (args[1].equals("zombie")) {
				if (!player.hasPermission("cubeminiatures.use.zombie") && !player.hasPermission("cubeminiatures.*")) {
					player.sendMessage(getInstance().getConfig().getString("messages.general.noPermission").replace("%player%", player.getName()).replace("&", "§"));
					if (getConfig().getBoolean("options.noPermSoundEnabled") == true) {
			        	Integer pitch = getConfig().getInt("options.noPermSoundPitch");
			        	player.playSound(player.getLocation(), Sound.valueOf(getConfig().getString("options.noPermSound")), 10F, pitch);
			        }
					return false;
				}
				else {
					if (!zombie.containsKey(player)) {
						if (getConfig().getBoolean("enabled_miniatures.zombie") == true) {
							PetUtils.killPet(player);
				            PlayerUtils.removeFromList(player);
							zombie.put(player, player);
							// Zombie.spawn here is this type's own class, imported from the types
							// package, not a Bukkit entity type.
							Zombie.spawn(player);
							player.sendMessage(getConfig().getString("messages.general.miniatureSpawned").replace("%miniature%", getInstance().getConfig().getString("names.zombie")).replace("%player%", player.getName()).replace("%prefix%", getInstance().prefix).replace("&", "§"));
						}
						if (getConfig().getBoolean("enabled_miniatures.zombie") == false) {
							player.sendMessage(getConfig().getString("messages.general.miniatureDisabled").replace("%miniature%", getInstance().getConfig().getString("names.zombie")).replace("%player%", player.getName()).replace("%prefix%", getInstance().prefix).replace("&", "§"));
						}
					}
					else if (zombie.containsKey(player)) {
						player.sendMessage(getConfig().getString("messages.general.alreadyMiniature").replace("%miniature%", getInstance().getConfig().getString("names.zombie")).replace("%player%", player.getName()).replace("%prefix%", getInstance().prefix).replace("&", "§"));
					}
				}
			}
			// Koala uses permission cubeminiatures.use.koala, the koala map, and the
			// enabled_miniatures.koala and names.koala keys.
			if (args[1].equals("koala")) {
				if (!player.hasPermission("cubeminiatures.use.koala") && !player.hasPermission("cubeminiatures.*")) {
					player.sendMessage(getInstance().getConfig().getString("messages.general.noPermission").replace("%player%", player.getName()).replace("&", "§"));
					if (getConfig().getBoolean("options.noPermSoundEnabled") == true) {
			        	Integer pitch = getConfig().getInt("options.noPermSoundPitch");
			        	player.playSound(player.getLocation(), Sound.valueOf(getConfig().getString("options.noPermSound")), 10F, pitch);
			        }
					return false;
				}
				else {
					if (!koala.containsKey(player)) {
						if (getConfig().getBoolean("enabled_miniatures.koala") == true) {
							PetUtils.killPet(player);
				            PlayerUtils.removeFromList(player);
							koala.put(player, player);
							Koala.spawn(player);
							player.sendMessage(getConfig().getString("messages.general.miniatureSpawned").replace("%miniature%", getInstance().getConfig().getString("names.koala")).replace("%player%", player.getName()).replace("%prefix%", getInstance().prefix).replace("&", "§"));
						}
						if (getConfig().getBoolean("enabled_miniatures.koala") == false) {
							player.sendMessage(getConfig().getString("messages.general.miniatureDisabled").replace("%miniature%", getInstance().getConfig().getString("names.koala")).replace("%player%", player.getName()).replace("%prefix%", getInstance().prefix).replace("&", "§"));
						}
					}
					else if (koala.containsKey(player)) {
						player.sendMessage(getConfig().getString("messages.general.alreadyMiniature").replace("%miniature%", getInstance().getConfig().getString("names.koala")).replace("%player%", player.getName()).replace("%prefix%", getInstance().prefix).replace("&", "§"));
					}
				}
			}
			// Ender uses permission cubeminiatures.use.ender and the ender map and config keys.
			// The list subcommand shows this type as ENDERMAN, but get only accepts the exact
			// argument ender.
			if (args[1].equals("ender")) {
				if (!player.hasPermission("cubeminiatures.use.ender") && !player.hasPermission("cubeminiatures.*")) {
					player.sendMessage(getConfig().getString("messages.general.noPermission").replace("%player%", player.getName()).replace("&", "§"));
					if (getConfig().getBoolean("options.noPermSoundEnabled") == true) {
			        	Integer pitch = getConfig().getInt("options.noPermSoundPitch");
			        	player.playSound(player.getLocation(), Sound.valueOf(getConfig().getString("options.noPermSound")), 10F, pitch);
			        }
					return false;
				}
				else {
					if (!ender.containsKey(player)) {
						if (getConfig().getBoolean("enabled_miniatures.ender") == true) {
							PetUtils.killPet(player);
				            PlayerUtils.removeFromList(player);
							ender.put(player, player);
							Ender.spawn(player);
							player.sendMessage(getConfig().getString("messages.general.miniatureSpawned").replace("%miniature%", getInstance().getConfig().getString("names.ender")).replace("%player%", player.getName()).replace("%prefix%", getInstance().prefix).replace("&", "§"));
						}
						if (getConfig().getBoolean("enabled_miniatures.ender") == false) {
							player.sendMessage(getConfig().getString("messages.general.miniatureDisabled").replace("%miniature%", getInstance().getConfig().getString("names.ender")).replace("%player%", player.getName()).replace("%prefix%", getInstance().prefix).replace("&", "§"));
						}
					}
					else if (ender.containsKey(player)) {
						player.sendMessage(getConfig().getString("messages.general.alreadyMiniature").replace("%miniature%", getInstance().getConfig().getString("names.ender")).replace("%player%", player.getName()).replace("%prefix%", getInstance().prefix).replace("&", "§"));
					}
				}
			}
			// Two spellings lead to the same branch. The keys are not uniform: permission
			// cubeminiatures.use.jakethedog, map jaketd, flag enabled_miniatures.jake and display
			// name names.jake. A config that uses jakethedog for the flag reads false here and
			// answers miniatureDisabled.
			if (args[1].equals("jake") || args[1].equals("jakethedog")) {
				if (!player.hasPermission("cubeminiatures.use.jakethedog") && !player.hasPermission("cubeminiatures.*")) {
					player.sendMessage(getConfig().getString("messages.general.noPermission").replace("%player%", player.getName()).replace("&", "§"));
					if (getConfig().getBoolean("options.noPermSoundEnabled") == true) {
			        	Integer pitch = getConfig().getInt("options.noPermSoundPitch");
			        	player.playSound(player.getLocation(), Sound.valueOf(getConfig().getString("options.noPermSound")), 10F, pitch);
			        }
					return false;
				}
				else {
					if (!jaketd.containsKey(player)) {
						// The flag and the display name both use the key jake, whichever spelling
						// the player typed.
						if (getConfig().getBoolean("enabled_miniatures.jake") == true) {
							PetUtils.killPet(player);
				            PlayerUtils.removeFromList(player);
							jaketd.put(player, player);
							Jake.spawn(player);
							player.sendMessage(getConfig().getString("messages.general.miniatureSpawned").replace("%miniature%", getInstance().getConfig().getString("names.jake")).replace("%player%", player.getName()).replace("%prefix%", getInstance().prefix).replace("&", "§"));
						}
						if (getConfig().getBoolean("enabled_miniatures.jake") == false) {
							player.sendMessage(getConfig().getString("messages.general.miniatureDisabled").replace("%miniature%", getInstance().getConfig().getString("names.jake")).replace("%player%", player.getName()).replace("%prefix%", getInstance().prefix).replace("&", "§"));
						}
					}
					else if (jaketd.containsKey(player)) {
						player.sendMessage(getConfig().getString("messages.general.alreadyMiniature").replace("%miniature%", getInstance().getConfig().getString("names.jake")).replace("%player%", player.getName()).replace("%prefix%", getInstance().prefix).replace("&", "§"));
					}
				}
			}
			// Creeper uses permission cubeminiatures.use.creeper, the creeper map, and the
			// enabled_miniatures.creeper and names.creeper keys.
			if (args[1].equals("creeper")) {
				if (!player.hasPermission("cubeminiatures.use.creeper") && !player.hasPermission("cubeminiatures.*")) {
					player.sendMessage(getConfig().getString("messages.general.noPermission").replace("%player%", player.getName()).replace("&", "§"));
					if (getConfig().getBoolean("options.noPermSoundEnabled") == true) {
			        	Integer pitch = getConfig().getInt("options.noPermSoundPitch");
			        	player.playSound(player.getLocation(), Sound.valueOf(getConfig().getString("options.noPermSound")), 10F, pitch);
			        }
					return false;
				}
				else {
					if (!creeper.containsKey(player)) {
						if (getConfig().getBoolean("enabled_miniatures.creeper") == true) {
							PetUtils.killPet(player);
				            PlayerUtils.removeFromList(player);
							creeper.put(player, player);
							// As in every branch, spawning happens only on the enabled path. A
							// disabled type never reaches killPet, so the player keeps any current
							// pet.
							Creeper.spawn(player);
							player.sendMessage(getConfig().getString("messages.general.miniatureSpawned").replace("%miniature%", getInstance().getConfig().getString("names.creeper")).replace("%player%", player.getName()).replace("%prefix%", getInstance().prefix).replace("&", "§"));
						}
						if (getConfig().getBoolean("enabled_miniatures.creeper") == false) {
							player.sendMessage(getConfig().getString("messages.general.miniatureDisabled").replace("%miniature%", getInstance().getConfig().getString("names.creeper")).replace("%player%", player.getName()).replace("%prefix%", getInstance().prefix).replace("&", "§"));
						}
					}
					else if (creeper.containsKey(player)) {
						player.sendMessage(getConfig().getString("messages.general.alreadyMiniature").replace("%miniature%", getInstance().getConfig().getString("names.creeper")).replace("%player%", player.getName()).replace("%prefix%", getInstance().prefix).replace("&", "§"));
					}
				}
			}
			// Both teddy and teddybear lead here. Unlike jake, every key (permission, flag,
			// display name and map) uses the single spelling teddybear.
			if (args[1].equals("teddy") || args[1].equals("teddybear")) {
				if (!player.hasPermission("cubeminiatures.use.teddybear") && !player.hasPermission("cubeminiatures.*")) {
					player.sendMessage(getConfig().getString("messages.general.noPermission").replace("%player%", player.getName()).replace("&", "§"));
					if (getConfig().getBoolean("options.noPermSoundEnabled") == true) {
			        	Integer pitch = getConfig().getInt("options.noPermSoundPitch");
			        	player.playSound(player.getLocation(), Sound.valueOf(getConfig().getString("options.noPermSound")), 10F, pitch);
			        }
					return false;
				}
				else {
					if (!teddybear.containsKey(player)) {
						if (getConfig().getBoolean("enabled_miniatures.teddybear") == true) {
							PetUtils.killPet(player);
				            PlayerUtils.removeFromList(player);
							teddybear.put(player, player);
							TeddyBear.spawn(player);
							player.sendMessage(getConfig().getString("messages.general.miniatureSpawned").replace("%miniature%", getInstance().getConfig().getString("names.teddybear")).replace("%player%", player.getName()).replace("%prefix%", getInstance().prefix).replace("&", "§"));
						}
						if (getConfig().getBoolean("enabled_miniatures.teddybear") == false) {
							player.sendMessage(getConfig().getString("messages.general.miniatureDisabled").replace("%miniature%", getInstance().getConfig().getString("names.teddybear")).replace("%player%", player.getName()).replace("%prefix%", getInstance().prefix).replace("&", "§"));
						}
					}
					else if (teddybear.containsKey(player)) {
						player.sendMessage(getConfig().getString("messages.general.alreadyMiniature").replace("%miniature%", getInstance().getConfig().getString("names.teddybear")).replace("%player%", player.getName()).replace("%prefix%", getInstance().prefix).replace("&", "§"));
					}
				}
			}
			// Sheep uses permission cubeminiatures.use.sheep, the sheep map, and the
			// enabled_miniatures.sheep and names.sheep keys.
			if (args[1].equals("sheep")) {
				if (!player.hasPermission("cubeminiatures.use.sheep") && !player.hasPermission("cubeminiatures.*")) {
					player.sendMessage(getConfig().getString("messages.general.noPermission").replace("%player%", player.getName()).replace("&", "§"));
					if (getConfig().getBoolean("options.noPermSoundEnabled") == true) {
			        	Integer pitch = getConfig().getInt("options.noPermSoundPitch");
			        	player.playSound(player.getLocation(), Sound.valueOf(getConfig().getString("options.noPermSound")), 10F, pitch);
			        }
					return false;
				}
				else {
					if (!sheep.containsKey(player)) {
						if (getConfig().getBoolean("enabled_miniatures.sheep") == true) {
							PetUtils.killPet(player);
				            PlayerUtils.removeFromList(player);
							sheep.put(player, player);
							Sheep.spawn(player);
							player.sendMessage(getConfig().getString("messages.general.miniatureSpawned").replace("%miniature%", getInstance().getConfig().getString("names.sheep")).replace("%player%", player.getName()).replace("%prefix%", getInstance().prefix).replace("&", "§"));
						}
						if (getConfig().getBoolean("enabled_miniatures.sheep") == false) {
							player.sendMessage(getConfig().getString("messages.general.miniatureDisabled").replace("%miniature%", getInstance().getConfig().getString("names.sheep")).replace("%player%", player.getName()).replace("%prefix%", getInstance().prefix).replace("&", "§"));
						}
					}
					else if (sheep.containsKey(player)) {
						player.sendMessage(getConfig().getString("messages.general.alreadyMiniature").replace("%miniature%", getInstance().getConfig().getString("names.sheep")).replace("%player%", player.getName()).replace("%prefix%", getInstance().prefix).replace("&", "§"));
					}
				}
			}
			// Astronaut uses permission cubeminiatures.use.astronaut, the astronaut map, and the
			// enabled_miniatures.astronaut and names.astronaut keys.
			if (args[1].equals("astronaut")) {
				if (!player.hasPermission("cubeminiatures.use.astronaut") && !player.hasPermission("cubeminiatures.*")) {
					player.sendMessage(getConfig().getString("messages.general.noPermission").replace("%player%", player.getName()).replace("&", "§"));
					if (getConfig().getBoolean("options.noPermSoundEnabled") == true) {
			        	Integer pitch = getConfig().getInt("options.noPermSoundPitch");
			        	player.playSound(player.getLocation(), Sound.valueOf(getConfig().getString("options.noPermSound")), 10F, pitch);
			        }
					return false;
				}
				else {
					if (!astronaut.containsKey(player)) {
						if (getConfig().getBoolean("enabled_miniatures.astronaut") == true) {
							PetUtils.killPet(player);
				            PlayerUtils.removeFromList(player);
							astronaut.put(player, player);
							Astronaut.spawn(player);
							player.sendMessage(getConfig().getString("messages.general.miniatureSpawned").replace("%miniature%", getInstance().getConfig().getString("names.astronaut")).replace("%player%", player.getName()).replace("%prefix%", getInstance().prefix).replace("&", "§"));
						}
						if (getConfig().getBoolean("enabled_miniatures.astronaut") == false) {
							player.sendMessage(getConfig().getString("messages.general.miniatureDisabled").replace("%miniature%", getInstance().getConfig().getString("names.astronaut")).replace("%player%", player.getName()).replace("%prefix%", getInstance().prefix).replace("&", "§"));
						}
					}
					else if (astronaut.containsKey(player)) {
						player.sendMessage(getConfig().getString("messages.general.alreadyMiniature").replace("%miniature%", getInstance().getConfig().getString("names.astronaut")).replace("%player%", player.getName()).replace("%prefix%", getInstance().prefix).replace("&", "§"));
					}
				}
			}
			// Dragon uses permission cubeminiatures.use.dragon, the dragon map, and the
			// enabled_miniatures.dragon and names.dragon keys.
			if (args[1].equals("dragon")) {
				if (!player.hasPermission("cubeminiatures.use.dragon") && !player.hasPermission("cubeminiatures.*")) {
					player.sendMessage(getConfig().getString("messages.general.noPermission").replace("%player%", player.getName()).replace("&", "§"));
					if (getConfig().getBoolean("options.noPermSoundEnabled") == true) {
			        	Integer pitch = getConfig().getInt("options.noPermSoundPitch");
			        	player.playSound(player.getLocation(), Sound.valueOf(getConfig().getString("options.noPermSound")), 10F, pitch);
			        }
					return false;
				}
				else {
					if (!dragon.containsKey(player)) {
						if (getConfig().getBoolean("enabled_miniatures.dragon") == true) {
							PetUtils.killPet(player);
				            PlayerUtils.removeFromList(player);
							dragon.put(player, player);
							Dragon.spawn(player);
							player.sendMessage(getConfig().getString("messages.general.miniatureSpawned").replace("%miniature%", getInstance().getConfig().getString("names.dragon")).replace("%player%", player.getName()).replace("%prefix%", getInstance().prefix).replace("&", "§"));
						}
						if (getConfig().getBoolean("enabled_miniatures.dragon") == false) {
							player.sendMessage(getConfig().getString("messages.general.miniatureDisabled").replace("%miniature%", getInstance().getConfig().getString("names.dragon")).replace("%player%", player.getName()).replace("%prefix%", getInstance().prefix).replace("&", "§"));
						}
					}
					else if (dragon.containsKey(player)) {
						player.sendMessage(getConfig().getString("messages.general.alreadyMiniature").replace("%miniature%", getInstance().getConfig().getString("names.dragon")).replace("%player%", player.getName()).replace("%prefix%", getInstance().prefix).replace("&", "§"));
					}
				}
			}
			// Penguin uses permission cubeminiatures.use.penguin, the penguin map, and the
			// enabled_miniatures.penguin and names.penguin keys.
			if (args[1].equals("penguin")) {
				if (!player.hasPermission("cubeminiatures.use.penguin") && !player.hasPermission("cubeminiatures.*")) {
					player.sendMessage(getConfig().getString("messages.general.noPermission").replace("%player%", player.getName()).replace("&", "§"));
					if (getConfig().getBoolean("options.noPermSoundEnabled") == true) {
			        	Integer pitch = getConfig().getInt("options.noPermSoundPitch");
			        	player.playSound(player.getLocation(), Sound.valueOf(getConfig().getString("options.noPermSound")), 10F, pitch);
			        }
					return false;
				}
				else {
					if (!penguin.containsKey(player)) {
						if (getConfig().getBoolean("enabled_miniatures.penguin") == true) {
							PetUtils.killPet(player);
				            PlayerUtils.removeFromList(player);
							penguin.put(player, player);
							Penguin.spawn(player);
							player.sendMessage(getConfig().getString("messages.general.miniatureSpawned").replace("%miniature%", getInstance().getConfig().getString("names.penguin")).replace("%player%", player.getName()).replace("%prefix%", getInstance().prefix).replace("&", "§"));
						}
						if (getConfig().getBoolean("enabled_miniatures.penguin") == false) {
							player.sendMessage(getConfig().getString("messages.general.miniatureDisabled").replace("%miniature%", getInstance().getConfig().getString("names.penguin")).replace("%player%", player.getName()).replace("%prefix%", getInstance().prefix).replace("&", "§"));
						}
					}
					else if (penguin.containsKey(player)) {
						player.sendMessage(getConfig().getString("messages.general.alreadyMiniature").replace("%miniature%", getInstance().getConfig().getString("names.penguin")).replace("%player%", player.getName()).replace("%prefix%", getInstance().prefix).replace("&", "§"));
					}
				}
			}
			// Alien uses permission cubeminiatures.use.alien, the alien map, and the
			// enabled_miniatures.alien and names.alien keys.
			if (args[1].equals("alien")) {
				if (!player.hasPermission("cubeminiatures.use.alien") && !player.hasPermission("cubeminiatures.*")) {
					player.sendMessage(getConfig().getString("messages.general.noPermission").replace("%player%", player.getName()).replace("&", "§"));
					if (getConfig().getBoolean("options.noPermSoundEnabled") == true) {
			        	Integer pitch = getConfig().getInt("options.noPermSoundPitch");
			        	player.playSound(player.getLocation(), Sound.valueOf(getConfig().getString("options.noPermSound")), 10F, pitch);
			        }
					return false;
				}
				else {
					if (!alien.containsKey(player)) {
						if (getConfig().getBoolean("enabled_miniatures.alien") == true) {
							PetUtils.killPet(player);
				            PlayerUtils.removeFromList(player);
							alien.put(player, player);
							Alien.spawn(player);
							player.sendMessage(getConfig().getString("messages.general.miniatureSpawned").replace("%miniature%", getInstance().getConfig().getString("names.alien")).replace("%player%", player.getName()).replace("%prefix%", getInstance().prefix).replace("&", "§"));
						}
						if (getConfig().getBoolean("enabled_miniatures.alien") == false) {
							player.sendMessage(getConfig().getString("messages.general.miniatureDisabled").replace("%miniature%", getInstance().getConfig().getString("names.alien")).replace("%player%", player.getName()).replace("%prefix%", getInstance().prefix).replace("&", "§"));
						}
					}
					else if (alien.containsKey(player)) {
						player.sendMessage(getConfig().getString("messages.general.alreadyMiniature").replace("%miniature%", getInstance().getConfig().getString("names.alien")).replace("%player%", player.getName()).replace("%prefix%", getInstance().prefix).replace("&", "§"));
					}
				}
			}
			// Ghost uses permission cubeminiatures.use.ghost, the ghost map, and the
			// enabled_miniatures.ghost and names.ghost keys.
			if (args[1].equals("ghost")) {
				if (!player.hasPermission("cubeminiatures.use.ghost") && !player.hasPermission("cubeminiatures.*")) {
					player.sendMessage(getConfig().getString("messages.general.noPermission").replace("%player%", player.getName()).replace("&", "§"));
					if (getConfig().getBoolean("options.noPermSoundEnabled") == true) {
			        	Integer pitch = getConfig().getInt("options.noPermSoundPitch");
			        	player.playSound(player.getLocation(), Sound.valueOf(getConfig().getString("options.noPermSound")), 10F, pitch);
			        }
					return false;
				}
				else {
					if (!ghost.containsKey(player)) {
						if (getConfig().getBoolean("enabled_miniatures.ghost") == true) {
							PetUtils.killPet(player);
				            PlayerUtils.removeFromList(player);
							ghost.put(player, player);
							Ghost.spawn(player);
							player.sendMessage(getConfig().getString("messages.general.miniatureSpawned").replace("%miniature%", getInstance().getConfig().getString("names.ghost")).replace("%player%", player.getName()).replace("%prefix%", getInstance().prefix).replace("&", "§"));
						}
						if (getConfig().getBoolean("enabled_miniatures.ghost") == false) {
							player.sendMessage(getConfig().getString("messages.general.miniatureDisabled").replace("%miniature%", getInstance().getConfig().getString("names.ghost")).replace("%player%", player.getName()).replace("%prefix%", getInstance().prefix).replace("&", "§"));
						}
					}
					else if (ghost.containsKey(player)) {
						player.sendMessage(getConfig().getString("messages.general.alreadyMiniature").replace("%miniature%", getInstance().getConfig().getString("names.ghost")).replace("%player%", player.getName()).replace("%prefix%", getInstance().prefix).replace("&", "§"));
					}
				}
			}
			// Devil uses permission cubeminiatures.use.devil, the devil map, and the
			// enabled_miniatures.devil and names.devil keys.
			if (args[1].equals("devil")) {
				if (!player.hasPermission("cubeminiatures.use.devil") && !player.hasPermission("cubeminiatures.*")) {
					player.sendMessage(getConfig().getString("messages.general.noPermission").replace("%player%", player.getName()).replace("&", "§"));
					if (getConfig().getBoolean("options.noPermSoundEnabled") == true) {
			        	Integer pitch = getConfig().getInt("options.noPermSoundPitch");
			        	player.playSound(player.getLocation(), Sound.valueOf(getConfig().getString("options.noPermSound")), 10F, pitch);
			        }
					return false;
				}
				else {
					if (!devil.containsKey(player)) {
						if (getConfig().getBoolean("enabled_miniatures.devil") == true) {
							PetUtils.killPet(player);
				            PlayerUtils.removeFromList(player);
							devil.put(player, player);
							Devil.spawn(player);
							player.sendMessage(getConfig().getString("messages.general.miniatureSpawned").replace("%miniature%", getInstance().getConfig().getString("names.devil")).replace("%player%", player.getName()).replace("%prefix%", getInstance().prefix).replace("&", "§"));
						}
						if (getConfig().getBoolean("enabled_miniatures.devil") == false) {
							player.sendMessage(getConfig().getString("messages.general.miniatureDisabled").replace("%miniature%", getInstance().getConfig().getString("names.devil")).replace("%player%", player.getName()).replace("%prefix%", getInstance().prefix).replace("&", "§"));
						}
					}
					else if (devil.containsKey(player)) {
						player.sendMessage(getConfig().getString("messages.general.alreadyMiniature").replace("%miniature%", getInstance().getConfig().getString("names.devil")).replace("%player%", player.getName()).replace("%prefix%", getInstance().prefix).replace("&", "§"));
					}
				}
			}
			// The grimreaper argument is one word; the list subcommand shows it as GRIMREAPER.
			// Permission, map and config keys all use grimreaper.
			if (args[1].equals("grimreaper")) {
				if (!player.hasPermission("cubeminiatures.use.grimreaper") && !player.hasPermission("cubeminiatures.*")) {
					player.sendMessage(getConfig().getString("messages.general.noPermission").replace("%player%", player.getName()).replace("&", "§"));
					if (getConfig().getBoolean("options.noPermSoundEnabled") == true) {
			        	Integer pitch = getConfig().getInt("options.noPermSoundPitch");
			        	player.playSound(player.getLocation(), Sound.valueOf(getConfig().getString("options.noPermSound")), 10F, pitch);
			        }
					return false;
				}
				else {
					if (!grimreaper.containsKey(player)) {
						if (getConfig().getBoolean("enabled_miniatures.grimreaper") == true) {
							PetUtils.killPet(player);
				            PlayerUtils.removeFromList(player);
							grimreaper.put(player, player);
							GrimReaper.spawn(player);
							player.sendMessage(getConfig().getString("messages.general.miniatureSpawned").replace("%miniature%", getInstance().getConfig().getString("names.grimreaper")).replace("%player%", player.getName()).replace("%prefix%", getInstance().prefix).replace("&", "§"));
						}
						if (getConfig().getBoolean("enabled_miniatures.grimreaper") == false) {
							player.sendMessage(getConfig().getString("messages.general.miniatureDisabled").replace("%miniature%", getInstance().getConfig().getString("names.grimreaper")).replace("%player%", player.getName()).replace("%prefix%", getInstance().prefix).replace("&", "§"));
						}
					}
					else if (grimreaper.containsKey(player)) {
						player.sendMessage(getConfig().getString("messages.general.alreadyMiniature").replace("%miniature%", getInstance().getConfig().getString("names.grimreaper")).replace("%player%", player.getName()).replace("%prefix%", getInstance().prefix).replace("&", "§"));
					}
				}
			}
			// Robot uses permission cubeminiatures.use.robot, the robot map, and the
			// enabled_miniatures.robot and names.robot keys.
			if (args[1].equals("robot")) {
				if (!player.hasPermission("cubeminiatures.use.robot") && !player.hasPermission("cubeminiatures.*")) {
					player.sendMessage(getConfig().getString("messages.general.noPermission").replace("%player%", player.getName()).replace("&", "§"));
					if (getConfig().getBoolean("options.noPermSoundEnabled") == true) {
			        	Integer pitch = getConfig().getInt("options.noPermSoundPitch");
			        	player.playSound(player.getLocation(), Sound.valueOf(getConfig().getString("options.noPermSound")), 10F, pitch);
			        }
					return false;
				}
				else {
					if (!robot.containsKey(player)) {
						if (getConfig().getBoolean("enabled_miniatures.robot") == true) {
							PetUtils.killPet(player);
				            PlayerUtils.removeFromList(player);
							robot.put(player, player);
							Robot.spawn(player);
							player.sendMessage(getConfig().getString("messages.general.miniatureSpawned").replace("%miniature%", getInstance().getConfig().getString("names.robot")).replace("%player%", player.getName()).replace("%prefix%", getInstance().prefix).replace("&", "§"));
						}
						if (getConfig().getBoolean("enabled_miniatures.robot") == false) {
							player.sendMessage(getConfig().getString("messages.general.miniatureDisabled").replace("%miniature%", getInstance().getConfig().getString("names.robot")).replace("%player%", player.getName()).replace("%prefix%", getInstance().prefix).replace("&", "§"));
						}
					}
					else if (robot.containsKey(player)) {
						player.sendMessage(getConfig().getString("messages.general.alreadyMiniature").replace("%miniature%", getInstance().getConfig().getString("names.robot")).replace("%player%", player.getName()).replace("%prefix%", getInstance().prefix).replace("&", "§"));
					}
				}
			}
			// The irongolem argument is one lowercase word. This IronGolem is the plugin's own
			// type class, not the Bukkit entity interface.
			if (args[1].equals("irongolem")) {
				if (!player.hasPermission("cubeminiatures.use.irongolem") && !player.hasPermission("cubeminiatures.*")) {
					player.sendMessage(getConfig().getString("messages.general.noPermission").replace("%player%", player.getName()).replace("&", "§"));
					if (getConfig().getBoolean("options.noPermSoundEnabled") == true) {
			        	Integer pitch = getConfig().getInt("options.noPermSoundPitch");
			        	player.playSound(player.getLocation(), Sound.valueOf(getConfig().getString("options.noPermSound")), 10F, pitch);
			        }
					return false;
				}
				else {
					if (!irongolem.containsKey(player)) {
						if (getConfig().getBoolean("enabled_miniatures.irongolem") == true) {
							PetUtils.killPet(player);
				            PlayerUtils.removeFromList(player);
							irongolem.put(player, player);
							IronGolem.spawn(player);
							player.sendMessage(getConfig().getString("messages.general.miniatureSpawned").replace("%miniature%", getInstance().getConfig().getString("names.irongolem")).replace("%player%", player.getName()).replace("%prefix%", getInstance().prefix).replace("&", "§"));
						}
						if (getConfig().getBoolean("enabled_miniatures.irongolem") == false) {
							player.sendMessage(getConfig().getString("messages.general.miniatureDisabled").replace("%miniature%", getInstance().getConfig().getString("names.irongolem")).replace("%player%", player.getName()).replace("%prefix%", getInstance().prefix).replace("&", "§"));
						}
					}
					else if (irongolem.containsKey(player)) {
						player.sendMessage(getConfig().getString("messages.general.alreadyMiniature").replace("%miniature%", getInstance().getConfig().getString("names.irongolem")).replace("%player%", player.getName()).replace("%prefix%", getInstance().prefix).replace("&", "§"));
					}
				}
			}
			
			// Witch uses permission cubeminiatures.use.witch, the witch map, and the
			// enabled_miniatures.witch and names.witch keys.
			if (args[1].equals("witch")) {
				if (!player.hasPermission("cubeminiatures.use.witch") && !player.hasPermission("cubeminiatures.*")) {
					player.sendMessage(getConfig().getString("messages.general.noPermission").replace("%player%", player.getName()).replace("&", "§"));
					if (getConfig().getBoolean("options.noPermSoundEnabled") == true) {
			        	Integer pitch = getConfig().getInt("options.noPermSoundPitch");
			        	player.playSound(player.getLocation(), Sound.valueOf(getConfig().getString("options.noPermSound")), 10F, pitch);
			        }
					return false;
				}
				else {
					if (!witch.containsKey(player)) {
						if (getConfig().getBoolean("enabled_miniatures.witch") == true) {
							PetUtils.killPet(player);
				            PlayerUtils.removeFromList(player);
							witch.put(player, player);
							Witch.spawn(player);
							player.sendMessage(getConfig().getString("messages.general.miniatureSpawned").replace("%miniature%", getInstance().getConfig().getString("names.witch")).replace("%player%", player.getName()).replace("%prefix%", getInstance().prefix).replace("&", "§"));
						}
						if (getConfig().getBoolean("enabled_miniatures.witch") == false) {
							player.sendMessage(getConfig().getString("messages.general.miniatureDisabled").replace("%miniature%", getInstance().getConfig().getString("names.witch")).replace("%player%", player.getName()).replace("%prefix%", getInstance().prefix).replace("&", "§"));
						}
					}
					else if (witch.containsKey(player)) {
						player.sendMessage(getConfig().getString("messages.general.alreadyMiniature").replace("%miniature%", getInstance().getConfig().getString("names.witch")).replace("%player%", player.getName()).replace("%prefix%", getInstance().prefix).replace("&", "§"));
					}
				}
			}
			
			// Doge uses permission cubeminiatures.use.doge, the doge map, and the
			// enabled_miniatures.doge and names.doge keys.
			if (args[1].equals("doge")) {
				if (!player.hasPermission("cubeminiatures.use.doge") && !player.hasPermission("cubeminiatures.*")) {
					player.sendMessage(getConfig().getString("messages.general.noPermission").replace("%player%", player.getName()).replace("&", "§"));
					if (getConfig().getBoolean("options.noPermSoundEnabled") == true) {
			        	Integer pitch = getConfig().getInt("options.noPermSoundPitch");
			        	player.playSound(player.getLocation(), Sound.valueOf(getConfig().getString("options.noPermSound")), 10F, pitch);
			        }
					return false;
				}
				else {
					if (!doge.containsKey(player)) {
						if (getConfig().getBoolean("enabled_miniatures.doge") == true) {
							PetUtils.killPet(player);
				            PlayerUtils.removeFromList(player);
							doge.put(player, player);
							Doge.spawn(player);
							player.sendMessage(getConfig().getString("messages.general.miniatureSpawned").replace("%miniature%", getInstance().getConfig().getString("names.doge")).replace("%player%", player.getName()).replace("%prefix%", getInstance().prefix).replace("&", "§"));
						}
						if (getConfig().getBoolean("enabled_miniatures.doge") == false) {
							player.sendMessage(getConfig().getString("messages.general.miniatureDisabled").replace("%miniature%", getInstance().getConfig().getString("names.doge")).replace("%player%", player.getName()).replace("%prefix%", getInstance().prefix).replace("&", "§"));
						}
					}
					else if (doge.containsKey(player)) {
						player.sendMessage(getConfig().getString("messages.general.alreadyMiniature").replace("%miniature%", getInstance().getConfig().getString("names.doge")).replace("%player%", player.getName()).replace("%prefix%", getInstance().prefix).replace("&", "§"));
					}
				}
			}
			// Mrhappy uses permission cubeminiatures.use.mrhappy, the mrhappy map, and the
			// enabled_miniatures.mrhappy and names.mrhappy keys.
			if (args[1].equals("mrhappy")) {
				if (!player.hasPermission("cubeminiatures.use.mrhappy") && !player.hasPermission("cubeminiatures.*")) {
					player.sendMessage(getConfig().getString("messages.general.noPermission").replace("%player%", player.getName()).replace("&", "§"));
					if (getConfig().getBoolean("options.noPermSoundEnabled") == true) {
			        	Integer pitch = getConfig().getInt("options.noPermSoundPitch");
			        	player.playSound(player.getLocation(), Sound.valueOf(getConfig().getString("options.noPermSound")), 10F, pitch);
			        }
					return false;
				}
				else {
					if (!mrhappy.containsKey(player)) {
						if (getConfig().getBoolean("enabled_miniatures.mrhappy") == true) {
							PetUtils.killPet(player);
				            PlayerUtils.removeFromList(player);
							mrhappy.put(player, player);
							MrHappy.spawn(player);
							player.sendMessage(getConfig().getString("messages.general.miniatureSpawned").replace("%miniature%", getInstance().getConfig().getString("names.mrhappy")).replace("%player%", player.getName()).replace("%prefix%", getInstance().prefix).replace("&", "§"));
						}
						if (getConfig().getBoolean("enabled_miniatures.mrhappy") == false) {
							player.sendMessage(getConfig().getString("messages.general.miniatureDisabled").replace("%miniature%", getInstance().getConfig().getString("names.mrhappy")).replace("%player%", player.getName()).replace("%prefix%", getInstance().prefix).replace("&", "§"));
						}
					}
					else if (mrhappy.containsKey(player)) {
						player.sendMessage(getConfig().getString("messages.general.alreadyMiniature").replace("%miniature%", getInstance().getConfig().getString("names.mrhappy")).replace("%player%", player.getName()).replace("%prefix%", getInstance().prefix).replace("&", "§"));
					}
				}
			}
			// Dracula uses permission cubeminiatures.use.dracula, the dracula map, and the
			// enabled_miniatures.dracula and names.dracula keys.
			if (args[1].equals("dracula")) {
				if (!player.hasPermission("cubeminiatures.use.dracula") && !player.hasPermission("cubeminiatures.*")) {
					player.sendMessage(getConfig().getString("messages.general.noPermission").replace("%player%", player.getName()).replace("&", "§"));
					if (getConfig().getBoolean("options.noPermSoundEnabled") == true) {
			        	Integer pitch = getConfig().getInt("options.noPermSoundPitch");
			        	player.playSound(player.getLocation(), Sound.valueOf(getConfig().getString("options.noPermSound")), 10F, pitch);
			        }
					return false;
				}
				else {
					if (!dracula.containsKey(player)) {
						if (getConfig().getBoolean("enabled_miniatures.dracula") == true) {
							PetUtils.killPet(player);
				            PlayerUtils.removeFromList(player);
							dracula.put(player, player);
							Dracula.spawn(player);
							player.sendMessage(getConfig().getString("messages.general.miniatureSpawned").replace("%miniature%", getInstance().getConfig().getString("names.dracula")).replace("%player%", player.getName()).replace("%prefix%", getInstance().prefix).replace("&", "§"));
						}
						if (getConfig().getBoolean("enabled_miniatures.dracula") == false) {
							player.sendMessage(getConfig().getString("messages.general.miniatureDisabled").replace("%miniature%", getInstance().getConfig().getString("names.dracula")).replace("%player%", player.getName()).replace("%prefix%", getInstance().prefix).replace("&", "§"));
						}
					}
					else if (dracula.containsKey(player)) {
						player.sendMessage(getConfig().getString("messages.general.alreadyMiniature").replace("%miniature%", getInstance().getConfig().getString("names.dracula")).replace("%player%", player.getName()).replace("%prefix%", getInstance().prefix).replace("&", "§"));
					}
				}
			}
			// Swampmonster uses permission cubeminiatures.use.swampmonster, the swampmonster map,
			// and the enabled_miniatures.swampmonster and names.swampmonster keys.
			if (args[1].equals("swampmonster")) {
				if (!player.hasPermission("cubeminiatures.use.swampmonster") && !player.hasPermission("cubeminiatures.*")) {
					player.sendMessage(getConfig().getString("messages.general.noPermission").replace("%player%", player.getName()).replace("&", "§"));
					if (getConfig().getBoolean("options.noPermSoundEnabled") == true) {
			        	Integer pitch = getConfig().getInt("options.noPermSoundPitch");
			        	player.playSound(player.getLocation(), Sound.valueOf(getConfig().getString("options.noPermSound")), 10F, pitch);
			        }
					return false;
				}
				else {
					if (!swampmonster.containsKey(player)) {
						if (getConfig().getBoolean("enabled_miniatures.swampmonster") == true) {
							PetUtils.killPet(player);
				            PlayerUtils.removeFromList(player);
							swampmonster.put(player, player);
							SwampMonster.spawn(player);
							player.sendMessage(getConfig().getString("messages.general.miniatureSpawned").replace("%miniature%", getInstance().getConfig().getString("names.swampmonster")).replace("%player%", player.getName()).replace("%prefix%", getInstance().prefix).replace("&", "§"));
						}
						if (getConfig().getBoolean("enabled_miniatures.swampmonster") == false) {
							player.sendMessage(getConfig().getString("messages.general.miniatureDisabled").replace("%miniature%", getInstance().getConfig().getString("names.swampmonster")).replace("%player%", player.getName()).replace("%prefix%", getInstance().prefix).replace("&", "§"));
						}
					}
					else if (swampmonster.containsKey(player)) {
						player.sendMessage(getConfig().getString("messages.general.alreadyMiniature").replace("%miniature%", getInstance().getConfig().getString("names.swampmonster")).replace("%player%", player.getName()).replace("%prefix%", getInstance().prefix).replace("&", "§"));
					}
				}
			}
			// Scarecrow uses permission cubeminiatures.use.scarecrow, the scarecrow map, and the
			// enabled_miniatures.scarecrow and names.scarecrow keys.
			if (args[1].equals("scarecrow")) {
				if (!player.hasPermission("cubeminiatures.use.scarecrow") && !player.hasPermission("cubeminiatures.*")) {
					player.sendMessage(getConfig().getString("messages.general.noPermission").replace("%player%", player.getName()).replace("&", "§"));
					if (getConfig().getBoolean("options.noPermSoundEnabled") == true) {
			        	Integer pitch = getConfig().getInt("options.noPermSoundPitch");
			        	player.playSound(player.getLocation(), Sound.valueOf(getConfig().getString("options.noPermSound")), 10F, pitch);
			        }
					return false;
				}
				else {
					if (!scarecrow.containsKey(player)) {
						if (getConfig().getBoolean("enabled_miniatures.scarecrow") == true) {
							PetUtils.killPet(player);
				            PlayerUtils.removeFromList(player);
							scarecrow.put(player, player);
							Scarecrow.spawn(player);
							player.sendMessage(getConfig().getString("messages.general.miniatureSpawned").replace("%miniature%", getInstance().getConfig().getString("names.scarecrow")).replace("%player%", player.getName()).replace("%prefix%", getInstance().prefix).replace("&", "§"));
						}
						if (getConfig().getBoolean("enabled_miniatures.scarecrow") == false) {
							player.sendMessage(getConfig().getString("messages.general.miniatureDisabled").replace("%miniature%", getInstance().getConfig().getString("names.scarecrow")).replace("%player%", player.getName()).replace("%prefix%", getInstance().prefix).replace("&", "§"));
						}
					}
					else if (scarecrow.containsKey(player)) {
						player.sendMessage(getConfig().getString("messages.general.alreadyMiniature").replace("%miniature%", getInstance().getConfig().getString("names.scarecrow")).replace("%player%", player.getName()).replace("%prefix%", getInstance().prefix).replace("&", "§"));
					}
				}
			}
			
			// Clown uses permission cubeminiatures.use.clown, the clown map, and the
			// enabled_miniatures.clown and names.clown keys.
			if (args[1].equals("clown")) {
				if (!player.hasPermission("cubeminiatures.use.clown") && !player.hasPermission("cubeminiatures.*")) {
					player.sendMessage(getConfig().getString("messages.general.noPermission").replace("%player%", player.getName()).replace("&", "§"));
					if (getConfig().getBoolean("options.noPermSoundEnabled") == true) {
			        	Integer pitch = getConfig().getInt("options.noPermSoundPitch");
			        	player.playSound(player.getLocation(), Sound.valueOf(getConfig().getString("options.noPermSound")), 10F, pitch);
			        }
					return false;
				}
				else {
					if (!clown.containsKey(player)) {
						if (getConfig().getBoolean("enabled_miniatures.clown") == true) {
							PetUtils.killPet(player);
				            PlayerUtils.removeFromList(player);
							clown.put(player, player);
							Clown.spawn(player);
							player.sendMessage(getConfig().getString("messages.general.miniatureSpawned").replace("%miniature%", getInstance().getConfig().getString("names.clown")).replace("%player%", player.getName()).replace("%prefix%", getInstance().prefix).replace("&", "§"));
						}
						if (getConfig().getBoolean("enabled_miniatures.clown") == false) {
							player.sendMessage(getConfig().getString("messages.general.miniatureDisabled").replace("%miniature%", getInstance().getConfig().getString("names.clown")).replace("%player%", player.getName()).replace("%prefix%", getInstance().prefix).replace("&", "§"));
						}
					}
					else if (clown.containsKey(player)) {
						player.sendMessage(getConfig().getString("messages.general.alreadyMiniature").replace("%miniature%", getInstance().getConfig().getString("names.clown")).replace("%player%", player.getName()).replace("%prefix%", getInstance().prefix).replace("&", "§"));
					}
				}
			}
			
			// Kiss uses permission cubeminiatures.use.kiss, the kiss map, and the
			// enabled_miniatures.kiss and names.kiss keys.
			if (args[1].equals("kiss")) {
				if (!player.hasPermission("cubeminiatures.use.kiss") && !player.hasPermission("cubeminiatures.*")) {
					player.sendMessage(getConfig().getString("messages.general.noPermission").replace("%player%", player.getName()).replace("&", "§"));
					if (getConfig().getBoolean("options.noPermSoundEnabled") == true) {
			        	Integer pitch = getConfig().getInt("options.noPermSoundPitch");
			        	player.playSound(player.getLocation(), Sound.valueOf(getConfig().getString("options.noPermSound")), 10F, pitch);
			        }
					return false;
				}
				else {
					if (!kiss.containsKey(player)) {
						if (getConfig().getBoolean("enabled_miniatures.kiss") == true) {
							PetUtils.killPet(player);
				            PlayerUtils.removeFromList(player);
							kiss.put(player, player);
							Kiss.spawn(player);
							player.sendMessage(getConfig().getString("messages.general.miniatureSpawned").replace("%miniature%", getInstance().getConfig().getString("names.kiss")).replace("%player%", player.getName()).replace("%prefix%", getInstance().prefix).replace("&", "§"));
						}
						if (getConfig().getBoolean("enabled_miniatures.kiss") == false) {
							player.sendMessage(getConfig().getString("messages.general.miniatureDisabled").replace("%miniature%", getInstance().getConfig().getString("names.kiss")).replace("%player%", player.getName()).replace("%prefix%", getInstance().prefix).replace("&", "§"));
						}
					}
					else if (kiss.containsKey(player)) {
						player.sendMessage(getConfig().getString("messages.general.alreadyMiniature").replace("%miniature%", getInstance().getConfig().getString("names.kiss")).replace("%player%", player.getName()).replace("%prefix%", getInstance().prefix).replace("&", "§"));
					}
				}
			}
			
			// Cupid is the last get branch. If no branch above matched, the method falls through
			// to the final return false without replying.
			if (args[1].equals("cupid")) {
				if (!player.hasPermission("cubeminiatures.use.cupid") && !player.hasPermission("cubeminiatures.*")) {
					player.sendMessage(getConfig().getString("messages.general.noPermission").replace("%player%", player.getName()).replace("&", "§"));
					if (getConfig().getBoolean("options.noPermSoundEnabled") == true) {
			        	Integer pitch = getConfig().getInt("options.noPermSoundPitch");
			        	player.playSound(player.getLocation(), Sound.valueOf(getConfig().getString("options.noPermSound")), 10F, pitch);
			        }
					return false;
				}
				else {
					if (!cupid.containsKey(player)) {
						if (getConfig().getBoolean("enabled_miniatures.cupid") == true) {
							PetUtils.killPet(player);
				            PlayerUtils.removeFromList(player);
							cupid.put(player, player);
							Cupid.spawn(player);
							player.sendMessage(getConfig().getString("messages.general.miniatureSpawned").replace("%miniature%", getInstance().getConfig().getString("names.cupid")).replace("%player%", player.getName()).replace("%prefix%", getInstance().prefix).replace("&", "§"));
						}
						if (getConfig().getBoolean("enabled_miniatures.cupid") == false) {
							player.sendMessage(getConfig().getString("messages.general.miniatureDisabled").replace("%miniature%", getInstance().getConfig().getString("names.cupid")).replace("%player%", player.getName()).replace("%prefix%", getInstance().prefix).replace("&", "§"));
						}
					}
					else if (cupid.containsKey(player)) {
						player.sendMessage(getConfig().getString("messages.general.alreadyMiniature").replace("%miniature%", getInstance().getConfig().getString("names.cupid")).replace("%player%", player.getName()).replace("%prefix%", getInstance().prefix).replace("&", "§"));
					}
				}
			}
			}
			// info reads the stored data.yml values rather than the per-type maps, so it reports
			// what the file's in-memory copy holds for the target. It sits outside the get block,
			// so disabled worlds do not affect it.
			if (args[0].equals("info")) {
				if (!player.hasPermission("cubeminiatures.info") && !player.hasPermission("cubeminiatures.*")) {
					player.sendMessage(getConfig().getString("messages.general.noPermission").replace("%player%", player.getName()).replace("&", "§"));
					if (getConfig().getBoolean("options.noPermSoundEnabled") == true) {
			        	Integer pitch = getConfig().getInt("options.noPermSoundPitch");
			        	player.playSound(player.getLocation(), Sound.valueOf(getConfig().getString("options.noPermSound")), 10F, pitch);
			        }
					return false;
				}
				else {
					// An empty second argument gets the hard-coded prompt instead of a player
					// lookup.
					if (!args[1].isEmpty()) {
						// Bukkit.getPlayer searches only online players and returns null when none
						// matches. An offline target therefore gets errorNotOnline even if
						// data.yml has a record for them.
						Player target = Bukkit.getPlayer(args[1]);
						if (target != null) {
							// Type and date are read from players.<uuid>.type and
							// players.<uuid>.date in data.yml, keyed by the target's UUID, not
							// their name. A target with no entry reads "none", as after a remove.
							String type = getInstance().getDataSource().getString("players." + target.getUniqueId() + ".type", "none");
							String date = getInstance().getDataSource().getString("players." + target.getUniqueId() + ".date", "none");
							// All three info lines share one substitution set: %target%,
							// %miniature_type%, %miniature_date%, %player% and %prefix%, then &
							// codes. Example: a target whose record has type panda shows panda for
							// %miniature_type%. With no record, both type and date show none.
							player.sendMessage(getConfig().getString("messages.info.1").replace("%target%", target.getName()).replace("%miniature_type%", type).replace("%miniature_date%", date).replace("%player%", player.getName()).replace("%prefix%", getInstance().prefix).replace("&", "§"));
							player.sendMessage(getConfig().getString("messages.info.2").replace("%target%", target.getName()).replace("%miniature_type%", type).replace("%miniature_date%", date).replace("%player%", player.getName()).replace("%prefix%", getInstance().prefix).replace("&", "§"));
							player.sendMessage(getConfig().getString("messages.info.3").replace("%target%", target.getName()).replace("%miniature_type%", type).replace("%miniature_date%", date).replace("%player%", player.getName()).replace("%prefix%", getInstance().prefix).replace("&", "§"));
						}
						else if (target == null) {
							player.sendMessage(getConfig().getString("messages.general.errorNotOnline").replace("%player%", player.getName()).replace("%prefix%", getInstance().prefix).replace("&", "§"));
						}
					}
					else {
					player.sendMessage(prefix + " §cPlease enter a player.");
					}
				}
			}
		}
		// One-argument form. An unrecognised word falls to the final else and gets invalidUsage.
		// Two-argument input that is neither get nor info, and three or more arguments, get no
		// reply.
		if(args.length == 1) {
			if (args[0].equals("remove")) {
				if (!player.hasPermission("cubeminiatures.remove") && !player.hasPermission("cubeminiatures.*")) {
					// Unlike the other permission replies, this one also fills %prefix% in the
					// noPermission template.
					player.sendMessage(getConfig().getString("messages.general.noPermission").replace("%player%", player.getName()).replace("%prefix%", getInstance().prefix).replace("&", "§"));
					if (getConfig().getBoolean("options.noPermSoundEnabled") == true) {
			        	Integer pitch = getConfig().getInt("options.noPermSoundPitch");
			        	player.playSound(player.getLocation(), Sound.valueOf(getConfig().getString("options.noPermSound")), 10F, pitch);
			        }
					return false;
				}
				// Removal depends on the data.yml pet flag through playerHasPet, not on the
				// per-type maps.
				if (playerHasPet(player)){
					// killPet, removeFromList and removePlayer run in that order. removePlayer is
					// the only call remove adds beyond what get already does before it spawns a
					// new type.
					PetUtils.killPet(player);
					PlayerUtils.removeFromList(player);
					PlayerUtils.removePlayer(player);
					// prefix here is the field on this same object that the other replies reach
					// through getInstance().prefix.
					player.sendMessage(getConfig().getString("messages.general.miniatureRemoved").replace("%player%", player.getName()).replace("%prefix%", prefix).replace("&", "§"));
				}
				else {
					player.sendMessage(getConfig().getString("messages.general.noMiniatures").replace("%player%", player.getName()).replace("%prefix%", getInstance().prefix).replace("&", "§"));
				}
			}
			else if (args[0].equals("help")) {
				if (!player.hasPermission("cubeminiatures.help") && !player.hasPermission("cubeminiatures.*")) {
					player.sendMessage(getConfig().getString("messages.general.noPermission").replace("%player%", player.getName()).replace("&", "§"));
					if (getConfig().getBoolean("options.noPermSoundEnabled") == true) {
			        	Integer pitch = getConfig().getInt("options.noPermSoundPitch");
			        	player.playSound(player.getLocation(), Sound.valueOf(getConfig().getString("options.noPermSound")), 10F, pitch);
			        }
					return false;
				}
				else {
				// The help lines are hard-coded, not config templates. Only the prefix comes from
				// configuration.
				player.sendMessage(prefix + " §6/cm get §e<miniature> §8| §7Spawn a miniature");
				player.sendMessage(prefix + " §6/cm info §e<player> §8| §7Get player's miniature info");
				player.sendMessage(prefix + " §6/cm remove §8| §7Remove your current miniature");
				player.sendMessage(prefix + " §6/cm reload §8| §7Reload the plugin configuration");
				player.sendMessage(prefix + " §6/cm menu §8| §7Menu of miniatures");
				player.sendMessage(prefix + " §6/cm list §8| §7List of miniatures");
				}
			}
			else if (args[0].equals("reload")) {
				if (!player.hasPermission("cubeminiatures.reload") && !player.hasPermission("cubeminiatures.*")) {
					player.sendMessage(getConfig().getString("messages.general.noPermission").replace("%player%", player.getName()).replace("&", "§"));
					if (getConfig().getBoolean("options.noPermSoundEnabled") == true) {
			        	Integer pitch = getConfig().getInt("options.noPermSoundPitch");
			        	player.playSound(player.getLocation(), Sound.valueOf(getConfig().getString("options.noPermSound")), 10F, pitch);
			        }
					return false;
				}
				else {
				// reloadConfig re-reads config.yml, so templates, flags and disabled worlds change
				// at once. prefix was computed once when the plugin object was built and keeps its
				// old value. data.yml is not re-read: saveData writes the in-memory data over the
				// file, so edits made to data.yml while the server runs are replaced. heads.yml is
				// loaded again from disk.
				reloadConfig();
				saveData();
				reloadHeadsData();
				// Sent through sender, which is the same player object as player at this point.
				sender.sendMessage(prefix + " §aConfig reloaded correctly.");
			}
		}
			else if (args[0].equals("menu")) {
				if (!player.hasPermission("cubeminiatures.menu") && !player.hasPermission("cubeminiatures.*")) {
					player.sendMessage(getConfig().getString("messages.general.noPermission").replace("%player%", player.getName()).replace("&", "§"));
					if (getConfig().getBoolean("options.noPermSoundEnabled") == true) {
			        	Integer pitch = getConfig().getInt("options.noPermSoundPitch");
			        	player.playSound(player.getLocation(), Sound.valueOf(getConfig().getString("options.noPermSound")), 10F, pitch);
			        }
					return false;
				}
				else {
					// Opens the miniature GUI. Clicks in it are handled by the registered
					// GuiEvents listener, not here.
					Menu.openMiniatureList(player);
				}
			}
			else if (args[0].equals("list")) {
				if (!player.hasPermission("cubeminiatures.list") && !player.hasPermission("cubeminiatures.*")) {
					player.sendMessage(getConfig().getString("messages.general.noPermission").replace("%player%", player.getName()).replace("&", "§"));
					if (getConfig().getBoolean("options.noPermSoundEnabled") == true) {
			        	Integer pitch = getConfig().getInt("options.noPermSoundPitch");
			        	player.playSound(player.getLocation(), Sound.valueOf(getConfig().getString("options.noPermSound")), 10F, pitch);
			        }
					return false;
				}
				else {
					// Lists only the types whose enabled_miniatures flag is true, in a fixed order
					// that differs from the get branches. Labels are hard-coded rather than taken
					// from names.*. Per-type permissions are not checked, so get may still refuse
					// a type shown here.
					player.sendMessage("§e-------------------------------------------");
					player.sendMessage("§bList of miniatures:");
					
					if (getConfig().getBoolean("enabled_miniatures.alien") == true) {
				    	player.sendMessage("§f- §aALIEN");
					}
					if (getConfig().getBoolean("enabled_miniatures.robot") == true) {
				    	player.sendMessage("§f- §aROBOT");
					}
					if (getConfig().getBoolean("enabled_miniatures.doge") == true) {
				    	player.sendMessage("§f- §aDOGE");
					}
					if (getConfig().getBoolean("enabled_miniatures.kiss") == true) {
				    	player.sendMessage("§f- §aKISS");
					}
					if (getConfig().getBoolean("enabled_miniatures.koala") == true) {
				    	player.sendMessage("§f- §aKOALA");
					}
					if (getConfig().getBoolean("enabled_miniatures.panda") == true) {
				    	player.sendMessage("§f- §aPANDA");
					}
					if (getConfig().getBoolean("enabled_miniatures.witch") == true) {
				    	player.sendMessage("§f- §aWITCH");
					}
					if (getConfig().getBoolean("enabled_miniatures.clown") == true) {
				    	player.sendMessage("§f- §aCLOWN");
					}
					if (getConfig().getBoolean("enabled_miniatures.cupid") == true) {
				    	player.sendMessage("§f- §aCUPID");
					}
					if (getConfig().getBoolean("enabled_miniatures.sheep") == true) {
				    	player.sendMessage("§f- §aSHEEP");
					}
					if (getConfig().getBoolean("enabled_miniatures.ghost") == true) {
				    	player.sendMessage("§f- §aGHOST");
					}
					if (getConfig().getBoolean("enabled_miniatures.devil") == true) {
				    	player.sendMessage("§f- §aDEVIL");
					}
					if (getConfig().getBoolean("enabled_miniatures.dragon") == true) {
				    	player.sendMessage("§f- §aDRAGON");
					}
					if (getConfig().getBoolean("enabled_miniatures.zombie") == true) {
				    	player.sendMessage("§f- §aZOMBIE");
					}
					
					if (getConfig().getBoolean("enabled_miniatures.dracula") == true) {
				    	player.sendMessage("§f- §aDRACULA");
					}
					if (getConfig().getBoolean("enabled_miniatures.mrhappy") == true) {
				    	player.sendMessage("§f- §aMRHAPPY");
					}
					if (getConfig().getBoolean("enabled_miniatures.pikachu") == true) {
				    	player.sendMessage("§f- §aPIKACHU");
					}
					if (getConfig().getBoolean("enabled_miniatures.penguin") == true) {
				    	player.sendMessage("§f- §aPENGUIN");
					}
					if (getConfig().getBoolean("enabled_miniatures.creeper") == true) {
				    	player.sendMessage("§f- §aCREEPER");
					}
					if (getConfig().getBoolean("enabled_miniatures.ender") == true) {
				    	// The flag key is ender, but the label shown is ENDERMAN.
				    	player.sendMessage("§f- §aENDERMAN");
					}
					if (getConfig().getBoolean("enabled_miniatures.astronaut") == true) {
				    	player.sendMessage("§f- §aASTRONAUT");
					}
					if (getConfig().getBoolean("enabled_miniatures.teddybear") == true) {
				    	player.sendMessage("§f- §aTEDDYBEAR");
					}
					if (getConfig().getBoolean("enabled_miniatures.irongolem") == true) {
				    	player.sendMessage("§f- §aIRONGOLEM");
					}
					// The flag key is jake, but the label shown is JAKETHEDOG, which matches the
					// longer get spelling.
					if (getConfig().getBoolean("enabled_miniatures.jake") == true) {
				    	player.sendMessage("§f- §aJAKETHEDOG");
					}
					if (getConfig().getBoolean("enabled_miniatures.grimreaper") == true) {
				    	player.sendMessage("§f- §aGRIMREAPER");
					}
					if (getConfig().getBoolean("enabled_miniatures.swampmonster") == true) {
				    	player.sendMessage("§f- §aSWAMPMONSTER");
					}
					if (getConfig().getBoolean("enabled_miniatures.scarecrow") == true) {
				    	player.sendMessage("§f- §aSCARECROW");
					}
				}
			}
			else {
				// Sent for any one-argument word that matches none of remove, help, reload, menu
				// or list. Word matching is case-sensitive.
				player.sendMessage(getConfig().getString("messages.general.invalidUsage").replace("%player%", player.getName()).replace("%prefix%", prefix).replace("&", "§"));
			}
		}
	}
	} 
	else { 
	      // Console and command-block senders end here. None of the subcommands, not even reload,
	      // can run without a player.
	      sender.sendMessage("ERROR: This command is only executable for players."); 
	} 
	// Shared exit for every path that did not return earlier. Like the early returns, it reports
	// false.
	return false;
}
	
    /**
     * Static, yet it disables the plugin through the static instance field, so it must run after
     * onEnable assigns instance. Detection is a substring test on Bukkit.getVersion(). On a match
     * it logs four severe lines and asks the plugin manager to disable this plugin.
     */
    public static void CheckVersions()
  	  {
          if(Bukkit.getVersion().contains("1.7"))
          {
        	  Logger log = Logger.getLogger("Minecraft");
        	  log.severe("[CubeMiniatures] ==========================================================");
        	  log.severe("[CubeMiniatures] CubeMiniatures v" + version + " is not compatible with Minecraft 1.7");
        	  log.severe("[CubeMiniatures] Please use new versions (1.8+) to make plugin work");
        	  log.severe("[CubeMiniatures] ==========================================================");
        	  Bukkit.getServer().getPluginManager().disablePlugin(instance);
          }
      }
	
	// Data
	public FileConfiguration getDataSource(){
		// Returns the live data.yml configuration, not a copy. Changes made through it stay in
		// memory until saveData writes them.
		return data;
	}

/**
 * Writes the whole in-memory data to data.yml, replacing the file's contents. An IOException is
 * only printed, so a caller cannot tell whether the save succeeded.
 */
public void saveData(){
	try {
		data.save(dataFile);
	} catch (IOException e) {
		e.printStackTrace();
	}
}

/**
 * Returns false when getString for players.<uuid> yields null, and true otherwise. The key is the
 * player's UUID string, so a name change does not affect the result.
 */
public boolean isValidPlayer(Player p) {
	if (getDataSource().getString("players." + p.getUniqueId().toString()) == null) {
		return false;
	}
	else {
	return true;
	}
}

/**
 * Reads players.<uuid>.pet from the data field directly, so it needs onEnable to have loaded data
 * first. A missing or non-boolean value reads false. Example: a record with pet: true returns
 * true, and a player with no record returns false.
 */
public boolean playerHasPet(Player p) {
	if (data.getBoolean("players." + p.getUniqueId() + ".pet")) {
		return true;
	}
	else {
	return false;
	}
}

// Heads
public FileConfiguration getHeadsData(){
	// Returns the current heads object. reloadHeadsData replaces that object, so callers should
	// fetch it again after a reload rather than keep an older reference.
	return heads;
	}
	
	/**
	 * Builds a new YamlConfiguration and loads heads.yml into it, following the same steps as
	 * onEnable. A parse or IO failure is printed and leaves heads as an empty configuration. Any
	 * reference obtained earlier from getHeadsData still points at the previous object.
	 */
	public void reloadHeadsData() {
		heads = new YamlConfiguration();
		try {
		try {
			heads.load(headsFile);
		} catch (InvalidConfigurationException e) {
			e.printStackTrace();
		}
		getConfig().options().copyDefaults(true);
	} catch (IOException e) {
		e.printStackTrace();
	}
	}
	/**
	 * Writes the current heads object to heads.yml. An IOException is printed and not rethrown, so
	 * the in-memory state can differ from the file without any sign to the caller.
	 */
	public void saveHeadsData(){
		try {
			heads.save(headsFile);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
