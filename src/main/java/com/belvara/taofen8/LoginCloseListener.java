package com.belvara.taofen8;

import android.view.View;

/**
 * Closes the login screen on click without setting a result.
 */
final class LoginCloseListener
        implements View.OnClickListener
{
    final LoginActivity activity;

    LoginCloseListener(LoginActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        activity.finish();
    }
}
