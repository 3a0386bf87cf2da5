/*
 * Turns the XML replies of a sync server into app objects, each reply type read by its own
 * pull-parser loop over the same event pattern. Start replies fill a ReturnData with status, sync
 * type and session id. Document and group replies build one entry per doc or group element, and
 * the mapping and finish replies store or return a sync time. Document replies can fetch images
 * through downImage and saveImage, and their r3 payload is itself XML, parsed by
 * getR3CharacterInfoList into per-character text, boxes and scores. State shared across calls
 * lives in the static num and OcrUrl fields and in MineFragment's static counters.
 */
package com.fenvatia.aipim.d.sync;

import android.content.Context;
import android.graphics.Rect;
import android.os.Environment;
import android.util.Log;
import android.util.Xml;

import com.fenvatia.aipim.d.fragment.MineFragment;
import com.fenvatia.aipim.d.vo.DCharacterInfo;
import com.fenvatia.aipim.d.vo.DGroup;
import com.fenvatia.aipim.d.vo.DGroupList;
import com.fenvatia.aipim.d.vo.Document;
import com.fenvatia.aipim.d.vo.DocumentList;
import com.fenvatia.aipim.m.base.App;
import com.fenvatia.aipim.m.base.Debug;
import com.fenvatia.aipim.m.config.PathConfig;
import com.fenvatia.aipim.m.other.Base64;
import com.fenvatia.aipim.m.other.CharacterInfo;
import com.fenvatia.aipim.m.views.RecoImageView;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * 返回xml仍许及解析 
 *
 */
public class ReturnData{	
	
	/**
	 * Incremented once per closed mapping element in parseDocUpload and not reset anywhere in this
	 * class, so it keeps counting across calls; the num inside getR3CharacterInfoList is a
	 * separate local.
	 */
	public static int num=0;
	/**
	 * Prefix put in front of the server-relative paths read from filepath, enginefilepath and
	 * srcimagepath.
	 */
	private static final String IMAGE_URL = PathConfig.IMAGE_URL;
	
    /**
     * Overwritten by every er element that getR3CharacterInfoList reads, so it holds the value
     * from the most recent parse.
     */
    public static String  OcrUrl = "";
	//返回状态码 
	private String status;
	private String syncType;
	//同步服务号
	private String sessionId;
	
	/**
	 * 获取指定tag节点内容
	 */
	public static String getText(XmlPullParser xp) {
		// nextText returns the element's text and leaves the parser on the matching end tag, so
		// the caller's next() moves past it. Any parse or read failure gives "" rather than an
		// exception; callers that turn the result into a number then get a NumberFormatException
		// instead.
		try {
			return xp.nextText();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return "";
	}
	
	//分组同步开始
	public static ReturnData parseGroupStart(String xmlData) {
		ReturnData returnData = new ReturnData();
		XmlPullParser xp = Xml.newPullParser();
		try {
			xp.setInput(new ByteArrayInputStream(xmlData.getBytes()), "utf-8");
			int type = XmlPullParser.START_DOCUMENT;
			type = xp.getEventType();
			// The whole document is scanned, so a tag that appears twice keeps its last value. The
			// START_TAG case has no break and falls into the END_TAG break, which only ends the
			// switch.
			while (type != XmlPullParser.END_DOCUMENT) {
				switch (type) {
					case XmlPullParser.START_TAG:	
						String tag = xp.getName();
						if ("status".equals(tag)) {
							returnData.setStatus(getText(xp));
						}else if ("synctype".equals(tag)) {
							returnData.setSyncType(getText(xp));
						}else if ("sessionid".equals(tag)) {
							returnData.setSessionId(getText(xp));
						}
						
					case XmlPullParser.END_TAG:
						break;
 
				}
				type = xp.next();
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return returnData;
	}
	
	//名片同步开始
	public static ReturnData parseSyncStart(String xmlData) {
		// Reads the same three tags with the same loop as parseGroupStart, so both give equal
		// results for equal input.
		ReturnData returnData = new ReturnData();
		XmlPullParser xp = Xml.newPullParser();
		try {
			xp.setInput(new ByteArrayInputStream(xmlData.getBytes()), "utf-8");
			int type = XmlPullParser.START_DOCUMENT;
			type = xp.getEventType();
			while (type != XmlPullParser.END_DOCUMENT) {
				switch (type) {
					case XmlPullParser.START_TAG:	
						String tag = xp.getName();
						if ("status".equals(tag)) {
							returnData.setStatus(getText(xp));
						}else if ("synctype".equals(tag)) {
							returnData.setSyncType(getText(xp));
						}else if ("sessionid".equals(tag)) {
							returnData.setSessionId(getText(xp));
						}
						
					case XmlPullParser.END_TAG:
						break;
 
				}
				type = xp.next();
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return returnData;
	}
	
	
	//名片下载
	public static DocumentList parseSyncEngine(String xmlData,Context context) {
		DocumentList list = new DocumentList();
		XmlPullParser xp = Xml.newPullParser();
		Document bizcard = null;
		try {
			xp.setInput(new ByteArrayInputStream(xmlData.getBytes()), "utf-8");
			int type = XmlPullParser.START_DOCUMENT;
			type = xp.getEventType();
			while (type != XmlPullParser.END_DOCUMENT) {
				switch (type) {
				    case XmlPullParser.START_TAG:
					    String tag = xp.getName();
					    if("totalCount".equals(tag)){
					    	list.totalCount = getText(xp);
					    }
					    // Tags seen before the first doc element, other than totalCount, are
					    // ignored because bizcard is still null.
					    if ("doc".equals(tag)) {
					    	bizcard = new Document(context);					
					    } 
					    if (bizcard != null) {
						    if ("status".equals(tag)) {
							    bizcard.status = getText(xp);
						    } else if ("cid".equals(tag)) {

						            // Depends on status coming before cid inside a doc. If cid
						            // comes first, status is still null and the id is parsed. When
						            // it is skipped, the text is left unread and its events fall
						            // through the switch unmatched. A non-numeric cid throws a
						            // NumberFormatException out of this method, because only
						            // parser and IO exceptions are caught.
						            if (!"N".equals(bizcard.status)) {
						            	bizcard.id = Integer.parseInt(getText(xp));
						            }

					         } else if ("sid".equals(tag)) {
					        	 bizcard.sid = getText(xp);
					         } else if ("cgid".equals(tag)) {
					        	 // A cgid that is not a number gives groupId -1 rather than
					        	 // stopping the parse.
					        	 try {
					        	    bizcard.groupId =   Integer.valueOf(getText(xp));
					        	 } catch (NumberFormatException e) {
					        	    bizcard.groupId = -1;
					        	 }
					         } else if ("filepath".equals(tag)) {
					        	 // filepath has to come before filename in the doc, because the
					        	 // download below uses it. If it comes later, downImage gets a
					        	 // null URL, fails inside its own catch, and nothing is saved.
					        	 bizcard.filepath = IMAGE_URL+getText(xp);
					         } else if ("filename".equals(tag)) {
					        	 bizcard.filename = getText(xp);
					        	 bizcard.imagePath = App.getImagePath(bizcard.filename);
						        // The image is fetched only when no local file exists yet. The
						        // icon is built from imagePath whether or not the download worked.
						        if(!new File(bizcard.imagePath).exists()){
									downImage(bizcard.filepath, bizcard.filename);
								}
					        	 bizcard.icon = new RecoImageView(context).getIconByte(bizcard.imagePath);			        	
					         } else if ("filetitle".equals(tag)) {
					        	 // filetitle, r6 and memo arrive Base64-encoded and are decoded
					        	 // into text here.
					        	 bizcard.docTitle = new String(Base64.decode(getText(xp),0));
					         }else if ("r5".equals(tag)) {
					        	 bizcard.uuid = getText(xp);
					         }else if ("r6".equals(tag)) {
					        	 bizcard.docContent = new String(Base64.decode(getText(xp),0));
					         }else if ("memo".equals(tag)) {
					        	 bizcard.note = new String(Base64.decode(getText(xp),0));
					         }else if ("lastmodifytime".equals(tag)) {
					        	 // The value is read as milliseconds since the epoch and formatted
					        	 // in the default time zone. For example, 0 gives "1970-01-01
					        	 // 00:00:00" on a UTC device.
					        	 SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); 
					        	 bizcard.updateDate = df.format(new Date(Long.parseLong(getText(xp)))); 
					         }
					    }
					    break;
					    
				    case XmlPullParser.END_TAG:
					    String endTag = xp.getName();
					    if ("doc".equals(endTag)) {
					    	// Documents built from this reply are marked as not needing sync.
					    	// Status "D" marks one invalid, and any other status marks it valid.
					    	bizcard.needSync = 0;
					    	if("D".equals(bizcard.status)){		
					    		bizcard.isValid = 0;
					    	}else {
					    		bizcard.isValid = 1;
							}					    	
							list.add(bizcard);				    
							bizcard = null;
					    }
					    break;
 
				}
				type = xp.next();
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return list;
	}
	
	//分组下载
	public static DGroupList parseGroupEngine(ArrayList<Long> uploadmark,String xmlData,Context context) {
		DGroupList list = new DGroupList();
		XmlPullParser xp = Xml.newPullParser();
		DGroup group = null;
		try {
			
			xp.setInput(new ByteArrayInputStream(xmlData.getBytes()), "utf-8");
			int type = XmlPullParser.START_DOCUMENT;
			type = xp.getEventType();
			while (type != XmlPullParser.END_DOCUMENT) {
				switch (type) {
				    case XmlPullParser.START_TAG:
					    try {
					    String tag = xp.getName();
					    if ("group".equals(tag)) {
					    	group = new DGroup(context);					
					    } 
					    if (group != null) {
						    if ("status".equals(tag)) {
						    	group.status = getText(xp);						        	 
					         } else if ("cgid".equals(tag)) {
					        	// As with documents, status must come before cgid, or the id is
					        	// parsed regardless of status.
					        	if (!"N".equals(group.status)) {
					        		group.id = Integer.parseInt(getText(xp));
					        	}
					         } else if ("sgid".equals(tag)) {
					        	 group.sgid =  Integer.parseInt(getText(xp));
					         } else if ("spid".equals(tag)) {
					        	 group.spid =  Integer.parseInt(getText(xp));
					         } else if ("cpid".equals(tag)) {
					        	 group.pid =  Integer.parseInt(getText(xp));
					         } else if ("gname".equals(tag)) {
					        	 group.name = new String(Base64.decode(getText(xp),0));
					         }else if ("lastmodifytime".equals(tag)) {
					        	 // creatDate gets the formatted date, while updateDate ends up as
					        	 // the raw millisecond count re-rendered as a decimal string. For
					        	 // example, "001700" gives "1700", since leading zeros are
					        	 // dropped.
					        	 SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); 
					        	 String timesnap= getText(xp);
					        	 group.updateDate = df.format(new Date(Long.parseLong(timesnap))); 
					        	 group.creatDate = group.updateDate;
					        	 group.updateDate = String.valueOf(Long.parseLong(timesnap));
					        	 Log.i("lastmodifytime", "lastmodifytime  "+group.updateDate + "  "+group.creatDate );
					         }
					    }
					    } catch (NumberFormatException e) {
					    	// an empty or bad number leaves the field as it was
					    }
					    break;
					    
				    case XmlPullParser.END_TAG:
					    String endTag = xp.getName();
					    if ("group".equals(endTag)) {					    	
					    	// group.id is widened to long for the comparison below, so an int id 5
					    	// matches the entry 5L.
					    	group.needSync = 0;
					    	if("D".equals(group.status)){		
					    		group.isValid = 0;
					    	}else{
					    		group.isValid = 1;
					    		for(int m = 0;m<uploadmark.size();m++){
					    			// Each matching entry in uploadmark lowers MineFragment.groupUpUCount by
					    			// one, so a duplicate id lowers it twice. Groups with status
					    			// "D" never lower it.
					    			if(uploadmark.get(m).longValue()==group.id){
					    				MineFragment.groupUpUCount--;
					    			}
					    		}

					    	}
					    	list.add(group);	
							group = null;
					    }
					    break;
 
				}
				type = xp.next();
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return list;
	}
	
	//同步结束
	public static void parseMapping(Context context,String xmlData){
		XmlPullParser xp = Xml.newPullParser();
		try {
			xp.setInput(new ByteArrayInputStream(xmlData.getBytes()), "utf-8");
			int type = XmlPullParser.START_DOCUMENT;
			type = xp.getEventType();
			while (type != XmlPullParser.END_DOCUMENT) {
				switch (type) {
				    case XmlPullParser.START_TAG:
						String tag = xp.getName();
						if ("synctime".equals(tag)) {
							DSyncConfig.saveDocSyncTime(context, Long.parseLong(getText(xp)));
						}
						
				    case XmlPullParser.END_TAG:
				    	break;
 
				}
				type = xp.next();
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	//分组同步结束
	public static boolean parseGroupMapping(Context context,String xmlData){
		XmlPullParser xp = Xml.newPullParser();
		try {
			xp.setInput(new ByteArrayInputStream(xmlData.getBytes()), "utf-8");
			int type = XmlPullParser.START_DOCUMENT;
			type = xp.getEventType();
			while (type != XmlPullParser.END_DOCUMENT) {
				switch (type) {
				case XmlPullParser.START_TAG:
					String tag = xp.getName();
					if ("synctime".equals(tag)) {
						DSyncConfig.saveGroupSyncTime(context, Long.parseLong(getText(xp)));
						return true;
					}

				case XmlPullParser.END_TAG:
					break;

				}
				type = xp.next();
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e){
		}
		return false;
	}
	
	
	/**
	 * 根据URL下载图片
	 * @param url 下载图片的URL
	 * @param filename 存储到本地的文件名
	 */
	public static void downImage(String url, String filename) {
		try {
			// The target is resolved under the images directory and checked first. A filename such
			// as "../x.jpg" resolves outside it, so no connection is made.
			File target = new File(App.getImagesDir(), filename);
			if (!isInsideDir(new File(App.getImagesDir(), "."), target)) {
				return;
			}
			URL ul = new URL(url);
			HttpURLConnection httpURLConnection = (HttpURLConnection) ul.openConnection();
			// Only the connect step has a 5 second limit. A response other than 200 saves nothing,
			// and every exception is swallowed without a trace.
			httpURLConnection.setConnectTimeout(5000);
			httpURLConnection.setRequestMethod("GET");
			int responseCode = httpURLConnection.getResponseCode();
			if (responseCode == 200) {
				saveImage(httpURLConnection, target);
			}
		} catch (Exception e) {
		}
	}
	
	/**
	 * 根据URL下载图片
	 * @param url 下载图片的URL
	 * @param filename 存储到本地的文件名
	 */
	public static void downOcrImage(String url, String filename) {
		try {
			// Fixed folder under external storage. It is not created here, so if it is missing,
			// opening the file inside saveImage fails and the exception is only printed.
			String ocrDir = Environment.getExternalStorageDirectory()+ "/mellerel/ocr_save_images/";
			File target = new File(ocrDir, filename);
			if (!isInsideDir(new File(ocrDir, "."), target)) {
				return;
			}
			URL ul = new URL(url);
			HttpURLConnection httpURLConnection = (HttpURLConnection) ul.openConnection();
			httpURLConnection.setConnectTimeout(5000);
			httpURLConnection.setRequestMethod("GET");
			int responseCode = httpURLConnection.getResponseCode();
			if (responseCode == 200) {
				saveImage(httpURLConnection, target);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Writes the connection's body to target. A partly written image is removed, so the next
	 * sync fetches it again.
	 */
	private static void saveImage(HttpURLConnection httpURLConnection, File target) throws IOException {
		// The file is created before any body is read, so a failure to open it throws to the
		// caller with no file left behind.
		FileOutputStream fos = new FileOutputStream(target);
		byte[] buffer = new byte[1024];
		int len = -1;
		InputStream inStream = null;
		try {
			// A failure in getInputStream also lands in the catch below, so the empty file just
			// created is deleted as well. Read errors are not passed to the caller.
			inStream = httpURLConnection.getInputStream();
			while ((len = inStream.read(buffer)) != -1) {
				fos.write(buffer, 0, len);
			}
		} catch (IOException e) {
			target.delete();
		} finally {
			fos.close();
			if (inStream != null) {
				inStream.close();
			}
		}
	}

	/**
	 * Canonical paths resolve ".." and symbolic links before the prefix test. With "/a/img" as the
	 * directory, "x.jpg" resolves to "/a/img/x.jpg" and passes, while "../x.jpg" resolves to
	 * "/a/x.jpg" and fails.
	 */
	private static boolean isInsideDir(File dir, File target) throws IOException {
		String dirPath = dir.getCanonicalPath();
		String targetPath = target.getCanonicalPath();
		// The trailing separator stops a sibling such as "/a/imgs/x" from matching "/a/img". It
		// also makes the directory itself fail, so an empty filename is rejected.
		String prefix = dirPath.endsWith(File.separator) ? dirPath : dirPath + File.separator;
		return targetPath.startsWith(prefix);
	}
	
	//名片上传
	public static DocumentList parseDocStart(Context context,String xmlData) {
		DocumentList list = new DocumentList();
		XmlPullParser xp = Xml.newPullParser();
		Document bizcard = null;
		try {
			xp.setInput(new ByteArrayInputStream(xmlData.getBytes()), "utf-8");
			int type = XmlPullParser.START_DOCUMENT;
			type = xp.getEventType();
			while (type != XmlPullParser.END_DOCUMENT) {
				switch (type) {
				    case XmlPullParser.START_TAG:
					    try {
					    String tag = xp.getName();
					    Debug.e(tag);
					    if("totalCount".equals(tag)){					    	
					    	list.totalCount = getText(xp);
					    	// The total is copied into MineFragment.numberdown only while that is
					    	// 0, so once a non-zero total is stored, later totals leave it
					    	// unchanged.
					    	if(MineFragment.numberdown == 0){
					    		MineFragment.numberdown = Integer.parseInt(list.totalCount);
					    	}
					    }
					    if("final".equals(tag)){
					    	list.isFinal = Integer.valueOf(getText(xp));
					    }
					    if ("doc".equals(tag)) {
					    	bizcard = new Document(context);					
					    }
					    // Every cid is collected into list.ids, inside a doc or not, and is not
					    // stored on the document itself.
					    if("cid".equals(tag)){
					    	list.ids.add(getText(xp));
					    }
					    if (bizcard != null) {
						    if ("status".equals(tag)) {
							    bizcard.status = getText(xp);
						    }else if ("sid".equals(tag)) {
					        	 bizcard.sid = getText(xp);
					         } else if ("cgid".equals(tag)) {
					        	 try {
					        	    bizcard.groupId =   Integer.valueOf(getText(xp));
					        	 } catch (NumberFormatException e) {
					        	    bizcard.groupId = -1;
					        	 }
					        	 // Both a non-numeric value and one below 1 end as -1. For
					        	 // example, "0" gives -1.
					        	 if(bizcard.groupId< 1){
					        		 bizcard.groupId = -1;
					        	 }
					        
					         }
					         else if ("enginefilepath".equals(tag)) {
					        	 // Backslashes become slashes before the prefix is added. For
					        	 // example, "img\a.jpg" becomes IMAGE_URL + "img/a.jpg".
					        	 bizcard.enginefilepath = IMAGE_URL+getText(xp).replace("\\", "/");
					        	 Debug.d("enginefilepath = ", bizcard.enginefilepath);
					         }else if ("filepath".equals(tag)) {
					        	 bizcard.filepath = IMAGE_URL + getText(xp).replace("\\", "/");
					        	 Debug.d("filepath = ", bizcard.filepath);
					        }else if ("filename".equals(tag)) {
					        	 bizcard.filename = getText(xp);
					        	 Debug.e("filename = "+bizcard.filename);
					        	 // An empty name or the literal text "null" leaves the image paths
					        	 // unset.
					        	 if(bizcard.filename != null
					        			 && !bizcard.filename.equals("") && !bizcard.filename.equals("null")){	
						        	 bizcard.imagePath = App.getImagePath(bizcard.filename);
						        	 Log.d("up", "bizcard.imagePath  " + bizcard.imagePath);
						        	 bizcard.ocrImagePath = bizcard.imagePath;
						        	 // Unlike parseSyncEngine, nothing is downloaded here, and an
						        	 // icon is made only when the local file already exists.
						        	 if(new File(bizcard.imagePath).exists()){
							        	 bizcard.icon = new RecoImageView(context).getIconByte(bizcard.imagePath);
							         }
					        	 }
					         }else if ("srcimagepath".equals(tag)) {
					        	 bizcard.webSrcImagePath = IMAGE_URL + getText(xp).replace("\\", "/");
					        	 Debug.d("webSrcImagePath = ", bizcard.webSrcImagePath);
							         }
					         else if ("srcimagename".equals(tag)) {
					        	 String srcImageName = getText(xp);
					        	 Debug.d("srcImageName = ", srcImageName);
					            if(srcImageName != null
					        			 && !srcImageName.equals("") && !srcImageName.equals("null")){					        		       		
					            	bizcard.srcImagePath = App.getImagePath(srcImageName);
							         Log.d("up", "bizcard.srcImagePath  " + bizcard.srcImagePath);
					            }
					         }
					        else if ("filetitle".equals(tag)) {
					        	 bizcard.docTitle = new String(Base64.decode(getText(xp),0));
					         } else if ("ocrrect".equals(tag)) {
					        	 bizcard.ocrRect = getText(xp);
					        	 
					         }else if ("isrecognized".equals(tag)) {
					        	 bizcard.isRecognized = Integer.valueOf(getText(xp));
					         }else if ("ocrlanguage".equals(tag)) {
					        	 bizcard.ocrLanguage = Integer.valueOf(getText(xp));
					         }else if ("r3".equals(tag)) {
					        	 // The decoded r3 text is itself XML. Parsing it also updates the
					        	 // static OcrUrl.
					        	 String r3content = new String(Base64.decode(getText(xp),0));
					        	 bizcard.allcharacterInfos = getR3CharacterInfoList(new ByteArrayInputStream(r3content.getBytes("UTF-8")));
					        	 Log.d("r3", "r3=============>"+bizcard.allcharacterInfos.size());
					        	 StringBuilder builder = new StringBuilder();
									if (bizcard.allcharacterInfos!=null) {
										// docContent is built from the first character of each
										// recognised text, and empty texts are skipped. For
										// example, "A", "BC" and "" give "AB".
										for (Iterator iterator = bizcard.allcharacterInfos .iterator(); iterator .hasNext();) {
											DCharacterInfo characterInfo = (DCharacterInfo) iterator .next();
											if(characterInfo.getText().length()>0){
												if(characterInfo.getText().length()==1){
													builder.append(characterInfo.getText());
												}else{
													builder.append(characterInfo.getText().subSequence(0, 1));
												}
											}
										}
										bizcard.docContent = builder.toString();
									}
					         }else if ("r5".equals(tag)) {
					        	 bizcard.uuid = getText(xp);
					         }else if ("r6".equals(tag)) {
					        	 // r6 不解析, 内容由r3生成
					         }else if ("memo".equals(tag)) {
					        	 bizcard.note = new String(Base64.decode(getText(xp),0));
					         }else if ("lastmodifytime".equals(tag)) {
					        	 SimpleDateFormat df = new SimpleDateFormat("yyyyMMddhhmmssSSS"); 
					        	 String timesnap= getText(xp);					        	 
					        	 // updateDate keeps the millisecond value as a decimal string, so
					        	 // "0042" becomes "42". A non-numeric value is caught below and
					        	 // leaves updateDate unchanged.
					        	 bizcard.updateDate = String.valueOf(Long.parseLong(timesnap)); 
					         }else if ("mark".equals(tag)) {
					        	 bizcard.mark = Integer.valueOf(getText(xp));
					         }else if ("addtime".equals(tag)) {
					        	 SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); 
					        	 String timesnap= getText(xp);
					        	 // addtime is read as epoch milliseconds and formatted the same
					        	 // way as in parseSyncEngine.
					        	 bizcard.createDate = df.format(new Date(Long.parseLong(timesnap)));
					        	 Log.i("time", bizcard.createDate);
					         }
					    }
					    } catch (NumberFormatException e) {
					    	// an empty or bad number leaves the field as it was
					    }
					    break;
					    
				    case XmlPullParser.END_TAG:
					    
				    	if ("doc".equals(xp.getName())) {					    	
					    	// Documents from this reply are marked as needing sync (1), unlike the
					    	// 0 set in parseSyncEngine.
					    	bizcard.needSync = 1;
					    	if("D".equals(bizcard.status)){		
					    		bizcard.isValid = 0;
					    	}else{
					    		bizcard.isValid = 1;					    	
					        }					    	
							list.add(bizcard);	
							bizcard = null;
					    }
					    
					    break;
 
				}
				type = xp.next();
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return list;
	}
	
	
	public static String getURLfilename(String url){

	    url=url.replaceAll("////","/");        
	    String[] s=url.split("/");
	    if(s.length>1)
	    return s[s.length-1];
	    else
	    return url;

		}
	
	// 解析字符和坐标
	public  static List<DCharacterInfo> getR3CharacterInfoList(InputStream is) {

		List<DCharacterInfo> characterInfos = null;
		DCharacterInfo characterInfo = null;
		XmlPullParser xmlPullParser = null;
		String text = "";
		try {
			xmlPullParser = XmlPullParserFactory.newInstance().newPullParser();
		} catch (XmlPullParserException e1) {
			e1.printStackTrace();
		}
		try {
			// Row counter starting at 1. It goes up when a character's text contains a newline,
			// before that character's row is set. For example, "a", "b\n" and "c" get rows 1, 2
			// and 2.
			int num = 1;
			xmlPullParser.setInput(is, "UTF-8");
			int events = xmlPullParser.getEventType();
			while (events != XmlPullParser.END_DOCUMENT) {
				switch (events) {
				// 文档开始结点
				case XmlPullParser.START_DOCUMENT:
					// The list is created at START_DOCUMENT, the first event after setInput. If
					// reading fails before then, null is returned.
					characterInfos = new ArrayList<DCharacterInfo>();
					break;
				// 开始标签
				case XmlPullParser.START_TAG:
					text = xmlPullParser.getName();
					if ("er".equals(text)) {
					   OcrUrl = xmlPullParser.nextText();	
					} else if ("o".equals(text)) {
						// 字符
						characterInfo = new DCharacterInfo();
					} else if (characterInfo != null) {
						if ("r".equals(xmlPullParser.getName())) {
							// 字符
							String textValue = xmlPullParser.nextText();
							if(textValue.contains("\n") || textValue.contains("\r\n")){
								num += 1;
							}
							characterInfo.setText(textValue);
							characterInfo.setRowcount(num);
						} else if ("p".equals(xmlPullParser.getName())) {
							// 坐标
							String coordinateStr = xmlPullParser.nextText();
							Rect rect = new Rect();
							rect = splitparseText(coordinateStr);
							characterInfo.setRect(rect);
						} else if ("c".equals(xmlPullParser.getName())) {
							// 其他字符
							String textContent = xmlPullParser.nextText();
							// Alternative characters arrive comma-separated and are joined without
							// the commas.
							characterInfo.setTextStr(getTextStrSplit(textContent));
						} else if ("s".equals(xmlPullParser.getName())) {
							// 字符可信度
							String textCredibility = xmlPullParser.nextText();
							// Only the first score is kept. A non-numeric value throws a
							// NumberFormatException out of this method, which parseDocStart
							// catches, leaving allcharacterInfos unset.
							characterInfo.setTextCredibility(getTextCredibilitySplit(textCredibility));
						}
					}
					break;
				// 结束标签
				case XmlPullParser.END_TAG:
					if ("o".equals(xmlPullParser.getName())) {
						characterInfos.add(characterInfo);
						characterInfo = null;
					}
					break;
				}
				events = xmlPullParser.next();
			}
		  } catch (XmlPullParserException e) {
			  e.printStackTrace();
		  } catch (IOException e) {
			  e.printStackTrace();
		  }
		return characterInfos;
	}

	// 解析字符和坐标
		public  static List<CharacterInfo> getR3CharacterInfoText(InputStream is) {

			List<CharacterInfo> characterInfos = null;
			CharacterInfo characterInfo = null;
			XmlPullParser xmlPullParser = Xml.newPullParser();
			String text = "";
			try {
				xmlPullParser.setInput(is, "UTF-8");
				int events = xmlPullParser.getEventType();
				while (events != XmlPullParser.END_DOCUMENT) {
					switch (events) {
					// 文档开始结点
					case XmlPullParser.START_DOCUMENT:
						characterInfos = new ArrayList<CharacterInfo>();
					break;
					// 开始标签
					case XmlPullParser.START_TAG:
						text = xmlPullParser.getName();
						if ("o".equals(text)) {
							// 字符
							characterInfo = new CharacterInfo();
						} else if (characterInfo != null) {
							if ("r".equals(xmlPullParser.getName())) {
								// 字符
								String textValue = xmlPullParser.nextText();
								characterInfo.setText(textValue);
							} else if ("p".equals(xmlPullParser.getName())) {
								// 坐标
								String coordinateStr = xmlPullParser.nextText();
								Rect rect = new Rect();
								rect = splitparseText(coordinateStr);
								characterInfo.setRect(rect);
							} 
						}
					break;
						// 结束标签
					case XmlPullParser.END_TAG:
						if ("o".equals(xmlPullParser.getName())) {
							characterInfos.add(characterInfo);
							characterInfo = null;
						}
					break;
					}
					events = xmlPullParser.next();
				}
			} catch (XmlPullParserException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return characterInfos;
		}

	// 获取ocr可信度
	public static int getTextCredibilitySplit(String textCredibility) {
		// Default returned when there is no score. For example, "85,40" gives 85, while "", "null"
		// or "," give 600, since splitting "," yields an empty array.
		int ocrCredibility = 600;
		if (textCredibility != null && !"".equals(textCredibility) && !"null".equals(textCredibility) && textCredibility.length() > 0) {
			String[] resultStrs = textCredibility.split(",");
			if (resultStrs.length > 0) {
				ocrCredibility = Integer.parseInt(resultStrs[0]);
			}
		}
		return ocrCredibility;
	}

	// 获取ocr的其他字符
	public static String getTextStrSplit(String textStr) {
		String ocrTextStr = "";
		// Commas are removed. For example, "a,b,c" gives "abc", and an empty string stays "".
		if (textStr.length() > 0) {
			String[] resultStrs = textStr.split(",");
			for (int i = 0; i < resultStrs.length; i++) {
				ocrTextStr = ocrTextStr + resultStrs[i];
			}
		}
		return ocrTextStr;
	}

	private static Rect splitparseText(String coordinateStr) {
		// The expected form is "left,top;right,bottom". For example, "10,20;30,40" gives Rect(10,
		// 20, 30, 40). Empty input, "null", or a part that is empty or "null" leaves the matching
		// sides at 0.
		Rect rect = new Rect();
		if (!"".equals(coordinateStr) && coordinateStr != null && !"null".equals(coordinateStr)) {
			String[] newCoordinateStr = coordinateStr.split(";");

			String[] topCoordinateStr = newCoordinateStr[0].split(",");
			if (topCoordinateStr[0] != null && !"".equals(topCoordinateStr[0]) && !"null".equals(topCoordinateStr[0])) {
				rect.left = Integer.parseInt(topCoordinateStr[0]);
			}

			if (topCoordinateStr[1] != null && !"".equals(topCoordinateStr[1]) && !"null".equals(topCoordinateStr[1])) {
				rect.top = Integer.parseInt(topCoordinateStr[1]);
			}

			if (newCoordinateStr[1] != null && !"".equals(newCoordinateStr[1])) {
				String[] bottomCoordinateStr = newCoordinateStr[1].split(",");
				if (bottomCoordinateStr[0] != null && !"".equals(bottomCoordinateStr[0]) && !"null".equals(bottomCoordinateStr[0])) {
					rect.right = Integer.parseInt(bottomCoordinateStr[0]);
				}
				if (bottomCoordinateStr[1] != null && !"".equals(bottomCoordinateStr[1]) && !"null".equals(bottomCoordinateStr[1])) {
					rect.bottom = Integer.parseInt(bottomCoordinateStr[1]);
				}
			}

		}
		return rect;
	}
	
	//名片上传返回结果
	public static ArrayList<DMapping> parseDocUpload(String xmlData) {
		// Builds one DMapping per mapping element, holding its cid, sid and lastmodifytime as
		// strings. Each closed mapping also adds one to the static num.
		ArrayList<DMapping> mappings = new ArrayList<DMapping>();		
		XmlPullParser xp = Xml.newPullParser();
		DMapping mapping = null;
		try {
			xp.setInput(new ByteArrayInputStream(xmlData.getBytes()), "utf-8");
			int type = XmlPullParser.START_DOCUMENT;
			type = xp.getEventType();
			while (type != XmlPullParser.END_DOCUMENT) {
				switch (type) {
				    case XmlPullParser.START_TAG:
					    String tag = xp.getName();
					    
					    if ("mapping".equals(tag)) {
					    	mapping = new DMapping();					
					    }
					    if (mapping != null) {
						    if ("cid".equals(tag)) {
						    	mapping.cid = getText(xp);
						    } else if ("sid".equals(tag)) {
					        	 mapping.sid = getText(xp);
					        }else if ("lastmodifytime".equals(tag)) {
					        	mapping.lastmodifytime = getText(xp);
					        }
					    }
					    break;
					    
				    case XmlPullParser.END_TAG:
					    String endTag = xp.getName();
					    if ("mapping".equals(endTag)) {
					    	mappings.add(mapping);					    	
							mapping = null;
							num += 1;
					    }
					    break;
 
				}
				type = xp.next();
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return mappings;		
	}
	
	//名片上传结束
	public static String parseDocFinish(String xmlData){
		
		// Returns the text of the first synctime. It returns null when there is none or when
		// parsing fails.
		XmlPullParser xp = Xml.newPullParser();
		try {
			xp.setInput(new ByteArrayInputStream(xmlData.getBytes()), "utf-8");
			int type = XmlPullParser.START_DOCUMENT;
			type = xp.getEventType();
			while (type != XmlPullParser.END_DOCUMENT) {
				switch (type) {
				    case XmlPullParser.START_TAG:
						String tag = xp.getName();
						if ("synctime".equals(tag)) {						
							return getText(xp);
						}
						
				    case XmlPullParser.END_TAG:
				    	break;
 
				}
				type = xp.next();
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}		
		return null;
		
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getSyncType() {
		return syncType;
	}

	public void setSyncType(String syncType) {
		this.syncType = syncType;
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	
}
