package com.nortetor.ip360.validityperiod;

import java.util.List;

/**
 * One page of the expiry list or of the renewal history ({@code datas} of the reply).
 */
public class EvidenceExpirationBean {
    private List<EvidenceExpiration> list;

    public List<EvidenceExpiration> getList() {
        return list;
    }
}
