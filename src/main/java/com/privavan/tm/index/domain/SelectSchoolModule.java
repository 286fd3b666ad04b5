package com.privavan.tm.index.domain;

import java.util.Date;

/**
 * A school of the head master. invalid true means the school is paid; false means it has expired.
 */
public class SelectSchoolModule {
    private String id;
    private String schoolName;
    private boolean invalid;
    private Date effectiveStartTime;
    private Date expireTime;

    public String getId() {
        return id;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public boolean isInvalid() {
        return invalid;
    }

    public Date getEffectiveStartTime() {
        return effectiveStartTime;
    }

    public Date getExpireTime() {
        return expireTime;
    }
}
