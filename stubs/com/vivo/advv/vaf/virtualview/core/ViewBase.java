// Stand-in for the VirtualView template engine (com.vivo.advv): a virtual view bound to its data.
package com.vivo.advv.vaf.virtualview.core;

import com.vivo.advv.vaf.framework.VafContext;

import org.json.JSONObject;

public class ViewBase {
    protected final VafContext vafContext;
    private final String name;
    private final Layout.Params params = new Layout.Params();
    private JSONObject data;
    private int autoDimX;
    private int autoDimY;
    private boolean visible = true;

    public ViewBase(VafContext vafContext, String name) {
        this.vafContext = vafContext;
        this.name = name;
    }

    public void setVData(JSONObject data) {
        this.data = data;
    }

    public void setAutoDimX(int autoDimX) {
        this.autoDimX = autoDimX;
    }

    public void setAutoDimY(int autoDimY) {
        this.autoDimY = autoDimY;
    }

    public Layout.Params getComLayoutParams() {
        return params;
    }

    /**
     * Fixed at true in this stub, since nothing ever clears the visible flag.
     */
    public boolean isRealVisible() {
        return visible;
    }

    public int getClickArea() {
        return data == null ? 0 : data.optInt("clickArea");
    }

    public interface IBuilder {
        ViewBase build(VafContext context);
    }
}
