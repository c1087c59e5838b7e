package ml.eldub.miniatures;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.sun.net.httpserver.HttpServer;

import standin.UpdateApi;

/** The update check at enable and join, against the update API replacement. */
class UpdateCheckerTest extends PluginTestBase {
	private HttpServer api;
	private File versions;

	@BeforeEach
	void startApi() throws Exception {
		versions = new File(folder, "versions.properties");
		api = UpdateApi.start(0, versions);
		System.setProperty("miniatures.updateUrl", "http://localhost:" + api.getAddress().getPort() + "/legacy/update.php?resource=");
		config("options:", "  updateChecker: true");
	}

	@AfterEach
	void stopApi() {
		api.stop(0);
		System.clearProperty("miniatures.updateUrl");
	}

	@Test
	void newerVersionIsAnnounced() throws Exception {
		Files.write(versions.toPath(), "49925=1.2.0\n".getBytes(StandardCharsets.UTF_8));
		start();
		assertTrue(logged("[CubeMiniatures] A new update of CubeMiniatures (1.2.0) is available!"));
		run("perm Steve cubeminiatures.checkupdates", "join Steve", "join Alex");
		assertTrue(last("Steve").startsWith("§7A new update of §bCubeMiniatures §8(§71.2.0§8)"));
		assertTrue(messages("Alex").isEmpty());
	}

	@Test
	void sameVersionIsTheLatest() throws Exception {
		Files.write(versions.toPath(), "49925=1.1.1\n".getBytes(StandardCharsets.UTF_8));
		start();
		assertTrue(logged("[CubeMiniatures] You are running the latest version!"));
		run("perm Steve cubeminiatures.checkupdates", "join Steve");
		assertTrue(messages("Steve").isEmpty());
	}

	@Test
	void unreachableApiIsReportedAndEnableAndJoinGoOn() {
		api.stop(0);
		start();
		assertTrue(logged("Update checker failed, could not connect to the API."));
		assertTrue(plugin.isEnabled());
		run("perm Steve cubeminiatures.checkupdates", "join Steve");
		assertEquals("§c[CubeMiniatures] Update checker failed, could not connect to the API.", last("Steve"));
		assertTrue(player("Steve").getInventory().getItem(0) != null);
	}
}
