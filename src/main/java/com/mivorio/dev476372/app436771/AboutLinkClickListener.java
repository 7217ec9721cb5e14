/*
 * Click handler that, on a tap of any view, asks the About42962 object to open the URL fixed when
 * the listener was built.
 */
package com.mivorio.dev476372.app436771;

import android.view.View;

final class AboutLinkClickListener implements View.OnClickListener {
   final String url;
   final About42962 about;

   AboutLinkClickListener(About42962 about, String url) {
      this.about = about;
      this.url = url;
   }

   @Override
   public final void onClick(View view) {
      this.about.openUrl(this.url);
   }
}
