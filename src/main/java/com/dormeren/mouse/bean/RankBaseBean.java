/*
 * Wraps a list of rank entries on top of BaseBean. Each RankBean holds four int counts, user
 * strings, a level and a rank. RankBean implements Parcelable so entries can travel in Intents or
 * Bundles. writeToParcel and the private Parcel constructor must read and write the same ten
 * fields in the same order. CREATOR is what the framework calls to rebuild them.
 */
package com.dormeren.mouse.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class RankBaseBean extends BaseBean {

    private List<RankBean> data;

    public List<RankBean> getData() {
        return data;
    }

    public void setData(List<RankBean> data) {
        this.data = data;
    }

    public static class RankBean implements Parcelable {

        private int rts;
        private int moba;
        private int fps;
        private int other;
        private String username;
        private String header;
        private String openId;
        /**
         * Unlike the int counters above it, target_num and rank are kept as strings.
         */
        private String target_num;
        private int level;
        private String rank;

        /**
         * The public no-argument constructor lets code build an empty entry and fill it through
         * the setters.
         */
        public RankBean(){}

        /**
         * Reads ten values in exactly the order writeToParcel writes them: four ints, four
         * strings, one int, one string. Adding, removing or reordering a field on one side only
         * shifts every later read and corrupts the entry.
         */
        private RankBean(Parcel src){
            rts = src.readInt();
            moba = src.readInt();
            fps = src.readInt();
            other = src.readInt();
            username = src.readString();
            header = src.readString();
            openId = src.readString();
            target_num = src.readString();
            level = src.readInt();
            rank = src.readString();
        }

        public int getRts() {
            return rts;
        }

        public void setRts(int rts) {
            this.rts = rts;
        }

        public int getMoba() {
            return moba;
        }

        public void setMoba(int moba) {
            this.moba = moba;
        }

        public int getFps() {
            return fps;
        }

        public void setFps(int fps) {
            this.fps = fps;
        }

        public int getOther() {
            return other;
        }

        public void setOther(int other) {
            this.other = other;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getHeader() {
            return header;
        }

        public void setHeader(String header) {
            this.header = header;
        }

        public String getOpenId() {
            return openId;
        }

        public void setOpenId(String openId) {
            this.openId = openId;
        }

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public String getTarget_num() {
            return target_num;
        }

        public void setTarget_num(String target_num) {
            this.target_num = target_num;
        }

        public String getRank() {
            return rank;
        }

        public void setRank(String rank) {
            this.rank = rank;
        }

        @Override
        public int describeContents() {
            // Zero means the parcel carries no file descriptors.
            return 0;
        }

        /**
         * The write order here is the contract for the Parcel constructor above, so both must
         * change together.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(rts);
            dest.writeInt(moba);
            dest.writeInt(fps);
            dest.writeInt(other);
            dest.writeString(username);
            dest.writeString(header);
            dest.writeString(openId);
            dest.writeString(target_num);
            dest.writeInt(level);
            dest.writeString(rank);
        }

        /**
         * Parcelable requires a public static CREATOR field, and the framework uses it to rebuild
         * single entries and arrays of them.
         */
        public static final Creator<RankBean> CREATOR = new Creator<RankBean>() {
            @Override
            public RankBean createFromParcel(Parcel source) {
                return new RankBean(source);
            }

            @Override
            public RankBean[] newArray(int size) {
                return new RankBean[size];
            }
        };
    }
}
