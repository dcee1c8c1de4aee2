package com.norvomex.main.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.norvomex.greendao.gen.ProgramEntityDao;
import com.norvomex.main.DataCenter;
import com.norvomex.main.adapter.NewSchoolAdapter;
import com.norvomex.main.model.PlayItem;
import com.owen.tvrecyclerview.widget.SimpleOnItemListener;
import com.owen.tvrecyclerview.widget.TvRecyclerView;
import com.dorronex.xbldhwtv.R;

/**
 * 学堂: the school groups that DataCenter holds from the recommend lists, as pages; an item plays
 * its group.
 */
public class SchoolActivity extends BaseActivity {
    private TvRecyclerView mSchoolRv;
    private NewSchoolAdapter mSchoolAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);
        ((TextView) findViewById(R.id.tv_category_title)).setText(R.string.home_knowledge);
        mSchoolRv = (TvRecyclerView) findViewById(R.id.rv_category);
        mSchoolAdapter = new NewSchoolAdapter(this);
        mSchoolAdapter.setDatas(DataCenter.getInstance().getmSchools());
        mSchoolRv.setAdapter(mSchoolAdapter);
        mSchoolRv.setOnItemListener(new SimpleOnItemListener() {
            @Override
            public void onItemClick(TvRecyclerView parent, View itemView, int position) {
                PlayItem item = mSchoolAdapter.getItem(position);
                AnimateActivity.play(SchoolActivity.this, AnimateActivity.programDao().queryBuilder()
                        .where(ProgramEntityDao.Properties.GroupID.eq(item.getId())).limit(1).unique(),
                        "xuetang" + position + "_play_time");
            }
        });
    }
}
