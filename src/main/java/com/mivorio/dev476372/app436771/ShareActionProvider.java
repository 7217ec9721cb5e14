/*
 * ActionBarSherlock action provider that offers share targets from a history model found by file
 * name. Its action view is an ActivityChooserView bound to that model. Its submenu lists the first
 * few targets plus a nested see-all submenu holding every target. A click asks the model to choose
 * a target by item id and starts the returned intent. Each of these steps looks the model up again
 * through ShareHistoryManager.get with the current historyFileName, so a later name change points
 * later calls at a different history.
 */
package com.mivorio.dev476372.app436771;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;

import com.actionbarsherlock.view.ActionProvider;
import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.view.SubMenu;

public class ShareActionProvider extends ActionProvider {
   ShareHistoryModel shareHistoryModel;
   final Context context;
   /**
    * Cap on how many targets appear directly in the submenu before the rest move to see-all.
    */
   private int maxVisibleItems = 4;
   private ShareChangeListener shareChangeListener;

   private final ShareActionProvider.MenuItemClickHandler menuItemClickHandler = new ShareActionProvider.MenuItemClickHandler();
   String historyFileName = "share_history.xml";

   public ShareActionProvider(Context context) {
      super(context);
      this.context = context;
   }

   public final void setShareIntent(Intent intent) {
      ShareHistoryManager.get(this.context, this.historyFileName).setIntent(intent);
   }

   public final void setHistoryFileName(String historyFile) {
      this.historyFileName = historyFile;
      // The listener is attached only when shareHistoryModel is non-null, and then to the model
      // for the new file name.
      if (this.shareHistoryModel != null) {
         if (this.shareChangeListener == null) {
            this.shareChangeListener = new ShareActionProvider.HistoryChangeListener();
         }

         ShareHistoryManager.get(this.context, this.historyFileName).setListener(this.shareChangeListener);
      }

   }

   @Override
   public boolean hasSubMenu() {
      return true;
   }

   @Override
   public View onCreateActionView() {
      ShareHistoryManager shareHistory = ShareHistoryManager.get(this.context, this.historyFileName);
      ActivityChooserView chooserView = new ActivityChooserView(this.context);
      chooserView.setModel(shareHistory);
      TypedValue typedValue = new TypedValue();
      // With resolveRefs set to true, resolveAttribute leaves the share drawable's resource id in
      // typedValue, which the next line loads.
      this.context.getTheme().resolveAttribute(R.attr.actionModeShareDrawable, typedValue, true);
      Drawable drawable = this.context.getResources().getDrawable(typedValue.resourceId);
      chooserView.setExpandButtonDrawable(drawable);
      // The chooser view keeps a reference back to this provider.
      chooserView.setProvider(this);
      chooserView.updateButtons();
      chooserView.refresh();
      return chooserView;
   }

   @Override
   public void onPrepareSubMenu(SubMenu subMenu) {
      // Cleared first so that preparing the menu again does not stack duplicate items.
      subMenu.clear();
      ShareHistoryManager shareHistory = ShareHistoryManager.get(this.context, this.historyFileName);
      PackageManager packageManager = this.context.getPackageManager();
      int activityCount = shareHistory.getActivityCount();
      // Example: with 7 targets and the cap of 4, items 0 to 3 appear directly, then a see-all
      // entry with id 4 lists all 7.
      int visibleCount = Math.min(activityCount, this.maxVisibleItems);

      int index;
      ResolveInfo info;
      for(index = 0; index < visibleCount; ++index) {
         info = shareHistory.getActivity(index);
         // Item id and order equal the model index, which the click handler passes back to the
         // model to choose the activity.
         subMenu.add(0, index, index, info.loadLabel(packageManager)).setIcon(info.loadIcon(packageManager)).setOnMenuItemClickListener(this.menuItemClickHandler);
      }

      if(visibleCount < activityCount) {
         SubMenu seeAllMenu = subMenu.addSubMenu(0, visibleCount, visibleCount, this.context.getString(R.string.activity_chooser_view_see_all));

         // See-all lists every index from 0, so it repeats the targets already shown directly.
         for(index = 0; index < activityCount; ++index) {
            info = shareHistory.getActivity(index);
            seeAllMenu.add(0, index, index, info.loadLabel(packageManager)).setIcon(info.loadIcon(packageManager)).setOnMenuItemClickListener(this.menuItemClickHandler);
         }
      }

   }

   private class HistoryChangeListener implements ShareChangeListener {
      private HistoryChangeListener() {
      }

      @Override
      public void onActivityChosen(ShareHistoryManager shareHistory, Intent intent) {
      }
   }

   private class MenuItemClickHandler implements MenuItem.OnMenuItemClickListener {
      private MenuItemClickHandler() {
      }

      @Override
      public boolean onMenuItemClick(MenuItem item) {
         // The item id is the model index set in onPrepareSubMenu. A null intent launches nothing,
         // but the click is still reported as handled.
         Intent intent = ShareHistoryManager.get(ShareActionProvider.this.context, ShareActionProvider.this.historyFileName).chooseActivity(item.getItemId());
         if(intent != null) {
            ShareActionProvider.this.context.startActivity(intent);
         }

         return true;
      }
   }
}
