/*
 * Resolves a drawable from its name at run time through Resources.getIdentifier, looking only in
 * the app's own package.
 */
package com.mivorio.dev476372.app436771;

import android.content.Context;

/**
 * Looks up the app's drawables by name.
 */
final class ResourceHelper {
    /**
     * The id of the drawable of that name in the app's package, or 0 when there is none.
     */
    int getResourceId(Context context, String name) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }
}
