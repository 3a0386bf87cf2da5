package mellerel.doc.reader.standin.server;

import static mellerel.doc.reader.standin.server.StandInServer.page;
import static mellerel.doc.reader.standin.server.StandInServer.reply;

/**
 * The stand-in server's web pages the app opens: the user terms (/support/UserAgreement.jsp, shown
 * by ContractActivity) and the help page (/ymt, opened from About), plain HTML with the text the
 * app shows beside them.
 */
class PageHandler {

	static void install(StandInServer server) {
		server.route(null, "/support/UserAgreement.jsp", exchange -> reply(exchange, 200, "text/html", page("User Terms",
				"<p>The app uses the camera and storage to scan, recognize and keep your documents.</p>\n"
						+ "<p>You can use the app only after agreeing to both terms.</p>\n"
						+ "<p>Questions? Mail: support@feedback.example.</p>")));
		server.route(null, "/ymt", exchange -> reply(exchange, 200, "text/html", page("Doc Reader Help",
				"<p>The app uses the camera and storage to scan, recognize and keep your documents.</p>\n"
						+ "<p>HD recognition sends the image to the cloud for a more accurate result. It needs a network connection.</p>\n"
						+ "<p>Questions? Mail: support@feedback.example.</p>")));
	}
}
