/*
 * Tests a spawned pikachu miniature. Hits and manipulation of its stand are always cancelled. A
 * right-click tells the owner, or another player holding cubeminiatures.rightclick, whose
 * miniature it is. With ticks the stand bobs, tilts its head and follows its moving owner.
 * heads.yml picks the helmet by kind: url, name or ID.
 */
package ml.eldub.miniatures;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import org.bukkit.Location;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.ArmorStand;
import org.bukkit.inventory.meta.SkullMeta;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Miniatures and the heads.yml kinds: protection, motion and the helmet. */
class MiniatureTest extends PluginTestBase {

	@BeforeEach
	void steveHasAPikachu() {
		start();
		run("op Steve", "join Steve", "join Alex", "Steve /cm get pikachu");
	}

	@Test
	void miniaturesCannotBeHurtOrManipulated() throws Exception {
		run("hit Steve cminiature");
		assertTrue(server.lastEventCancelled());
		run("manipulate Steve Steve cminiature");
		assertTrue(server.lastEventCancelled());
		assertEquals("§7This is your §ePIKACHU §7miniature.", last("Steve"));
		// Without cubeminiatures.rightclick, another player gets no message, though the event is
		// still cancelled.
		run("manipulate Alex Steve cminiature");
		assertTrue(server.lastEventCancelled());
		assertTrue(messages("Alex").isEmpty());
		run("perm Alex cubeminiatures.rightclick", "manipulate Alex Steve cminiature");
		assertEquals(Arrays.asList("§7This §ePIKACHU §7miniature belongs to §bSteve§7."), messages("Alex"));
		setConfig("rightclick.enabled", false);
		// With rightclick.enabled set to false, the click is cancelled and no message is sent.
		run("manipulate Alex Steve cminiature");
		assertTrue(server.lastEventCancelled());
		assertEquals(1, messages("Alex").size());
	}

	@Test
	void miniatureBobsAndFollows() {
		ArmorStand stand = stand("Steve");
		double y = stand.getLocation().getY();
		run("tick 5");
		// After 5 ticks the head is tilted by -5 degrees and the stand is 0.1 higher. After 10
		// more ticks the tilt is +10 degrees.
		assertEquals(Math.toRadians(-5.0), stand.getHeadPose().getX(), 1e-9);
		assertEquals(y + 0.1, stand.getLocation().getY(), 1e-9);
		run("tick 10");
		assertEquals(Math.toRadians(10.0), stand.getHeadPose().getX(), 1e-9);
		run("move Steve 10 64 10");
		Location before = stand.getLocation();
		run("tick 1");
		Location after = stand.getLocation();
		// One tick moves the stand 0.6 blocks horizontally toward its moved owner.
		assertEquals(0.6, Math.hypot(after.getX() - before.getX(), after.getZ() - before.getZ()), 1e-6);
		run("tick 40");
		assertTrue(stand.getLocation().distanceSquared(player("Steve").getLocation()) < 3.2 + 1);
		Location still = stand.getLocation();
		run("tick 1");
		// After 40 ticks the stand is near its owner and no longer moves on the next tick.
		assertEquals(still.getX(), stand.getLocation().getX(), 1e-9);
	}

	@Test
	void headsComeFromHeadsYml() throws Exception {
		assertEquals(PIKACHU_URL, headUrl("Steve"));
		run("Steve /cm get creeper");
		// The creeper head is a plain skull with damage 4.
		assertEquals(4, stand("Steve").getHelmet().getDurability());
		YamlConfiguration heads = YamlConfiguration.loadConfiguration(dataFile("heads.yml"));
		heads.set("doge.type", "name");
		heads.set("doge.value", "Notch");
		heads.set("robot.type", "ID");
		heads.set("robot.value", 5);
		heads.save(dataFile("heads.yml"));
		run("Steve /cm reload", "Steve /cm get doge");
		// The name kind gives a player head (damage 3) owned by that name. The ID kind uses the
		// value as the skull damage, here 5.
		assertEquals(3, stand("Steve").getHelmet().getDurability());
		assertEquals("Notch", ((SkullMeta) stand("Steve").getHelmet().getItemMeta()).getOwner());
		run("Steve /cm get robot");
		assertEquals(5, stand("Steve").getHelmet().getDurability());
	}
}
