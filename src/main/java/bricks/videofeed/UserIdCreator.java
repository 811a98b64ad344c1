package bricks.videofeed;

import android.text.TextUtils;

import java.util.UUID;

/**
 * A random user id made on first use and kept in the feed's store.
 */
public class UserIdCreator {
    public final String userId;

    private UserIdCreator() {
        String id = FeedUtils.getString("vdofd_uuid", null);
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString();
            FeedUtils.putString("vdofd_uuid", id);
        }
        userId = id;
    }

    public static class Holder {
        public static final UserIdCreator INSTANCE = new UserIdCreator();
    }
}
