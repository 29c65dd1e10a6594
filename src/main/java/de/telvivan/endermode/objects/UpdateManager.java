/*
 * Downloads a JSON list of releases when constructed, keeps them in file order, and compares the
 * last entry's version id with the running one. update() downloads a release jar and replaces
 * every matching plugin jar in the server's plugins folder with it. prepare() has to run first
 * because it sets the scratch folder that downloadFile, update and clean all write into. The
 * downloaded data file is deleted after parsing.
 */
package de.telvivan.endermode.objects;

import de.telvivan.endermode.Main;
import de.telvivan.endermode.strings.Version;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONObject;

public class UpdateManager {

	ArrayList<Update> updates = new ArrayList<Update>();
	/**
	 * The source can be overridden with the endermode.updateData system property.
	 */
	String updateData = System.getProperty("endermode.updateData", "https://updates.example/endermode/data.txt");
	File folder;

	public UpdateManager() {
		prepare();
	}

	public void prepare() {

		print("Starting...");

		folder = new File(Main.main.getDataFolder(), "Update-Data");

		if (!folder.exists()) {
			folder.mkdirs();
		}

		print("Downloading update information");

		File data;

		try {
			data = downloadFile(updateData, "update.data");
		} catch (IOException ex) {
			print("Error : " + ex.getMessage());
			// If the download fails the list stays empty, so isUpdateAvailable reports false from
			// then on.
			return;
		}

		print("Reading update information");

		String s = "";

		try {
			Scanner sc = new Scanner(data);

			while (sc.hasNextLine()) {
				s += sc.nextLine() + "\n";
			}

			sc.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}

		JSONObject obj = new JSONObject(s);
		JSONArray updates = obj.getJSONArray("updates");

		for (int i = 0; i < updates.length(); i++) {
			JSONObject o = updates.getJSONObject(i);

			// Entries are appended in file order and getLatestUpdate takes the last one, so the
			// file must list releases oldest first.
			this.updates.add(new Update(o.getString("link"), o.getString("desc"), o.getString("version"), o.getInt("versionID")));
		}

		data.delete();

		print("Update available : " + isUpdateAvailable());

	}

	public File downloadFile(String link, String fileName) throws IOException {

		File data = new File(folder, fileName);

		URL url = new URL(link);

		URLConnection conn = url.openConnection();
		// A connection attempt gives up after 5000 ms.
		conn.setConnectTimeout(5000);

		try (InputStream in = conn.getInputStream(); FileOutputStream out = new FileOutputStream(data)) {

			byte[] buffer = new byte[1024];
			int len;

			// read returns -1 at end of stream, which ends the copy; an existing file of the same
			// name is overwritten.
			while ((len = in.read(buffer)) > 0) {
				out.write(buffer, 0, len);
			}

		}

		return data;
	}

	public void update(Update update) throws IOException {

		File root = new File(".").getAbsoluteFile();

		root = new File(root, "plugins");

		String link = update.getLink();

		print("Downloading new version (" + update.getVersion() + ")");

		// Downloaded into Update-Data first, so a failed download leaves the existing jar in place.
		File dl = downloadFile(link, "EnderMode.jar");

		print("Searching existing jar");

		// Any file whose lowercased name contains both "endermode" and ".jar" is deleted, for
		// example EnderMode-1.2.jar.
		for (File f : root.listFiles()) {
			if (f.getName().toLowerCase().contains("endermode") && f.getName().toLowerCase().contains(".jar")) {
				print("Found " + f.getName() + ". Deleting...");
				f.delete();
			}
		}

		print("Moving jar to plugins folder");
		dl.renameTo(new File(root, "EnderMode.jar"));

	}

	/**
	 * id is a list index, not a versionID.
	 */
	public Update getUpdate(int id) {
		return updates.get(id);
	}

	public Update getLatestUpdate() {
		return updates.get(updates.size() - 1);
	}

	public ArrayList<Update> getUpdates() {
		return updates;
	}

	public boolean isUpdateAvailable() {
		// No update information could be loaded
		if (updates.isEmpty()) {
			return false;
		}

		// The comparison is strict, so an equal id is not an update: latest 12 against running 11
		// gives true, and 11 against 11 gives false.
		if (getLatestUpdate().getVersionID() > Version.versionID) {
			return true;
		}

		return false;
	}

	public void print(String msg) {
		System.out.println("[EnderMode-Updater]" + msg);
	}

	public void clean() {
		for (File f : folder.listFiles()) {
			f.delete();
		}
	}

}
