package com.fenvatia.aipim.d.interfaces;

import android.view.View;

public interface ListItemOnclick {
	/**
	 * 拖动监听
	 * from 拖动开始的的position
	 * to 拖动结束的的position*/
	public void onDrop(View view, View thisButton, final int from, final int to);
	/**
	 * 单击监听
	 * position 所单击的position*/
	public void onClick(View view, View thisButton,int position, int state);
	/**
	 * 长按监听
	 * position 所长按的position*/
	public void onLongClick(View view, View thisButton,int position, int state);
	/**
	 * 文件分享
	 * position 所分享的文件position*/
	public void sharePdf(final int position);
	public void shareWord(final int position);
	public void shareTXT(final int position);
	/**
	 * 图片分享
	 * path 所分享的图片路径*/
	public void shareImage(final String path);
}
