/*
 * Closes the add-focus screen when clicked, reporting RESULT_OK only if at least one id was
 * selected; otherwise the activity's default result is left in place.
 */
package com.belvara.taofen8;

import android.app.Activity;
import android.view.View;

final class AddFocusDoneListener
        implements View.OnClickListener
{
    final AddFocusActivity activity;

    AddFocusDoneListener(AddFocusActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        if (this.activity.selectedIds.size() > 0)
            this.activity.setResult(Activity.RESULT_OK);
        this.activity.finish();
    }
}
