// Stand-in for the Bukkit server's console (no registry serves the server): see README.md.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import org.bukkit.Server;

/**
 * java -jar bukkit-standin-1.12.2-server.jar PLUGIN.jar... from a working folder: loads the plugins,
 * then feeds each standard-input line to Server.run until "stop" or the end of input.
 * Everything is printed to standard output, in UTF-8.
 */
public final class Console {
	private Console() {
	}

	public static void main(String[] args) throws IOException {
		PrintStream out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8");
		System.setOut(out);
		System.setErr(out);
		Server server = new Server(new File("."));
		for (String jar : args) {
			server.load(new File(jar));
		}
		System.out.println("Type a line (help for the list)");
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		String line;
		while (!server.isStopped() && (line = in.readLine()) != null) {
			server.run(line);
		}
		server.stop();
		System.exit(0);
	}
}
