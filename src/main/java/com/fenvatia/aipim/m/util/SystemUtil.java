/*
 * Maps the process default Locale to one of the LAN_* codes, and returns LAN_DEFAULT for any
 * language and country pair not listed.
 */
package com.fenvatia.aipim.m.util;

import java.util.Locale;

/**
 * 系统工具类
 *
 */
public class SystemUtil {
	// 默认
	public static final String LAN_DEFAULT = "default";
	// 英文
	public static final String LAN_EN = "en";
	// 繁体中文
	public static final String LAN_ZH_HK = "zh_HK";
	// 简体中文
	public static final String LAN_ZH_CN = "zh_CN";
	// 德文
	public static final String LAN_DE_DE = "de_DE";
	// 法文
	public static final String LAN_FR_FR = "fr_FR";
	// 意大利文
	public static final String LAN_IT_IT = "it_IT";
	// 西班牙文
	public static final String LAN_ES_ES = "es_ES";
	// 瑞典文
	public static final String LAN_SV_SE = "sv_SE";
	// 芬兰文
	public static final String LAN_FI_FI = "fi_FI";
	// 丹麦文
	public static final String LAN_DA_DK = "da_DK";
	// 葡萄牙文
	public static final String LAN_PT_PT = "pt_PT";
	// 荷兰文
	public static final String LAN_NL_NL = "nl_NL";
	
	/**
	 * 获取当前系统语言
	 * 
	 * @return String
	 */
	public static final String getCurrentSystemLanguage(){
		Locale locale = Locale.getDefault();
		
		// 语言标识
		String language = "";
		// 国家标识
		String country = "";
		// 系统语言
		String systemLanguage = "";
		
		language = locale.getLanguage();
		country = locale.getCountry();
		
		// Keys use a hyphen while the returned constants use an underscore: zh plus CN gives the
		// key "zh-CN" and the result "zh_CN".
		String language_country = String.format("%s-%s", language, country);
		String language_only = String.format("%s", language);
		
		// English is checked first and by language alone, so en-US, en-GB and plain en all give
		// "en".
		if(LAN_EN.equals(language_only)){		// 英文
			systemLanguage = LAN_EN;
		}else if("zh-CN".equals(language_country)){	// 简体中文
			systemLanguage = LAN_ZH_CN;
		}else if("zh-TW".equals(language_country)){	// 繁体中文
			systemLanguage = LAN_ZH_HK;
		}else if("zh-HK".equals(language_country)){	// 繁体中文
			systemLanguage = LAN_ZH_HK;
		}else if("de-DE".equals(language_country)){	// 德文
			systemLanguage = LAN_DE_DE;
		}else if("fr-FR".equals(language_country)){	// 法文
			systemLanguage = LAN_FR_FR;
		}else if("it-IT".equals(language_country)){	// 意大利文
			systemLanguage = LAN_IT_IT;
		}else if("es-ES".equals(language_country)){	// 西班牙文
			systemLanguage = LAN_ES_ES;
		}else if("sv-SE".equals(language_country)){	// 瑞典文
			systemLanguage = LAN_SV_SE;
		}else if("fi-FI".equals(language_country)){	// 芬兰文
			systemLanguage = LAN_FI_FI;
		}else if("da-DK".equals(language_country)){	// 丹麦文
			systemLanguage = LAN_DA_DK;
		}else if("pt-PT".equals(language_country)){	// 葡萄牙文
			systemLanguage = LAN_PT_PT;
		}else if("nl-NL".equals(language_country)){	// 荷兰文
			systemLanguage = LAN_NL_NL;
		}else{
			systemLanguage = LAN_DEFAULT;
		}
		
		return systemLanguage;
	}
}
