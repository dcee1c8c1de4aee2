/*
 * Builds a map with fixed app, version, uid, set_id and group_id values plus a list of ten default
 * Monitor objects, turns it into JSON with Gson and prints it to standard output. The settings
 * layout is shown, but nothing is bound to it.
 */
package com.dorronex.xbldhw_tv.activity;

import android.os.Bundle;

import com.google.gson.Gson;
import com.dorronex.xbldhw_tv.R;
import com.dorronex.xbldhw_tv.statistics.Monitor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TestActivity extends BaseActivity {
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_settings);
    List<Monitor> monitors = new ArrayList<>();
    monitors.addAll(getMonitors());
    Gson gson=new Gson();
    Map<String,Object> map= new HashMap<>();
    map.put("app",1);
    map.put("version", "1.2.2");
    map.put("uid", "60");
    map.put("set_id","1222" );
    map.put("group_id","20");
    map.put("list",monitors);
    String s = gson.toJson(map);
    System.out.println(s);
  }

  private List<Monitor>getMonitors(){
    List<Monitor> monitors = new ArrayList<>();
    for(int i=0;i<10;i++){
      monitors.add(new Monitor());
    }
    return monitors;
  }
}
