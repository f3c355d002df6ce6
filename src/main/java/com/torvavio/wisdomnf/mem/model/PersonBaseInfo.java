/*
 * Holds one member's profile together with purchase and visit statistics as a plain bean. Each
 * private field has a matching getter and setter that store and return the value unchanged, with
 * no checks and no derived values. The balance, the spending totals and age are primitives. Every
 * count, average, date and seat is kept as a String, so callers get those values as text and must
 * parse them before doing any arithmetic.
 */
package com.torvavio.wisdomnf.mem.model;

/**
 * A member's profile (mem_base_info), goods statistics (goods_statistics) or net statistics
 * (net_statistics); each call fills its own part. The statistics are text, shown as sent.
 */
public class PersonBaseInfo extends BaseModel {

    /**
     * Display name; a String field stays null until a setter is called for it.
     */
    private String memName;
    /**
     * The relation id is kept as text rather than a number, so its exact received form, including
     * any leading zeros, is preserved.
     */
    private String butlerMemberRelId;
    /**
     * Primitive double: a response that omits the balance leaves 0.0, so readers cannot tell an
     * absent balance from a zero one.
     */
    private double accountBalance;
    /**
     * Also defaults to 0.0 when unset; it is kept apart from the weekly total, and neither is
     * computed from the other here.
     */
    private double totalConThisMonth;
    private double totalConThisWeek;
    /**
     * Primitive int, so an unset age reads as 0 rather than null; test for 0 before showing it as
     * a real age.
     */
    private int age;
    private String province;
    private String memCardId;
    private String memCardLevel;
    /**
     * The goods statistics begin here, and like every field down to lastSeats they are Strings, so
     * an average price keeps whatever formatting it arrived with.
     */
    private String maxBuyGoods;
    private String lastBuyGoodsName;
    /**
     * Average price as text; this class applies no rounding or currency formatting.
     */
    private String buyDrinkAvgPrice;
    private String avgDrinkCountPerNet;
    private String drinkCouponUse;
    /**
     * The net statistics begin here; dates are plain strings, so nothing parses them or checks
     * that firstNetDate comes before lastNetDate.
     */
    private String firstNetDate;
    /**
     * Total visit count as text; nothing here ties it to the sum of the day-time and night counts
     * that follow.
     */
    private String netCountTotal;
    private String netCountDayTime;
    private String netCountNight;
    private String lastNetDate;
    private String netAvgMinute;
    /**
     * Seat values are single strings held as received; nothing here splits or parses them.
     */
    private String frequentSeats;
    private String lastSeats;

    public String getMemName() {
        return memName;
    }

    public void setMemName(String memName) {
        this.memName = memName;
    }

    public String getButlerMemberRelId() {
        return butlerMemberRelId;
    }

    public void setButlerMemberRelId(String butlerMemberRelId) {
        this.butlerMemberRelId = butlerMemberRelId;
    }

    public double getAccountBalance() {
        return accountBalance;
    }

    public void setAccountBalance(double accountBalance) {
        this.accountBalance = accountBalance;
    }

    public double getTotalConThisMonth() {
        return totalConThisMonth;
    }

    public void setTotalConThisMonth(double totalConThisMonth) {
        this.totalConThisMonth = totalConThisMonth;
    }

    public double getTotalConThisWeek() {
        return totalConThisWeek;
    }

    public void setTotalConThisWeek(double totalConThisWeek) {
        this.totalConThisWeek = totalConThisWeek;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getMemCardId() {
        return memCardId;
    }

    public void setMemCardId(String memCardId) {
        this.memCardId = memCardId;
    }

    public String getMemCardLevel() {
        return memCardLevel;
    }

    public void setMemCardLevel(String memCardLevel) {
        this.memCardLevel = memCardLevel;
    }

    public String getMaxBuyGoods() {
        return maxBuyGoods;
    }

    public void setMaxBuyGoods(String maxBuyGoods) {
        this.maxBuyGoods = maxBuyGoods;
    }

    public String getLastBuyGoodsName() {
        return lastBuyGoodsName;
    }

    public void setLastBuyGoodsName(String lastBuyGoodsName) {
        this.lastBuyGoodsName = lastBuyGoodsName;
    }

    public String getBuyDrinkAvgPrice() {
        return buyDrinkAvgPrice;
    }

    public void setBuyDrinkAvgPrice(String buyDrinkAvgPrice) {
        this.buyDrinkAvgPrice = buyDrinkAvgPrice;
    }

    public String getAvgDrinkCountPerNet() {
        return avgDrinkCountPerNet;
    }

    public void setAvgDrinkCountPerNet(String avgDrinkCountPerNet) {
        this.avgDrinkCountPerNet = avgDrinkCountPerNet;
    }

    public String getDrinkCouponUse() {
        return drinkCouponUse;
    }

    public void setDrinkCouponUse(String drinkCouponUse) {
        this.drinkCouponUse = drinkCouponUse;
    }

    public String getFirstNetDate() {
        return firstNetDate;
    }

    public void setFirstNetDate(String firstNetDate) {
        this.firstNetDate = firstNetDate;
    }

    public String getNetCountTotal() {
        return netCountTotal;
    }

    public void setNetCountTotal(String netCountTotal) {
        this.netCountTotal = netCountTotal;
    }

    public String getNetCountDayTime() {
        return netCountDayTime;
    }

    public void setNetCountDayTime(String netCountDayTime) {
        this.netCountDayTime = netCountDayTime;
    }

    public String getNetCountNight() {
        return netCountNight;
    }

    public void setNetCountNight(String netCountNight) {
        this.netCountNight = netCountNight;
    }

    public String getLastNetDate() {
        return lastNetDate;
    }

    public void setLastNetDate(String lastNetDate) {
        this.lastNetDate = lastNetDate;
    }

    public String getNetAvgMinute() {
        return netAvgMinute;
    }

    public void setNetAvgMinute(String netAvgMinute) {
        this.netAvgMinute = netAvgMinute;
    }

    public String getFrequentSeats() {
        return frequentSeats;
    }

    public void setFrequentSeats(String frequentSeats) {
        this.frequentSeats = frequentSeats;
    }

    public String getLastSeats() {
        return lastSeats;
    }

    public void setLastSeats(String lastSeats) {
        this.lastSeats = lastSeats;
    }
}
