/*
 * Requests a payment order number from the app's server and hands order strings to the Alipay SDK,
 * reporting the outcome to a PayResultListener. getOrderInfo signs an XML-style request with an
 * MD5 digest and maps the server reply to data or a status code. orderPay runs the SDK payment,
 * then posts the raw result through mHandler, which sorts it by status code into one listener
 * callback.
 */
package com.fenvatia.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.fenvatia.aipim.d.sync.HttpUtils_2;
import com.fenvatia.aipim.d.util.Utils;
import com.fenvatia.aipim.m.other.MD5;

import mellerel.doc.reader.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;
import java.util.UUID;

/**
 * 操作支付宝手机支付工具类
 * 
 */
public class AlipayController {

	/**
	 * Tags the message that carries an SDK payment result to mHandler.
	 */
	private static final int SDK_PAY_FLAG = 1;


	private Activity mActivity;
	private PayResultListener mResultLinstener;
	public AlipayController(String userName,
			Activity activity,PayResultListener listener){
		mResultLinstener=listener;
		mActivity=activity;
	}
	/**
	 * 向支付宝发起支付请求
	 * 
	 * @param orderedInfo 完整的符合支付宝参数规范的订单信息
	 */
	public void orderPay(String orderedInfo) {
		// 构造PayTask 对象
		PayTask alipay = new PayTask(mActivity);
		// 调用支付接口，获取支付结果
		String result = alipay.pay(orderedInfo);

		// Posting to the handler, rather than calling the listener here, runs the callback on the
		// thread whose looper created mHandler.
		Message msg = new Message();
		msg.what = SDK_PAY_FLAG;
		msg.obj = result;
		mHandler.sendMessage(msg);
	}

	/**
	 * 将支付结果交给监听器处理
	 * */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Only SDK_PAY_FLAG messages reach the listener; any other code is ignored.
			switch (msg.what) {
			case SDK_PAY_FLAG: {
				Result result = new Result((String) msg.obj);
				/**
				 * 支付状态码，9000 支付成功，8000 支付结果确认中，其他 支付失败
				 */
				String resultStatus = result.resultStatus;
				if (TextUtils.equals(resultStatus, "9000")) {
					mResultLinstener.doPayResult(
							PayResultListener.PAY_SUCCESS, result.result);
				} else if (TextUtils.equals(resultStatus, "8000")) {
					// 支付结果确认中
					mResultLinstener.doPayResult(
							PayResultListener.PAY_COMFIRMING, result.result);
				} else {
					// 支付失败
					mResultLinstener.doPayResult(
							PayResultListener.PAY_FAILED, result.result);
				}
				break;
			}
			default:
				break;
			}
		};
	};
	
	/**
	 * to get the alipay orderinfo
	 */
	public String getOrderInfo(String username){
		String action="trade.getDocOrderNumber";
		String url =Utils.API_URL;
		String rand = UUID.randomUUID().toString();
		String t = String.valueOf(System.currentTimeMillis());
		MD5 md5=new MD5();
		// The digest covers action, rand and t plus a fixed key string, so a new UUID and
		// timestamp give a different verify value on each call.
		String verify =action+rand+t+"YOUR_API_SECRET";
		verify = md5.getMD5ofStr(verify).toUpperCase();
		StringBuffer params=new StringBuffer();
		params.append("<action>").append(action).append("</action>");
		params.append("<rand>").append(rand).append("</rand>");
		params.append("<t>").append(t).append("</t>");
		params.append("<verify>").append(verify).append("</verify>");
		params.append("<outTradeNo>").append(getOutTradeNo()).append("</outTradeNo>");
		params.append("<subject>").append(mActivity.getResources().getString(R.string.app_name)).append("</subject>");
		params.append("<body>").append(mActivity.getResources().getString(R.string.about_recommend_content)).append("</body>");
		// The charged amount is fixed, whoever the user is.
		params.append("<totalFee>").append("24.00").append("</totalFee>");
		params.append("<username>").append(username).append("</username>");
		HttpUtils_2.get(mActivity);
		String data=HttpUtils_2.requestServer(params.toString().getBytes(), url);
		// Checks run in order, so a reply containing "OK" returns its data even if it also
		// contains "11000" or "10009".
		int ok=data.indexOf("OK");
		if(ok!=-1){
			return Utils.getXMLContent(data, "<data>", "</data>");
		}
		int NOT_LOGIN=data.indexOf("11000");
		if(NOT_LOGIN!=-1){
			return "11000";
		}
		int ERROR=data.indexOf("10009");
		if(ERROR!=-1){
			return "10009";
		}

		// A reply matching none of the markers yields an empty string.
		return "";
		
	}
	/**
	 *this is uniquely order number every time 
	 */
	private String getOutTradeNo(){
		SimpleDateFormat format = new SimpleDateFormat("MMddHHmmss", Locale.getDefault());
		Date date = new Date();
		String key = format.format(date);

		Random r = new Random();
		key = key + r.nextInt();
		// Keeps the ten date digits plus the first five characters of the random int's text, e.g.
		// "0412153045" + "-1234567890" gives "0412153045-1234".
		key = key.substring(0, 15);
		return key;
	}
	private String getSignType() {

		return "sign_type=\"RSA\"";
	}
}
