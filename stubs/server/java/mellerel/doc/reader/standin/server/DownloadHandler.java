package mellerel.doc.reader.standin.server;

import static mellerel.doc.reader.standin.server.StandInServer.element;
import static mellerel.doc.reader.standin.server.StandInServer.reply;

import com.sun.net.httpserver.HttpHandler;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URI;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;

/**
 * The stand-in server's downloads: files kept at their URLs (logos, APKs), the hot apps' lists
 * (HOT + "zh/config.xml" and "en/config.xml": SoftwareList, VersionCode, then an App with Name,
 * LogoUrl, Description, ApkUrl for each app added in that language, whose logo it draws and whose
 * APK it keeps beside the list) and the upgrade file (UPGRADE + "ymupgrade.xml": versionCode,
 * versionName, content and url of the latest release, 404 before any).
 */
public class DownloadHandler {
	public static final String HOT = "http://hotsoft.example/app/xinge/HotSoftware/DocMatter/";
	public static final String UPGRADE = "http://www.scan-service.example/publicfiles/ymUpgrade/docs_matter/mellerel.doc.reader/";

	private final StandInServer server;
	private final Map<String, List<String>> apps = new ConcurrentHashMap<>();
	private volatile String release;

	DownloadHandler(StandInServer server) {
		this.server = server;
	}

	static void install(StandInServer server) {
		for (String language : new String[] {"zh", "en"}) {
			server.downloads.apps.put(language, new CopyOnWriteArrayList<>());
			server.downloads.route(HOT + language + "/config.xml", exchange -> reply(exchange, 200, "text/xml",
					"<SoftwareList>\n\t" + element("VersionCode", server.downloads.apps.get(language).size()) + "\n"
							+ String.join("\n", server.downloads.apps.get(language)) + "\n</SoftwareList>"));
		}
		server.downloads.route(UPGRADE + "ymupgrade.xml", exchange -> {
			String release = server.downloads.release;
			reply(exchange, release == null ? 404 : 200, "text/xml", release == null ? "no release" : release);
		});
	}

	/** Serves bytes at url from now on, with their length; answers url. */
	public String keep(String url, byte[] bytes) {
		route(url, exchange -> {
			exchange.sendResponseHeaders(200, bytes.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(bytes);
			}
		});
		return url;
	}

	/** Lists an app in the hot apps of language (zh or en), with a logo drawn in rgb and its APK. */
	public void addHotApp(String language, String name, String description, int rgb, byte[] apk) {
		String logoUrl = keep(HOT + language + "/" + name + ".png", png(rgb));
		String apkUrl = keep(HOT + language + "/" + name + ".apk", apk);
		apps.get(language).add(String.join("\n\t\t", "\t<App>", element("Name", name), element("LogoUrl", logoUrl),
				element("Description", description), element("ApkUrl", apkUrl)) + "\n\t</App>");
	}

	/** Publishes a release: the upgrade file names it and its APK, kept beside it. */
	public void release(int versionCode, String versionName, String content, byte[] apk) {
		String url = keep(UPGRADE + "docs_matter_" + versionCode + ".apk", apk);
		release = element("versionCode", versionCode) + element("versionName", versionName)
				+ element("content", content) + element("url", url);
	}

	/** A 48x48 PNG of one colour. */
	public static byte[] png(int rgb) {
		BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(new Color(rgb));
		g.fillRect(0, 0, 48, 48);
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			ImageIO.write(image, "png", out);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return out.toByteArray();
	}

	private void route(String url, HttpHandler handler) {
		URI uri = URI.create(url);
		server.route(uri.getHost(), uri.getPath(), handler);
	}
}
