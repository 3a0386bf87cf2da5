/*
 * Builds signed XML request bodies for rule-list actions, POSTs them to a caller-given URL and
 * returns the response body as a string, or null on failure. Each public request starts from
 * getVerify, which writes the action, a random UUID, a timestamp and an uppercase MD5 signature
 * over them. The caller then appends the login id, the uppercase MD5 of the password and one
 * action-specific field. sendXml sends the bytes and readInputstream collects the reply.
 */
package com.fenvatia.aipim.d.http;

import android.util.Log;

import com.fenvatia.aipim.m.other.MD52;
import com.fenvatia.aipim.m.util.StringUtil;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.UUID;

public class HttpApi {
	private static String ACTION_IS_REF = "scanfile.ruleListIsRef";
	private static String ACTION_GET_RULES = "scanfile.ruleList";
	
	/** 获取规则失败 */
	public static int OP_FAIL = 1;
	/** 参数错误 */
	public static int PARM_ERR = 2;
	/** 服务器异常 */
	public static int SERVER_ERR = 3;
	/** 未登录 */
	public static int NO_LONGIN = 4;
	/** 获取规则成功 */
	public static int OP_SUCCESS = 0;
	
	
	/**
	 * 请求一个XML
	 * 	loginid登录凭证相关xml
	 * 	lastupdatetime上一次规则更新的时间*/
	public static String ruleListIsRef(String loginid,String pwd,String lastupdatetime,String url){
		StringBuffer xml = getVerify(ACTION_IS_REF);
		xml.append("<loginid>").append(loginid).append("</loginid>");
		// The password is sent only as its uppercase hex MD5 digest, not as entered.
		xml.append("<password>").append(MD52.getMD5(pwd).toUpperCase()).append("</password>");
		// The last-update value is inserted as given, with no formatting or escaping.
		xml.append("<lastupdatetime>").append(lastupdatetime).append("</lastupdatetime>");
		if(xml.toString().getBytes() == null || xml.toString().getBytes().length == 0){
			return null;
		}else{
			return sendXml(xml.toString().getBytes(), url);
		}
	}
	
	/**
	 * 获取过滤规则
	 * 	loginid登录凭证相关xml
	 * 	devid设备ID*/
	public static String getGroupRules(String loginid,String pwd,String devid,String url){
		StringBuffer xml = getVerify(ACTION_GET_RULES);
		xml.append("<loginid>").append(loginid).append("</loginid>");
		xml.append("<password>").append(MD52.getMD5(pwd).toUpperCase()).append("</password>");
		// Unlike ruleListIsRef, this request carries the device id in place of a last-update time.
		xml.append("<devid>").append(devid).append("</devid>");
		if(xml.toString().getBytes() == null || xml.toString().getBytes().length == 0){
			return null;
		}else{
			return sendXml(xml.toString().getBytes(), url);
		}
	}
	
	/**
	 * 签名处理XML*/
	public static StringBuffer getVerify(String action){
		// Callers append to the result directly, so they depend on passing a non-empty action.
		if(StringUtil.isEmpty(action)){
			return null;
		}else{
			// A fresh UUID per call means no two signatures repeat, even for the same action.
			String rand = UUID.randomUUID().toString();
			Long t = System.currentTimeMillis();
			// The same t value feeds both the hash input and the <t> tag, so the sent fields match
			// what was hashed.
			String verify = MD52.getMD5(action+rand+t+"YOUR_API_SALT").toUpperCase();
			return new StringBuffer().append("<action>").append(action).append("</action>")
					.append("<rand>").append(rand).append("</rand>").append("<t>")
					.append(t).append("</t>").append("<verify>").append(verify).append("</verify>");	
		}
	}
	
	/**
	 * 网络请求
	 * 	xmlbyte		请求的字节流
	 * 	urlstr		请求的地址*/
	public static String sendXml(byte[] xmlbyte,String urlstr){
		// Empty bytes or an empty URL return null without opening any connection.
		if (xmlbyte == null || xmlbyte.length == 0 || StringUtil.isEmpty(urlstr)){
			return null;
		}else{
			HttpURLConnection conn = null;
			try {
				URL url = new URL(urlstr);
				conn = (HttpURLConnection) url
						.openConnection();
				conn.setDoInput(true);
				conn.setDoOutput(true);
				conn.setUseCaches(false);
				conn.setConnectTimeout(60000);
				conn.setReadTimeout(60000);
				conn.setRequestMethod("POST");
				conn.setRequestProperty("Charset", "UTF-8");
				// The declared length is the exact byte count written below.
				conn.setRequestProperty("Content-Length",
						String.valueOf(xmlbyte.length));
				conn.setRequestProperty("Content-Type",
						"application/x-www-form-urlencoded");
				conn.setInstanceFollowRedirects(true);
				DataOutputStream outstream = new DataOutputStream(conn
						.getOutputStream());
				try {
					outstream.write(xmlbyte);
					outstream.flush();
				} finally {
					outstream.close();
				}
				// The first getResponseCode call reads the response status. The second call at the
				// next line returns the same stored value.
				Log.w("sendxml", conn.getResponseCode()+"");
				// A non-200 status falls through to the final return null.
				if (conn.getResponseCode() == 200) {
					InputStream is = conn.getInputStream();
					if(is != null){
						return readInputstream(is);
					}else{
						Log.w("sendxml", "is null");
					}
				} 
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (conn != null) {
					// Runs only after readInputstream has consumed the whole body, because the
					// return value is computed before the finally runs.
					conn.disconnect();
				}
			}
			return null;
		}
		
	}
	
	/**
	 * 读取输入流信息并返回String
	 * 	is		需要被读取的InputStream*/
	private static String readInputstream(InputStream is){
		if(is == null){
			return null;
		}else{
			byte[] buffer = new byte[1024];
			int len = 0;
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			try {
				while ((len = is.read(buffer)) != -1) {
					bos.write(buffer, 0, len);
				}
				is.close();
				// The bytes are decoded with the platform's default charset, not the UTF-8 named
				// in the request header.
				return bos.toString();
			} catch (IOException e) {
				e.printStackTrace();
				return null;
			}	
		}
		
	}
}
