/*
 * Holds a version check result: a flag, a description, a link, haveversion and a version string.
 * parseMsg fills flag, description and link from a JSONObject, while haveversion and the version
 * string are set only through their setters.
 */
package com.norvomex.main.bean;

import com.norvomex.main.util.LogUtil;

import org.json.JSONObject;

public class VersionBean
{
    private String haveversion;
    private String flag;
    private String mDesc;//版本说明
    private String link;
    private String mVersion;//版本

    public String getHaveversion()
    {
        return haveversion;
    }

    public void setHaveversion(String haveversion)
    {
        this.haveversion = haveversion;
    }

    public String getFlag()
    {
        return flag;
    }

    public String getmDesc()
    {
        return mDesc;
    }

    public String getmVersion() {
        return mVersion;
    }

    public void setmVersion(String mVersion) {
        this.mVersion = mVersion;
    }

    public String getLink()
    {
        return link;
    }

    /**
     * A null object returns at once with no change. Each key is read only when it is present and
     * not JSON null, so a missing key keeps the field's earlier value instead of clearing it.
     * flag, mDesc and link have no setters, so this method is the only way to fill them.
     */
    public void parseMsg(JSONObject jObject)
    {
        if (null == jObject) return;
        try
        {
            if (!jObject.isNull("flag"))
                this.flag = jObject.getString("flag");

            if (!jObject.isNull("desc"))
            {
                this.mDesc = jObject.getString("desc");
            }

            if (!jObject.isNull("link"))
                this.link = jObject.getString("link");

        } catch (Exception e)
        {
            // Any failure while reading is logged and swallowed, so fields read before it keep
            // their new values and the rest keep their old ones.
            LogUtil.d("VersionData", "parse parseMsg error");
            e.printStackTrace();
        }
    }
}
