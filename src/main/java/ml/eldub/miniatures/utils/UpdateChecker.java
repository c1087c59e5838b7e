package ml.eldub.miniatures.utils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Asks the update API for the newest version of the plugin's resource. The system property
 * miniatures.updateUrl, when set, replaces the API's address, the part before the resource id.
 */
public class UpdateChecker
{
    private final JavaPlugin plugin;
    private final int projectId;
    private String newVersion;
    
    public UpdateChecker(final JavaPlugin plugin, final int projectId) {
        this.plugin = plugin;
        this.projectId = projectId;
    }
    
    public String getLatestVersion() {
        return newVersion;
    }
    
    // True when the API's version differs from the one in plugin.yml.
    public boolean checkForUpdates() throws Exception {
        final URL url = new URL(System.getProperty("miniatures.updateUrl", "https://api.spigotmc.org/legacy/update.php?resource=") + projectId);
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(url.openStream(), "UTF-8"))) {
            newVersion = reader.readLine();
        }
        return !plugin.getDescription().getVersion().equals(newVersion);
    }
}
