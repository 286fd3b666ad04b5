/*
 * Holds an organisation's earnings figures as the server returns them for the home screen:
 * balance, total income, amount withdrawn and amount actually withdrawn, a rate kept both as text
 * and as a number, a status and a next balance date. It is a plain mutable bean whose only logic
 * is in two string getters that never return null.
 */
package com.privavan.tm.index.domain;

import java.math.BigDecimal;
import java.util.Date;

public class Commission {
    //账户余额
    private BigDecimal amount;
    //累计收入
    private BigDecimal commission;
    //已经提现
    private BigDecimal withdrawAmount;
    //实际提现
    private BigDecimal realWithdrawAmount;
    //比例
    private String rate;
    //实际比例
    private Double realRate;
    //收入状态
    private String commissionStatus;
    //提现日期
    private Date nextBalanceDate;

    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public BigDecimal getCommission() {
        return commission;
    }

    public void setCommission(BigDecimal commission) {
        this.commission = commission;
    }

    public BigDecimal getWithdrawAmount() {
        return withdrawAmount;
    }

    public void setWithdrawAmount(BigDecimal withdrawAmount) {
        this.withdrawAmount = withdrawAmount;
    }

    public BigDecimal getRealWithdrawAmount() {
        return realWithdrawAmount;
    }

    public void setRealWithdrawAmount(BigDecimal realWithdrawAmount) {
        this.realWithdrawAmount = realWithdrawAmount;
    }

    /**
     * Returns an empty string when no rate was set, so callers can display or compare it without a
     * null check; realRate has no such default and may be null.
     */
    public String getRate() {
        return rate == null ? "" : rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public Double getRealRate() {
        return realRate;
    }

    public void setRealRate(Double realRate) {
        this.realRate = realRate;
    }

    /**
     * Applies the same null-to-empty rule as getRate; the monetary and date getters have no
     * default and return null when unset.
     */
    public String getCommissionStatus() {
        return commissionStatus == null ? "" : commissionStatus;
    }

    public void setCommissionStatus(String commissionStatus) {
        this.commissionStatus = commissionStatus;
    }

    public Date getNextBalanceDate() {
        return nextBalanceDate;
    }

    public void setNextBalanceDate(Date nextBalanceDate) {
        this.nextBalanceDate = nextBalanceDate;
    }
}
