/*
 * Names three app stores, each with a numeric id, and picks one by testing those ids against zero.
 */
package com.mivorio.dev476372.app436771;

public enum AppStore {
  GOOGLE_PLAY(0),
  AMAZON_APP_STORE(1),
  SAMSUNG_APP_STORE(2);
  
  private final int storeId;
  
  private AppStore(int storeId) {
    this.storeId = storeId;
  }
  
  /**
   * Checks each store's id against zero in declaration order, and falls back to GOOGLE_PLAY if
   * none matches.
   */
  public static AppStore detectInstalled() {
    if (GOOGLE_PLAY.storeId == 0) {
      return GOOGLE_PLAY;
    } else if (AMAZON_APP_STORE.storeId == 0) {
      return AMAZON_APP_STORE;
    } else if (SAMSUNG_APP_STORE.storeId == 0) {
      return SAMSUNG_APP_STORE;
    } else {
      return GOOGLE_PLAY;
    }
  }
}
