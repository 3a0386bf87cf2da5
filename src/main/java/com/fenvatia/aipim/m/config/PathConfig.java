/*
 * Holds the server addresses and endpoint paths used for network calls, as static strings. The URL
 * constants are built by joining host, port and aipim_port when the class is initialized. They
 * keep the values those fields had at that moment.
 */
package com.fenvatia.aipim.m.config;

public class PathConfig {
    /**
     * host, port and aipim_port are not final. Assigning new values later does not change any URL
     * already built from them.
     */
    public static String host = "www.scan-service.example";

    public static String port ="80";

    public static String aipim_port ="80";

    public static String HOST_NAME ="www.scan-service.example";
    /*activity部分的接口*/
    public static final String doc_URL = "http://sync.scan-service.example:8066/";
    //绑定关系

    public static final String bind_URL = "http://sync.scan-service.example:8940/";
    //是否绑定了关系
    public static final String hasBinding = "user/hasBinding";
    //添加用户并且业务逻辑绑定关系
    public static final String addUserAndBindUser = "addUserAndBindUser";
    //绑定并且业务逻辑绑定关系
    public static final String bindUser = "bindUser";
    //文档的备份
    public static final String backupDoc = "doc/backupDoc";

    public static final String have_URL = "http://sync.scan-service.example:9922/";


    /**
     * Built from the host alone, with no port, unlike the URLs below it.
     */
    public static final String IMAGE_URL = "http://"+host+"/scanfile/doc/";

	public static final String SCHEDULE_TYPE_URL = "http://"+host+":"+port+"/modules/";

    /**
     * With port at 80, this value is the scheme, then the host, then ":80/".
     */
    public static final String web_URL = "http://"+host+":"+port+"/";

    public static final String AIPIM_URL = "http://" + host + ":"+ aipim_port +"/support/SrvXMLAPI";

    public static final String SYNC_URL = "http://"+host+":" + aipim_port +"/support/SrvScanDocSyncAPI";
    //文件服务器
    public static final String FILE_SERVER_URL = "http://" + host +":" + aipim_port + "/approvefile/";

    public static String URL = "http://" + host +":"+ port +"/ymt/SrvXMLAPI";

    /**
     * Copies URL once at initialization. A later assignment to URL leaves SCHEDULE_URL holding the
     * old address.
     */
    public static final String SCHEDULE_URL = URL;

    public static String UPDATA_URL = "http://"+host+"/publicfiles/ymUpgrade/docs_matter/mellerel.doc.reader/ymupgrade.xml";

    public static String HELP_URL = "http://" + host +":"+ port +"/ymt";

    public static String USER_AGREEMENT_URL = "http://"+host+":"+aipim_port+"/support/UserAgreement.jsp";

    public static String USER_CANCEL_ACCOUNT_URL = "https://sync.scan-service.example:9933/visit/cancelUser";

    //CPU与GPU服务器
    public static final String CPU_URL = "http://203.0.113.10:9016";
    public static final String GPU_URL = "http://203.0.113.11:8089";
}
