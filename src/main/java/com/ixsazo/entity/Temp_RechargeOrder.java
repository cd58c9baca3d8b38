/*
 * Holds one recharge order record as a mutable bean, with a direct getter and setter per field and
 * no logic between them.
 */
package com.ixsazo.entity;

public class Temp_RechargeOrder {

    private int r_id;
    private int r_uid;
    /**
     * The recharge amount is an int, so it holds whole units only; a fractional amount cannot be
     * represented without changing the type.
     */
    private int r_recharge_money;
    private int r_pay_method;
    private int r_stream_id;
    /**
     * r_datetime is stored as unparsed text, and state is an int whose allowed values are not
     * defined here.
     */
    private String r_datetime;
    private String r_out_no;
    private int state;

    public int getR_id() {
        return r_id;
    }

    public void setR_id(int r_id) {
        this.r_id = r_id;
    }

    public int getR_uid() {
        return r_uid;
    }

    public void setR_uid(int r_uid) {
        this.r_uid = r_uid;
    }

    public int getR_recharge_money() {
        return r_recharge_money;
    }

    public void setR_recharge_money(int r_recharge_money) {
        this.r_recharge_money = r_recharge_money;
    }

    public int getR_pay_method() {
        return r_pay_method;
    }

    public void setR_pay_method(int r_pay_method) {
        this.r_pay_method = r_pay_method;
    }

    public int getR_stream_id() {
        return r_stream_id;
    }

    public void setR_stream_id(int r_stream_id) {
        this.r_stream_id = r_stream_id;
    }

    public String getR_datetime() {
        return r_datetime;
    }

    public void setR_datetime(String r_datetime) {
        this.r_datetime = r_datetime;
    }

    public String getR_out_no() {
        return r_out_no;
    }

    public void setR_out_no(String r_out_no) {
        this.r_out_no = r_out_no;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
