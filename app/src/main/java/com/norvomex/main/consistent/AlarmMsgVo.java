/*
 * Holds one alarm message parsed from a JSON reply. parse fills the public fields and reports
 * success, and the field initializers remain whenever parsing stops early.
 */
package com.norvomex.main.consistent;

import android.util.Log;
import android.util.Pair;

import com.norvomex.main.util.Utils;

import java.util.Iterator;

import org.json.JSONObject;
import org.json.JSONTokener;

public class AlarmMsgVo {
	
	public int msgId = -1;
	public String title;
	public String content;
	public Pair<String,String> tagInfo = null;
	/**
	 * Until parse sets them, start is later than end.
	 */
	public int startTimeInSecond = Integer.MAX_VALUE;
	public int endTimeInSecond = 0;
	
	/**
	 * Returns false when res is ERR or when any exception occurs, such as top-level JSON that is
	 * not an object or a missing params object. A msg_id of zero or less still returns true, with
	 * only msgId changed.
	 */
	public boolean parse(String jsData) {
		boolean retVal = false; 
		JSONObject jsObj;
		try {
           
			JSONTokener jsonParser = new JSONTokener(jsData);
            jsObj = (JSONObject) jsonParser.nextValue();
            
            
            String action = Utils.jsTryStr("res", jsObj);
            if (action.equals("ERR")) {
            	return retVal;
            }
            
            this.msgId = Utils.jsTryInt("msg_id", jsObj);
            if (this.msgId > 0)
            {
	            this.title = Utils.jsTryStr("title", jsObj);
	            this.content = Utils.jsTryStr("content", jsObj);
	            this.startTimeInSecond = Utils.jsTryInt("start_time", jsObj);
	            this.endTimeInSecond = Utils.jsTryInt("end_time", jsObj);
	            
	            
	            JSONObject tagInfoJsObj = jsObj.getJSONObject("params");
	            // Each key overwrites tagInfo, so only the last pair the iterator yields is kept.
	            Iterator<String> it = tagInfoJsObj.keys();
	            while (it.hasNext()) 
	            {
	            	String key = it.next();
	            	String value = tagInfoJsObj.getString(key);
	            	tagInfo = Pair.create(key, value);
	            }
            }
            retVal = true;
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.e("BidParser ", "BidParser error");
        }
        
        return retVal; 
	}
}
