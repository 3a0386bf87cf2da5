package com.fenvatia.aipim.d.interfaces;

public interface Rotatable {
	 /**
     * 设置方向
     * @param orientation 方向
     */
    void setOrientation(int orientation);
}
