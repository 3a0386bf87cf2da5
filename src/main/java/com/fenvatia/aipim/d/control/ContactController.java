/*
 * Fetches the logged-in user's subordinates from the server and groups them under departments,
 * loads business-card documents from local storage, and syncs newer cards from the server into
 * local storage. It also parses the "r3" XML of recognised characters and downloads card images. A
 * singleton holds the departments and docDataList lists: getSubEmployeeList fills departments for
 * getDepartments, and getUserdocList fills docDataList for getDocById. getNetUerDocList sends the
 * newest local update time, downloads any images not yet on disk, parses each card's r3 XML
 * through getR3CharacterInfoList, and hands the whole batch to BizcardManager.
 */
package com.fenvatia.aipim.d.control;

import android.content.Context;
import android.graphics.Rect;
import android.util.Log;

import com.fenvatia.aipim.d.http.HttpApi;
import com.fenvatia.aipim.d.http.HttpRequester;
import com.fenvatia.aipim.d.vo.DCharacterInfo;
import com.fenvatia.aipim.d.vo.Department;
import com.fenvatia.aipim.d.vo.Document;
import com.fenvatia.aipim.d.vo.DocumentList;
import com.fenvatia.aipim.m.base.App;
import com.fenvatia.aipim.m.config.MSyncConfig;
import com.fenvatia.aipim.m.config.PathConfig;
import com.fenvatia.aipim.m.other.BizcardManager;
import com.fenvatia.aipim.m.views.RecoImageView;

import java.io.ByteArrayInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * @desc 联系人，部门
 */
public class ContactController {

	/**
	 * Server base address; each action name is appended to it to form the request URL.
	 */
	private static String URL = PathConfig.SCHEDULE_TYPE_URL;
	private static String ACTION_GET_UNDERLINGLIST = "ent_getUnderlingList.action";
	private static String ACTION_GET_DOCS = "ScanDocFile_list2client.action";
	/**
	 * Single shared instance, created on the first getInstance call.
	 */
	public static ContactController contractController;
	/**
	 * Static, so every method uses the context passed to the most recent getInstance call.
	 */
	private static Context mContext;

	private ContactController() {
	}

	public static ContactController getInstance(Context context) {
		if (contractController == null)
			contractController = new ContactController();
		// Replaced on every call, even when the instance already exists.
		mContext = context;
		return contractController;
	}

	/**
	 * Filled by getSubEmployeeList and returned as the same list object by getDepartments.
	 */
	List<Department> departments = new ArrayList<Department>();
	/**
	 * The only list getDocById searches; getUserdocList clears and refills it, so callers holding
	 * it see later reloads.
	 */
	DocumentList docDataList = new DocumentList();
	/**
	 * 获取下级人员列表
	 * 
	 * @return
	 */
	public int getSubEmployeeList() {
		// Cleared first, so after NO_LONGIN or SERVER_ERR the list is empty, and after OP_FAIL it
		// holds only the departments parsed before the error.
		departments.clear();
		List<Department.MoaContact> contacts = new ArrayList<Department.MoaContact>();
		HashMap<String, String> map = new HashMap<String, String>();
		String url = URL + ACTION_GET_UNDERLINGLIST;
	
		String uName = MSyncConfig.getUserName(mContext);
		String pass = MSyncConfig.getPassword(mContext);
		// A null or empty user name or password returns NO_LONGIN without sending a request.
		if (uName == null || uName.equals("")||pass==null||pass.equals("")) {
			return HttpApi.NO_LONGIN;
		}else
		{
			map.put("uname", uName);
			map.put("pass", pass);

			String result = HttpRequester.sendPost(url, map);
			if (result == null || result.equals("")) {
				return HttpApi.SERVER_ERR;
			}
			Log.i("json", "result:" + result);
			try {
				JSONObject json = new JSONObject(result);

				// underListJson is a string holding a JSON array, so it is parsed a second time;
				// if the key is missing, parsing "" throws and the method returns OP_FAIL.
				String jsonStr = json.optString("underListJson");
				JSONArray jsonArray = new JSONArray(jsonStr);
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject item = (JSONObject) jsonArray.get(i);
					// Items flagged isParent become departments; all other items become contacts,
					// linked to a department by their pId.
					if (item.optBoolean("isParent")) {
						Department d = new Department();
						d.id = item.optString("id");
						d.name = item.optString("name");
						departments.add(d);
					} else {
						Department.MoaContact c = new Department.MoaContact();
						c.setId(item.optString("id"));
						c.setSuperId(item.optString("pId"));
						c.setName(item.optString("name"));
						c.setUsername(item.optString("username"));
						contacts.add(c);
					}

				}
				// Linking runs after the whole array is read, so a contact may appear before its
				// department. A contact whose pId matches no department id is dropped.
				for (Department.MoaContact moaContact : contacts) {
					for (Department d : departments) {
						if (moaContact.getSuperId().equals(d.id)) {
							d.contacts.add(moaContact);
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
				return HttpApi.OP_FAIL;
			}
		}

		return HttpApi.OP_SUCCESS;
	}

	/**
	 * 读取本地保存的名片
	 * @param pimUser
	 * @param sid
	 * @return
	 */
	public DocumentList getUserdocList(String pimUser, int sid) {
		// If the lookup throws, the exception is logged and the emptied list is returned.
		docDataList.clear();
		try {
			docDataList.addAll(BizcardManager.get(mContext).doc_getUserBizcards(pimUser, sid));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return docDataList;
	}
	
	/**
	 * Set from the "er" element by getR3CharacterInfoList; it keeps the value from the latest
	 * parse that contained one.
	 */
	public static String OcrUrl="";
	
	/**
	 * 解析R3下的xml串
	 * @param is
	 * @return
	 */
	public static List<DCharacterInfo> getR3CharacterInfoList(InputStream is){

		// Each "o" element becomes one DCharacterInfo, with text from its "r" child and a
		// rectangle from its "p" child. For example, <o><r>A</r><p>1,2;3,4</p></o> yields text "A"
		// and rect (1,2,3,4). Parse errors are logged, and the items collected so far are
		// returned.
		XmlPullParser pullParser = null;
		List<DCharacterInfo> charcterInfos = null;
		DCharacterInfo charcterInfo = null;
		try {
			pullParser = XmlPullParserFactory.newInstance().newPullParser();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		}
		try {
			pullParser.setInput(is, "UTF-8");
			int event = pullParser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {
				switch (event) {
				case XmlPullParser.START_DOCUMENT:
					charcterInfos = new ArrayList<DCharacterInfo>();
					break;
				case XmlPullParser.START_TAG:
					String name = pullParser.getName();
					if ("er".equals(name)) {
						// nextText leaves the parser on the closing tag, so the next() at the end
						// of the loop moves past the element.
						OcrUrl = pullParser.nextText();
					} else if ("o".equals(name)) {
						charcterInfo = new DCharacterInfo();
					} else if (charcterInfo!=null) {
						if ("r".equals(pullParser.getName())) {
							charcterInfo.setText(pullParser.nextText());
						} else if ("p".equals(pullParser.getName())) {
							Rect r = new Rect();
							charcterInfo.setRect(splitparseText(pullParser.nextText()));
						}
					}
					break;
				case XmlPullParser.END_TAG:
					// An info is added to the list only when its "o" closes, and the slot is then
					// reset so that "r" and "p" tags outside an "o" are ignored.
					if ("o".equals(pullParser.getName())) {
						charcterInfos.add(charcterInfo);
						charcterInfo = null;
					}
				}
				event = pullParser.next();
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return charcterInfos;
		
	}
	
    /**
     * 下载图片
     * @param remoteUrl
     * @param filename
     */
 	public static void downImage(String remoteUrl,String filename) {
 		// The file is written into App.getImagesDir() only on HTTP 200; with any other status
 		// nothing is created.
 		File file = new File(App.getImagesDir(), filename);
 		FileOutputStream out = null;
 		InputStream in = null;
 		HttpURLConnection urlcon = null;
 		try{
 		
 			URL url = new URL(remoteUrl);

 			urlcon = (HttpURLConnection) url.openConnection();
 			urlcon.setConnectTimeout(5000);
 			urlcon.setRequestMethod("GET");
 			int code = urlcon.getResponseCode();
 			if(code==200){
 			out =new FileOutputStream(file);
 			int len =0;
 			byte[] bt = new byte[1024];
 			in = urlcon.getInputStream();
 			while((len= in.read(bt))!=-1){
 				out.write(bt, 0, len);
 			}
 			out.close();
 			in.close();
 			}
 		}catch(Exception e){
 			closeQuietly(out);
 			// Deletes the partly written file, so later exists() checks do not treat a failed
 			// download as complete.
 			if (out != null) file.delete();
 		}finally{
 			// Closes again in every case; closeQuietly skips nulls, and closing a stream twice has
 			// no further effect.
 			closeQuietly(out);
 			closeQuietly(in);
 			if (urlcon != null) urlcon.disconnect();
 		}
 	
 	}

	private static void closeQuietly(Closeable c) {
		if (c == null) return;
		try {
			c.close();
		} catch (IOException e) {
		}
	}

	/**
	 * Expects "left,top;right,bottom". For example, "10,20;110,60" gives left 10, top 20, right
	 * 110 and bottom 60. A missing part or a non-numeric part throws a runtime exception, which
	 * none of this class's catch blocks handle.
	 */
	private static Rect splitparseText(String text)
	{
		Rect rect = new Rect();
		String[] pointText =text.split(";");
		String[] strings = pointText[0].split(",");
		rect.left = Integer.parseInt(strings[0]);
		rect.top = Integer.parseInt(strings[1]);
		strings = pointText[1].split(",");
		rect.right = Integer.parseInt(strings[0]);
		rect.bottom = Integer.parseInt(strings[1]);
		
		return rect;
	}
	
	
	/**
	 * Returns an HttpApi status code. On success the server cards, with their images downloaded,
	 * are saved through BizcardManager, and docDataList is left unchanged.
	 */
	public int getNetUerDocList(String pimUser, int sid) {

		//本地名片的最新更新时间
		List<Document> docs = BizcardManager.get(mContext).doc_getUserBizcards(pimUser, sid);
		// Takes the largest local updateDate as a number, so only newer server changes are
		// requested. For example, local dates "1500" and "1200" send "1500"; with no local cards
		// it sends "0".
		String querytime="0";
		for (Document doc : docs) {
			if (Long.valueOf(doc.updateDate) > Long.valueOf(querytime)) {
				querytime = doc.updateDate;
			}
		}
		String url = URL + ACTION_GET_DOCS;
		HashMap<String, String> map = new HashMap<String, String>();
		String uName = MSyncConfig.getUserName(mContext);
		String pass = MSyncConfig.getPassword(mContext);
		if (uName == null || uName.equals("")||pass==null||pass.equals("")) {
			return HttpApi.NO_LONGIN;
		}else
		{
			map.put("uname", uName);
			map.put("pass", pass);
			map.put("groupId", "0");
			map.put("status", "0");
			// username is the card owner, pimUser, which is separate from the login name sent as
			// uname.
			map.put("username", pimUser);
			map.put("lastquerytime", querytime);

			String result = HttpRequester.sendPost(url, map);
			// Only null counts as a server error here; an empty reply fails JSON parsing and
			// returns OP_FAIL.
			if (result == null) {
				Log.w("result", "null");
				return HttpApi.SERVER_ERR;
			}
			Log.w("result", result);
			try {
				JSONObject json = new JSONObject(result);
				JSONArray array = json.getJSONArray("docScanFile");
				DocumentList documentList = new DocumentList();
				for (int i = 0; i < array.length(); i++) {
					JSONObject item = (JSONObject) array.get(i);
					Document doc = new Document(mContext);
					doc.type = 1;
					doc.pimUser = pimUser;
					doc.id = item.optLong("id");

					String temp = item.optString("filepath");
					// The filename is the part after the last "/" of the raw path, so "a/b/c.jpg"
					// gives "c.jpg". The remote URL uses the same path with backslashes turned
					// into slashes.
					doc.filename = temp.substring(temp.lastIndexOf("/") + 1);
					doc.filepath = PathConfig.IMAGE_URL
							+ item.optString("filepath").replace("\\", "/");// 原名片路径
					doc.imagePath = App.getImagePath(doc.filename);

					// 下载名片
					if (!new File(doc.imagePath).exists())
						downImage(doc.filepath, doc.filename);

					// The icon bytes are read after the download so that they come from the file
					// at imagePath.
					RecoImageView riv = new RecoImageView(mContext);
					riv.setImagePath(doc.imagePath, 0, 0);
					doc.icon = riv.getIconByte(doc.imagePath);
						
					doc.docTitle = item.optString("filetitle");
					
					//解析R3字段
					String r3Content=item.optString("r3");
					// The UTF-8 encoding step can throw an IOException, which returns OP_FAIL; the
					// parse also updates the static OcrUrl.
					doc.allcharacterInfos=(getR3CharacterInfoList(new ByteArrayInputStream(r3Content.getBytes("UTF-8"))));
					doc.uuid = item.optString("r5");
					doc.docContent = item.optString("r6");
					doc.enginefilepath = PathConfig.IMAGE_URL
							+ item.optString("r4").replace("\\", "/");//OCR图路径
					doc.ocrImagePath = item.optString("r4").replace("\\", "/");
					// The local OCR image uses the name after the last '/' of r4, the same name
					// downImage saves under.
					String fineName = doc.ocrImagePath.substring(doc.ocrImagePath.lastIndexOf('/')+1);
					doc.ocrImagePath=App.getImagePath(fineName);
					// 下载识别图片
					if (!new File(doc.ocrImagePath).exists())
						downImage(doc.enginefilepath,fineName);
					
					doc.updateDate = item.optString("lastModifyTime");
					doc.createDate = item.optString("addtime");
					doc.sid = item.optString("id");
					doc.status = item.optString("status");
					
					documentList.add(doc);
				}
				// The batch is saved in one call after the loop, so an error on any item returns
				// OP_FAIL before anything is saved.
				BizcardManager.get(mContext).doc_UpdateUserBizcard(documentList);
			} catch (JSONException e) {
				e.printStackTrace();
				return HttpApi.OP_FAIL;
			}  catch (IOException e) {
				e.printStackTrace();
				return HttpApi.OP_FAIL;
			}
		}

		return HttpApi.OP_SUCCESS;

	}
	
	/**
	 * 通过id获取Document
	 * @param id
	 * @return
	 */
	public Document getDocById(long id)
	{
		// A linear search over the list from the last getUserdocList call; returns null when no
		// document has the id.
		for (Document doc : docDataList)
		{
			if(doc.id==id)
				return doc;
		}
		return null;
	}
	
	public List<Department> getDepartments() {
		return departments;
	}

	public void setDepartments(List<Department> departments) {
		this.departments = departments;
	}
	
	

}
