/*
 * Holds a skill record with user and skill identifiers, names and remarks, and lets Android pass
 * it between components as a Parcelable. writeToParcel flattens seven of the fields in a fixed
 * order. CREATOR's createFromParcel reads them back in that same order and sets them on a new
 * instance through the setters.
 */
package com.torvavio.wisdomnf.mem.model;

import android.os.Parcel;
import android.os.Parcelable;

public class StorSkillModel extends BaseModel implements Parcelable{


    /**
     * userId and loginName are neither written to nor read from the parcel, so a copy rebuilt by
     * CREATOR has both null.
     */
    private Integer userId;

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public Integer getSkillTermId() {
        return skillTermId;
    }

    public void setSkillTermId(Integer skillTermId) {
        this.skillTermId = skillTermId;
    }

    public String getSkillCode() {
        return skillCode;
    }

    public void setSkillCode(String skillCode) {
        this.skillCode = skillCode;
    }

    public String getSkillName() {
        return skillName;
    }

    public void setSkillName(String skillName) {
        this.skillName = skillName;
    }

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public Integer getPeopleSkillId() {
        return peopleSkillId;
    }

    public void setPeopleSkillId(Integer peopleSkillId) {
        this.peopleSkillId = peopleSkillId;
    }

    public Integer getIntTag() {
        return intTag;
    }

    public void setIntTag(Integer intTag) {
        this.intTag = intTag;
    }

    /**
     * Declaring these fields after the accessors has no effect on the parcel. The parcel order is
     * set only by writeToParcel and createFromParcel.
     */
    private Integer skillTermId;  //技能id
    private String skillCode;     //代码
    private String skillName;
    private String uname;
    private String loginName;
    private String remarks;
    private Integer peopleSkillId;
    private Integer intTag;

    /**
     * Reads must mirror writeToParcel exactly: one int, four strings, then two ints. Adding or
     * reordering a field on only one side shifts every later value.
     */
    public static final Parcelable.Creator<StorSkillModel> CREATOR = new Parcelable.Creator<StorSkillModel>() {

        @Override
        public StorSkillModel createFromParcel(Parcel parcel) {
            StorSkillModel res = new StorSkillModel();
            res.setSkillTermId(parcel.readInt());
            res.setSkillCode(parcel.readString());
            res.setSkillName(parcel.readString());
            res.setUname(parcel.readString());
            res.setRemarks(parcel.readString());
            res.setPeopleSkillId(parcel.readInt());
            res.setIntTag(parcel.readInt());
            return res;
        }

        @Override
        public StorSkillModel[] newArray(int size) {
            return new StorSkillModel[size];
        }
    };


    /**
     * Returns 0 because the flattened data holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // writeInt unboxes skillTermId, peopleSkillId and intTag, so each must be non-null before
        // writing or a NullPointerException is thrown. The string fields may be null.
        out.writeInt(getSkillTermId());
        out.writeString(getSkillCode());
        out.writeString(getSkillName());
        out.writeString(getUname());
        out.writeString(getRemarks());
        out.writeInt(getPeopleSkillId());
        out.writeInt(getIntTag());

    }
}
