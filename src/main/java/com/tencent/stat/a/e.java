/*
 * Base for a report event: the constructor captures the context, a timestamp in seconds, the given
 * index and the app key, install channel and version, and a non-null StatSpecifyReportedInfo may
 * replace each of those three when k.c accepts its value and also supplies the important flag. It
 * also reads the custom user id, a value from au_2 and, unless the subclass's a() returns
 * NETWORK_DETECTOR, an index from k.s. b(JSONObject) writes these common fields under short keys
 * and then calls the subclass's a(JSONObject) to add its own; g() returns that object as text.
 */
package com.tencent.stat.a;

import android.content.Context;

import com.tencent.mid.util.Util;
import com.tencent.stat.StatConfig;
import com.tencent.stat.StatSpecifyReportedInfo;
import com.tencent.stat.au_2;
import com.tencent.stat.common.k;
import com.tencent.stat.common.q;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class e {
    /**
     * Static, so the value set by one event's constructor is shared by every later event.
     */
    protected static String j = null;
    protected Context l;
    protected String b;
    protected com.tencent.stat.common.a e;
    protected int d;
    protected String g;
    protected String h;
    protected String i;
    protected long c;
    protected int f_2;
    protected boolean k_2;
    private StatSpecifyReportedInfo a;

    e(Context context, int index, StatSpecifyReportedInfo specifyReportedInfo) {
        this.b = null;
        this.e = null;
        this.g = null;
        this.h = null;
        this.i = null;
        this.k_2 = false;
        this.a = null;
        this.l = context;
        // Milliseconds divided down to whole seconds, e.g. 12345 ms gives 12.
        this.c = System.currentTimeMillis() / 1000L;
        this.d = index;
        this.h = StatConfig.getInstallChannel(this.l);
        this.i = k.j(this.l);
        this.b = StatConfig.getAppKey(this.l);
        // Without specific info the values from StatConfig and k stay and the important flag stays
        // false.
        if (specifyReportedInfo != null) {
            this.a = specifyReportedInfo;
            if (k.c(specifyReportedInfo.getAppKey())) {
                this.b = specifyReportedInfo.getAppKey();
            }

            if (k.c(specifyReportedInfo.getInstallChannel())) {
                this.h = specifyReportedInfo.getInstallChannel();
            }

            if (k.c(specifyReportedInfo.getVersion())) {
                this.i = specifyReportedInfo.getVersion();
            }

            this.k_2 = specifyReportedInfo.isImportant();
        }

        this.g = StatConfig.getCustomUserId(this.l);
        this.e = au_2.a(this.l).b(this.l);
        Integer id;
        // NETWORK_DETECTOR events store the negated value of f.NETWORK_DETECTOR.a() in f_2 in
        // place of the k.s result.
        if (this.a() != f.NETWORK_DETECTOR) {
            id = k.s(this.l);
            this.f_2 = id;
        } else {
            this.f_2 = -f.NETWORK_DETECTOR.a();
        }

        // Fall back to "0" when neither the cached nor the locally stored mid is usable
        if (!Util.isMidValid(j) && !k.c(j = StatConfig.getLocalMidOnly(this.l))) {
            j = "0";
        }

    }

    public abstract f a();

    public abstract boolean a(JSONObject object) throws JSONException;

    /**
     * Returns the subclass's a(JSONObject) result, or false if any step throws, leaving the object
     * possibly half filled.
     */
    public boolean b(JSONObject object) {
        try {
            q.a(object, "ky", this.b);
            object.put("et", this.a().a());
            if (this.e != null) {
                object.put("ui", this.e.b());
                q.a(object, "mc", this.e.c());
                int uploadType = this.e.d();
                object.put("ut", uploadType);
                // "ia" is added only when the upload type is 0 and k.w returns 1.
                if (uploadType == 0 && k.w(this.l) == 1) {
                    object.put("ia", 1);
                }
            }

            q.a(object, "cui", this.g);
            // SESSION_ENV events omit the version and channel keys.
            if (this.a() != f.SESSION_ENV) {
                q.a(object, "av", this.i);
                q.a(object, "ch", this.h);
            }

            if (this.k_2) {
                object.put("impt", 1);
            }

            q.a(object, "mid", j);
            object.put("idx", this.f_2);
            object.put("si", this.d);
            object.put("ts", this.c);
            object.put("dts", k.a(this.l, false));
            return this.a(object);
        } catch (Throwable t) {
            return false;
        }
    }

    public long c() {
        return this.c;
    }

    public StatSpecifyReportedInfo d() {
        return this.a;
    }

    public Context e() {
        return this.l;
    }

    public boolean f() {
        return this.k_2;
    }

    /**
     * Any failure while filling the object yields an empty string.
     */
    public String g() {
        try {
            JSONObject jsonObject = new JSONObject();
            this.b(jsonObject);
            return jsonObject.toString();
        } catch (Throwable t) {
            return "";
        }
    }
}
