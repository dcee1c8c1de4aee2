/*
 * Carries both the callbacks and the settings for a dialog. Subclasses override the empty click
 * and dismiss hooks. Callers fill the parameters with chained putParameter calls using the KEY_
 * constants, and dialogs read them back with typed getters that return a default for any missing
 * key.
 */
package com.norvomex.main.dialog;

import java.util.HashMap;
import java.util.Map;

public class DialogAdapter {
    // 需要设置的键值
    public static final String KEY_PROMPT = "prompt"; // 提示语
    public static final String KEY_PROMPT_TITLE= "promptTitle"; // 提示语标题
    public static final String KEY_PROMPT_RID = "promptRId"; // 提示语
    public static final String KEY_LEFT_COMMAND = "leftCommand";//左边按钮命令
    public static final String KEY_LEFT_COMMAND_RID = "leftCommandRid";//左边按钮命令
    public static final String KEY_RIGHT_COMMAND = "rightCommand";//右边按钮命令
    public static final String KEY_RIGHT_COMMAND_RID = "rightCommandRid";//右边按钮命令
    public static final String KEY_RIGHT_COLOR = "rightColor"; // 右边按钮颜色
    public static final String KEY_LEFT_COLOR = "leftColor"; //左边按钮颜色
    public static final String KEY_CLOSE_ENABLED = "closeEnabled"; // 是否点击关闭图标就消失对话框
    public static final String KEY_HIDE_ONEBUTTON= "hideOneButton"; // 是否只显示一个按钮
    public static final String KEY_FONT_BOLD = "fontBold";

    /**
     * 对话框消息的大小通过px方式来设置
     */
    public static final String KEY_PROMPT_SIZE = "promptSize"; // 提示语字体大小
    public static final String KEY_HAS_TITLE = "hasTitle"; // 是否有标题
    /**
     * Created on the first putParameter; until then it is null and every getter returns its
     * default.
     */
    private Map<String, Object> params;

    public void onRightClick() {

    }

    public void onLeftClick() {

    }

    public void onCloseClick() {

    }

    public void onDismissDialog() {

    }

    /**
     * Returns this so calls can be chained; putting a key again overwrites its earlier value.
     */
    public DialogAdapter putParameter(String key, Object value) {
        if (params == null) {
            params = new HashMap<String, Object>();
        }
        params.put(key, value);

        return this;
    }

    public boolean containsKey(String key) {
        return params != null ? params.containsKey(key) : false;
    }

    public int getInt(String key) {
        // A missing key gives 0. A stored value that is not an Integer throws ClassCastException,
        // and a stored null throws NullPointerException when unboxed.
        return params != null && params.containsKey(key) ? (Integer) params.get(key) : 0;
    }

    public String getString(String key) {
        // A missing key gives an empty string, but a key stored with null returns null.
        return params != null && params.containsKey(key) ? (String) params.get(key) : "";
    }

    public boolean getBoolean(String key) {
        // A missing key gives false. A non-Boolean value throws ClassCastException, and a stored
        // null throws NullPointerException.
        return params != null && params.containsKey(key) ? (Boolean) params.get(key) : false;
    }

}
