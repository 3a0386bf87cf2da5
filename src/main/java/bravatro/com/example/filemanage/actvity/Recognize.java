/*
 * Runs one OCR job on its own thread and reports the outcome through a Handler. run starts the
 * engine with the given type and recognizes the image data into doc. On success it sets PDF, Word
 * and text output paths under MyService.FILE_DIR and posts message 2 with doc; any other result,
 * or an exception, posts message 204 with imagePath. The engine is finalized and cleared in every
 * case, and closeOcr lets another thread shut it down while the field is still set.
 */
package bravatro.com.example.filemanage.actvity;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.fenvatia.aipim.d.vo.Document;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import bravatro.com.example.filemanage.engine.DOcrEngine;
import bravatro.com.example.filemanage.service.MyService;
import bravatro.com.example.filemanage.uitl.DateUtil;

/**
 * 识别工作类
 */
public class Recognize extends Thread implements Runnable {

    private Context mContext;
    private Handler mHandler;
    private byte[] jpegData;
    private int type;
    private String imagePath;
    private boolean isFromCamera;
    private String fileDir;
    private boolean ocrmode;
    private int quality;
    private int process;
    private Document doc;

    DOcrEngine ocrEngine;

    /**
     * Leaves type, imagePath, doc and the other settings at their defaults of 0, null or false.
     */
    public Recognize(Context context, Handler handler, byte[] data) {
        mHandler = handler;
        jpegData = data;
        mContext = context;

    }

    public Recognize(Context context, Handler handler, byte[] data, int type, String imagePath, boolean isFromCamera, String fileDir, boolean ocrmode, int quality, int process, Document doc) {
        mHandler = handler;
        jpegData = data;
        mContext = context;
        this.type = type;
        this.isFromCamera = isFromCamera;
        this.imagePath = imagePath;
        this.fileDir = fileDir;
        this.ocrmode = ocrmode;
        this.quality = quality;
        this.process = process;
        this.doc = doc;
    }

    @Override
    public void run() {

        ocrEngine = new DOcrEngine(mContext);
        try {
            // Each engine step returns 1 on success; any other code is handed to sendMsg.
            int result = ocrEngine.startOCR(type, 0);
            if (1 == result) {
                result = ocrEngine.recognize(jpegData, doc, false, imagePath, isFromCamera, ocrmode, quality, process);
                Log.d("res", "res//" + result);
                if (1 == result) {
                    //设置文件夹
                    if (MyService.FILE_DIR != null && !"".equals(MyService.FILE_DIR)) {
                        // One yyyyMMddHHmmss stamp gives the .pdf, .doc and .txt paths a shared
                        // base name.
                        String now = DateUtil.getNow("yyyyMMddHHmmss");
                        String pdf = MyService.FILE_DIR + "/" + now + ".pdf";
                        String word = MyService.FILE_DIR + "/" + now + ".doc";
                        String jpg = MyService.FILE_DIR;
                        String txt = MyService.FILE_DIR + "/" + now + ".txt";
                        doc.setPdfPath(pdf);
                        doc.setWordPath(word);
                        doc.setTxtPath(txt);
                    }
                    mHandler.sendMessage(mHandler.obtainMessage(2, doc));
                } else {
                    sendMsg(result);
                }

            } else {
                ocrEngine.closeOCR();
                sendMsg(result);
            }
        } catch (Exception e) {
            // 10000 falls to the default branch of sendMsg, so an exception is reported as 204
            // like any failure code.
            sendMsg(10000);
        }finally {
            // Runs on success, failure and exception alike; clearing the field makes a later
            // closeOcr skip the engine.
            ocrEngine.finalize();
            ocrEngine = null;
        }
    }


    /**
     * Code 1 posts nothing; every other code, listed or not, posts message 204 carrying imagePath.
     */
    private void sendMsg(int result){
        switch (result){
            case 1:
                break;
            case 3:
            case 4:
            case 100:
            default:
                mHandler.sendMessage(mHandler.obtainMessage(204, imagePath));
                break;
        }
    }

    /**
     * Replaces the file's contents with str, closing the writer even if the write throws; returns
     * false on IOException.
     */
    public boolean writeFile(String filedir, String str) {
        boolean bret = false;
        try {
            File filename = new File(filedir);
            FileWriter fw = new FileWriter(filename, false); //true表示累加
            try {
                fw.write(str);
            } finally {
                fw.close();
            }
            bret = true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bret;
    }

    public void closeOcr(){
       if (ocrEngine != null){
           ocrEngine.closeAllOCR();
       }
    }

}
