/*
 * Models a member's recharge figures: three numeric summaries, a coupon-use text, and two parallel
 * lists whose single elements spread chart data over fifteen fixed columns. A reader takes element
 * 0 of each list and pairs getColumnN of the label bean with getColumnN of the count bean, for N
 * from 1 to 15. Labels are Strings that stay null when absent, while counts are primitive ints
 * that fall back to 0.
 */
package com.torvavio.wisdomnf.mem.model;

import java.util.List;

/**
 * A member's recharge statistics. The two lists hold one element each: column n of the first is
 * the label of a recharge amount, column n of the second how often it was recharged.
 */
public class RechargeStatisticsInfo extends BaseModel {

    /**
     * The summary values are primitive doubles, so a response that omits one leaves 0.0; nothing
     * here checks that the minimum is at most the average and the average at most the maximum.
     */
    private double avgRecharge;
    private double minRecharge;
    private double maxRecharge;
    /**
     * Coupon use is free text; no number is parsed from it.
     */
    private String rechargeCouponUse;
    /**
     * The label list is null if it was never set, and get(0) on an empty list throws
     * IndexOutOfBoundsException, so check both before pairing it with the counts.
     */
    private List<RechargeBehaviorStatistics1VOListListBean> rechargeBehaviorStatistics1VOListList;
    /**
     * The count list is read at the same index 0 as the labels; when one of its columns is
     * missing, the matching label is paired with the int default 0.
     */
    private List<RechargeBehaviorStatistics2VOListListBean> rechargeBehaviorStatistics2VOListList;

    public double getAvgRecharge() {
        return avgRecharge;
    }

    public void setAvgRecharge(double avgRecharge) {
        this.avgRecharge = avgRecharge;
    }

    public double getMinRecharge() {
        return minRecharge;
    }

    public void setMinRecharge(double minRecharge) {
        this.minRecharge = minRecharge;
    }

    public double getMaxRecharge() {
        return maxRecharge;
    }

    public void setMaxRecharge(double maxRecharge) {
        this.maxRecharge = maxRecharge;
    }

    public String getRechargeCouponUse() {
        return rechargeCouponUse;
    }

    public void setRechargeCouponUse(String rechargeCouponUse) {
        this.rechargeCouponUse = rechargeCouponUse;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing elements through the
     * result changes this object.
     */
    public List<RechargeBehaviorStatistics1VOListListBean> getRechargeBehaviorStatistics1VOListList() {
        return rechargeBehaviorStatistics1VOListList;
    }

    /**
     * Keeps the caller's list reference as given, so any later change the caller makes to that
     * list is seen here.
     */
    public void setRechargeBehaviorStatistics1VOListList(List<RechargeBehaviorStatistics1VOListListBean> rechargeBehaviorStatistics1VOListList) {
        this.rechargeBehaviorStatistics1VOListList = rechargeBehaviorStatistics1VOListList;
    }

    public List<RechargeBehaviorStatistics2VOListListBean> getRechargeBehaviorStatistics2VOListList() {
        return rechargeBehaviorStatistics2VOListList;
    }

    public void setRechargeBehaviorStatistics2VOListList(List<RechargeBehaviorStatistics2VOListListBean> rechargeBehaviorStatistics2VOListList) {
        this.rechargeBehaviorStatistics2VOListList = rechargeBehaviorStatistics2VOListList;
    }

    /**
     * Labels of the recharge amounts.
     */
    public static class RechargeBehaviorStatistics1VOListListBean {

        /**
         * The columns are independent Strings, and nothing forces them to be filled from column1
         * upward, so a reader looping from 1 to 15 can meet null gaps.
         */
        private String column1;
        private String column2;
        private String column3;
        private String column4;
        private String column5;
        private String column6;
        private String column7;
        private String column8;
        private String column9;
        private String column10;
        private String column11;
        private String column12;
        private String column13;
        private String column14;
        /**
         * Column15 is the last slot; a sixteenth recharge amount has no field in this bean to be
         * stored in.
         */
        private String column15;

        /**
         * The accessors are paired by number with the count bean: column N here has meaning only
         * next to column N of the count list's element.
         */
        public String getColumn1() {
            return column1;
        }

        public void setColumn1(String column1) {
            this.column1 = column1;
        }

        public String getColumn2() {
            return column2;
        }

        public void setColumn2(String column2) {
            this.column2 = column2;
        }

        public String getColumn3() {
            return column3;
        }

        public void setColumn3(String column3) {
            this.column3 = column3;
        }

        public String getColumn4() {
            return column4;
        }

        public void setColumn4(String column4) {
            this.column4 = column4;
        }

        public String getColumn5() {
            return column5;
        }

        public void setColumn5(String column5) {
            this.column5 = column5;
        }

        public String getColumn6() {
            return column6;
        }

        public void setColumn6(String column6) {
            this.column6 = column6;
        }

        public String getColumn7() {
            return column7;
        }

        public void setColumn7(String column7) {
            this.column7 = column7;
        }

        public String getColumn8() {
            return column8;
        }

        public void setColumn8(String column8) {
            this.column8 = column8;
        }

        public String getColumn9() {
            return column9;
        }

        public void setColumn9(String column9) {
            this.column9 = column9;
        }

        public String getColumn10() {
            return column10;
        }

        public void setColumn10(String column10) {
            this.column10 = column10;
        }

        public String getColumn11() {
            return column11;
        }

        public void setColumn11(String column11) {
            this.column11 = column11;
        }

        public String getColumn12() {
            return column12;
        }

        public void setColumn12(String column12) {
            this.column12 = column12;
        }

        public String getColumn13() {
            return column13;
        }

        public void setColumn13(String column13) {
            this.column13 = column13;
        }

        public String getColumn14() {
            return column14;
        }

        public void setColumn14(String column14) {
            this.column14 = column14;
        }

        public String getColumn15() {
            return column15;
        }

        public void setColumn15(String column15) {
            this.column15 = column15;
        }
    }

    /**
     * Counts of the amounts labelled in the same columns; 0 leaves a slice out.
     */
    public static class RechargeBehaviorStatistics2VOListListBean {

        /**
         * Example: if the label column2 is "200" and the count column2 is 3, the 200 amount was
         * recharged 3 times. If the count for column2 was never set, it reads 0 and that slice is
         * dropped even though its label exists.
         */
        private int column1;
        private int column2;
        private int column3;
        private int column4;
        private int column5;
        private int column6;
        private int column7;
        private int column8;
        private int column9;
        private int column10;
        private int column11;
        private int column12;
        private int column13;
        private int column14;
        /**
         * Like every count here, this is an int that defaults to 0 and is never null, unlike the
         * label in the same column.
         */
        private int column15;

        /**
         * Each getColumn accessor returns 0 for a slot that was never set, so a caller cannot tell
         * a missing count from a real zero.
         */
        public int getColumn1() {
            return column1;
        }

        public void setColumn1(int column1) {
            this.column1 = column1;
        }

        public int getColumn2() {
            return column2;
        }

        public void setColumn2(int column2) {
            this.column2 = column2;
        }

        public int getColumn3() {
            return column3;
        }

        public void setColumn3(int column3) {
            this.column3 = column3;
        }

        public int getColumn4() {
            return column4;
        }

        public void setColumn4(int column4) {
            this.column4 = column4;
        }

        public int getColumn5() {
            return column5;
        }

        public void setColumn5(int column5) {
            this.column5 = column5;
        }

        public int getColumn6() {
            return column6;
        }

        public void setColumn6(int column6) {
            this.column6 = column6;
        }

        public int getColumn7() {
            return column7;
        }

        public void setColumn7(int column7) {
            this.column7 = column7;
        }

        public int getColumn8() {
            return column8;
        }

        public void setColumn8(int column8) {
            this.column8 = column8;
        }

        public int getColumn9() {
            return column9;
        }

        public void setColumn9(int column9) {
            this.column9 = column9;
        }

        public int getColumn10() {
            return column10;
        }

        public void setColumn10(int column10) {
            this.column10 = column10;
        }

        public int getColumn11() {
            return column11;
        }

        public void setColumn11(int column11) {
            this.column11 = column11;
        }

        public int getColumn12() {
            return column12;
        }

        public void setColumn12(int column12) {
            this.column12 = column12;
        }

        public int getColumn13() {
            return column13;
        }

        public void setColumn13(int column13) {
            this.column13 = column13;
        }

        public int getColumn14() {
            return column14;
        }

        public void setColumn14(int column14) {
            this.column14 = column14;
        }

        public int getColumn15() {
            return column15;
        }

        public void setColumn15(int column15) {
            this.column15 = column15;
        }
    }
}
