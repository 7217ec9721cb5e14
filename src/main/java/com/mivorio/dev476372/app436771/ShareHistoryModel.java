package com.mivorio.dev476372.app436771;

/**
 * The share data model as ShareActionProvider holds it: the provider only tests its field of this
 * type for null. ShareHistoryManager is the model.
 */
public interface ShareHistoryModel {
}
