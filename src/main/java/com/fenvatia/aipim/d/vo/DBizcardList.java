/*
 * Holds a list of DBizcard together with selection state and works on the selected cards.
 * checkedNum is a counter that setChecked, selectAll, unSelectAll and removeChecked keep up;
 * clearChecked changes only the flags. vCard export and contact insertion reload each chosen
 * card's fields through BizcardManager before calling the card's own method. Mode 1 chooses every
 * card and mode 2 only checked ones. getCheckedImgUri downsamples each checked card's image,
 * writes a JPEG copy under external storage, and returns file URIs for the copies that exist.
 */
package com.fenvatia.aipim.d.vo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;

import com.fenvatia.aipim.m.base.App;
import com.fenvatia.aipim.m.base.BaseActivity;
import com.fenvatia.aipim.m.base.Debug;
import com.fenvatia.aipim.m.other.BizcardManager;
import com.fenvatia.aipim.m.other.FileUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class DBizcardList extends ArrayList<DBizcard> {
	private static final long serialVersionUID = -6951101413687693627L;
	
	public int bizcardPosition = -1;

	/**
	 * Kept by the methods, not recounted from the flags, so setting a flag directly or calling
	 * clearChecked leaves it unchanged.
	 */
	public int checkedNum = 0;
	public int isFinal = 1;//是否为最后一页  0= 不是，1=是
	public String totalCount;
	public ArrayList<String> ids = new ArrayList<String>();
	
	public DBizcardList() {
		
	}
	
	/**
	 * Ids are converted with String.valueOf and kept in list order.
	 */
	public ArrayList<String> getCheckedBizIds() {
		ArrayList<String> bizIds = new ArrayList<String>();
		
		for (DBizcard bizcard : this) {
			if (bizcard.isChecked) {
				bizIds.add(new StringBuilder(String.valueOf(bizcard.id)).toString());
			}
		}
		
		return bizIds;
	}

	/**
	 * An index at or past size() is ignored. Checking an already checked card leaves the counter;
	 * unchecking moves it down on every call, but never below zero.
	 */
	public void setChecked(int pos, boolean b) {
		if (size() > pos) {
			// The old flag is read before it is overwritten, so checking an already checked card
			// does not count twice.
			boolean wasChecked = get(pos).isChecked;
			get(pos).isChecked = b;
			if (b) {
				if (!wasChecked) {
					this.checkedNum++;
				}
			} else {
				if (this.checkedNum > 0) {
					this.checkedNum--;
				}
			}
		}
	}

	/**
	 * checkedNum is not touched here, which is why unSelectAll zeroes it afterwards.
	 */
	public void clearChecked() {
		for (DBizcard idc : this) {
			idc.isChecked = false;
		}
	}

	public void selectAll() {
		for (DBizcard idc : this) {
			idc.isChecked = true;
		}
		// The counter becomes the list size, e.g. 5 cards gives 5, however many were checked
		// before.
		this.checkedNum = this.size();
	}

	public void unSelectAll() {
		clearChecked();
		this.checkedNum = 0;
	}

	/**
	 * Unlike setChecked, an index outside the list throws IndexOutOfBoundsException.
	 */
	public boolean isChecked(int pos) {
		return get(pos).isChecked;
	}

	public void removeChecked() {
		int len = this.size();

		// Removing from the end keeps lower indices valid; with checked cards at 1 and 3, removing
		// 3 first leaves 1 in place.
		for (int pos = len - 1; pos >= 0; pos--) {
			if (get(pos).isChecked) {
				this.remove(pos);
				this.checkedNum--;
			}
		}
	}

	// mode: 1 = all cards, 2 = checked cards only
	public String exportVCard(Context context , int mode) {
		File output = new File(App.getVCardDir());
		// mkdir creates only the last directory level.
		if (!output.exists())
			output.mkdir();

		// The name is "ScanCard", 12 digits, then ".vcf"; a second export in the same second opens
		// the same path, truncating the first file.
		SimpleDateFormat formatter = new SimpleDateFormat("yyMMddHHmmss");
		Date curDate = new Date();
		String ts = formatter.format(curDate);
		String vcfName = "ScanCard" + ts + ".vcf";

		FileOutputStream fileos = null;
		try {
			fileos = new FileOutputStream(App.getVCardDir() + "/" + vcfName);
			for (DBizcard ibi : this) {
				// Every chosen card is appended to the one file in list order; a mode other than 1
				// or 2 chooses none and leaves an empty file.
				if (mode == 1 || (mode == 2 && ibi.isChecked)) {
					// Reloads and replaces the card's in-memory fields before it is written.
					ibi.fields = BizcardManager.get(context).doc_getFieldsByBizId(ibi.id);
					ibi.exportVCard(fileos);
				}
			}

			fileos.flush();
			fileos.close();
		} catch (UnsupportedEncodingException e) {
			Debug.e("exportVCard", e);
			// The caller gets null instead of a name, and any partly written file stays on disk.
			vcfName = null;
		} catch (IOException e) {
			Debug.e("exportVCard", e);
			vcfName = null;
		} finally {
			if (fileos != null) {
				try {
					fileos.close();
				} catch (IOException e) {
					Debug.e("exportVCard", e);
				}
			}
		}

		// Only the file name is returned; it lives in App.getVCardDir().
		return vcfName;
	}

	// mode: 1 = all cards, 2 = checked cards only
	public void insertContacts(BaseActivity aContext, int mode) {
		for (DBizcard ibi : this) {
			if (mode == 1 || (mode == 2 && ibi.isChecked)) {
				// Uses the same mode filter as exportVCard, with the fields reloaded first.
				ibi.fields = BizcardManager.get(aContext).doc_getFieldsByBizId(ibi.id);
				ibi.insertContacts(aContext);
			}
		}
	}

	
	/**
	 * 获取所有的选择图片
	 * @return
	 */
	public ArrayList<Uri> getCheckedImgUri() {
		ArrayList<Uri> uris=new ArrayList<Uri>();
		 for(DBizcard ibi : this){
			 if(ibi.isChecked){//如果选中
				 if(ibi.imagePath!=null){
					 File f = new File(ibi.imagePath);
					 if(f.exists()){//如果存在该名片，添加该名片
						 try {
							 Bitmap  mBitmap= revitionImage(ibi.imagePath);
							// No copy is written when decoding fails; the check below can still
							// find a copy left by an earlier call and return it.
							if (mBitmap != null) {
								saveMyBitmap(FileUtil.getFilenameByPath(ibi.imagePath),mBitmap);
								// Frees the pixel memory before the next card is decoded.
								mBitmap.recycle();
							}
						} catch (IOException e) {
							 e.printStackTrace();
						 }
						 f=new File(Environment.getExternalStorageDirectory()+"/mellerel"+"/"+"ocrimgcompress"+ "/" +FileUtil.getFilenameByPath(ibi.imagePath)+".jpg");
						 if(f.exists()){
							 uris.add(Uri.fromFile(f));
						 }
					 }
				 }
			 }
		 }
		 return uris;
	}
	
	/**
     * 等比例压缩图片
     * @param imagePath 源图片路径
     * @return
     * @throws IOException 
     */
   private Bitmap revitionImage(String imagePath) throws IOException {
       Bitmap bitmap = null;
       //获取这个图片的宽和高
       BitmapFactory.Options options = new BitmapFactory.Options();
       options.inJustDecodeBounds=true;
       // With inJustDecodeBounds set, this returns no bitmap and only fills outWidth and
       // outHeight.
       bitmap=BitmapFactory.decodeFile(imagePath,options);
       // e.g. 3000x1500 exceeds the width limit and is decoded at about 1500x750; 800x1800 is
       // decoded at full size. The size is halved at most once.
       if (options.outWidth>1000||options.outHeight>2000){                          //如果超过指定大小的话就压缩
       options.inSampleSize = 2;//设置属性  option.inSampleSize = 2表示图片宽高都为原来的二分之一，即图片为原来的四分之一
       }

       options.inJustDecodeBounds = false;    //重新读入图片，读取缩放后的bitmap，注意这次要把option.inJustDecodeBounds 设为 false
       bitmap=BitmapFactory.decodeFile(imagePath,options);
       return bitmap;
   }
   /** 
   * 按指定尺寸缩小图片
   */
  private Bitmap  revitionImageSize(String path,int size) throws IOException {
          BitmapFactory.Options options = new BitmapFactory.Options();
          options.inJustDecodeBounds = false;
          options.inSampleSize = 10;   //width，hight设为原来的十分一。
          Bitmap bm = BitmapFactory.decodeFile(path, options); //这里的bitmap是个十分一的图。
          
          int scale = 0;
          // Measures the tenth-size bitmap after re-encoding it as JPEG, not the file on disk.
          InputStream temp = Bitmap2InputStream(bm);
          BitmapFactory.Options op = new BitmapFactory.Options();
          op.inJustDecodeBounds = true; //这里只是测量Bitmap的大小
          BitmapFactory.decodeStream(temp, null, op);
          temp.close();


          // Counts halvings until both sides fit; 400x300 with size 100 gives scale 2 (100x75), so
          // inSampleSize is 4.
          while ((op.outWidth >> scale) > size || (op.outHeight >> scale) > size) { 
              scale++;  
          }
          // A new stream is needed because the first was read and closed.
          temp = Bitmap2InputStream(bm);
          op.inSampleSize = (int) Math.pow(2.0,scale);
          op.inJustDecodeBounds = false;
          Bitmap bitmap1 = BitmapFactory.decodeStream(temp,null,op);
          bm.recycle();
           return  bitmap1;
  }
  
  /** 
   * 将Bitmap转换成InputStream 
   * @param bm
   * @return
   */
  public  InputStream Bitmap2InputStream(Bitmap bm) {
          ByteArrayOutputStream baos = new ByteArrayOutputStream();
          // Quality 100 JPEG; the whole encoding is held in memory.
          bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
          InputStream is = new ByteArrayInputStream(baos.toByteArray());
          return is;
   }
	    /**
	     * Writes mellerel/ocrimgcompress/<bitName>.jpg under external storage and replaces any
	     * existing file with that name.
	     */
	    private void saveMyBitmap(String bitName,Bitmap mBitmap) {
		    File f1=new File(Environment.getExternalStorageDirectory()+"/mellerel"+"/"+"ocrimgcompress"+ "/");
        if(!f1.exists()){
          f1.mkdirs();
        }
        File f = new File(Environment.getExternalStorageDirectory()+"/mellerel"+"/"+"ocrimgcompress"+ "/" + bitName + ".jpg");
        FileOutputStream fOut = null;
        try {
	        // If the file cannot be opened, nothing is written and the method returns.
	        fOut = new FileOutputStream(f);
        } catch (Exception e) {
	        e.printStackTrace();
	        return;
        }
         mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
         try {
	          fOut.flush();
          } catch (IOException e) {
	          e.printStackTrace();
          }
         try {
	         // Close is attempted even when flush failed.
	         fOut.close();
         } catch (IOException e) {
	         e.printStackTrace();
         }
    }

}
