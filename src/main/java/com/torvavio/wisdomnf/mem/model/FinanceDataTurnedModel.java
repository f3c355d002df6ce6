/*
 * Holds one paid-in cash record for display: who paid in for which store, the amount split over
 * three channels, and fifteen voucher image fields laid out as five slots per channel. Every
 * number is boxed (Integer or Double), so a field missing from the reply is null rather than 0,
 * and unboxing it throws NullPointerException. Both dates arrive already formatted as text, so no
 * time-zone conversion happens here. As a direct BaseModel subclass it is Serializable and fits
 * BaseManager's row mapping.
 */
package com.torvavio.wisdomnf.mem.model;

/**
 * A cash turnover record: the amounts paid in by bank, Alipay and other ways, with up to five
 * voucher image URLs each. Dates: turnDateStr yyyy-MM-dd, createTimeStr yyyy-MM-dd HH:mm.
 */
public class FinanceDataTurnedModel extends BaseModel {

    /**
     * Boxed, so a missing store id is null; assigning it to an int throws NullPointerException.
     */
    private Integer storId;
    private String storName;
    /**
     * User id of the person who paid in.
     */
    private Integer perId;
    /**
     * Name of perId.
     */
    private String name;
    /**
     * The sum of the three amounts.
     */
    private Double money;
    /**
     * The class never computes money from the three channel amounts, so the total is only as
     * consistent as the server sends it. Summing locally needs a null check on each: bank 100.0,
     * Alipay null and other 50.5 give 150.5 when null counts as 0.
     */
    private Double bankMoney;
    private Double alipayMoney;
    private Double otherMoney;
    /**
     * Both date strings are fixed width, so values of the same format sort correctly with
     * String.compareTo; turning them into Date objects needs a parser with the matching pattern.
     */
    private String turnDateStr;
    private String createTimeStr;
    /**
     * Flat fields, not a list; to show them in an image grid, collect the non-null ones into
     * Attachment objects in slot order, so with only slots 1 and 3 set the grid gets two images.
     */
    private String bankVoucher1;
    private String bankVoucher2;
    private String bankVoucher3;
    private String bankVoucher4;
    private String bankVoucher5;
    /**
     * Same five-slot layout as the bank vouchers; each channel's vouchers belong to that channel's
     * amount.
     */
    private String alipayVoucher1;
    private String alipayVoucher2;
    private String alipayVoucher3;
    private String alipayVoucher4;
    private String alipayVoucher5;
    /**
     * None of the fifteen voucher slots is required, and nothing here checks that a channel with
     * an amount has a voucher.
     */
    private String otherVoucher1;
    private String otherVoucher2;
    private String otherVoucher3;
    private String otherVoucher4;
    private String otherVoucher5;

    public Integer getStorId() {
        return storId;
    }

    public void setStorId(Integer storId) {
        this.storId = storId;
    }

    public String getStorName() {
        return storName;
    }

    public void setStorName(String storName) {
        this.storName = storName;
    }

    public Integer getPerId() {
        return perId;
    }

    public void setPerId(Integer perId) {
        this.perId = perId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the boxed value; assigning it to a double when the reply lacked money throws
     * NullPointerException.
     */
    public Double getMoney() {
        return money;
    }

    public void setMoney(Double money) {
        this.money = money;
    }

    public Double getBankMoney() {
        return bankMoney;
    }

    public void setBankMoney(Double bankMoney) {
        this.bankMoney = bankMoney;
    }

    public Double getAlipayMoney() {
        return alipayMoney;
    }

    public void setAlipayMoney(Double alipayMoney) {
        this.alipayMoney = alipayMoney;
    }

    public Double getOtherMoney() {
        return otherMoney;
    }

    public void setOtherMoney(Double otherMoney) {
        this.otherMoney = otherMoney;
    }

    public String getTurnDateStr() {
        return turnDateStr;
    }

    public void setTurnDateStr(String turnDateStr) {
        this.turnDateStr = turnDateStr;
    }

    public String getCreateTimeStr() {
        return createTimeStr;
    }

    public void setCreateTimeStr(String createTimeStr) {
        this.createTimeStr = createTimeStr;
    }

    public String getBankVoucher1() {
        return bankVoucher1;
    }

    public void setBankVoucher1(String bankVoucher1) {
        this.bankVoucher1 = bankVoucher1;
    }

    public String getBankVoucher2() {
        return bankVoucher2;
    }

    public void setBankVoucher2(String bankVoucher2) {
        this.bankVoucher2 = bankVoucher2;
    }

    public String getBankVoucher3() {
        return bankVoucher3;
    }

    public void setBankVoucher3(String bankVoucher3) {
        this.bankVoucher3 = bankVoucher3;
    }

    public String getBankVoucher4() {
        return bankVoucher4;
    }

    public void setBankVoucher4(String bankVoucher4) {
        this.bankVoucher4 = bankVoucher4;
    }

    public String getBankVoucher5() {
        return bankVoucher5;
    }

    public void setBankVoucher5(String bankVoucher5) {
        this.bankVoucher5 = bankVoucher5;
    }

    public String getAlipayVoucher1() {
        return alipayVoucher1;
    }

    public void setAlipayVoucher1(String alipayVoucher1) {
        this.alipayVoucher1 = alipayVoucher1;
    }

    public String getAlipayVoucher2() {
        return alipayVoucher2;
    }

    public void setAlipayVoucher2(String alipayVoucher2) {
        this.alipayVoucher2 = alipayVoucher2;
    }

    public String getAlipayVoucher3() {
        return alipayVoucher3;
    }

    public void setAlipayVoucher3(String alipayVoucher3) {
        this.alipayVoucher3 = alipayVoucher3;
    }

    public String getAlipayVoucher4() {
        return alipayVoucher4;
    }

    public void setAlipayVoucher4(String alipayVoucher4) {
        this.alipayVoucher4 = alipayVoucher4;
    }

    public String getAlipayVoucher5() {
        return alipayVoucher5;
    }

    public void setAlipayVoucher5(String alipayVoucher5) {
        this.alipayVoucher5 = alipayVoucher5;
    }

    public String getOtherVoucher1() {
        return otherVoucher1;
    }

    public void setOtherVoucher1(String otherVoucher1) {
        this.otherVoucher1 = otherVoucher1;
    }

    public String getOtherVoucher2() {
        return otherVoucher2;
    }

    public void setOtherVoucher2(String otherVoucher2) {
        this.otherVoucher2 = otherVoucher2;
    }

    public String getOtherVoucher3() {
        return otherVoucher3;
    }

    public void setOtherVoucher3(String otherVoucher3) {
        this.otherVoucher3 = otherVoucher3;
    }

    public String getOtherVoucher4() {
        return otherVoucher4;
    }

    public void setOtherVoucher4(String otherVoucher4) {
        this.otherVoucher4 = otherVoucher4;
    }

    public String getOtherVoucher5() {
        return otherVoucher5;
    }

    public void setOtherVoucher5(String otherVoucher5) {
        this.otherVoucher5 = otherVoucher5;
    }
}
