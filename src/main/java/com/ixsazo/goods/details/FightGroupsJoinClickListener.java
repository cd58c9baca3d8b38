/*
 * Opens the group-member screen for one open group, passing the group's pin id and code plus the
 * goods id from its view holder.
 */
package com.ixsazo.goods.details;

import android.content.Intent;
import android.view.View;

import com.ixsazo.entity.GroupsRecordInfo;

class FightGroupsJoinClickListener implements View.OnClickListener {

    final FightGroupsViewHolder holder;
    final GroupsRecordInfo groupsRecord;

    FightGroupsJoinClickListener(FightGroupsViewHolder holder, GroupsRecordInfo groupsRecord) {
        this.holder = holder;
        this.groupsRecord = groupsRecord;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(holder.activity, GroupsMemberActivity.class);
        intent.putExtra("PUT_GROUPS_PINID", groupsRecord.getPinId());
        intent.putExtra("PUT_GROUPS_CODE", groupsRecord.getpCode());
        // holder.goodsId is set by bindDetails only when it gets goods info; before that it is 0.
        intent.putExtra("PUT_GROUPS_GOODSID", holder.goodsId);
        holder.activity.startActivity(intent);
    }
}
