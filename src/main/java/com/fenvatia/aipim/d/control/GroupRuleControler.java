/*
 * Keeps the group rules used to assign business-card documents to local groups. ruleListIsRef
 * loads the locally stored rules, sends their newest update time to the server, and stores the
 * returned "isref" value. queryGroupRule downloads the rule list as XML and replaces the in-memory
 * rules. autoGrouping tests a document against those rules and returns the group of the first rule
 * that matches. The singleton's groupRules list is shared by all three methods, so the rules
 * autoGrouping uses come from whichever of the first two ran last.
 */
package com.fenvatia.aipim.d.control;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.Base64;

import com.fenvatia.aipim.d.http.HttpApi;
import com.fenvatia.aipim.d.vo.DGroup;
import com.fenvatia.aipim.d.vo.DGroupList;
import com.fenvatia.aipim.d.vo.Document;
import com.fenvatia.aipim.d.vo.GroupRule;
import com.fenvatia.aipim.d.vo.GroupRule.Item;
import com.fenvatia.aipim.m.config.MSyncConfig;
import com.fenvatia.aipim.m.config.PathConfig;
import com.fenvatia.aipim.m.other.BizcardManager;
import com.fenvatia.aipim.m.util.XMLFunctions;

import java.util.ArrayList;

public class GroupRuleControler {

	/**
	 * XML tag read from the refresh reply.
	 */
	private static String ISREF="isref";
	private static GroupRuleControler mGroupRuleControler;
	private static Context mContext;
	private String URL = PathConfig.AIPIM_URL;
	private ArrayList<GroupRule> groupRules = new ArrayList<GroupRule>();
	/**
	 * Raw value from the last successful ruleListIsRef; "0" until then.
	 */
	private String isref="0";

	private GroupRuleControler() {
	}

	/**
	 * 获取分组规则控制器
	 * 
	 * @param context
	 * @return
	 */
	public static GroupRuleControler getInstance(Context context) {
		// Set before the instance check, so every call replaces the context.
		mContext = context;
		if (mGroupRuleControler == null)
			mGroupRuleControler = new GroupRuleControler();
		return mGroupRuleControler;
	}

	/**
	 * 分组规则是否刷新
	 * @return
	 */
	public int ruleListIsRef()
	{
		String uName = MSyncConfig.getUserName(mContext);
		String pass = MSyncConfig.getPassword(mContext);
		if (uName == null || uName.equals("")||pass==null||pass.equals(""))
		{
			return HttpApi.NO_LONGIN;
			}else
			{
				// Replaces groupRules with the locally stored rules and uses the newest lastupdatetime
				// as the query time, or "0" when there are none.
				groupRules.clear();
				groupRules.addAll(BizcardManager.get(mContext).getAllGroupRules());
				String lastquerytime="0";
				for (GroupRule rule : groupRules) {
					// A non-numeric lastupdatetime throws NumberFormatException, which this method
					// does not catch.
					if (Long.valueOf(rule.lastupdatetime) > Long.valueOf(lastquerytime)) {
						lastquerytime = rule.lastupdatetime;
					}
				}
				String reulst=HttpApi.ruleListIsRef(uName, pass, lastquerytime, URL);
				// On a null reply, groupRules already holds the local rules and isref is left
				// unchanged.
				if (reulst == null )return HttpApi.SERVER_ERR;
				isref=XMLFunctions.getXMLValue(reulst, ISREF);				
			}
		
		return HttpApi.OP_SUCCESS;
	}
	
	/**
	 * 向服务器请求 分组规则
	 * 
	 * @return
	 */
	public int queryGroupRule() {
		try {
			String uName = MSyncConfig.getUserName(mContext);
			String pass = MSyncConfig.getPassword(mContext);
			if (uName == null || uName.equals("")||pass==null||pass.equals(""))
				return HttpApi.PARM_ERR;
			TelephonyManager tm = (TelephonyManager) mContext
					.getSystemService(Context.TELEPHONY_SERVICE);
			// Any exception here, including one from the telephony service, is caught below and
			// returns OP_FAIL.
			String phoneMac = tm.getDeviceId();
			String result = HttpApi.getGroupRules(uName, pass, phoneMac, URL);
			if (result == null )return HttpApi.SERVER_ERR;
			String[] ruleList = XMLFunctions
					.getXMLValues(result, GroupRule.RULE);
			// An empty rule list keeps the current rules and still returns OP_SUCCESS.
			if (ruleList.length > 0) {
				// If parsing a later rule throws, the list keeps only the rules parsed before it,
				// and the method returns OP_FAIL.
				groupRules.clear();
				for (String item : ruleList) {
					GroupRule gr = new GroupRule();
					gr.ruleid = Integer.valueOf(XMLFunctions.getXMLValue(item,
							GroupRule.RULE_ID));
					gr.groupid = Integer.valueOf(XMLFunctions.getXMLValue(item,
							GroupRule.GROUP_ID));
					String gId = XMLFunctions.getXMLValue(item,
							GroupRule.CLIENT_GROUP_ID);
					if (gId.equals("null") || gId.equals("")) {
						// -1 stands for no client group and matches a local group only if one has
						// id -1.
						gr.clientgroupid = -1;
					} else {
						gr.clientgroupid = Integer.valueOf(gId);
					}
					gr.groupname = XMLFunctions.getXMLValue(item,
							GroupRule.GROUP_NAME);
					gr.status = Integer.valueOf(XMLFunctions.getXMLValue(item,
							GroupRule.STATUS));
					gr.lastupdatetime = XMLFunctions.getXMLValue(item,
							GroupRule.LASTUPDATETIME);

					String[] itemList = XMLFunctions.getXMLValues(item,
							Item.ITEM);
					for (String i : itemList) {
						Item it = new Item();
						it.key = Integer.valueOf(XMLFunctions.getXMLValue(i,
								Item.KEY));
						it.type=Integer.valueOf(XMLFunctions.getXMLValue(i,
								Item.TYPE));
						// Decoded with flags 0 (Base64.DEFAULT), then turned into a String using
						// the platform default charset.
						it.value = new String(Base64.decode(
								XMLFunctions.getXMLValue(i, Item.VALUE), 0));
						gr.items.add(it);
					}

					groupRules.add(gr);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			return HttpApi.OP_FAIL;
		}
		return HttpApi.OP_SUCCESS;
	}

	/**
	 * 给某名片设置分组
	 * 
	 * @param document
	 * @return
	 */
	public DGroup autoGrouping(Document document) {
		//获取所有分组
		DGroupList gl = BizcardManager.get(mContext).doc_getAllGroups();
		// A rule matches when its status is 1 and every item's value is a substring of the field
		// picked by its key. Items with other keys are ignored, and an enabled rule with no items
		// matches any document. For example, the item {key 1, "Ltd"} matches the title "Acme Ltd".
		boolean _iscontains = false;
		GroupRule matchRule=null;
		for (GroupRule rule : groupRules) {
			if(rule.status==1)
			{
				_iscontains = true;
				for (Item item : rule.items) {
					// 1: 标题, 2: 内容, 3: 备注
					if(item.key==1)
					{
						if(!document.docTitle.contains(item.value))
						{
							_iscontains = false;
							break;
						}
					}
					else if(item.key==2)
					{
						if(!document.docContent.contains(item.value))
						{
							_iscontains = false;
							break;
						}
					}
					else if(item.key==3)
					{
						if(!document.note.contains(item.value))
						{
							_iscontains = false;
							break;
						}
					}
				}
			}
			// Rules are tried in list order, and the first match wins even if its clientgroupid
			// finds no group; in that case the method returns null.
			if(_iscontains)
			{
				matchRule=rule;
				break;
			}
		}
		
		if(matchRule!=null)
		{
			for (DGroup group : gl) {
				if (matchRule.clientgroupid == group.id) {
					return group;
				}
			}
		}
		return null;
	}

	public ArrayList<GroupRule> getGroupRules() {
		return groupRules;
	}

	public void setGroupRules(ArrayList<GroupRule> groupRules) {
		this.groupRules = groupRules;
	}

	public String getIsref() {
		return isref;
	}

	public void setIsref(String isref) {
		this.isref = isref;
	}
}
