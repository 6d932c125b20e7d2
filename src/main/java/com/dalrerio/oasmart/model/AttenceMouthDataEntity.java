/*
 * Models a monthly attendance reply made of a success flag, a DATA object of per-day integers and
 * a LIST of date and count pairs. DATABean binds one int field to each of 31 fixed day keys
 * through Gson's @SerializedName, so only the keys of that one month are captured. LISTBean keeps
 * the date as a plain string, so its entries work for any day. No type holds logic; callers read
 * parsed values through getters.
 */
package com.dalrerio.oasmart.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AttenceMouthDataEntity {
    private boolean SUCCESS;
    /**
     * DATA stays null when the reply has no such object, so readers must handle null before
     * calling its getters.
     */
    private DATABean DATA;
    /**
     * LIST is the date-independent form of the same kind of data; it is null when the key is
     * absent.
     */
    private List<LISTBean> LIST;

    public boolean isSUCCESS() {
        return SUCCESS;
    }

    public void setSUCCESS(boolean SUCCESS) {
        this.SUCCESS = SUCCESS;
    }

    public DATABean getDATA() {
        return DATA;
    }

    public void setDATA(DATABean DATA) {
        this.DATA = DATA;
    }

    public List<LISTBean> getLIST() {
        return LIST;
    }

    public void setLIST(List<LISTBean> LIST) {
        this.LIST = LIST;
    }

    /**
     * Has exactly 31 int fields, one for each day of the month with none missing; a JSON key for
     * any other day has no field and is skipped, and a day absent from the JSON leaves its field
     * at 0, so 0 can't tell a missing day from a real zero.
     */
    public static class DATABean {
        /**
         * The annotation, not the field name, sets the JSON key: the keys contain '-' and start
         * with a digit, so they can't be Java identifiers and need this mapping.
         */
        @SerializedName("2020-10-08")
        private int day20201008;
        @SerializedName("2020-10-07")
        private int day20201007;
        /**
         * Declaration order is not calendar order; Gson matches by key, so order has no effect on
         * parsing, and a day is best found by searching for its digits.
         */
        @SerializedName("2020-10-29")
        private int day20201029;
        @SerializedName("2020-10-09")
        private int day20201009;
        @SerializedName("2020-10-04")
        private int day20201004;
        @SerializedName("2020-10-26")
        private int day20201026;
        @SerializedName("2020-10-03")
        private int day20201003;
        @SerializedName("2020-10-25")
        private int day20201025;
        @SerializedName("2020-10-06")
        private int day20201006;
        @SerializedName("2020-10-28")
        private int day20201028;
        @SerializedName("2020-10-05")
        private int day20201005;
        @SerializedName("2020-10-27")
        private int day20201027;
        @SerializedName("2020-10-11")
        private int day20201011;
        @SerializedName("2020-10-10")
        private int day20201010;
        @SerializedName("2020-10-13")
        private int day20201013;
        @SerializedName("2020-10-12")
        private int day20201012;
        /**
         * The month's last two days are declared here, among the middle days.
         */
        @SerializedName("2020-10-31")
        private int day20201031;
        @SerializedName("2020-10-30")
        private int day20201030;
        @SerializedName("2020-10-19")
        private int day20201019;
        @SerializedName("2020-10-18")
        private int day20201018;
        @SerializedName("2020-10-15")
        private int day20201015;
        @SerializedName("2020-10-14")
        private int day20201014;
        @SerializedName("2020-10-17")
        private int day20201017;
        @SerializedName("2020-10-16")
        private int day20201016;
        @SerializedName("2020-10-22")
        private int day20201022;
        @SerializedName("2020-10-21")
        private int day20201021;
        @SerializedName("2020-10-02")
        private int day20201002;
        @SerializedName("2020-10-24")
        private int day20201024;
        /**
         * The first day of the month appears near the end of the list.
         */
        @SerializedName("2020-10-01")
        private int day20201001;
        @SerializedName("2020-10-23")
        private int day20201023;
        @SerializedName("2020-10-20")
        private int day20201020;

        public int get_$20201008() {
            return day20201008;
        }

        public void set_$20201008(int day20201008) {
            this.day20201008 = day20201008;
        }

        public int get_$20201007() {
            return day20201007;
        }

        public void set_$20201007(int day20201007) {
            this.day20201007 = day20201007;
        }

        public int get_$20201029() {
            return day20201029;
        }

        public void set_$20201029(int day20201029) {
            this.day20201029 = day20201029;
        }

        public int get_$20201009() {
            return day20201009;
        }

        public void set_$20201009(int day20201009) {
            this.day20201009 = day20201009;
        }

        public int get_$20201004() {
            return day20201004;
        }

        public void set_$20201004(int day20201004) {
            this.day20201004 = day20201004;
        }

        public int get_$20201026() {
            return day20201026;
        }

        public void set_$20201026(int day20201026) {
            this.day20201026 = day20201026;
        }

        public int get_$20201003() {
            return day20201003;
        }

        public void set_$20201003(int day20201003) {
            this.day20201003 = day20201003;
        }

        public int get_$20201025() {
            return day20201025;
        }

        public void set_$20201025(int day20201025) {
            this.day20201025 = day20201025;
        }

        public int get_$20201006() {
            return day20201006;
        }

        public void set_$20201006(int day20201006) {
            this.day20201006 = day20201006;
        }

        public int get_$20201028() {
            return day20201028;
        }

        public void set_$20201028(int day20201028) {
            this.day20201028 = day20201028;
        }

        public int get_$20201005() {
            return day20201005;
        }

        public void set_$20201005(int day20201005) {
            this.day20201005 = day20201005;
        }

        public int get_$20201027() {
            return day20201027;
        }

        public void set_$20201027(int day20201027) {
            this.day20201027 = day20201027;
        }

        public int get_$20201011() {
            return day20201011;
        }

        public void set_$20201011(int day20201011) {
            this.day20201011 = day20201011;
        }

        public int get_$20201010() {
            return day20201010;
        }

        public void set_$20201010(int day20201010) {
            this.day20201010 = day20201010;
        }

        public int get_$20201013() {
            return day20201013;
        }

        public void set_$20201013(int day20201013) {
            this.day20201013 = day20201013;
        }

        public int get_$20201012() {
            return day20201012;
        }

        public void set_$20201012(int day20201012) {
            this.day20201012 = day20201012;
        }

        public int get_$20201031() {
            return day20201031;
        }

        public void set_$20201031(int day20201031) {
            this.day20201031 = day20201031;
        }

        public int get_$20201030() {
            return day20201030;
        }

        public void set_$20201030(int day20201030) {
            this.day20201030 = day20201030;
        }

        public int get_$20201019() {
            return day20201019;
        }

        public void set_$20201019(int day20201019) {
            this.day20201019 = day20201019;
        }

        public int get_$20201018() {
            return day20201018;
        }

        public void set_$20201018(int day20201018) {
            this.day20201018 = day20201018;
        }

        public int get_$20201015() {
            return day20201015;
        }

        public void set_$20201015(int day20201015) {
            this.day20201015 = day20201015;
        }

        public int get_$20201014() {
            return day20201014;
        }

        public void set_$20201014(int day20201014) {
            this.day20201014 = day20201014;
        }

        public int get_$20201017() {
            return day20201017;
        }

        public void set_$20201017(int day20201017) {
            this.day20201017 = day20201017;
        }

        public int get_$20201016() {
            return day20201016;
        }

        public void set_$20201016(int day20201016) {
            this.day20201016 = day20201016;
        }

        public int get_$20201022() {
            return day20201022;
        }

        public void set_$20201022(int day20201022) {
            this.day20201022 = day20201022;
        }

        public int get_$20201021() {
            return day20201021;
        }

        public void set_$20201021(int day20201021) {
            this.day20201021 = day20201021;
        }

        public int get_$20201002() {
            return day20201002;
        }

        public void set_$20201002(int day20201002) {
            this.day20201002 = day20201002;
        }

        public int get_$20201024() {
            return day20201024;
        }

        public void set_$20201024(int day20201024) {
            this.day20201024 = day20201024;
        }

        /**
         * Returns the first day's value, 0 when that key was absent.
         */
        public int get_$20201001() {
            return day20201001;
        }

        public void set_$20201001(int day20201001) {
            this.day20201001 = day20201001;
        }

        public int get_$20201023() {
            return day20201023;
        }

        public void set_$20201023(int day20201023) {
            this.day20201023 = day20201023;
        }

        /**
         * Last accessor pair; the count of pairs matches the 31 fields.
         */
        public int get_$20201020() {
            return day20201020;
        }

        public void set_$20201020(int day20201020) {
            this.day20201020 = day20201020;
        }
    }

    /**
     * One entry of LIST, pairing a date string with a count; unlike DATABean it doesn't depend on
     * fixed keys.
     */
    public static class LISTBean {
        /**
         * Kept as the raw string; nothing here checks its format.
         */
        private String date;
        /**
         * 0 when the entry has no count key.
         */
        private int count;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }
}
