/*
 * Keeps an ordered list of Document objects together with selection state. Each Document's
 * isChecked flag is the actual selection, and checkedNum is a running count that setChecked,
 * selectAll, unSelectAll and removeChecked update. The remaining methods read the flags directly
 * to collect ids, count, delete image files, or export selected images as FileProvider Uris. Image
 * export runs revitionImage, which may halve the resolution, then saveMyBitmap, which writes a
 * JPEG into compress_images under App.getBaseDir().
 */
package com.fenvatia.aipim.d.vo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.fenvatia.aipim.m.base.App;
import com.fenvatia.aipim.m.other.FileUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class DocumentList extends ArrayList<Document>
{


    private static final long serialVersionUID=-6951101413687693627L;
    public int bizcardPosition = -1;
    public int isFinal = 1;
    /**
     * Running count of selected items; direct writes to Document.isChecked and calls to
     * clearChecked leave it unchanged.
     */
    public int checkedNum = 0;
    public String totalCount;
    public ArrayList<String> ids = new ArrayList<String>();

    public ArrayList<Long> getCheckedBizIds()
    {
        // Builds a new list in list order, so the public ids field is left untouched.
        ArrayList<Long> ids = new ArrayList<Long>();
        for (Document card : this)
        {
            if (card.isChecked)
            {
                ids.add(card.id);
            }
        }
        return ids;
    }


    public void deleteCheckedDocs(List<Document> bizcardList)
    {

        // Works on the passed list, which need not be this one, and only deletes files; the
        // Document objects stay in every list that holds them.
        for (Document document : bizcardList)
        {
            if (document.isChecked)
            {
                if (document.getImagePath() != null && !"".equals(document.getImagePath()))
                {


                    FileUtil.deleteFile(document.getImagePath());
                    // The second path is the image path minus its last two chars plus "_1", e.g.
                    // "scan_0" becomes "scan_1"; a one-char path makes substring throw.
                    FileUtil.deleteFile(document.getImagePath().substring(0, document.getImagePath().length() - 2) + "_1");
                }
            }
        }
    }
	
	public int getCheckedDocsCounts() {
		// Recounts from the flags instead of returning checkedNum, so it also counts flags set
		// directly on a Document.
		int result = 0;
		for (Document document : this) {
			if (document.isChecked) {
				result++;
			}
		}
		return result;
	}
	
	public void setChecked(int index, boolean isChecked) {
		//修改文档的是否已经被选择
		if(this.size() > index){
			boolean wasChecked = this.get(index).isChecked;
			this.get(index).isChecked = isChecked;
			if (isChecked) {
				if (!wasChecked) {
					checkedNum++;
				}
			} else {
				if (checkedNum > 0) {
					checkedNum--;
				}
			}
		}
	}

	/**
	 * 清除所有文档被选中状态
	 */
	public void clearChecked() {
		// Leaves checkedNum unchanged; unSelectAll pairs this call with a reset of the count to
		// zero.
		for (Document document : this) {
			document.isChecked = false;
		}
	}

	/**
	 * 选择全部文档
	 */
	public void selectAll() {
		for (Document document : this) {
			document.isChecked = true;
		}
		// Every item is now checked, so the count equals the size, e.g. 7 items give 7.
		checkedNum = this.size();
	}

	/**
	 * 取消选择全部文档
	 */
	public void unSelectAll() {
		clearChecked();
		checkedNum = 0;
	}

	/**
	 * 查询文档是否已经被选中
	 */
	public boolean isChecked(int index) {
		// Unlike setChecked there is no bounds check, so an index outside the list throws from
		// get.
		return this.get(index).isChecked;
	}
	
	/**
	 * 将所有选中的文档都移除
	 */
	public void removeChecked() {
		// Walks from the end so that removing index i does not shift the items still to be
		// visited; each removal lowers checkedNum by one.
		for (int i = this.size() - 1; i >= 0; i--) {
			if (this.get(i).isChecked) {
				this.remove(i);
				checkedNum--;
			}
		}
	}

    /**
     * 返回被选择文档的压缩图片Uri集合
     */
    public ArrayList<Uri> getCheckedImgUri(Context context) {
        // For each checked document whose image exists, writes a re-encoded JPEG copy into
        // compress_images, named after the source file name plus ".jpg". Returns FileProvider Uris
        // of the copies that exist afterwards.
        ArrayList<Uri> ids = new ArrayList<Uri>();
        for (Document document : this) {
            // Skips unchecked documents and those whose imagePath is null or points to no existing
            // file.
            if (document.isChecked && document.imagePath != null && new File(document.imagePath).exists()) {
                try {
                    Bitmap bitmap = revitionImage(document.imagePath);
                    if (bitmap != null) {
                        saveMyBitmap(FileUtil.getFilenameByPath(document.imagePath), bitmap);
                        bitmap.recycle();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Looks for the copy even if re-encoding failed this time, so a copy left by an
                // earlier call for the same file name is still returned.
                File file = new File(App.getBaseDir() + "/compress_images/" + FileUtil.getFilenameByPath(document.imagePath) + ".jpg");
                if (file.exists()) {
                    // FileProvider.getUriForFile throws IllegalArgumentException unless this
                    // authority matches a provider the app declares and the file lies under one of
                    // its configured paths.
                    ids.add(FileProvider.getUriForFile(context, "mellerel.doc.reader.provider", file));
                }
            }
        }
        return ids;
    }

    /*** 图片缩放 ***/
    private Bitmap revitionImage(String picpath) throws IOException {
        Bitmap bitmap = null;
        BitmapFactory.Options bfo = new BitmapFactory.Options();
        // The first pass only reads the size into bfo without decoding pixels. An unreadable file
        // leaves outWidth and outHeight at -1, so no sampling is set and the second decodeFile
        // returns null.
        bfo.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(picpath, bfo);
        int w = bfo.outWidth;
        int h = bfo.outHeight;
        // Wider than 1000 or taller than 2000 gets inSampleSize 2, which halves both sides, e.g.
        // 3000x4000 decodes to about 1500x2000.
        if (w > 1000 || h > 2000) {
            bfo.inSampleSize = 2;
        }

        bfo.inJustDecodeBounds = false;
        bitmap = BitmapFactory.decodeFile(picpath, bfo);
        return bitmap;
    }

    public InputStream Bitmap2InputStream(Bitmap bm) {

        // Re-encodes at JPEG quality 100 into memory; the returned stream holds the whole encoded
        // image, and closing it is up to the caller.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        InputStream is = new ByteArrayInputStream(baos.toByteArray());
        return is;
    }

    /*** 图片的缩放方法 ***/
    private Bitmap revitionImageSize(String path, int size) throws IOException {
        Bitmap bitmap = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = false;
        // BitmapFactory rounds inSampleSize down to a power of two, so 10 acts as 8, e.g.
        // 4000x3000 decodes to about 500x375.
        options.inSampleSize = 10;
        //获得bitmap
        bitmap = BitmapFactory.decodeFile(path, options);
        InputStream temp = Bitmap2InputStream(bitmap);
        // 获得outHeight,outWidth
        BitmapFactory.Options options2 = new BitmapFactory.Options();
        options2.inJustDecodeBounds = true;//只解析出宽和高，不加载到内容
        BitmapFactory.decodeStream(temp, null, options2);
        temp.close();

        int scale = 0;
        // Finds the smallest shift that brings both sides to at most size. For example, with size
        // 200 and 500x375, shift 1 gives 250x187 and shift 2 gives 125x93, so scale is 2 and
        // inSampleSize becomes 4.
        while (true) {
            if ((options2.outWidth >> scale <= size) &&
                    (options2.outHeight >> scale <= size)) {
                break;
            }
            scale += 1;
        }

        temp = Bitmap2InputStream(bitmap);
        options2.inSampleSize = (int) Math.pow(2, scale);
        options2.inJustDecodeBounds = false;
        Bitmap scaled = BitmapFactory.decodeStream(temp, null, options2);
        // The intermediate bitmap is recycled here; only the rescaled one is handed back.
        bitmap.recycle();
        return scaled;
    }
    private void saveMyBitmap(String bitName, Bitmap mBitmap) {
        // Creates compress_images if needed, then overwrites bitName plus ".jpg" inside it; if the
        // file cannot be opened, the method returns without writing.
        File file = new File(App.getBaseDir() + "/compress_images/");
        if (!file.exists()) {
            file.mkdirs();
        }
        File f = new File(App.getBaseDir() + "/compress_images/" + bitName + ".jpg");
        FileOutputStream fOut = null;
        try {
            fOut = new FileOutputStream(f);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
        // Flush and close sit in separate try blocks so that a failed flush still closes the
        // stream.
        try {
            fOut.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            fOut.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
