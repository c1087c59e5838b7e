/*
 * Keeps the MySQL settings and one shared JDBC connection as static state for the whole plugin.
 * readMySQL copies host, port, database and credentials from the mysql section of the plugin
 * config, so it must run before connect. connect opens the connection that Util's statements use.
 * createTable needs that open connection.
 */
package ml.eldub.miniatures.mysql;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;

import ml.eldub.miniatures.Main;

import org.bukkit.Bukkit;

/**
 * The MySQL connection, read from the mysql section of config.yml, and the table that keeps each
 * player's miniature id.
 */
public class MySQL
{
    public static String host;
    public static int port;
    public static String database;
    public static String username;
    public static String password;
    /**
     * Util's statements all go through this connection. A failed connect only logs, so the field
     * keeps whatever value it had before.
     */
    public static Connection con;
    
    public static void readMySQL() {
        host = Main.getInstance().getConfig().getString("mysql.host");
        port = Main.getInstance().getConfig().getInt("mysql.port");
        database = Main.getInstance().getConfig().getString("mysql.database");
        username = Main.getInstance().getConfig().getString("mysql.username");
        password = Main.getInstance().getConfig().getString("mysql.password");
    }
    
    public static void connect() {
        try {
            con = DriverManager.getConnection("jdbc:mysql://" + host + ":" + port + "/" + database, username, password);
            Bukkit.getConsoleSender().sendMessage("[CubeMiniatures] MySQL connected");
        } catch (SQLException e) {
            // The failure reaches only the console, and the caller is not told.
            Bukkit.getConsoleSender().sendMessage("[CubeMiniatures] MySQL could not connect: " + e.getMessage());
        }
    }
    
    // One row a player: the UUID and the miniature id (0 for none).
    public static void createTable() {
        try (Statement st = con.createStatement()) {
            // IF NOT EXISTS lets this run on every start without failing once the table exists.
            st.executeUpdate("CREATE TABLE IF NOT EXISTS miniatures (UUID VARCHAR(36) PRIMARY KEY, MINIATURE INT NOT NULL)");
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
