/*
 * Receives the loaded winner list as a data-source callback and shows it by setting a new
 * UserListAdapter on the bulletin activity's list.
 */
package com.syvotia.scratch;

import com.syvotia.scratch.bean.User;
import com.syvotia.scratch.ui.Bulletin.BulletinActivity;

import java.util.List;

public class BulletinPresenter implements ScratchDataSource.WinnersCallback {
    public final BulletinActivity activity;

    public BulletinPresenter(BulletinActivity bulletinActivity) {
        activity = bulletinActivity;
    }

    @Override
    public void onWinnersLoaded(List<User> winners) {
        // A fresh adapter is built on every load, replacing whatever list was shown before.
        UserListAdapter adapter = new UserListAdapter(winners);
        activity.bulletinList.setAdapter(adapter);
    }

    @Override
    public void onError(String message) {

    }
}
