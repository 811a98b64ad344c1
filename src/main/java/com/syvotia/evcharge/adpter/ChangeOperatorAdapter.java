/*
 * Shows a list of charging operators, each row with a logo loaded by Glide, a short name, a
 * description and a selection mark. The caller fills the public operators list and inflater and
 * sets selectedPosition. getView reads all three on every bind, so changing selectedPosition and
 * refreshing the list moves the mark.
 */
package com.syvotia.evcharge.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvotia.evcharge.R;
import com.syvotia.evcharge.http.result.ResultOperatorListBean;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class ChangeOperatorAdapter extends BaseAdapter {
    public Context context;
    public String tag = "ChangeOperatorAdapter";
    public LayoutInflater inflater = null;
    public ArrayList<ResultOperatorListBean> operators;
    /**
     * Index of the chosen row. Both -1 and 0 mark row 0, so row 0 stands as the default choice
     * until another row is picked.
     */
    public int selectedPosition=-1;

    public ChangeOperatorAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return operators == null ? 0 : operators.size();
    }

    @Override
    public Object getItem(int position) {
        // Positions at or past the end give null rather than throwing.
        return position >= operators.size() ? null : operators.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.evcharge_change_operator_item, parent, false);
        }
        ImageView imgIcon = convertView.findViewById(R.id.operator_icon);
        TextView textOperator = convertView.findViewById(R.id.operator_short);
        TextView textDescript = convertView.findViewById(R.id.operator_describe);
        ImageView imageView=convertView.findViewById(R.id.user_request_img);

        ResultOperatorListBean bean = operators.get(position);
        // The default drawable shows while the logo loads and when the logo value is null.
        Glide.with(context).load(bean.getLogo()).fallback(R.drawable.evcharge_list_default).placeholder(R.drawable.evcharge_list_default).apply(new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                .into(imgIcon);
        textOperator.setText(bean.getOperation_short());
        textDescript.setText(bean.getOperation_desc());

        // Every branch sets a background, which a recycled row needs so that an old mark does not
        // carry over. Example: selectedPosition -1 marks only row 0, and selectedPosition 3 marks
        // only row 3.
        if (position == 0&&selectedPosition<=0) {
            imageView.setBackground(context.getResources().getDrawable(R.drawable.evcharge_userrequest_click));
        } else {
            if(selectedPosition==position){
                imageView.setBackground(context.getResources().getDrawable(R.drawable.evcharge_userrequest_click));
            }else{
                imageView.setBackground(context.getResources().getDrawable(R.drawable.evcharge_userrequest_empty));

            }
        }
        return convertView;
    }
}
