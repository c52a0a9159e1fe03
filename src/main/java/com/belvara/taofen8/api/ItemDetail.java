package com.belvara.taofen8.api;

import java.util.HashMap;
import java.util.List;

/**
 * An item's detail page. province is the location's state, seller the nick, credit the seller's
 * credit level, sellerType the user type ("B" is Tmall), rebateFlag isTaoke,
 * rebateRatio the rebate ratio (tmRate for Tmall items, tfRate otherwise), commissionRate the
 * tkRate, tkRate the same rate passed on to the buy page, showLoading true while the link
 * conversion is pending.
 */
public final class ItemDetail {
    public String itemId;
    public String price;
    public String fanli;
    public String city;
    public String province;
    public String seller;
    public String credit;
    public String sellerType;
    public String title;
    public String buyUrl;
    public String promotionPrice;
    public String rebateFlag;
    public String rebateRatio;
    public String commissionRate;
    public String tkRate;
    public HashMap<String, String> props;
    public List<ItemImage> images;
    public boolean showLoading;

    /**
     * expressFee, totalSoldQuantity, destination and deliveryFeeType are accepted but not stored;
     * isTmall survives only through the choice of rebateRatio.
     */
    public ItemDetail(String itemId, String isTaoke, String isTmall, String tfRate, String tmRate, String price, String fanli, String expressFee,
            String totalSoldQuantity, String userType, String city, String state, String nick, String creditLevel, String title, String buyUrl,
            String tkRate, String promPrice, String destination, String deliveryFeeType, HashMap<String, String> props, List<ItemImage> images,
            boolean taoke) {
        this.itemId = itemId;
        this.rebateFlag = isTaoke;
        // The comparison ignores case and is null-safe: "YES" picks tmRate, while null, empty or
        // any other value falls back to tfRate.
        this.rebateRatio = "yes".equalsIgnoreCase(isTmall) ? tmRate : tfRate;
        this.price = price;
        this.fanli = fanli;
        this.sellerType = userType;
        this.city = city;
        this.province = state;
        this.seller = nick;
        this.credit = creditLevel;
        this.title = title;
        this.buyUrl = buyUrl;
        // The same tkRate fills both commissionRate and tkRate.
        this.commissionRate = tkRate;
        this.tkRate = tkRate;
        this.promotionPrice = promPrice;
        this.props = props;
        this.images = images;
        this.showLoading = taoke;
    }
}
