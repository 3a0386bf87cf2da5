/*
 * Converts a config XML stream into a PushEachOtherConfig holding a version code and a list of App
 * entries. A pull-parser loop walks the events; for each recognised start tag it advances one
 * event and reads that event's text into the config or the current App. An App start tag creates a
 * new App, and the matching end tag adds it to the config's list. Name, LogoUrl, Description and
 * ApkUrl must therefore appear inside an App element.
 */
package com.fenvatia.aipim.d.pusheachother;

import android.util.Xml;

import com.fenvatia.aipim.d.pusheachother.model.App;
import com.fenvatia.aipim.d.pusheachother.model.PushEachOtherConfig;

import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;

public class PullConfigParser {
	private static final String EVENT_SOFTWARE_LSIT = "SoftwareList";
	private static final String EVENT_VERSION_CODE = "VersionCode";
	private static final String EVENT_APP = "App";
	private static final String EVENT_NAME = "Name";
	private static final String EVENT_LOGO_URL = "LogoUrl";
	private static final String EVENT_DESCRIPTION = "Description";
	private static final String EVENT_APK_URL = "ApkUrl";
	
	public static PushEachOtherConfig parse(InputStream is) throws Exception{
		
		PushEachOtherConfig config = new PushEachOtherConfig();
		App currentApp = null;
		
		//<1>init PullParser
		XmlPullParser parser = Xml.newPullParser();
		// The input bytes are decoded as UTF-8.
		parser.setInput(is, "UTF-8");
		
		//<2>get the first event
		int eventType = parser.getEventType();
		
		//<3>parse eventType and parameters
		while(eventType != XmlPullParser.END_DOCUMENT){
			
			switch(eventType){
			case XmlPullParser.START_DOCUMENT:
				break;
			case XmlPullParser.START_TAG:
				String tagName = parser.getName();
				if(tagName.equals(EVENT_SOFTWARE_LSIT)){
					// Advances one event here; the loop's own next call at the bottom then
					// advances again.
					eventType = parser.next();
				}
				else if(tagName.equals(EVENT_VERSION_CODE)){
					eventType = parser.next();
					// Moves onto the text event so getText returns the element's content. A
					// non-numeric value makes parseInt throw NumberFormatException out of parse.
					config.setVersionCode(Integer.parseInt(parser.getText()));
				}
				else if(tagName.equals(EVENT_APP)){
					eventType = parser.next();
					// A new App starts on each App tag, and the field tags that follow write into
					// it.
					currentApp = new App();
				}
				else if(tagName.equals(EVENT_NAME)){
					eventType = parser.next();
					currentApp.setName(parser.getText());
				}
				else if(tagName.equals(EVENT_LOGO_URL)){
					eventType = parser.next();
					currentApp.setLogoUrl(parser.getText());
				}
				else if(tagName.equals(EVENT_DESCRIPTION)){
					eventType = parser.next();
					currentApp.setDescription(parser.getText());
				}
				else if(tagName.equals(EVENT_APK_URL)){
					eventType = parser.next();
					currentApp.setApkUrl(parser.getText());
				}
				break;
			case XmlPullParser.END_TAG:
				tagName = parser.getName();
				if(tagName.equals(EVENT_APP)){
					// The App is added only when its end tag is reached, so a document cut off
					// mid-entry leaves that last App out of the list.
					config.getPushApp().add(currentApp);
				}
				break;
			}
			
			//to receive the next event and continue looping
			eventType = parser.next();
		}
		
		return config;
	}
}
