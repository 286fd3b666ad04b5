/*
 * Callbacks through which the home presenter hands module lists, banner text, school modules, the
 * privacy-read flag and commission data to the view.
 */
package com.privavan.tm.index.view;

import com.privavan.tm.app.base.BaseMVPView;
import com.privavan.tm.index.domain.Commission;
import com.privavan.tm.index.domain.HomeModule;
import com.privavan.tm.index.domain.SelectSchoolModule;

import java.util.ArrayList;
import java.util.List;

public interface HomeView extends BaseMVPView {
    void getModuleListSuccess(ArrayList<HomeModule> data);

    void getBanner(String s);

    void getSchoolModuleListSuccess(List<SelectSchoolModule> data);

    void checkPrivacy(Boolean privacyRead);

    void getMasterAllSchoolCommissionSuccess(Commission commission);
}
