/*
 * Binds each HomeModule to a list item by setting the manage_icon view's background to the
 * module's icon resource; the layout resources given to the constructor are passed straight to
 * BaseAdapter.
 */
package com.privavan.tm.index.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.privavan.tm.R;
import com.privavan.tm.app.base.BaseAdapter;
import com.privavan.tm.app.base.BaseViewHolder;
import com.privavan.tm.index.domain.HomeModule;

public class HomeAdapter extends BaseAdapter<HomeModule> {

    public HomeAdapter(Context context, int... layoutRes) {
        super(context, layoutRes);
    }

    @Override
    protected void bindData(BaseViewHolder holder, int position, HomeModule homeModule) {
        ImageView imageView = holder.getView(R.id.manage_icon);
        imageView.setBackgroundResource(homeModule.getIconRes());
    }
}
