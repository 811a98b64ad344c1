/*
 * Hands the loaded user list to the presenter's view for the banner; if loading fails, a fixed
 * list of two users is shown instead, so the banner is not left empty.
 */
package com.syvotia.scratch;

import com.syvotia.scratch.bean.User;

import java.util.ArrayList;
import java.util.List;

public class BannerUserLoadCallback implements ScratchDataSource.WinnersCallback {
    public final CardPresenter presenter;

    public void onWinnersLoaded(List<User> users) {
        // The view can be null, for example when detached, so the update is simply skipped then.
        if (this.presenter.view != null) {
            this.presenter.view.loadBannerData(users);
        }

    }

    public void onError(String errorMessage) {
        List<User> users = new ArrayList<>();
        users.add(new User("130****0001", "山西太原", "", 3000.0F));
        users.add(new User("130****0002", "重庆", "http://avatar.example/avatar/sample_user.jpg", 2000.0F));
        if (this.presenter.view != null) {
            this.presenter.view.loadBannerData(users);
        }

    }

    public BannerUserLoadCallback(CardPresenter presenter) {
        this.presenter = presenter;
    }
}
