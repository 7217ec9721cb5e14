/*
 * An action-bar image button that lists a ShareHistoryManager's targets in a dialog. A click
 * builds the list from the model's current labels. The chosen position is passed to
 * chooseActivity, and the returned intent is started. Closing the list clears the dialog field and
 * tells the ActionProvider. setModel and refresh both reapply the enabled state, so the button
 * stays disabled until a model with targets is set.
 */
package com.mivorio.dev476372.app436771;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageButton;

import com.actionbarsherlock.view.ActionProvider;

/**
 * The share button of the action bar. Pressing it lists the model's share targets; the one picked
 * goes through the model's chooseActivity and is started. The button is enabled only while the
 * model has targets.
 */
public class ActivityChooserView extends ImageButton {
   private ShareHistoryManager model;
   private ActionProvider provider;
   /**
    * The list now open, or null. showTargets sets it, and only the dismiss listener clears it.
    */
   private AlertDialog targetList;

   public ActivityChooserView(Context context) {
      // Styled as an action-bar button. The click listener is attached once, here.
      super(context, null, R.attr.actionButtonStyle);
      this.setOnClickListener(new ActivityChooserView.ButtonClickListener());
   }

   public void setModel(ShareHistoryManager model) {
      this.model = model;
      this.updateButtons();
   }

   public void setExpandButtonDrawable(Drawable drawable) {
      this.setImageDrawable(drawable);
   }

   /**
    * The provider is told when the target list opens and closes.
    */
   public void setProvider(ActionProvider provider) {
      this.provider = provider;
   }

   public void updateButtons() {
      // With no model or zero targets the button is disabled, so a click cannot open an empty
      // list.
      this.setEnabled(this.model != null && this.model.getActivityCount() > 0);
   }

   /**
    * Reads the model again: an open target list is closed, since its positions may no longer
    * match the model, and the button follows the current target count.
    */
   public void refresh() {
      if(this.targetList != null) {
         this.targetList.dismiss();
      }

      this.updateButtons();
   }

   private void showTargets() {
      PackageManager packageManager = this.getContext().getPackageManager();
      // Labels are read at click time, so each list position matches the model at that moment. If
      // the model changes later, refresh closes the list.
      CharSequence[] labels = new CharSequence[this.model.getActivityCount()];
      for(int index = 0; index < labels.length; ++index) {
         labels[index] = this.model.getActivity(index).loadLabel(packageManager);
      }

      // Each click builds a new dialog. The item index the dialog passes to TargetClickListener is
      // a position in the model.
      this.targetList = new AlertDialog.Builder(this.getContext()).setItems(labels, new ActivityChooserView.TargetClickListener()).create();
      this.targetList.setOnDismissListener(new ActivityChooserView.TargetListDismissListener());
      this.targetList.show();
      if(this.provider != null) {
         // The provider is told true after the dialog shows; the dismiss listener later tells it
         // false.
         this.provider.subUiVisibilityChanged(true);
      }

   }

   private class ButtonClickListener implements View.OnClickListener {
      private ButtonClickListener() {
      }

      @Override
      public void onClick(View view) {
         ActivityChooserView.this.showTargets();
      }
   }

   private class TargetClickListener implements DialogInterface.OnClickListener {
      private TargetClickListener() {
      }

      @Override
      public void onClick(DialogInterface dialog, int which) {
         // which is the index into labels, the same one used with getActivity. A null intent
         // starts nothing.
         Intent intent = ActivityChooserView.this.model.chooseActivity(which);
         if(intent != null) {
            ActivityChooserView.this.getContext().startActivity(intent);
         }

      }
   }

   private class TargetListDismissListener implements DialogInterface.OnDismissListener {
      private TargetListDismissListener() {
      }

      @Override
      public void onDismiss(DialogInterface dialog) {
         ActivityChooserView.this.targetList = null;
         if(ActivityChooserView.this.provider != null) {
            ActivityChooserView.this.provider.subUiVisibilityChanged(false);
         }

      }
   }
}
