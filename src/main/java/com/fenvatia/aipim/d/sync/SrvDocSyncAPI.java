package com.fenvatia.aipim.d.sync;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;

import com.fenvatia.aipim.d.fragment.MineFragment;
import com.fenvatia.aipim.d.http.HttpApi;
import com.fenvatia.aipim.d.vo.DCharacterInfo;
import com.fenvatia.aipim.d.vo.DGroup;
import com.fenvatia.aipim.d.vo.DGroupList;
import com.fenvatia.aipim.d.vo.Document;
import com.fenvatia.aipim.d.vo.DocumentList;
import com.fenvatia.aipim.m.config.MSyncConfig;
import com.fenvatia.aipim.m.config.PathConfig;
import com.fenvatia.aipim.m.other.BizcardManager;
import com.fenvatia.aipim.m.other.FileUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/*
 * Request format. Every request is POSTed to PathConfig.SYNC_URL by HttpUtils_2.uploadData as
 * root-less XML, like the app's other requests: the signed head of HttpApi.getVerify
 * (<action><rand><t><verify>), then <username> and <sessionid> (empty in group.syncStart), then
 * the action's own elements below. Names, titles and memos are Base64 of their UTF-8 bytes, times
 * epoch milliseconds. Each reply is one XML document under any root element, e.g. <r>...</r>.
 *
 * group.syncStart    (nothing more)
 *   reply            <status>OK</status><synctype>..</synctype><sessionid>..</sessionid>
 *                    (without synctype the sync ends)
 * group.syncEngine   <synctime>last group synctime</synctime><groups> one <group> per local folder
 *                    that needs sync: <status>N|U|D</status><cgid>local id</cgid><sgid><cpid><spid>
 *                    <gname><lastmodifytime> </groups>
 *   reply            <group>s with the same elements: the folders changed elsewhere since synctime
 *                    (cgid = this client's id, none for N), and each uploaded N or U folder again
 *                    as U with its cgid and sgid, so a new folder learns its sgid; uploaded
 *                    deletions are not echoed
 * group.syncMapping  <mappings><mapping><cid><sid></mapping>..</mappings> for the folders the reply
 *                    above created here
 *   reply            <synctime>new group synctime</synctime>
 * doc.syncStart      <page>1, 2..</page><synctime>last doc synctime</synctime><docs> one <doc> per
 *                    local document that needs sync: <status>N|U|D</status><cid><sid><lastmodifytime>
 *                    </docs>; the server deletes the D ones at once
 *   reply            <totalCount>documents to download in all</totalCount>
 *                    <final>1, or 0 when another page follows</final>
 *                    <cid>s, outside any doc: the local documents to upload
 *                    <doc>s to download, matched by sid, holding no cid: <status>N|U|D<sid>
 *                    <cgid>this client's folder id<filepath> and <srcimagepath> (under
 *                    PathConfig.IMAGE_URL)<filename><srcimagename><filetitle><memo><ocrrect>
 *                    <isrecognized><ocrlanguage><r3><r5><mark><addtime><lastmodifytime>
 * doc.upload         one <doc> with the download elements but filepath and srcimagepath, plus
 *                    <cid>, <image> and <srcimage> (Base64 of the files, empty when none); r3 is
 *                    Base64 of <r3><o><r>character</r><p>left,top;right,bottom</p><c>alternatives</c>
 *                    <s>credibility</s></o>..</r3>
 *   reply            <mapping><cid><sid><lastmodifytime></mapping>
 * doc.syncFinish     (nothing more)
 *   reply            <synctime>new doc synctime</synctime>, only when every document asked for arrived
 */

/**
 * 文件夹和文档的云同步，依次调用 groupStart、groupEngine、groupMapping、docStart、docUpload、docFinish
 */
public class SrvDocSyncAPI {

	/** 本次同步已上传的文档数(进度) */
	public static DSyncResult syncResult1 = new DSyncResult();

	// 同步开始，取得同步类型和会话号
	public static ReturnData groupStart(Context context) {
		return ReturnData.parseGroupStart(post(head(context, "group.syncStart", null)));
	}

	// 上传需要同步的文件夹，写入服务器返回的文件夹；失败时返回 null
	public static ArrayList<DMapping> groupEngine(Context context, ReturnData data, Handler groupUp, Handler groupDown) {
		BizcardManager manager = BizcardManager.get(context);
		int n = 0, d = 0, u = 0;
		ArrayList<Long> uploadmark = new ArrayList<Long>();
		StringBuilder sb = new StringBuilder(head(context, "group.syncEngine", data));
		sb.append("<synctime>").append(DSyncConfig.getGroupSyncTime(context)).append("</synctime><groups>");
		for (DGroup group : manager.doc_getSyncGroups(null)) {
			String status = group.isValid == 0 ? "D" : group.sgid == 0 ? "N" : "U";
			if (group.isValid == 0 && group.sgid == 0) {
				continue;// 没上传过就删了
			}
			if ("D".equals(status)) {
				d++;
			} else {
				uploadmark.add(group.id);
				if ("N".equals(status)) n++; else u++;
			}
			sb.append("<group><status>").append(status).append("</status><cgid>").append(group.id)
					.append("</cgid><sgid>").append(group.sgid).append("</sgid><cpid>").append(group.pid)
					.append("</cpid><spid>").append(group.spid).append("</spid><gname>").append(b64(group.name))
					.append("</gname><lastmodifytime>").append(enc(group.updateDate)).append("</lastmodifytime></group>");
		}
		String reply = post(sb.append("</groups>").toString());
		if (!"".equals(HttpUtils_2.httpError)) {
			return null;
		}
		// 解析时回传的已上传文件夹从 groupUpUCount 中减去
		MineFragment.groupUpUCount = u;
		DGroupList groups = ReturnData.parseGroupEngine(uploadmark, reply, context);
		groupUp.obtainMessage(2, n, 0).sendToTarget();
		groupUp.obtainMessage(3, d, 0).sendToTarget();
		groupUp.obtainMessage(4, MineFragment.groupUpUCount, 0).sendToTarget();
		return manager.doc_addOrUpdateGroup(groups, groupDown);
	}

	// 把新建文件夹的本地id告诉服务器，保存分组同步时间
	public static boolean groupMapping(Context context, ReturnData data, List<DMapping> mappings) {
		if (mappings == null) {
			return false;
		}
		StringBuilder sb = new StringBuilder(head(context, "group.syncMapping", data)).append("<mappings>");
		for (DMapping mapping : mappings) {
			sb.append("<mapping><cid>").append(mapping.cid).append("</cid><sid>").append(mapping.sid)
					.append("</sid></mapping>");
		}
		if (!ReturnData.parseGroupMapping(context, post(sb.append("</mappings>").toString()))) {
			return false;
		}
		BizcardManager.get(context).doc_updateGroupSyncStatus(0);
		return true;
	}

	// 发送需要同步的文档，删除已删的，写入下载的文档；结果的 ids 是服务器要上传的文档
	public static DSyncResult docStart(Context context, ReturnData data, Handler up, Handler down) {
		BizcardManager manager = BizcardManager.get(context);
		ArrayList<String> deleted = new ArrayList<String>();
		StringBuilder docs = new StringBuilder("<synctime>").append(DSyncConfig.getDocSyncTime(context))
				.append("</synctime><docs>");
		for (Document doc : manager.doc_getSyncBizcards()) {
			String status = status(doc);
			if ("D".equals(status)) {
				if (isNew(doc.sid)) {
					continue;
				}
				deleted.add(String.valueOf(doc.id));
			}
			docs.append("<doc><status>").append(status).append("</status><cid>").append(doc.id)
					.append("</cid><sid>").append(doc.sid).append("</sid><lastmodifytime>").append(doc.updateDate)
					.append("</lastmodifytime></doc>");
		}
		docs.append("</docs>");
		DSyncResult result = new DSyncResult();
		DocumentList list;
		int page = 0;
		do {
			page++;
			String reply = post(head(context, "doc.syncStart", data) + "<page>" + page + "</page>" + docs);
			if (!"".equals(HttpUtils_2.httpError)) {
				break;
			}
			list = ReturnData.parseDocStart(context, reply);
			result.getIds().addAll(list.ids);
			MineFragment.numberupload = deleted.size() + result.getIds().size();
			if (page == 1 && deleted.size() > 0) {
				manager.doc_updateDeleteSyncStatu(deleted);
				result.addUpD(deleted.size());
				syncResult1.setsync(deleted.size());
				up.obtainMessage(0, syncResult1.getsync(), 0).sendToTarget();
			}
			result.merge(manager.doc_addOrUpdateBizcard(list, down));
		} while (list.isFinal == 0 && !MineFragment.cancleSync);
		return result;
	}

	// 逐个上传服务器要的文档及其图片
	public static DSyncResult docUpload(Context context, ArrayList<String> ids, ReturnData data, Handler up) {
		BizcardManager manager = BizcardManager.get(context);
		DSyncResult result = new DSyncResult();
		for (Document doc : manager.doc_getBizcardListByIds(ids)) {
			if (MineFragment.cancleSync) {
				break;
			}
			String status = status(doc);
			ArrayList<DMapping> mappings = ReturnData.parseDocUpload(post(head(context, "doc.upload", data)
					+ docXml(context, doc, status)));
			if (mappings.isEmpty()) {
				break;
			}
			manager.doc_updateBizcard(mappings);
			if ("N".equals(status)) {
				result.addUpN1();
			} else {
				result.addUpU1();
			}
			syncResult1.addsync();
			up.obtainMessage(0, syncResult1.getsync(), 0).sendToTarget();
		}
		return result;
	}

	// 同步结束，保存文档同步时间，全部文档置为已同步
	public static void docFinish(Context context, ReturnData data, Handler up) {
		if (MineFragment.cancleSync) {
			return;
		}
		String synctime = ReturnData.parseDocFinish(post(head(context, "doc.syncFinish", data)));
		if (synctime != null) {
			DSyncConfig.saveDocSyncTime(context, synctime);
			BizcardManager.get(context).doc_updateSyncStatus(0);
		}
	}

	private static String docXml(Context context, Document doc, String status) {
		long addtime = System.currentTimeMillis();
		try {
			addtime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(doc.createDate).getTime();
		} catch (Exception e) {
		}
		StringBuilder r3 = new StringBuilder("<r3>");
		for (DCharacterInfo info : BizcardManager.get(context).docGetOcrData(doc.ocrImagePath)) {
			Rect rect = info.getRect();
			r3.append("<o><r>").append(enc(info.getText())).append("</r><p>").append(rect.left).append(',')
					.append(rect.top).append(';').append(rect.right).append(',').append(rect.bottom)
					.append("</p><c>").append(enc(info.getTextStr())).append("</c><s>")
					.append(info.getTextCredibility()).append("</s></o>");
		}
		return "<doc><status>" + status + "</status><cid>" + doc.id + "</cid><sid>" + doc.sid + "</sid><cgid>"
				+ doc.groupId + "</cgid><filetitle>" + b64(doc.docTitle) + "</filetitle><memo>" + b64(doc.note)
				+ "</memo><ocrrect>" + enc(doc.ocrRect) + "</ocrrect><isrecognized>" + doc.isRecognized
				+ "</isrecognized><ocrlanguage>" + doc.ocrLanguage + "</ocrlanguage><r5>" + enc(doc.uuid)
				+ "</r5><mark>" + doc.mark + "</mark><addtime>" + addtime + "</addtime><lastmodifytime>"
				+ doc.updateDate + "</lastmodifytime><filename>" + name(doc.imagePath)
				+ "</filename><image>" + fileB64(doc.imagePath) + "</image><srcimagename>"
				+ name(doc.srcImagePath) + "</srcimagename><srcimage>"
				+ fileB64(doc.srcImagePath) + "</srcimage><r3>" + b64(r3.append("</r3>").toString()) + "</r3></doc>";
	}

	private static String head(Context context, String action, ReturnData data) {
		return HttpApi.getVerify(action).append("<username>").append(enc(MSyncConfig.getUserName(context)))
				.append("</username><sessionid>").append(data == null ? "" : enc(data.getSessionId()))
				.append("</sessionid>").toString();
	}

	private static String post(String xml) {
		return HttpUtils_2.uploadData(xml.getBytes(), PathConfig.SYNC_URL);
	}

	// 删除的为 D，没有服务器id的为 N，其余 U
	private static String status(Document doc) {
		return doc.isValid == 0 ? "D" : isNew(doc.sid) ? "N" : "U";
	}

	private static boolean isNew(String sid) {
		return sid == null || "".equals(sid) || "0".equals(sid);
	}

	private static String enc(String s) {
		return s == null ? "" : TextUtils.htmlEncode(s);
	}

	private static String name(String path) {
		return path == null ? "" : enc(new File(path).getName());
	}

	private static String b64(String s) {
		return s == null ? "" : Base64.encodeToString(s.getBytes(), Base64.NO_WRAP);
	}

	private static String fileB64(String path) {
		try {
			return Base64.encodeToString(FileUtil.getBytesFromFile(path), Base64.NO_WRAP);
		} catch (Exception e) {
			return "";// 没有图片
		}
	}
}
