/*
 * Holds homework counts for one subject or for all subjects: total, read and unread, views,
 * average duration and time, a trend direction and a share. It also holds nested subject entries,
 * per-type counts and a weekly trend. The chart objects are attached afterwards through their
 * setters. Only the scalar fields travel through a Parcel, so a copy rebuilt from a Parcel has
 * null subjects, type, types, trend and chart data.
 */
package com.dalrerio.oasmart.model;

import android.os.Parcel;
import android.os.Parcelable;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.PieData;

import java.util.List;

/**
 * Homework statistics of a subject (or of all subjects). The charts are built on the device from
 * the reply; Parcelable so a subject can go to its detail page as "subject", where the charts are
 * built again from the refreshed reply.
 */
public class HomeworkStatisticsEntity implements Parcelable {

    private String id;
    private String name;
    private int total; //作业总量
    private int read;
    private int unread;
    private int viewTotal;
    private String duration; //平均时长(分钟)
    private String avgTime;
    private int compare; //1 持平 2 上升 3 下降
    private String persent; //占比
    /**
     * Nested entries of this same class, so one reply can hold a row per subject with the same
     * fields; they are not written to the Parcel.
     */
    private List<HomeworkStatisticsEntity> subjects;
    /**
     * Two separate lists, type and types, each with its own getter; neither is carried through the
     * Parcel.
     */
    private List<TypeEntity> type;
    private List<TypeEntity> types;
    private List<TrendEntity> trend;
    /**
     * Being transient keeps these chart objects out of any serializer that honours the modifier;
     * they stay null until setPieData or setLineData runs.
     */
    private transient PieData pieData; //built on the device, not in the reply
    private transient LineData lineData;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getTotal() {
        return total;
    }

    public int getRead() {
        return read;
    }

    public int getUnread() {
        return unread;
    }

    public int getViewTotal() {
        return viewTotal;
    }

    public String getDuration() {
        return duration;
    }

    public String getAvgTime() {
        return avgTime;
    }

    public int getCompare() {
        return compare;
    }

    public String getPersent() {
        return persent;
    }

    public List<HomeworkStatisticsEntity> getSubjects() {
        return subjects;
    }

    public List<TypeEntity> getType() {
        return type;
    }

    public List<TypeEntity> getTypes() {
        return types;
    }

    public List<TrendEntity> getTrend() {
        return trend;
    }

    public PieData getPieData() {
        return pieData;
    }

    public void setPieData(PieData pieData) {
        this.pieData = pieData;
    }

    public LineData getLineData() {
        return lineData;
    }

    public void setLineData(LineData lineData) {
        this.lineData = lineData;
    }

    /**
     * Declared explicitly, because adding the Parcel constructor removes the implicit no-argument
     * one.
     */
    public HomeworkStatisticsEntity() {
    }

    /**
     * Reads the ten scalar fields in exactly the order writeToParcel wrote them; reading a string
     * where an int was written would shift every later field. The lists and charts are not read,
     * so they stay null.
     */
    protected HomeworkStatisticsEntity(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.total = in.readInt();
        this.read = in.readInt();
        this.unread = in.readInt();
        this.viewTotal = in.readInt();
        this.duration = in.readString();
        this.avgTime = in.readString();
        this.compare = in.readInt();
        this.persent = in.readString();
    }

    @Override
    public int describeContents() {
        // 0 because this Parcel holds no file descriptors.
        return 0;
    }

    /**
     * Writes in the order the Parcel constructor reads.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Adding a field means adding it here and in the Parcel constructor at the same position,
        // with the same type.
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeInt(this.total);
        dest.writeInt(this.read);
        dest.writeInt(this.unread);
        dest.writeInt(this.viewTotal);
        dest.writeString(this.duration);
        dest.writeString(this.avgTime);
        dest.writeInt(this.compare);
        dest.writeString(this.persent);
    }

    /**
     * Android looks up this exact static field name to rebuild instances when the entity is read
     * back from an Intent or Bundle.
     */
    public static final Creator<HomeworkStatisticsEntity> CREATOR = new Creator<HomeworkStatisticsEntity>() {
        @Override
        public HomeworkStatisticsEntity createFromParcel(Parcel source) {
            return new HomeworkStatisticsEntity(source);
        }

        @Override
        public HomeworkStatisticsEntity[] newArray(int size) {
            return new HomeworkStatisticsEntity[size];
        }
    };

    /**
     * Homework count of one type.
     */
    public static class TypeEntity {

        private String name;
        private int total;
        /**
         * percent and persent are separate fields, each with its own getter.
         */
        private String percent;
        private String persent;
        /**
         * color and bgcolor are plain strings, so turning them into chart colours needs parsing.
         */
        private String color;
        private String bgcolor;

        public String getName() {
            return name;
        }

        public int getTotal() {
            return total;
        }

        public String getPercent() {
            return percent;
        }

        public String getPersent() {
            return persent;
        }

        public String getColor() {
            return color;
        }

        public String getBgcolor() {
            return bgcolor;
        }
    }

    /**
     * Homework count of one week.
     */
    public static class TrendEntity {

        private String week;
        private int total;

        public String getWeek() {
            return week;
        }

        public int getTotal() {
            return total;
        }
    }

    public static final class ResponseEntity {

        /**
         * DATA carries one statistics object and LIST several; each getter returns null when that
         * part was never set.
         */
        private boolean SUCCESS;
        private String DESC;
        private HomeworkStatisticsEntity DATA;
        private List<HomeworkStatisticsEntity> LIST;

        public boolean isSUCCESS() {
            return SUCCESS;
        }

        public String getDESC() {
            return DESC;
        }

        public HomeworkStatisticsEntity getDATA() {
            return DATA;
        }

        public List<HomeworkStatisticsEntity> getLIST() {
            return LIST;
        }
    }
}
