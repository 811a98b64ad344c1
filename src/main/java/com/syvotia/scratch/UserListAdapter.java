/*
 * Binds a list of users to rows that show an avatar, name, reward amount and location.
 * onCreateViewHolder stores the parent's context in a field, and onBindViewHolder later uses that
 * field for Glide and string resources. Binding therefore depends on a holder having been created
 * first, which RecyclerView does before it binds that holder. A null users list yields zero rows.
 */
package com.syvotia.scratch;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syvotia.scratch.bean.User;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.util.List;

/**
 * Description : 排行榜用户列表适配器
 */
public class UserListAdapter extends RecyclerView.Adapter {
    public List<User> users;
    public Context context;

    public UserListAdapter(List<User> users) {
        this.users = users;
    }

    @Override
    public int getItemCount() {
        return users != null ? users.size() : 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Captured here because the constructor takes only the list; later binds read this field.
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.scratch_layout_bulletin_item, parent, false);
        return new UserViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        UserViewHolder vh = (UserViewHolder) holder;
        // Returns early on a null or empty list and leaves the row unbound.
        if (users == null || users.size() <= 0) {
            return;
        }
        User user = users.get(position);
        String avatarUrl = user.getAvatarUrl();
        // An empty or null URL uses the bundled avatar. Otherwise Glide loads the URL and shows a
        // default placeholder until the image arrives.
        if (TextUtils.isEmpty(avatarUrl)) {
            vh.avatarView.setImageResource(R.drawable.scratch_ic_avatar);
        } else {
            ((RequestBuilder) Glide.with(context).load(avatarUrl).placeholder(R.drawable.scratch_ic_default_avatar)).into(vh.avatarView);
        }
        vh.nameView.setText(user.getName());
        // The token amount and the reward unit are joined with no separator, then placed into the
        // formatted string resource.
        vh.accountView.setText(context.getResources().getString(R.string.scratch_rmb_unit_text_coin, user.getAddToken() + ScratchUtils.getRewardUnit(context)));
        vh.localView.setText(user.getLocal());
    }

    //自定义ViewHolder
    public class UserViewHolder extends RecyclerView.ViewHolder {

        public ImageView avatarView;
        public TextView nameView;
        public TextView accountView;
        public TextView localView;

        public UserViewHolder(@NonNull View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.avatar_icon);
            nameView = itemView.findViewById(R.id.name_text);
            TextView dateView = itemView.findViewById(R.id.date_text);
            accountView = itemView.findViewById(R.id.acount_text);
            localView = itemView.findViewById(R.id.local_text);
        }
    }
}
