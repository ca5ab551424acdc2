/*
 * Holds one counted message: an id, message text, a running exception tally and a date stored as a
 * long. Callers raise the tally with addException. Equality compares the full toString output, so
 * two instances match only when all four fields match, while hashCode uses only the id.
 */
package com.cyveto.houyi.count.entity;

public class CountMessage {
    private long   id;
    private String msg;
    private long   exception;
    private long   date;

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public CountMessage(long _id, String _msg,long _exception,long _date) {
        this.id = _id;
        this.msg = _msg;
        this.exception = _exception;
        this.date = _date;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Raises the tally by one in place, with no synchronization.
     */
    public void addException() {
        this.exception ++;
    }

    public long getException() {
        return exception;
    }

    public void setException(long exception) {
        this.exception = exception;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {// 判断是否为同一对象
            return true;
        } else if (obj instanceof CountMessage) {
            CountMessage e = (CountMessage)obj;
            // Comparing the rendered strings covers all four fields. Equal strings imply equal
            // ids, so the id-based hashCode stays consistent with equals.
            return this.toString().equals(e.toString());
        }

        return false;
    }

    @Override
    public int hashCode() {
        // Casting the long id to int keeps only its low 32 bits, so ids that differ only above bit
        // 31 share a hash; for example, 1 and 4294967297 both give 1.
        return (int)id;
    }

    @Override
    public String toString() {
        return "CountMessage{" +
            "id=" + id +
            ", msg='" + msg + '\'' +
            ", exception=" + exception +
            ", date=" + date +
            '}';
    }
}
