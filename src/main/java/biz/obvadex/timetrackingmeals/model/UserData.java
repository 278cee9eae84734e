/*
 * Serializable holder for a phone number, a time in milliseconds, a company id and a checksum
 * string. It has one getter and setter per field and no checks on the values.
 */
package biz.obvadex.timetrackingmeals.model;

import java.io.Serializable;

public class UserData implements Serializable {
    private String phone;
    private long timeInMilliseconds;
    private long companyId;
    private String checksum;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public long getTimeInMilliseconds() {
        return timeInMilliseconds;
    }

    public void setTimeInMilliseconds(long timeInMilliseconds) {
        this.timeInMilliseconds = timeInMilliseconds;
    }

    public long getCompanyId() {
        return companyId;
    }

    public void setCompanyId(long companyId) {
        this.companyId = companyId;
    }

    /**
     * The checksum accessors are named getCheckSumValue and setCheckSumValue rather than after the
     * field.
     */
    public String getCheckSumValue() {
        return checksum;
    }

    public void setCheckSumValue(String checksum) {
        this.checksum = checksum;
    }
}
