/*
 * Binds one URL to its About42962 owner, and each click on the view passes that URL to the owner's
 * openUrl.
 */
package com.mivorio.dev476372.app436771;

import android.view.View;

final class AboutLinkClickListener2 implements View.OnClickListener {
    final About42962 owner;
    final String url;

    AboutLinkClickListener2(About42962 about, String url) {
        this.owner = about;
        this.url = url;
    }

    @Override
    public final void onClick(View view) {
        this.owner.openUrl(this.url);
    }
}
