/*
 * Checks the MySQL storage against a local MariaDB. With the mysql section enabled in config, the
 * plugin connects on start and a join creates a row with id 0. A get stores the type's number, and
 * on rejoin the stored number decides which miniature spawns, even when it is changed straight in
 * the table.
 */
package ml.eldub.miniatures;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.junit.jupiter.api.Test;

/** The MySQL storage, against the MariaDB that scripts/mariadb.sh starts. */
class MySQLTest extends PluginTestBase {

	/**
	 * Returns null when the player has no row, unlike Util.getMiniature, which returns 0.
	 */
	private Integer storedId(Connection db, String name) throws Exception {
		try (PreparedStatement ps = db.prepareStatement("SELECT MINIATURE FROM miniatures WHERE UUID = ?")) {
			ps.setString(1, uuid(name));
			try (ResultSet rs = ps.executeQuery()) {
				return rs.next() ? rs.getInt(1) : null;
			}
		}
	}

	@Test
	void miniatureIdsAreKeptInMySQL() throws Exception {
		try (Connection db = DriverManager.getConnection("jdbc:mysql://localhost:3306/miniatures", "miniatures", "miniatures")) {
			// The table is dropped first, so the plugin has to create it on start.
			db.createStatement().executeUpdate("DROP TABLE IF EXISTS miniatures");
			config("mysql:", "  enabled: true", "  host: localhost", "  port: 3306", "  database: miniatures", "  username: miniatures", "  password: miniatures");
			start();
			assertTrue(logged("[CubeMiniatures] MySQL connected"));
			run("op Steve", "join Steve");
			assertEquals(Integer.valueOf(0), storedId(db, "Steve"));
			run("Steve /cm get pikachu");
			// Pikachu is stored as 23.
			assertEquals(Integer.valueOf(23), storedId(db, "Steve"));
			run("quit Steve", "join Steve");
			assertEquals(PIKACHU_URL, headUrl("Steve"));
			assertEquals(Integer.valueOf(23), storedId(db, "Steve"));
			try (PreparedStatement ps = db.prepareStatement("UPDATE miniatures SET MINIATURE = ? WHERE UUID = ?")) {
				ps.setInt(1, 10);
				ps.setString(2, uuid("Steve"));
				ps.executeUpdate();
			}
			run("quit Steve", "join Steve");
			// The 10 written straight into the table makes the rejoin spawn the creeper, a
			// damage-4 skull, and updates data.yml to match.
			assertEquals(4, stand("Steve").getHelmet().getDurability());
			assertEquals("CREEPER", data().getString("players." + uuid("Steve") + ".type"));
			// The stored ids follow TYPES order starting at 1, and each one survives a rejoin.
			for (int id = 1; id <= TYPES.length; id++) {
				run("Steve /cm get " + TYPES[id - 1][0]);
				assertEquals(Integer.valueOf(id), storedId(db, "Steve"));
				run("quit Steve", "join Steve");
				assertHead("Steve", TYPES[id - 1][0]);
			}
			run("Steve /cm remove");
			// Remove stores 0, so the rejoin spawns no stand.
			assertEquals(Integer.valueOf(0), storedId(db, "Steve"));
			run("quit Steve", "join Steve");
			assertTrue(stands("Steve").isEmpty());
		}
	}
}
