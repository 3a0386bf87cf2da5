package mellerel.doc.reader.standin;

import static mellerel.doc.reader.standin.server.StandInServer.form;
import static mellerel.doc.reader.standin.server.StandInServer.quote;
import static mellerel.doc.reader.standin.server.StandInServer.reply;

import com.sun.net.httpserver.HttpExchange;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;

import mellerel.doc.reader.standin.server.StandInServer;

/**
 * The stand-in server's cloud (HD) recognition: POST /ocrDocDistinguishClient with form fields
 * picFileName, cutFileName, fileContent (the page image, base64), ocrType and sign (not checked)
 * recognises the page with the OCR engine stand-in's Tesseract recogniser (English and, where
 * installed, simplified Chinese) and answers {"code":"1","contentMulti":page,"contentPath":
 * {"JPGResultPath":"ocrResult/NAME.jpg"}}: page is a block node (Type, Textbox, Left, Right, Top,
 * Bottom, NumChild, FontSize, MergeH/V, RemoveH/V, Text, childs) whose childs are the text lines,
 * each a block with NumChild 0, its Text ending in '\n' and the character leaves (PcharsNsize,
 * PcharsLx/Ly/Rx/Ry, PcharsText, Tesseract's other choices for it PcharsText1..4, Pcharsconf
 * 0..1000) as childs. The result image (the page as a JPEG) is then served at its path. A bad
 * image answers code 0 with a message.
 */
public class OcrDocHandler {

	public static void install(StandInServer server) {
		server.route(null, "/ocrDocDistinguishClient", exchange -> recognise(server, exchange));
	}

	private static void recognise(StandInServer server, HttpExchange exchange) throws IOException {
		Map<String, String> form = form(exchange);
		BufferedImage page = null;
		try {
			page = ImageIO.read(new ByteArrayInputStream(Base64.getMimeDecoder().decode(form.getOrDefault("fileContent", ""))));
		} catch (IllegalArgumentException e) {
			// not base64: answered below as a bad image
		}
		String chinese = OcrStandIn.language(2);
		String lang = chinese != null && chinese.contains("chi_sim") ? OcrStandIn.language(1) + "+chi_sim" : OcrStandIn.language(1);
		List<OcrStandIn.Line> lines = null;
		try {
			lines = page == null ? null : OcrStandIn.recognise(page, lang, StandardCharsets.UTF_8, false);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		if (lines == null) {
			reply(exchange, 200, "application/json", "{\"code\":\"0\",\"message\":\"The image could not be recognised.\"}");
			return;
		}
		StringBuilder childs = new StringBuilder();
		for (OcrStandIn.Line l : lines) {
			StringBuilder chars = new StringBuilder();
			for (OcrStandIn.Ch c : l.chars) {
				chars.append(chars.length() > 0 ? "," : "").append("{\"PcharsNsize\":").append(c.b - c.t)
						.append(",\"PcharsLx\":").append(c.l).append(",\"PcharsLy\":").append(c.t).append(",\"PcharsRx\":").append(c.r)
						.append(",\"PcharsRy\":").append(c.b).append(",\"PcharsText\":").append(quote(String.valueOf(c.c)));
				for (int k = 0; k < 4; k++) {
					chars.append(",\"PcharsText").append(k + 1).append("\":").append(quote(k < c.alts.length() ? c.alts.substring(k, k + 1) : ""));
				}
				chars.append(",\"Pcharsconf\":").append(c.conf).append('}');
			}
			childs.append(childs.length() > 0 ? "," : "").append(block(l.box, 0, l.text(), chars));
		}
		ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
		ImageIO.write(page, "jpg", jpeg);
		byte[] image = jpeg.toByteArray();
		String path = "ocrResult/" + UUID.randomUUID() + ".jpg";
		server.route(null, "/" + path, get -> {
			get.sendResponseHeaders(200, image.length);
			try (OutputStream out = get.getResponseBody()) {
				out.write(image);
			}
		});
		String contentMulti = block(new int[] {0, 0, page.getWidth(), page.getHeight()}, lines.size(), "", childs);
		reply(exchange, 200, "application/json", "{\"code\":\"1\",\"contentMulti\":" + contentMulti
				+ ",\"contentPath\":{\"JPGResultPath\":" + quote(path) + "}}");
	}

	/** A block node: box {left, top, right, bottom}, its number of child blocks, text and childs. */
	private static String block(int[] box, int numChild, String text, CharSequence childs) {
		return "{\"Type\":" + (numChild > 0 ? 0 : 1) + ",\"Textbox\":" + (numChild > 0 ? 0 : 1) + ",\"Left\":" + box[0]
				+ ",\"Right\":" + box[2] + ",\"Top\":" + box[1] + ",\"Bottom\":" + box[3] + ",\"NumChild\":" + numChild
				+ ",\"FontSize\":" + (box[3] - box[1]) + ",\"MergeH\":0,\"MergeV\":0,\"RemoveH\":0,\"RemoveV\":0,\"Text\":"
				+ quote(text) + ",\"childs\":[" + childs + "]}";
	}
}
