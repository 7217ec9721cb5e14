/*
 * Wraps the rows built by TitledListAdapter and sets each row's background resource from a fixed
 * set of drawables assigned in the constructor. getView first lets the superclass inflate or reuse
 * and fill the row, then picks the drawable from the row number, the row count and the
 * cornerStyle, cornerRadiusMode and stretched settings.
 */
package com.mivorio.dev476372.app436771;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * This subclass picks each row's background according to the row's position in the panel:
 * single, top, middle or bottom, or the stretched variants.
 */
public final class StyledListAdapter extends TitledListAdapter {
 
  /**
   * Every row gets this drawable when either cornerStyle or cornerRadiusMode is zero.
   */
  private int defaultBackground = 0;
  private int cornerStyle = 0;
  private int cornerRadiusMode = 3;
  /**
   * When true, only the top-stretched and middle-stretched drawables are used, so no row gets the
   * single or bottom drawable.
   */
  private boolean stretched;
  
  private int topStretchedBackground = 0;
  private int middleStretchedBackground = 0;
  
  private int singleBackground = 0;
  private int topBackground = 0;
  private int middleBackground = 0;
  private int bottomBackground = 0;
  
  public StyledListAdapter(Context context) {
    super(context);
    
    stretched = false;
        
    defaultBackground = R.drawable.dash_list_selector_holo_light_000;
    topStretchedBackground = R.drawable.selector_panel_list_top_when_stretched_000;
    middleStretchedBackground = R.drawable.selector_panel_list_middle_when_stretched_000;
    singleBackground = R.drawable.selector_panel_list_single_000;
    topBackground = R.drawable.selector_panel_list_top_000;
    middleBackground = R.drawable.selector_panel_list_middle_000;
    bottomBackground = R.drawable.selector_panel_list_bottom_000;
  }
  
  @Override public final View getView(int rowNumber, View convertView, ViewGroup container) {
  
    // At this point, super.getView() will return a view for the row thumbnail, title and subtitle.    
    View view = super.getView(rowNumber, convertView, container);
    
    // The superclass returns null if inflation produced no view, so a background is set only on a
    // real view.
    if (view != null) {
      if ((cornerStyle == 0) || (cornerRadiusMode == 0)) { 
        view.setBackgroundResource(defaultBackground);
      } else {
        if (stretched) {
          if (rowNumber == 0) {
            view.setBackgroundResource(topStretchedBackground);
          } else {
            view.setBackgroundResource(middleStretchedBackground);
          }
        } else {
          // With three rows, row 0 gets topBackground, row 1 middleBackground and row 2
          // bottomBackground, while a list with one row gives row 0 singleBackground.
          if (rowNumber == 0) {
            if (super.getCount() == 1) {
              view.setBackgroundResource(singleBackground);
            } else {
              view.setBackgroundResource(topBackground);
            }
          } else if (rowNumber == (super.getCount() - 1)) {
            view.setBackgroundResource(bottomBackground);
          } else {
            view.setBackgroundResource(middleBackground);
          }
        }
      }
    }
    
    return view;
  }
}
