/*
 * Holds the views of one settings item in a RecyclerView: an image, a mask image, a border image,
 * a title and a tip text. Construction binds all five fields at once through
 * SettingViewHolder_ViewBinding. The adapter then reaches them through the getters and setters.
 */
package com.dorronex.xbldhw_tv.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorronex.xbldhw_tv.R;

public class SettingViewHolder extends RecyclerView.ViewHolder {

    /**
     * Fields are package-private so the binding class in this package can assign them. Each id
     * must be present in the item view passed to the constructor.
     */
    @BindView(R.id.iv_course)
    ImageView courseContent;
    @BindView(R.id.iv_content_mask)
    ImageView contentMaskImageView;
    @BindView(R.id.iv_course_border)
    ImageView courseBorderImageView;
    @BindView(R.id.tv_course_title)
    TextView courseTitleTextView;
    @BindView(R.id.tv_course_tip)
    TextView tipTextView;

    public SettingViewHolder(View view) {
        super(view);
        // Runs once per holder. RecyclerView reuses the holder for other positions, so the bound
        // views stay the same and only their contents change.
        ButterKnife.bind(this, view);
    }

    public ImageView getCourseContent() {
        return courseContent;
    }

    public void setCourseContent(ImageView courseContent) {
        this.courseContent = courseContent;
    }

    public ImageView getContentMaskImageView() {
        return contentMaskImageView;
    }

    public void setContentMaskImageView(ImageView contentMaskImageView) {
        this.contentMaskImageView = contentMaskImageView;
    }

    public TextView getCourseTitleTextView() {
        return courseTitleTextView;
    }

    public void setCourseTitleTextView(TextView courseTitleTextView) {
        this.courseTitleTextView = courseTitleTextView;
    }

    public TextView getTipTextView() {
        return tipTextView;
    }

    public void setTipTextView(TextView tipTextView) {
        this.tipTextView = tipTextView;
    }

    public ImageView getCourseBorderImageView() {
        return courseBorderImageView;
    }

    public void setCourseBorderImageView(ImageView courseBorderImageView) {
        this.courseBorderImageView = courseBorderImageView;
    }
}
