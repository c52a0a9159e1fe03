/*
 * Applies replies to ItemDetailActivity. Every message first hides the popup. Code 5 shows an
 * error toast; code 701 stores the ItemDetail and renders it, showing the popup again if the
 * detail asks for loading; code 1000000 carries a ConvertResult from which the rebate shown in the
 * fanli view is computed. The rebate math reads itemInfo, so the 701 reply must already have
 * arrived.
 */
package com.belvara.taofen8;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.belvara.taofen8.api.ConvertResult;
import com.belvara.taofen8.api.ItemDetail;
import com.belvara.taofen8_mofashijia.R;

final class ItemDetailHandler extends Handler
{
    final ItemDetailActivity activity;

    ItemDetailHandler(ItemDetailActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg)
    {
        if (activity.popup.getVisibility() == View.VISIBLE)
            this.activity.popup.setVisibility(View.GONE);
        ConvertResult convertResult;
        ItemDetail detail;
        switch (msg.what)
        {
        case 5:
            Toast.makeText(this.activity, "服务异常！", Toast.LENGTH_SHORT).show();
            return;
        case 701:
            detail = (ItemDetail) msg.obj;
            this.activity.itemInfo = detail;
            ItemDetailActivity.showItemDetail(this.activity, detail);
            // The popup was hidden at the top of this method, so it is shown again only when the
            // detail requests loading.
            if (detail.showLoading)
            {
                this.activity.popup.setVisibility(View.VISIBLE);
            }
            return;
        case 1000000:
            convertResult = (ConvertResult) msg.obj;
            // A result is applied only when its itemId matches the item on screen, so a late reply
            // for a different item is dropped.
            if (convertResult != null && convertResult.itemId.equals(this.activity.itemId))
            {
                if (Float.valueOf(convertResult.rate).floatValue() > 0.0F)
                {
                    // Rate branch: rebate = round(price × rate × rebateRatio / 100) / 100. With
                    // price "100", rate "5" and rebateRatio "50", this gives 100 × 5 × 50 / 100 =
                    // 250, rounded to 250, divided by 100 gives "2.5".
                    this.activity.fanli = Math.round(Float.valueOf(this.activity.price).floatValue() * Float.valueOf(convertResult.rate).floatValue() * Float.valueOf(this.activity.itemInfo.rebateRatio).floatValue() / 100.0F) / 100.0F + "";
                    ( (TextView) this.activity.findViewById(R.id.fanli)).setText("返 " + this.activity.fanli);
                    // The click URL is taken only when the rate is positive, so the other branch
                    // keeps the previous buyUrl.
                    this.activity.buyUrl = convertResult.clickUrl;
                }
                else
                {
                    // With no positive rate, a rebate is shown only when the item's rebateFlag
                    // equals "yes" in any letter case; otherwise the fanli text is left as it was.
                    if (TextUtils.isEmpty(this.activity.itemInfo.rebateFlag))
                        return;
                    if (!this.activity.itemInfo.rebateFlag.equalsIgnoreCase("yes"))
                        return;
                    // Fallback uses the item's own commissionRate: round(price × commissionRate ×
                    // rebateRatio × 100) / 100. With price "100", commissionRate "0.05" and
                    // rebateRatio "0.5", the product is about 250, which rounds to 250 and gives
                    // "2.5".
                    this.activity.fanli = Math.round(Float.valueOf(this.activity.price).floatValue() * Float.valueOf(this.activity.itemInfo.commissionRate).floatValue() * Float.valueOf(this.activity.itemInfo.rebateRatio).floatValue() * 100.0F) / 100.0F + "";
                    ((TextView) this.activity.findViewById(R.id.fanli)).setText("返 " + this.activity.fanli);
                }
            }
        }
    }
}
