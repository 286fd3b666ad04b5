/*
 * Binds each SelectSchoolModule to a row with the school name, a status label and, when dates are
 * present, an expiry line; the layout resources go straight to BaseAdapter.
 */
package com.privavan.tm.index.adapter;

import android.content.Context;
import android.widget.TextView;

import com.privavan.tm.R;
import com.privavan.tm.app.base.BaseAdapter;
import com.privavan.tm.app.base.BaseViewHolder;
import com.privavan.tm.index.domain.SelectSchoolModule;
import com.tbc.android.mc.util.DateUtil;

public class SelectSchoolAdapter extends BaseAdapter<SelectSchoolModule>{

    public SelectSchoolAdapter(Context context, int... layoutRes) {
        super(context, layoutRes);
    }

    @Override
    protected void bindData(BaseViewHolder holder, int position, SelectSchoolModule selectSchoolModule) {
        TextView schoolTitle = holder.getView(R.id.school_name);
        schoolTitle.setText(selectSchoolModule.getSchoolName());

        TextView schoolState = holder.getView(R.id.school_state);
        // isInvalid() true shows "已付费" and false shows "已过期".
        schoolState.setText(selectSchoolModule.isInvalid()?"已付费":"已过期");

        // Both the start and the expiry time must be non-null, although only the expiry is shown,
        // formatted as yyyy-MM-dd; otherwise school_time is left untouched.
        if(selectSchoolModule.getEffectiveStartTime()!=null && selectSchoolModule.getExpireTime()!=null){
            TextView schoolTime = holder.getView(R.id.school_time);
            schoolTime.setText("到期时间："+ DateUtil.formatDate(selectSchoolModule.getExpireTime(),"yyyy-MM-dd"));
        }
    }
}
