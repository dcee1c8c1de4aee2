package com.norvomex.main.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.norvomex.greendao.gen.ProgramEntityDao;
import com.norvomex.main.DataCenter;
import com.norvomex.main.adapter.NewSongAdapter;
import com.norvomex.main.model.PlayItem;
import com.owen.tvrecyclerview.widget.SimpleOnItemListener;
import com.owen.tvrecyclerview.widget.TvRecyclerView;
import com.dorronex.xbldhwtv.R;

/**
 * 儿歌: the songs that DataCenter holds from the recommend lists; an item plays that song.
 */
public class AllSongActivity extends BaseActivity {
    private TvRecyclerView mSongRv;
    private NewSongAdapter mSongAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);
        ((TextView) findViewById(R.id.tv_category_title)).setText(R.string.home_song);
        mSongRv = (TvRecyclerView) findViewById(R.id.rv_category);
        mSongAdapter = new NewSongAdapter(this);
        mSongAdapter.setDatas(DataCenter.getInstance().getmSongs());
        mSongRv.setAdapter(mSongAdapter);
        mSongRv.setOnItemListener(new SimpleOnItemListener() {
            @Override
            public void onItemClick(TvRecyclerView parent, View itemView, int position) {
                // A song item is one program, found by its id.
                PlayItem item = mSongAdapter.getItem(position);
                AnimateActivity.play(AllSongActivity.this, AnimateActivity.programDao().queryBuilder()
                        .where(ProgramEntityDao.Properties.Id.eq((long) item.getId())).unique(),
                        "erge" + position + "_play_time");
            }
        });
    }
}
