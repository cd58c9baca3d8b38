/*
 * Extends GoodsBasicDetailInfo with a list of GroupsRecordInfo and one GoodsDetailsInfo. Both
 * start null and are only stored and returned, so callers must handle a missing list before
 * iterating it.
 */
package com.ixsazo.entity;

import java.util.List;

public class GroupsDetailsInfo extends GoodsBasicDetailInfo {

    private List<GroupsRecordInfo> PinTuanRecord;

    private GoodsDetailsInfo GoodsAndPin;

    public GoodsDetailsInfo getGoodsAndPin() {
        return GoodsAndPin;
    }

    public void setGoodsAndPin(GoodsDetailsInfo goodsAndPin) {
        GoodsAndPin = goodsAndPin;
    }

    public List<GroupsRecordInfo> getPinTuanRecord() {
        return PinTuanRecord;
    }

    public void setPinTuanRecord(List<GroupsRecordInfo> pinTuanRecord) {
        PinTuanRecord = pinTuanRecord;
    }
}
