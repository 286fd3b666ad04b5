/*
 * View callback signalling that user information has finished loading.
 */
package com.privavan.tm.index.view;

import com.privavan.tm.app.base.BaseMVPView;

public interface MeMainView extends BaseMVPView {

    void getUserInfoSuccess();
}
