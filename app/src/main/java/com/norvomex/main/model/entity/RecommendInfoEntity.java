/*
 * Describes one recommended item: type, picture, title, class and group ids, a resource id, sign,
 * title background and statistic id. It can be passed between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor must handle the same nine fields in the same order,
 * because a Parcel stores values by position. CREATOR is what the platform calls to rebuild single
 * instances and arrays from that stream.
 */
package com.norvomex.main.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class RecommendInfoEntity implements Parcelable{

    /**
     * type：类型
     * pic：图片url
     * title：标题
     * classID：分类ID
     * groupID：组ID
     * statisticID: 推荐分类ID
     */

    private int type;
    private String pic;
    private String title;
    private int classID;
    private int groupID;
    private int resID;//图片id
    private int sign;
    private int titlebg;
    private int statisticID;
    //构造方法

    public RecommendInfoEntity() {

    }
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getClassID() {
        return classID;
    }

    public void setClassID(int classID) {
        this.classID = classID;
    }

    public int getGroupID() {
        return groupID;
    }

    public void setGroupID(int groupID) {
        this.groupID = groupID;
    }

    public int getResID() {
        return resID;
    }

    public void setResID(int resID) {
        this.resID = resID;
    }

    public int getSign() {
        return sign;
    }

    public void setSign(int sign) {
        this.sign = sign;
    }

    public int getTitlebg() {
        return titlebg;
    }

    public void setTitlebg(int titlebg) {
        this.titlebg = titlebg;
    }

    public int getStatisticID() {
        return statisticID;
    }

    public void setStatisticID(int statisticID) {
        this.statisticID = statisticID;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: one int, two strings, then six
     * ints. Inserting or reordering a field on only one side shifts every later value.
     */
    protected RecommendInfoEntity(Parcel in) {
        type = in.readInt();
        pic = in.readString();
        title = in.readString();
        classID = in.readInt();
        groupID = in.readInt();
        resID = in.readInt();
        sign = in.readInt();
        titlebg =in.readInt();
        statisticID = in.readInt();
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor or other special object.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the stored layout for the class. readString in the Parcel constructor
        // gives back null for a null pic or title, so nulls survive the round trip.
        dest.writeInt(type);
        dest.writeString(pic);
        dest.writeString(title);
        dest.writeInt(classID);
        dest.writeInt(groupID);
        dest.writeInt(resID);
        dest.writeInt(sign);
        dest.writeInt(titlebg);
        dest.writeInt(statisticID);
    }

    /**
     * Must be a public static field named CREATOR; the platform looks it up by that name when
     * unparcelling, so renaming it breaks reading RecommendInfoEntity from any Parcel.
     */
    public static final Creator<RecommendInfoEntity> CREATOR = new Creator<RecommendInfoEntity>() {
        @Override
        public RecommendInfoEntity createFromParcel(Parcel in) {
            return new RecommendInfoEntity(in);
        }

        @Override
        public RecommendInfoEntity[] newArray(int size) {
            return new RecommendInfoEntity[size];
        }
    };

    @Override
    public String toString() {
        return "RecommendInfoEntity{" +
                "type=" + type +
                ", pic='" + pic + '\'' +
                ", title='" + title + '\'' +
                ", classID=" + classID +
                ", groupID=" + groupID +
                ", resID=" + resID +
                ", sign=" + sign +
                ", titlebg=" + titlebg +
                ", statisticID=" + statisticID +
                '}';
    }
}
