package com.dorronex.xbldhw_tv.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.dorronex.xbldhw_tv.R;
import com.dorronex.xbldhw_tv.bean.CourseStateBean;
import com.dorronex.xbldhw_tv.viewholder.SettingViewHolder;

import java.util.List;

/**
 * The course row of the settings screen: picture, title and bought state of each course; a
 * course not bought is masked, the focused one shows its border, a click goes to the listener.
 */
public class SettingAdapter extends RecyclerView.Adapter<SettingViewHolder> {
    private final Context mContext;
    private final List<CourseStateBean> mCourseStateBeans;
    private CourseOnClickListener mCourseOnClickListener;

    public interface CourseOnClickListener {
        void OnClickListener(View view, int position);
    }

    public SettingAdapter(Context context, List<CourseStateBean> courseStateBeans) {
        mContext = context;
        mCourseStateBeans = courseStateBeans;
    }

    public void setCourseOnClickListener(CourseOnClickListener listener) {
        mCourseOnClickListener = listener;
    }

    @Override
    public SettingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SettingViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_setting_course, parent, false));
    }

    @Override
    public void onBindViewHolder(final SettingViewHolder holder, int position) {
        CourseStateBean bean = mCourseStateBeans.get(position);
        Glide.with(mContext).load(bean.getCourseImg()).into(holder.getCourseContent());
        holder.getCourseTitleTextView().setText(bean.getTitle());
        boolean bought = bean.getBuyState() == 1;
        holder.getTipTextView().setText(bought ? R.string.course_bought : R.string.course_not_bought);
        holder.getContentMaskImageView().setVisibility(bought ? View.GONE : View.VISIBLE);
        holder.getCourseBorderImageView().setVisibility(holder.itemView.hasFocus() ? View.VISIBLE : View.INVISIBLE);
        holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                holder.getCourseBorderImageView().setVisibility(hasFocus ? View.VISIBLE : View.INVISIBLE);
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCourseOnClickListener != null) {
                    mCourseOnClickListener.OnClickListener(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mCourseStateBeans == null ? 0 : mCourseStateBeans.size();
    }
}
