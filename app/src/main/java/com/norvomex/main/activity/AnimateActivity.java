package com.norvomex.main.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.norvomex.greendao.gen.ProgramEntityDao;
import com.norvomex.main.DataCenter;
import com.norvomex.main.adapter.NewAnimateAdapter;
import com.norvomex.main.database.DBHelper;
import com.norvomex.main.model.PlayItem;
import com.norvomex.main.model.entity.ProgramEntity;
import com.norvomex.main.util.CheckNet;
import com.norvomex.main.util.JavaUtil;
import com.owen.tvrecyclerview.widget.SimpleOnItemListener;
import com.owen.tvrecyclerview.widget.TvRecyclerView;
import com.dorronex.xbldhwtv.R;

/**
 * 动画: the anime groups that DataCenter holds from the recommend lists; an item plays its group.
 */
public class AnimateActivity extends BaseActivity {
    private TvRecyclerView mAnimateRv;
    private NewAnimateAdapter mAnimateAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);
        ((TextView) findViewById(R.id.tv_category_title)).setText(R.string.home_anime);
        mAnimateRv = (TvRecyclerView) findViewById(R.id.rv_category);
        mAnimateAdapter = new NewAnimateAdapter(this);
        mAnimateAdapter.setDatas(DataCenter.getInstance().getmAnimes());
        mAnimateRv.setAdapter(mAnimateAdapter);
        mAnimateRv.setOnItemListener(new SimpleOnItemListener() {
            @Override
            public void onItemClick(TvRecyclerView parent, View itemView, int position) {
                // An anime item is a group: its first program starts the player.
                PlayItem item = mAnimateAdapter.getItem(position);
                play(AnimateActivity.this, programDao().queryBuilder()
                        .where(ProgramEntityDao.Properties.GroupID.eq(item.getId())).limit(1).unique(),
                        "donghua" + position + "_play_time");
            }
        });
    }

    static ProgramEntityDao programDao() {
        return DBHelper.getInstance().getSession().getProgramEntityDao();
    }

    /**
     * Plays a program of the stored catalogue as the home list does; a program not loaded yet
     * only gets the home list's notice.
     */
    static void play(Activity activity, ProgramEntity program, String enterType) {
        if (CheckNet.checkNet(activity) == 0) {
            Toast.makeText(activity, "亲，网络断了哦，请检查网络设置", Toast.LENGTH_SHORT).show();
        } else if (program == null) {
            Toast.makeText(activity, "哎呀，该视频正在加载中，请先观看其他视频!", Toast.LENGTH_LONG).show();
        } else {
            new JavaUtil().startPlayWithEnterType(program.getClassID(), program.getGroupID(),
                    program.getId().intValue(), enterType);
        }
    }
}
