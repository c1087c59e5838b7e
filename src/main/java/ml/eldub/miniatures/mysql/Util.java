package ml.eldub.miniatures.mysql;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Reads and writes a player's miniature id in the miniatures table.
 */
public class Util
{
    // Adds the player's row with id 0 only when the UUID has none.
    public static void createPlayer(final String uuid) {
        try (PreparedStatement ps = MySQL.con.prepareStatement("INSERT IGNORE INTO miniatures (UUID, MINIATURE) VALUES (?, 0)")) {
            ps.setString(1, uuid);
            ps.executeUpdate();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
    
    public static void setMiniature(final String uuid, final int id) {
        try (PreparedStatement ps = MySQL.con.prepareStatement("UPDATE miniatures SET MINIATURE = ? WHERE UUID = ?")) {
            ps.setInt(1, id);
            ps.setString(2, uuid);
            ps.executeUpdate();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
    
    public static void removeMiniature(final String uuid) {
        setMiniature(uuid, 0);
    }
    
    // The stored id, 0 when the player has no row.
    public static Integer getMiniature(final String uuid) {
        try (PreparedStatement ps = MySQL.con.prepareStatement("SELECT MINIATURE FROM miniatures WHERE UUID = ?")) {
            ps.setString(1, uuid);
            try (ResultSet rs = ps.executeQuery()) {
                if (rs.next()) {
                    return rs.getInt(1);
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return 0;
    }
}
