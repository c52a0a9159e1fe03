/*
 * Abstraction for anything that can supply a single View.
 */
package com.belvara.taofen8;

import android.view.View;

public abstract interface ViewSupplier
{
  public abstract View getView();
}
